package com.velretec.om.cluInterface;

/**
 * Interface object types with their type codes
 *
 * @see IfInterface
 */
public enum DeviceType {
    /**
     * Each constant carries its type code as a string, e.g. DIMM has "5".
     */
    DOUT("4"),
    DIMM("5"), AnalogIN("12"), AnalogOUT("13"), PANELSENSTEMP("20"), ONEW_SENSOR("23"), ZWAVE_DOUT("52"), ZWAVE_DIMMER("60");

    private DeviceType(String deviceTypeCode) {
        this.code = deviceTypeCode;
    }

    /**
     * Type code
     */
    public final String code;
}
