/*
 * Keeps one CLU object picked for push notifications as three plain fields set through setters.
 * copy gives a separate instance with the same three values, so a caller can change one without
 * touching the other.
 */
package com.velretec.om.mobile.entity;

import java.io.Serializable;

/**
 * An object of a CLU chosen for push notifications: CLU id, object id and object type.
 */
public class DeviceObjectEntity implements Serializable {

    private Long cluId;
    private String objectId;
    private String objectType;

    public Long getCluId() {
        return cluId;
    }

    public void setCluId(Long cluId) {
        this.cluId = cluId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * A shallow copy is enough here because Long and String are immutable, so later setter calls
     * on either instance never show through in the other.
     */
    public DeviceObjectEntity copy() {
        DeviceObjectEntity copy = new DeviceObjectEntity();
        copy.setCluId(cluId);
        copy.setObjectId(objectId);
        copy.setObjectType(objectType);
        return copy;
    }
}
