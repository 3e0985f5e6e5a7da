/*
 * Adds a positivity check after the float check, so zero and negatives such as 0 or -1.5 are
 * rejected.
 */
package com.velretec.vb.validators;

public class PositiveFloatValidator extends FloatValidator {

	@Override
	public String isValid(Object value) {
		String result = super.isValid(value);
		if (result != null) {
			return result;
		}
		double number = Double.parseDouble(value.toString());
		if (number <= 0) {
			return "Float number is not positive";
		}
		return null;
	}

}
