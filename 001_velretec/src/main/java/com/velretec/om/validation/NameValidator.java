/*
 * Checks entity names against a small set of rules and collects localized error messages into a
 * caller-supplied set. Each rule has a predicate and an add-error method. validateName runs the
 * rules in sequence: empty, leading digit, underscores only, disallowed characters. featureExists
 * separately tests whether a CLU already has an embedded or defined feature with the given name.
 */
package com.velretec.om.validation;

import com.google.common.base.Strings;
import com.velretec.Messages;
import com.velretec.om.model.CLU;

import java.util.Optional;
import java.util.Set;

public class NameValidator {


    // we allow only a name with letters, numbers or underscores "_";
    // first character cant be a digit
    static final String STARTS_WITH_DIGIT_PATTERN = "^\\d.*";

    /**
     * Java's \w without flags is ASCII only, so only A-Z, a-z, 0-9 and underscore pass. A letter
     * like "é" counts as disallowed.
     */
    static final String VALID_NAME_PATTERN = "^\\w+$";

    static final String UNDERSCORE_ONLY_PATTERN = "^_+$";

    // checks run in order and stop at the first one that adds an error
    public static void validateName(String name, Set<String> errors) {
        if (errors.isEmpty()) {
            addEmptyNameError(name, errors);
        }
        if (errors.isEmpty()) {
            addDigitStartError(name, errors);
        }
        if (errors.isEmpty()) {
            addUnderscoreOnlyError(name, errors);
        }
        if (errors.isEmpty()) {
            addDisallowedCharError(name, errors);
        }
    }

    public static void addEmptyNameError(String name, Set<String> errors) {
        if (isEmptyName(name)) {
            errors.add(Messages.common_lblNameNotEntered);
        }
    }

    public static boolean isEmptyName(String name) {
        return Strings.isNullOrEmpty(name);
    }

    public static void addDigitStartError(String name, Set<String> errors) {
        if (startsWithDigit(name)) {
            errors.add(Messages.common_lblNameCantStartsWithNumber);
        }
    }

    /**
     * A null name never matches, so it returns false. The same holds for hasDisallowedChar and
     * isUnderscoreOnly.
     */
    public static boolean startsWithDigit(String name) {
        return Optional.ofNullable(name).filter(arg -> arg.matches(STARTS_WITH_DIGIT_PATTERN)).isPresent();
    }

    public static void addDisallowedCharError(String name, Set<String> errors) {
        if (hasDisallowedChar(name)) {
            errors.add(Messages.common_lblDisallowedCharInName);
        }
    }

    public static boolean hasDisallowedChar(String name) {
        return Optional.ofNullable(name).filter(arg -> !arg.matches(VALID_NAME_PATTERN)).isPresent();
    }

    public static void addUnderscoreOnlyError(String name, Set<String> errors) {
        if (isUnderscoreOnly(name)) {
            errors.add(Messages.common_lblOnlyUnderscoreCharInName);
        }
    }

    public static boolean isUnderscoreOnly(String name) {
        return Optional.ofNullable(name).filter(arg -> arg.matches(UNDERSCORE_ONLY_PATTERN)).isPresent();
    }

    public static boolean featureExists(CLU clu, String name) {
        return clu.getEmbeddedFeatureByIName(name) != null || clu.getDefinedFeatureByIName(name) != null;
    }
}
