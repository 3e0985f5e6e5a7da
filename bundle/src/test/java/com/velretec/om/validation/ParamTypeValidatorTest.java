package com.velretec.om.validation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;

import org.junit.jupiter.api.Test;

/**
 * The rule behind every typed value field of the property and method-call dialogs
 * (ParamTypeTextField/ValueControl): values are checked against the parameter's type and range,
 * an empty field passes only for parameters with a default, and a disabled field is not checked.
 */
class ParamTypeValidatorTest {

	private static ParamTypeValidator rangeValidator() {
		ParamTypeValidator validator = new ParamTypeValidator();
		validator.setDescriptor(new ParamTypeDescriptor(ParamTypes.NUMBER, RestrictionTypes.RANGE, new String[] { "0", "100" }));
		return validator;
	}

	@Test
	void numberIsCheckedAgainstItsInclusiveRangeAndType() {
		ParamTypeValidator validator = rangeValidator();
		assertTrue(validator.isValid("0"));
		assertTrue(validator.isValid("100"));
		assertTrue(validator.isValid("42.5"));
		assertFalse(validator.isValid("100.1"));
		assertFalse(validator.isValid("-1"));
		assertFalse(validator.isValid("abc"));
	}

	@Test
	void emptyValuePassesOnlyWhenTheParameterMayBeLeftOut() {
		ParamTypeValidator validator = rangeValidator();
		assertFalse(validator.isValid(""));
		validator.setEmptyAllowed(true);
		assertTrue(validator.isValid(""));
		// Allowing empty input does not relax the check of an entered value.
		assertFalse(validator.isValid("500"));
	}

	@Test
	void disabledFieldIsNotChecked() {
		ParamTypeValidator validator = rangeValidator();
		validator.setEnabled(false);
		assertTrue(validator.isValid("500"));
		assertTrue(validator.isValid("abc"));
	}

	@Test
	void booleanAcceptsOnlyTrueAndFalse() {
		ParamTypeValidator validator = new ParamTypeValidator();
		validator.setDescriptor(new ParamTypeDescriptor(ParamTypes.BOOLEAN));
		assertTrue(validator.isValid("true"));
		assertTrue(validator.isValid("false"));
		assertFalse(validator.isValid("1"));
	}
}
