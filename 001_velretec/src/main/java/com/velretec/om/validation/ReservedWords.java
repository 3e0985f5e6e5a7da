/*
 * Case-insensitive name lookups against three word sources. These are two fixed names from
 * Messages, the words in resources/config/reserved-words.txt (loaded once when the class
 * initializes), and the tree object names from FeatureRemovalValidator. Each check uses a
 * different combination of the sources.
 */
package com.velretec.om.validation;

import com.velretec.Messages;
import com.velretec.om.commands.featureremoval.FeatureRemovalValidator;
import com.velretec.om.utils.save.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

public class ReservedWords {
    private static final List<String> FILE_RESERVED_WORDS = AppContext.loadResourceLines("resources/config/reserved-words.txt");

    private static final List<String> RESERVED_NAMES = List.of(Messages.tree_lblApplications, Messages.tree_lblScripts);

    private ReservedWords() {
        throw new UnsupportedOperationException("Utility class");
    }

    /**
     * Checks the fixed names and the tree object names, but not the file words.
     */
    public static boolean isProtectedName(String name) {
        return Stream.of(RESERVED_NAMES, FeatureRemovalValidator.getTreeObjectNames())
                .flatMap(Collection::stream).anyMatch(word -> StringUtils.equalsIgnoreCase(word, name));
    }

    /**
     * Checks the fixed names and the file words, but not the tree object names.
     */
    public static boolean isRestrictedName(String name) {
        return Stream.of(RESERVED_NAMES, FILE_RESERVED_WORDS)
                .flatMap(Collection::stream).anyMatch(word -> StringUtils.equalsIgnoreCase(word, name));
    }

    /**
     * Covers all three sources.
     */
    public static boolean isReservedWord(String name) {
        return isProtectedName(name)
                || FILE_RESERVED_WORDS.stream().anyMatch(string -> StringUtils.equalsIgnoreCase(string, name));
    }

    /**
     * Returns a new mutable list with the tree object names followed by the file words. The two
     * fixed names are not included.
     */
    public static List<String> getAllReservedWords() {
        List<String> allReservedWords = new ArrayList<>();
        allReservedWords.addAll(FeatureRemovalValidator.getTreeObjectNames());
        allReservedWords.addAll(FILE_RESERVED_WORDS);
        return allReservedWords;
    }
}
