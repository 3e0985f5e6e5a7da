package com.velretec.om.mediameasurement.db.model;

import java.util.Objects;

/**
 * A measuring module of a CLU as stored in the Module table: its name (serial), index and type
 * from the measurement file header, and the type of quantity it measures. The id is set once the
 * row exists. Two modules are equal when the table's unique key (name, index, type) matches, as
 * DataService.getModuleByName looks a row up.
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

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Module))
            return false;
        Module other = (Module) obj;
        return Objects.equals(name, other.name) && index == other.index && type == other.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, index, type);
    }
}
