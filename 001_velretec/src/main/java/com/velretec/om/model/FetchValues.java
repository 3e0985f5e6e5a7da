/*
 * Parses text of the form prefix:values:{...} into its comma-separated items, keeping commas
 * inside double quotes within one item. The constructor does all the work, and getValues returns
 * the resulting array, or null when the input has no usable values part.
 */
package com.velretec.om.model;

import java.util.LinkedList;
import java.util.List;

public class FetchValues {

    private final String[] values;

    private static final char QUITES = '"';
    private static final String VALUES = ":values:";
    private static final char COMA = ',';

    public FetchValues(String vector) {
        // The input needs exactly one ':values:' marker with text after it. A trailing marker
        // gives only one part, because split drops trailing empty strings, and so leaves values
        // null.
        String[] valueSplit = vector.split(VALUES);
        if(valueSplit.length != 2){
            values = null;
            return;
        }
        
        String value = valueSplit[1].trim();
        if(value.startsWith("{")) {
            value = value.substring(1);
        }
        if(value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        List<String> list = new LinkedList<String>();

        int last = 0;
        boolean isQuite = false;
        // Example: {a,"b,c",d} yields a, "b,c" and d. The quotes stay in the items and nothing is
        // trimmed. An empty {} yields one empty string.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == QUITES) {
                isQuite = !isQuite;
            }else if (c == COMA && !isQuite) {
                list.add(value.substring(last, i));
                last = i+1;
            }
        }
        list.add(value.substring(last));
        values = list.toArray(new String[list.size()]);
    }

    public String[] getValues() {
        return values;
    }
}
