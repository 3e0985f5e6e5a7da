/*
 * Validates number constraint strings: a comma-separated list such as "1,2,3", or an ascending
 * range such as "2-8". Disabled validators and empty values always pass. isValueAllowed separately
 * tests one value against such a constraint string.
 */
package com.velretec.om.validation;

import com.velretec.Messages;
import com.velretec.om.model.ParamTypeDescriptor;

import org.apache.commons.lang.StringUtils;

public class NumberValueValidator implements ValueValidator {
	private String value;
    private boolean enabled = true;

	@Override
	public boolean isValid(String value) {
		this.value = value;
        if (!enabled) {
            return true;
        }

        if (StringUtils.isEmpty(value)) {
            return true;
        }

        // The list pattern needs at least one comma, so a single number like "5" matches neither
        // form and is rejected.
        if (value.matches("\\d+(\\,(\\d+))+")) {
            return true;
        }

        if (value.matches("\\d+\\-\\d+")) {
            try {
                int rangeStart = Integer.valueOf(value.split("-")[0]);
                int rangeEnd = Integer.valueOf(value.split("-")[1]);

                // Equal or descending bounds are rejected: "5-5" and "8-2" fail, "2-8" passes.
                // Bounds too large for int make Integer.valueOf throw, which is caught and treated
                // as invalid.
                if (rangeStart >= rangeEnd) {
                    return false;
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;		
	}

	@Override
	public String getHint() {
		return null;
	}

	/**
	 * Null gives an empty message. A matching range with wrong order gets its own message, and an
	 * overflowing range the generic one. Every other case defers to isValid: null means valid,
	 * otherwise the generic invalid text. For example, "5" yields the generic message.
	 */
	@Override
	public String getErrorMessage(String value) {
        if (value == null) {
            return "";
        }

        if (value.matches("\\d+\\-\\d+")) {
            try {
                int rangeStart = Integer.valueOf(value.split("-")[0]);
                int rangeEnd = Integer.valueOf(value.split("-")[1]);

                if (rangeStart >= rangeEnd) {
                    return Messages.common_lblSecondMustBeGreatThanFirst;
                }
            } catch (Exception e) {
                return Messages.common_lblInvalidValueForNumbersConstrains;
            }
        }

        if (value.matches("\\d+") || value.matches("\\d+(\\,(\\d+))+")) {
            return isValid(value) ? null : Messages.common_lblInvalidValueForNumbersConstrains;
        }

        return isValid(value) ? null : Messages.common_lblInvalidValueForNumbersConstrains;
	}

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * For a list, the match is an exact string comparison, so "05" is not allowed by "5,6". For a
     * range, both ends are inclusive: "3" fits "1-3". A non-numeric value or any other constraint
     * format returns false.
     */
    public static boolean isValueAllowed(String value, String values) {
        if (values.matches("\\d+(\\,(\\d+))+")) {
            for (String allowedValue : values.split(",")) {
                if (allowedValue.equals(value)) {
                    return true;
                }
            }

            return false;
        }

        if (values.matches("\\d+\\-\\d+")) {
            try {
                int intValue = Integer.valueOf(value);
                int min = Integer.valueOf(values.split("-")[0]);
                int max = Integer.valueOf(values.split("-")[1]);

                if (min > intValue || intValue > max) {
                    return false;
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    @Override
    public boolean isEmptyAllowed() {
        return false;
    }

    @Override
    public void setDescriptor(ParamTypeDescriptor descriptor) {
    }

    @Override
    public void setEmptyAllowed(boolean emptyAllowed) {

    }

    @Override
    public ParamTypeDescriptor getDescriptor() {
        return null;
    }
}
