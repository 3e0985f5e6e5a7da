/*
 * Models a device as a name, a hexadecimal id string and a list of module groups. Its lookups find
 * a group either by the exact name and id strings or by their numeric base-16 values.
 */
package com.velretec.om.cluInterface;

import java.util.LinkedList;
import java.util.List;

public class IfDevice {

    private String name = "";
    private List<IfModuleGroup> groups = new LinkedList<IfModuleGroup>();
    /**
     * Kept as a hex string; getIdAsLong parses it, so "ff" yields 255.
     */
    private String id = "0";

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List<IfModuleGroup> getGroups() {
        return groups;
    }
    /**
     * A null argument empties the current list instead of storing null, so getGroups never returns
     * null.
     */
    public void setGroups(List<IfModuleGroup> groups) {
        if (groups == null)
            this.groups.clear();
        else this.groups = groups;
    }

    protected void addGroup(IfModuleGroup g) {
        groups.add(g);
    }

    protected IfModuleGroup findGroup(String name, String id) {
        for (IfModuleGroup g : groups) {
            if (g.getName().equals(name)) {
                if (g.getId().equals(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    // compares the hexadecimal name and id of each group as numbers
    protected IfModuleGroup findGroupByIds (long name, long id) {
        for (IfModuleGroup g : groups) {
            // A group named "1A" matches name 26; a non-hex name or id makes Long.valueOf throw
            // NumberFormatException and ends the search.
            Long lname = Long.valueOf(g.getName(), 16);
            Long lid = Long.valueOf(g.getId(), 16);

            if (lname.longValue() == name) {
                if (lid.longValue() == id) {
                    return g;
                }
            }
        }
        return null;

    }

    public void setId(String id) {
        this.id = id;

    }
    public String getId() {
        return id;
    }

    public long getIdAsLong() {
        return Long.parseLong(id, 16);
    }

    public String toString() {
        return getName() + " " + id;
    }

}
