package com.velretec.om.cluInterface;

/**
 * Represents device information
 */
public class DeviceInfo {

    private String name;
    private String type;
    /**
     * Despite its name, this holds the device's readable ID, not a measured value. The setter and
     * getter both treat it that way.
     */
    private String value;

    /**
     * Gets device name
     *
     * @return device name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets device name
     *
     * @param name device name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets device type
     *
     * @return device type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets device type
     *
     * @param type device type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets device readable ID
     *
     * @return readable ID
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets device ID
     *
     * @param value readable ID
     */
    public void setValue(String value) {
        this.value = value;
    }
}
