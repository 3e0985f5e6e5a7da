package com.velretec.om.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Name rules of the new-container, new/copy script and copy virtual object dialogs: letters,
 * digits and underscores only, no leading digit, not only underscores, not empty; the dialogs show
 * only the first broken rule.
 */
class NameValidatorTest {

	private static Set<String> errorsOf(String name) {
		Set<String> errors = new HashSet<>();
		NameValidator.validateName(name, errors);
		return errors;
	}

	@Test
	void validNamePassesEveryRule() {
		assertTrue(errorsOf("Lamp_2").isEmpty());
		assertTrue(errorsOf("_x").isEmpty());
	}

	@Test
	void eachBrokenRuleGivesExactlyOneError() {
		assertEquals(1, errorsOf("").size());
		assertEquals(1, errorsOf("2lamp").size());
		assertEquals(1, errorsOf("___").size());
		assertEquals(1, errorsOf("lamp-1").size());
		// A name breaking two rules (leading digit and a disallowed character) still gives one.
		assertEquals(1, errorsOf("2 lamps").size());
	}

	@Test
	void singleRulesSeparately() {
		assertTrue(NameValidator.isEmptyName(null));
		assertTrue(NameValidator.startsWithDigit("9a"));
		assertFalse(NameValidator.startsWithDigit(null));
		assertTrue(NameValidator.isUnderscoreOnly("__"));
		assertTrue(NameValidator.hasDisallowedChar("ąb"));
		assertFalse(NameValidator.hasDisallowedChar("ab_9"));
	}
}
