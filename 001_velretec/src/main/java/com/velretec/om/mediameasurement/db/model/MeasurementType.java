package com.velretec.om.mediameasurement.db.model;

/**
 * A measured quantity and its unit, e.g. power in W. The id is set once the row exists.
 */
public class MeasurementType {

    private long id;
    private final String name;
    private final String unit;

    public MeasurementType(String name, String unit) {
        this.name = name;
        this.unit = unit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }
}
