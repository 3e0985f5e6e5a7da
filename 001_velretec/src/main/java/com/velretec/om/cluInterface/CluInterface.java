/*
 * Holds a named set of module objects with a group id (default "0"), expands them into flat list
 * entries and finds objects by class id. buildEntries makes as many entries from each module
 * object as its count, and each entry points back to its source, so objects must be added before
 * entries are built.
 */
package com.velretec.om.cluInterface;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Instalacja CLU.
 */
public class CluInterface {
    private String name;
    private List<IfModuleObject> moduleObjects = new LinkedList<IfModuleObject>();
    private String groupId = "0";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IfModuleObject> getModuleObjects() {
        return moduleObjects;
    }

    /**
     * A null argument empties the held list in place instead of replacing it, so getModuleObjects
     * never returns null. A non-null list is kept itself, not copied, so later changes on either
     * side are shared.
     */
    public void setModuleObjects(List<IfModuleObject> moduleObjects) {
        if (moduleObjects == null) {
            this.moduleObjects.clear();
        } else {
            this.moduleObjects = moduleObjects;
        }
    }

    public List<InterfaceObjectItem> buildEntries() {
        List<InterfaceObjectItem> entries = new ArrayList<InterfaceObjectItem>();
        for (IfModuleObject ifModuleObject : moduleObjects) {
            // The index restarts at 0 for each module object, so counts 2 and 1 give entries with
            // indices 0, 1, 0.
            int indexCounter = 0;
            for (int i = 0; i < ifModuleObject.getCount(); i++) {
                InterfaceObjectItem addedObject = new InterfaceObjectItem();
                addedObject.setClassId(ifModuleObject.getClassId());
                addedObject.setClassName(ifModuleObject.getClassName());
                addedObject.setIndex(indexCounter++);
                addedObject.setObject(ifModuleObject);
                entries.add(addedObject);
            }
        }
        return entries;
    }

    public void addModuleObject(IfModuleObject o) {
        moduleObjects.add(o);
    }

    /**
     * Compares the argument with each class id and returns the first match, or null when none
     * matches.
     */
    protected IfModuleObject findByName(String cidName) {
        for (IfModuleObject m : moduleObjects) {
            if (m.getClassId().equals(cidName)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns the first object whose class id, read as base 16, equals cid, or null; a class id
     * that is not valid hexadecimal makes Long.valueOf throw NumberFormatException.
     */
    protected IfModuleObject findById(long cid) {
        for (IfModuleObject m : moduleObjects) {
            // class id is stored as a hexadecimal string
            long classId = Long.valueOf(m.getClassId(), 16);
            if (classId == cid) {
                return m;
            }
        }
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return String.valueOf(getName());
    }
}
