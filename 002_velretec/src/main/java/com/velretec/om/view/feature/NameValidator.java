/*
 * Checks a feature name and gathers localized messages in a set. The empty check runs first and
 * the other checks run only if it passes, so null or "" gives exactly one error. The result is
 * correct only when the set is empty.
 */
package com.velretec.om.view.feature;

import com.google.common.base.Strings;
import com.velretec.om.app.Messages;
import com.velretec.om.core.validate.VerificationResult;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class NameValidator {

	/**
	 * Appended to the oversize message; pattern_over_100 writes the same limit into its regex, so
	 * the two must change together.
	 */
	static final int NAME_SIZE_LIMIT = 100;

	static final String pattern_start_with_numbers = "^\\d.*";
	/**
	 * \w covers letters, digits and underscore, so "a-b" or "a b" fails this pattern.
	 */
	static final String pattern_no_special_chars = "^\\w+$";
	static final String pattern_only_underscore = "^_+$";
	/**
	 * The dot matches no line terminator, so a name holding a newline fails this too.
	 */
	static final String pattern_over_100 = "^.{1,100}$";

	public static VerificationResult validateWithResult(String input) {
		Set<String> errors = new HashSet<>();

		cannotBeEmpty(input, errors);

		if (errors.isEmpty()) {
			// These checks are independent: "1a-b" gets both the number error and the
			// illegal-chars error, and "___" passes \w but fails the underscore check.
			startWithNumber(input, errors);
			noSpecialChars(input, errors);
			cannotBeOver100(input, errors);
			cannotBeOnlyUnderscore(input, errors);
		}
		return VerificationResult.builder().correct(errors.isEmpty()).errors(errors).build();
	}

	private static void cannotBeEmpty(String input, Set<String> errors) {
		if (Strings.isNullOrEmpty(input)) {
			errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_name_empty"));
		}
	}

	private static void startWithNumber(String input, Set<String> errors) {
		Optional.ofNullable(input)
				.filter(s -> s.matches(pattern_start_with_numbers))
				.ifPresent(s -> errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_name_number")));
	}

	private static void noSpecialChars(String input, Set<String> errors) {
		Optional.ofNullable(input)
				.filter(s -> !s.matches(pattern_no_special_chars))
				.ifPresent(s -> errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_name_illegal_chars")));
	}

	private static void cannotBeOver100(String input, Set<String> errors) {
		Optional.ofNullable(input)
				.filter(s -> !s.matches(pattern_over_100))
				.ifPresent(s -> errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_name_oversize") + NAME_SIZE_LIMIT));
	}

	private static void cannotBeOnlyUnderscore(String input, Set<String> errors) {
		Optional.ofNullable(input)
				.filter(s -> s.matches(pattern_only_underscore))
				.ifPresent(s -> errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_name_only_underscore")));
	}
}
