/*
 * Mutable holder pairing a serial string with its last sync time as a Long, mapped to and from the
 * CluSyncTime table. The no-argument constructor leaves both fields null.
 */
package com.velretec.om.mediameasurement.db.model;

public class CluSyncTime {

    private String serial;
    private Long lastSync;

    public CluSyncTime(String serial, Long lastSync) {
        this.serial = serial;
        this.lastSync = lastSync;
    }

    public CluSyncTime() {
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Long getLastSync() {
        return lastSync;
    }

    public void setLastSync(Long lastSync) {
        this.lastSync = lastSync;
    }

}
