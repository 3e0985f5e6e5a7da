package com.velretec.om.cipher;

/**
 * The cipher handed to the UDP clients and listeners (CluClient, CluListener): a CipherWrapper
 * whose key is also read back by name getKey().
 */
public class Cipher2 extends CipherWrapper {

	public Cipher2(CipherKey key) {
		super(key);
	}

	public CipherKey getKey() {
		return getCipherKey();
	}
}
