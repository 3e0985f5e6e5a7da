package com.velretec.om.cipher;

/**
 * Enumeration type to keep track of key used in current cipher key.
 */
public enum KeyType {
	VELRETEC_KEY,
	PROJECT_KEY,
	/**
	 * NONE means no key is in use.
	 */
	NONE;
}
