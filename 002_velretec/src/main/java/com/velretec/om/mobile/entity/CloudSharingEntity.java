package com.velretec.om.mobile.entity;

import java.io.Serializable;

/**
 * Where the interface was shared in the cloud: the id of the shared file, so a later share
 * updates or deletes the same link instead of making a new one.
 */
public class CloudSharingEntity implements Serializable {

    private String fileId;

    public CloudSharingEntity() {
    }

    public CloudSharingEntity(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
