package com.velretec.om.mediameasurement.db.model;

/**
 * A measuring module of a CLU as stored in the Module table: its name (serial), index and type
 * from the measurement file header, and the type of quantity it measures. The id is set once the
 * row exists.
 */
public class Module {

    private long id;
    private String name;
    private int index;
    private int type;
    private long measurementTypeId;

    public Module(String name, int index, int type, long measurementTypeId) {
        this.name = name;
        this.index = index;
        this.type = type;
        this.measurementTypeId = measurementTypeId;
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

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public long getMeasurementTypeId() {
        return measurementTypeId;
    }
}
