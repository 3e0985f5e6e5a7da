package com.velretec.om.mediameasurement.db.model;

/**
 * One value of one module at one moment (milliseconds since the epoch). sent is 1 once the value
 * went to the cloud, 0 before.
 */
public class Measurement {

    private final long timestamp;
    private final float value;
    private final long moduleId;
    private int sent;

    public Measurement(long timestamp, float value, long moduleId) {
        this.timestamp = timestamp;
        this.value = value;
        this.moduleId = moduleId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    public long getModuleId() {
        return moduleId;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }
}
