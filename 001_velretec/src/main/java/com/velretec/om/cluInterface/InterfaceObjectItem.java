/*
 * Plain holder for one entry made by CluInterface.buildEntries: class id and name copied from a
 * module object, the entry's position and the object itself.
 */
package com.velretec.om.cluInterface;

/**
 * Wpis w modelu listy
 */
public class InterfaceObjectItem {
    private String classId;
    private String className;
    /**
     * Counts from 0 within one module object's count, not across the whole list.
     */
    private int index;
    private IfModuleObject object;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setObject(IfModuleObject object) {
        this.object = object;
    }

    public IfModuleObject getObject() {
        return object;
    }
}
