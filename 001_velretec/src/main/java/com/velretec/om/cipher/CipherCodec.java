package com.velretec.om.cipher;

/**
 * The cipher a CommandEncoder encodes its datagrams with: a CipherWrapper over one CipherKey.
 */
public class CipherCodec extends CipherWrapper {

	public CipherCodec(CipherKey key) {
		super(key);
	}
}
