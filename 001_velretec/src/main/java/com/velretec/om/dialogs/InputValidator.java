/*
 * Contract for deciding whether a single input string is acceptable.
 */
package com.velretec.om.dialogs;

public interface InputValidator {
	boolean isValid(String input);

}
