/*
 * Runs the integer check first and returns its error if any, then rejects zero and negatives. For
 * example, 5 passes, but 0 and -3 fail.
 */
package com.velretec.vb.validators;

public class PositiveIntegerValidator extends IntegerValidator {

    @Override
    public String isValid(Object value) {
        String result = super.isValid(value);
        if (result != null) {
            return result;
        }
        int i = Integer.parseInt(value.toString());
        if (i <= 0) {
            return "Number is not positive";
        }
        return null;
    }
}
