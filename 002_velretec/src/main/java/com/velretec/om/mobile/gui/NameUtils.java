package com.velretec.om.mobile.gui;

import java.util.Set;

/**
 * Names shown in the designer: tidy names typed by the user or taken from fields, and default names
 * that do not clash with existing ones.
 */
public final class NameUtils {

    private NameUtils() {
    }

    /**
     * Trims the text, collapses runs of white space and starts it with a capital letter; a field
     * name in camel case ("iconVisible") is split into words ("Icon visible"). Null stays null.
     */
    public static String beautify(String text) {
        if (text == null) {
            return null;
        }
        String result = text.trim().replaceAll("\\s+", " ");
        if (!result.contains(" ")) {
            result = result.replaceAll("([a-z0-9])([A-Z])", "$1 $2");
            if (!result.equals(text.trim())) {
                result = result.charAt(0) + result.substring(1).toLowerCase();
            }
        }
        if (result.isEmpty()) {
            return result;
        }
        return Character.toUpperCase(result.charAt(0)) + result.substring(1);
    }

    /**
     * The base name itself when it is free, else the base name with the lowest number from 1 up
     * ("Page 1", "Page 2"...) that no existing name uses.
     */
    public static String generateName(String baseName, Set<String> existingNames) {
        if (existingNames == null || !existingNames.contains(baseName)) {
            return baseName;
        }
        int number = 1;
        while (existingNames.contains(baseName + " " + number)) {
            number++;
        }
        return baseName + " " + number;
    }
}
