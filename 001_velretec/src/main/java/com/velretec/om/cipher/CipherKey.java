package com.velretec.om.cipher;

import com.velretec.om.utils.AesCipherUtils;

import java.io.Serializable;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wrapper class around key and initialization vector (IV).
 */
public class CipherKey implements Serializable {
	private static final String ALGHORITM = "AES";
	private static final long serialVersionUID = -6458990848265683828L;


	private byte[] keyBytes;
	private byte[] ivBytes;
	/**
	 * The specs are transient. They are rebuilt on first use after deserialization and are stale
	 * after setKeyBytes or setIvBytes until initSpecs runs again.
	 */
	private transient SecretKeySpec key;
	private transient IvParameterSpec ivSpec;

	/**
	 * Create CipherKey using existing key and IV.
	 * @param key  The key data
	 * @param iv   The IV data
	 */
	public CipherKey(byte[] key, byte[] iv) {
		// The arrays are kept by reference, so later changes by the caller show through.
		this.keyBytes = key;
		this.ivBytes = iv;
	}

	/**
	 * Initialize specification objects for IV and key
	 */
	public void initSpecs() {
		// SecretKeySpec rejects a null or empty key, and IvParameterSpec rejects a null IV.
		this.key = new SecretKeySpec(keyBytes, ALGHORITM);
		this.ivSpec = new IvParameterSpec(ivBytes);
	}

	/**
	 * Set new key.
	 * @param key  The key data
	 */
	public void setKeyBytes(byte[] key) {
		this.keyBytes = key;
	}

	/**
	 * Set new IV
	 * @param iv  The IV data
	 */
	public void setIvBytes(byte[] iv) {
		this.ivBytes = iv;
	}

	/**
	 * Get cryptographic key specification
	 * @return key in SecretKeySpec
	 */
	public SecretKeySpec getKey() {
		if (key == null && keyBytes != null && ivBytes != null) initSpecs();
		return key;
	}

	/**
	 * Get IV specification
	 * @return IV in IvParameterSpec
	 */
	public IvParameterSpec getIvSpec() {
		if (ivSpec == null && keyBytes != null && ivBytes != null) initSpecs();
		return ivSpec;
	}
	
	@Override
	public String toString() {
		// A null key or IV is printed as null.
		String keyStr = null;
		if (keyBytes != null) {
			keyStr = AesCipherUtils.toHex(keyBytes);
		}
		String ivStr = null;
		if (ivBytes != null) {
			ivStr = AesCipherUtils.toHex(ivBytes);
		}
		
		StringBuilder buf = new StringBuilder();
		buf.append("CipherKey [key=");
		buf.append(keyStr);
		buf.append(", iv=");
		buf.append(ivStr);
		buf.append("]");
		return buf.toString();
	}

}
