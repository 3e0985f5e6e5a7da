/*
 * Supported interface languages, each pairing a name written in that language with its two-letter
 * locale code.
 */
package com.velretec.om.language;

public enum Language {

	POLISH("Polski", "pl"), ENGLISH("English", "en"), GERMAN("Deutsch", "de"), ITALIAN("Italiano", "it");

	public String displayName;
	public String code;

	Language(String displayName, String code) {
		this.displayName = displayName;
		this.code = code;
	}

	@Override
	public String toString() {
		return displayName;
	}

}
