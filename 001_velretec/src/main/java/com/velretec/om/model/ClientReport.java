/*
 * Turns a text record carrying the ":clientReport:" marker into an integer id and an array of
 * string values, doing all the work in the constructor. After the marker, the digits before the
 * first colon become the id. The rest, trimmed at both ends, is cut at commas outside double
 * quotes, and a piece with unequal counts of '{' and '}' keeps growing unless it is wrapped in
 * quotes. If the marker is missing or occurs more than once, id is 0 and values is null.
 */
package com.velretec.om.model;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClientReport {

    private final int id;
    private final String[] values;

    public ClientReport(final String textToParse) {
        // Escaped quotes are masked as &quot; so the quote toggle below reacts only to unescaped
        // quotes. The final loop restores them.
        final String cleanedString = textToParse.replaceAll("\\\\\\\"", "&quot;");
        final String[] split = cleanedString.split(":clientReport:");
        if (split.length != 2) {
            id = 0;
            values = null;
        } else {
            final String allValues = split[1].trim();
            final int indexOfSeparator = allValues.indexOf(':');
            // Throws NumberFormatException if the id text is not an integer, and
            // StringIndexOutOfBoundsException if no colon follows the marker.
            id = Integer.valueOf((allValues.substring(0, indexOfSeparator)));
            // Skips the colon plus one more character and drops the last character, e.g. "7:[a,b]"
            // gives separator index 1 and substring(3, 6), which is "a,b".
            final String valuesSeparatedByComma = allValues.substring(indexOfSeparator + 2, allValues.length() - 1);
            boolean isInQuotes = false;
            int start = 0;

            final List<String> paramList = new LinkedList<String>();
            for (int i = 0; i < valuesSeparatedByComma.length(); i++) {
                final char currentChar = valuesSeparatedByComma.charAt(i);
                if (currentChar == '"') {
                    isInQuotes = !isInQuotes;
                    // Quote characters stay inside the value because start is not moved here.
                    continue;
                }
                if (currentChar == ',' && !isInQuotes) {
                    String substring = valuesSeparatedByComma.substring(start, i);
                    // A piece with unequal brace counts, e.g. "{a" at the first comma (one '{',
                    // zero '}'), is not emitted; start stays put so the next comma yields "{a,b}",
                    // which is balanced.
                    if (containsOpeningBrackets(substring)
                            && !(containsOpeningBrackets(substring) && isBracketClosed(substring))) {
                        if (!startsAndEndsWithCommaString(substring)) { // unclosed '{' outside a quoted value: keep collecting
                            continue;
                        }
                    }
                    paramList.add(substring);
                    start = i + 1;
                }
            }
            // The final piece is taken without the brace check, and an empty value string still
            // yields one empty entry.
            paramList.add(valuesSeparatedByComma.substring(start));
            values = paramList.toArray(new String[paramList.size()]);
            for (int i = 0; i < values.length; i++) {
                values[i] = values[i].replace("&quot;", "\\\"");
            }
        }
    }

    private boolean containsOpeningBrackets(final String value) {
        if (StringUtils.countMatches(value, "{") > 0) {
            return true;
        }
        return false;
    }

    private boolean isBracketClosed(final String substring) {
        if (StringUtils.countMatches(substring, "{") == StringUtils.countMatches(substring, "}")) {
            return true;
        }
        return false;
    }
    
    private boolean startsAndEndsWithCommaString(final String substring) {
        if (substring.startsWith("\"") && substring.endsWith("\"")) {
            return true;
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public String[] getValues() {
        return values;
    }
}
