/*
 * Checks number constraint strings, which are either a comma-separated list such as 1,4,7 or an
 * ascending range such as 1-4. isValid judges the constraint itself. getErrorMessage picks a
 * message for an invalid constraint. The static isValueAllowed tests a candidate number against a
 * constraint.
 */
package com.velretec.om.validation;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;

import org.apache.commons.lang.StringUtils;

public class NumberValidator implements Validator {

	private String value;

	private boolean validationEnabled = true;

	@Override
	@SuppressWarnings("unused")
	public boolean isValid(String value) {
		this.value = value;
		// With validation disabled, or for null or empty text, every value is accepted.
		if (!validationEnabled) {
			return true;
		}
		if (StringUtils.isEmpty(value)) {
			return true;
		} else {
			// comma-separated list of numbers
			if (value.matches("\\d+(\\,(\\d+))+")) {
				return true;
				// range of numbers, first must be lower than second
			} else if (value.matches("\\d+\\-\\d+")) {
				try {
					// Digits that overflow int, such as 99999999999-1, make valueOf throw, so the
					// value is rejected; 4-4 and 5-2 fail the ascending check.
					int valf = Integer.valueOf(value.split("-")[0]);
					int vals = Integer.valueOf(value.split("-")[1]);
					if (valf >= vals) {
						return false;
					}
				} catch (Exception ex) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getProposition() {
		// nothing to do (required by interface)
		return null;
	}

	@Override
	public String getErrorMessage(String s) {
		if (s == null)
			return "";
		// A range gets its own message when the bounds are not ascending. An ascending range falls
		// through to the final isValid check, which accepts it.
		if (s.matches("\\d+\\-\\d+")) {
			try {
				int valf = Integer.valueOf(s.split("-")[0]);
				int vals = Integer.valueOf(s.split("-")[1]);
				if (valf >= vals) {
					return Messages.common_lblSecondMustBeGreatThanFirst;
				}
			} catch (Exception ex) {
				return Messages.common_lblInvalidValueForNumbersConstrains;
			}
		} else if (s.matches("\\d+") || s.matches("\\d+(\\,(\\d+))+")) {
			return !isValid(s) ? Messages.common_lblInvalidValueForNumbersConstrains : null;
		}
		return !isValid(s) ? Messages.common_lblInvalidValueForNumbersConstrains : null;
	}

	public boolean isValidationEnabled() {
		return validationEnabled;
	}

	@Override
	public void setValidationEnabled(boolean validationEnabled) {
		this.validationEnabled = validationEnabled;
	}

	/**
	 * For example check value 7 in "1,4,7". Check value 3 in "1-4".
	 */
	public static boolean isValueAllowed(String candidate, String constrain) {
		if (constrain.matches("\\d+(\\,(\\d+))+")) {
			for (String num : constrain.split(",")) {
				// List membership is plain string equality, so 07 does not match 7 in 1,7.
				if (num.equals(candidate)) {
					return true;
				}
			}
			return false;
		} else if (constrain.matches("\\d+\\-\\d+")) {
			try {
				int canInt = Integer.valueOf(candidate);
				int valfInt = Integer.valueOf(constrain.split("-")[0]);
				int valsInt = Integer.valueOf(constrain.split("-")[1]);
				// Range bounds are inclusive, so 1, 3 and 4 are all allowed by 1-4. A non-numeric
				// candidate throws, and the method returns false.
				if (valfInt <= canInt && canInt <= valsInt) {
					return true;
				}
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
		return false;
	}

	@Override
	public boolean isEmptyAllowed() {
		return false;
	}

	@Override
	public void setDescriptor(ParamTypeDescriptor optimalDescriptor) {
	}

	@Override
	public void setEmptyAllowed(boolean emptyAllowed) {
	}

	@Override
	public ParamTypeDescriptor getDescriptor() {
		return null;
	}

}
