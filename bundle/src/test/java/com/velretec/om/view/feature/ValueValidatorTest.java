/*
 * Checks ValueValidator.validateWithResult for each feature type, reading only isCorrect from the
 * result through the ok helper.
 */
package com.velretec.om.view.feature;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Start values in the CLU dialog's user-features pane: what each feature type accepts before the
 * dialog can be closed with OK.
 */
class ValueValidatorTest {

	private static boolean ok(String value, ParamTypeFx type, boolean persist) {
		return ValueValidator.validateWithResult(value, type, persist).isCorrect();
	}

	@Test
	void emptyStartValueIsRejectedForEveryType() {
		// Looping over values() covers every type, and the type name labels the failing one.
		for (ParamTypeFx type : ParamTypeFx.values()) {
			assertFalse(ok("", type, false), type.name());
		}
	}

	@Test
	void numbersAcceptOnlyPlainDecimals() {
		assertTrue(ok("12.5", ParamTypeFx.NUMBER, false));
		assertTrue(ok("-3", ParamTypeFx.NUMBER, false));
		// The test expects exponent notation and a minus sign after the decimal point to be
		// refused.
		assertFalse(ok("1e5", ParamTypeFx.NUMBER, false));
		assertFalse(ok("1.-2", ParamTypeFx.NUMBER, false));
	}

	@Test
	void booleansAreLowerCaseWords() {
		assertTrue(ok("false", ParamTypeFx.BOOLEAN, false));
		assertFalse(ok("True", ParamTypeFx.BOOLEAN, false));
	}

	@Test
	void stringLengthLimitHoldsOnlyForPersistedFeatures() {
		// The text is one character over the persisted limit, so it separates the two persist
		// flags.
		String longText = "x".repeat(ValueValidator.STRING_LEN_LIMIT_PERSIST + 1);
		assertTrue(ok(longText, ParamTypeFx.STRING, false));
		assertFalse(ok(longText, ParamTypeFx.STRING, true));
	}
}
