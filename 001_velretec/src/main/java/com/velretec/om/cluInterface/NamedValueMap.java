/*
 * Named map from int keys to strings; only subclasses or the package fill it through putValue, and
 * toString shows the name with the entry count, such as "Modes [3]".
 */
package com.velretec.om.cluInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapa int -> String z nazwą.
 */
public class NamedValueMap {
    private final String name;
    private final Map<Integer, String> values = new HashMap<Integer, String>();

    protected NamedValueMap(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<Integer, String> getValues() {
        return values;
    }

    /**
     * A repeated index replaces the earlier value.
     */
    protected void putValue(int index, String value) {
        values.put(index, value);
    }

    @Override
    public String toString() {
        return getName() + " [" + values.size() + "]";
    }
}
