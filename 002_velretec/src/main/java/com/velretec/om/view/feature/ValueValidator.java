/*
 * Checks a feature value's text against its type. An empty check runs first, and only if it passes
 * does the function mapped to the type add its messages. A type not in the map, such as null, gets
 * a no-op, so any non-empty text passes. The overload that takes a feature reads its type and
 * persist flag; with a null feature it returns a builder-default result without checking.
 */
package com.velretec.om.view.feature;

import com.google.common.base.Strings;
import com.velretec.om.app.Messages;
import com.velretec.om.core.validate.VerificationResult;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import kotlin.jvm.functions.Function3;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public final class ValueValidator {
	public static final int STRING_LEN_LIMIT = 2048;
	/**
	 * Checked only when persist is true: 1001 characters with persist gives an error, and without
	 * persist no length check runs.
	 */
	public static final int STRING_LEN_LIMIT_PERSIST = 1000;

	private ValueValidator() {
		throw new AssertionError("Instantiating utility class.");
	}

	/**
	 * Kotlin's Function3 needs a return value, so each check returns Void as null.
	 */
	private static final Map<ParamTypeFx, Function3<String, Boolean, Set<String>, Void>> validationFunctions = new EnumMap<>(ParamTypeFx.class);

	static {
		validationFunctions.put(ParamTypeFx.STRING, ValueValidator::validateString);
		validationFunctions.put(ParamTypeFx.OTHER, ValueValidator::validateString);
		validationFunctions.put(ParamTypeFx.NUMBER, ValueValidator::validateNumber);
		validationFunctions.put(ParamTypeFx.BOOLEAN, ValueValidator::validateBoolean);
	}

	private static void cannotBeEmpty(String input, Set<String> errors) {
		if (Strings.isNullOrEmpty(input)) {
			errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_value_empty"));
		}
	}

	private static Void validateString(String input, Boolean persist, Set<String> errors) {
		// Boolean.TRUE.equals treats a null persist as false.
		if (Boolean.TRUE.equals(persist)) {
			Optional.ofNullable(input)
					.filter(s -> s.length() > STRING_LEN_LIMIT_PERSIST)
					.ifPresent(s -> errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_string_oversize") + STRING_LEN_LIMIT_PERSIST));
		}
		return null;
	}

	private static Void validateNumber(String input, Boolean persist, Set<String> errors) {
		Double result = null;
		// Only digits, dots and minus signs get through, so exponents, "NaN" and "Infinity" are
		// rejected before parsing. "1-2" passes the regex, but Double.valueOf throws, result stays
		// null and the error is added.
		if (StringUtils.isNotEmpty(input) && input.matches("[0-9.-]*")) {
			try {
				Double.valueOf(input);
				result = NumberUtils.createDouble(input);
			} catch (NumberFormatException e) {
				//input string is not a safe double
			}
		}
		if (result == null) {
			errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_number_incorrect"));
		}
		return null;
	}

	private static Void validateBoolean(String input, Boolean persist, Set<String> errors) {
		// An exact lowercase match is needed: "True" or " true" fails.
		boolean result = input != null && Arrays.stream(new String[]{"true", "false"}).anyMatch(b -> b.equals(input));
		if (!result) {
			errors.add(Messages.Companion.getString("defined_feature_pane_validate_error_boolean"));
		}
		return null;
	}

	public static VerificationResult validateWithResult(String newValue, final DefinedFeatureFx definedFeatureFx) {
		return Optional.ofNullable(definedFeatureFx)
				.map(df -> validateWithResult(newValue, df.getType().getValue(), df.isPersist()))
				.orElse(VerificationResult.builder().build());
	}

	public static VerificationResult validateWithResult(String input, ParamTypeFx paramType, Boolean persist) {
		Set<String> errors = new HashSet<>();
		cannotBeEmpty(input, errors);
		if (errors.isEmpty()) {
			// getOrDefault handles a null type without throwing and falls back to the no-op
			// lambda.
			validationFunctions
					.getOrDefault(paramType, (s, p, e) -> null)
					.invoke(input, persist, errors);
		}
		return VerificationResult.builder().correct(errors.isEmpty()).errors(errors).build();
	}
}
