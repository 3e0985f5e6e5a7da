/*
 * Binds one CipherKey to encryption and decryption, passing the stored key and the caller's
 * padding flag to AesCipherUtils on each call.
 */
package com.velretec.om.cipher;

import com.velretec.om.utils.AesCipherUtils;

public class CipherWrapper {

	private final CipherKey cipherKey;
	
	public CipherWrapper(CipherKey key) {
		cipherKey = key;
	}
	
	public byte[] encrypt(byte[] data, boolean padding) {
		return AesCipherUtils.encrypt(cipherKey, data, padding);
	}

	public byte[] decrypt(byte[] data, boolean padding) {
		return AesCipherUtils.decrypt(cipherKey, data, padding);
	}
	
	/**
	 * Get cipher key set to wrapper.
	 * @return key specification object
	 */
	public CipherKey getCipherKey() {
		return cipherKey;
	}
	
}
