/*
 * Models a named group with a hexadecimal id that holds module objects, and expands them into one
 * entry per instance. Objects are found by class id, either as the exact string or by its base-16
 * value. Equality and hashing use only name and id, so the object list plays no part when groups
 * are compared.
 */
package com.velretec.om.cluInterface;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class IfModuleGroup {
    private String name;
    private List<IfModuleObject> objects = new LinkedList<IfModuleObject>();
    private String id = "0";


    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List<IfModuleObject> getObjects() {
        return objects;
    }
    /**
     * A null argument empties the current list rather than storing null.
     */
    public void setObjects(List<IfModuleObject> objects) {
        if (objects == null)
            this.objects.clear();
        else this.objects = objects;
    }

    // one entry per instance of every object, indexed within its object
    public List<IfModuleEntry> expandEntries()
    {
        List<IfModuleEntry> entries = new ArrayList<IfModuleEntry>();

        for (IfModuleObject o : objects) {
            // Reset for each object, so indices restart at 0; objects A with count 2 and B with
            // count 1 give A 0, A 1, B 0.
            int index = 0;
            // A count of 0 or less adds no entries for that object.
            for (int j = 0; j < o.getCount(); j++) {
                IfModuleEntry entry = new IfModuleEntry();
                entry.setObjectId(o.getClassId());
                entry.setObjectType(o.getClassName());
                entry.setIndex(index++);
                entry.setObject(o);
                entries.add(entry);
            }
        }

        return entries;
    }

    public void addObject(IfModuleObject o) {
        objects.add(o);
    }

    protected IfModuleObject findObject(String id) {
        for (IfModuleObject o : objects)
            if (o.getClassId().equals(id))
                return o;
        return null;
    }

    protected IfModuleObject findObjectByNumericId(long id) {
        for (IfModuleObject o : objects) {
            // Class id "1F" matches 31; a non-hex class id throws NumberFormatException.
            Long lid = Long.valueOf(o.getClassId(), 16);
            if (lid.longValue() == id)
                return o;
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String toString() {
        // String.valueOf prints "null" for a group with no name set instead of throwing.
        return String.valueOf(getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IfModuleGroup that = (IfModuleGroup) o;
        return Objects.equals(name, that.name) &&
               Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return 31 * (name != null ? name.hashCode() : 0) + (id != null ? id.hashCode() : 0);
    }
    }
