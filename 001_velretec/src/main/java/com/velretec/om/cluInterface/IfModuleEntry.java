/*
 * Describes one instance of a module object: the object's class id and class name, its index among
 * that object's instances, and the object itself, as filled in by IfModuleGroup.expandEntries.
 */
package com.velretec.om.cluInterface;

public class IfModuleEntry {
    private String objectId;
    private String objectType;
    /**
     * Zero-based within one object.
     */
    private int index;
    private IfModuleObject object;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
    public String getObjectId() {
        return objectId;
    }
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
    public String getObjectType() {
        return objectType;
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
