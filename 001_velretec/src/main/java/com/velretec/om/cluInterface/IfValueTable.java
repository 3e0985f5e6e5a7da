/*
 * Maps integer ids to text descriptions under a fixed name; only this package or subclasses can
 * create tables or add values.
 */
package com.velretec.om.cluInterface;

import java.util.HashMap;
import java.util.Map;

public class IfValueTable {
    private final String  name;
    private final Map <Integer, String> values = new HashMap<Integer, String> ();
    protected IfValueTable(String nname)
    {
        this.name = nname;
    }
    public String getName() {
        return name;
    }
    public Map<Integer, String> getValues() {
        return values;
    }
    protected void putValue(int id, String description)
    {
        // A repeated id replaces its earlier description.
        values.put(Integer.valueOf(id), description);
    }

    public String toString()
    {
        return getName() + " [" + values.size() + "]";
    }
}
