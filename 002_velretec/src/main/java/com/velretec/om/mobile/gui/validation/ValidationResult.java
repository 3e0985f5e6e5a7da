/*
 * Holds a validity flag and a description, set only by the constructor and read back through two
 * getters.
 */
package com.velretec.om.mobile.gui.validation;

public class ValidationResult {

	private boolean valid;
	private String description;

	/**
	 * The description is stored as passed, with no null or empty check.
	 */
	public ValidationResult(boolean p_valid, String p_description) {
		super();
		this.valid = p_valid;
		this.description = p_description;
	}

	public boolean isValid() {
		return valid;
	}

	public String getDescription() {
		return description;
	}

}
