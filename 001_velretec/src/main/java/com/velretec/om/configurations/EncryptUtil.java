/*
 * Encrypts and decrypts short strings with AES in CBC mode with PKCS5 padding, using one key and
 * IV fixed when the enum is loaded, and carries ciphertext as Base64 text. Both methods build a
 * fresh Cipher on each call, so the single instance holds no per-call state. Both catch any
 * exception, log a fixed message and return null.
 */
package com.velretec.om.configurations;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;

public enum EncryptUtil {
	INSTANCE; 
	private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding"; 
	
	/**
	 * Key and IV are Base64 text that is Java-unescaped first. Cipher.init accepts only a 16, 24
	 * or 32-byte AES key and a 16-byte IV, so other lengths make every call fail and return null.
	 */
	private byte[] KEY_BYTES = Base64.getDecoder().decode(StringEscapeUtils.unescapeJava(""));
	private byte[] IV_BYTES = Base64.getDecoder().decode(StringEscapeUtils.unescapeJava(""));

	private static Logger LOG = Logger.getLogger(Object.class);
	private static final String EMPTY_CONSTANT_C = "";
	private static final String EMPTY_CONSTANT_D = "";
	
	public static EncryptUtil getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Turns the value into bytes with the platform default charset, encrypts them and
	 * Base64-encodes the result. A null value throws inside the try and so yields null.
	 */
	public String encrypt(String value) {
		try {
			IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
			SecretKeySpec skeySpec = new SecretKeySpec(KEY_BYTES, "AES");

			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted;
			encrypted = cipher.doFinal(value.getBytes());
			return Base64.getEncoder().encodeToString(encrypted);
		} catch (Exception e) {
			LOG.error("Value cannot be encrypted");
		}
		return null;
	}

	/**
	 * Reverses encrypt: Base64-decodes, decrypts and builds a String with the platform default
	 * charset, so non-ASCII text survives a round trip only when both sides share that default.
	 * Bad Base64, wrong padding or null input all reach the catch and return null.
	 */
	public String decrypt(String encrypted) {
		try {
			IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
			SecretKeySpec skeySpec = new SecretKeySpec(KEY_BYTES, "AES");

			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);

			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			byte[] original = cipher.doFinal(Base64.getDecoder().decode(encrypted));
			return new String(original);
		} catch (Exception e) {
			LOG.error("Value cannot be decrypted");
		}
		return null;
	}

	// Prints the decrypted form of the stored values
	public static void main(String[] args) {
		// Each line prints one decrypted value, or the text "null" when decryption fails.
		EncryptUtil encryptUtil = EncryptUtil.getInstance();
		
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
		System.out.println(encryptUtil.decrypt(""));
	}

}
