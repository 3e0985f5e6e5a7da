/*
 * Describes one combination of hardware and firmware identifiers, held as hex strings, that a
 * firmware model treats as excluded. isExcluded compares a CLU's hex identifiers against this
 * combination.
 */
package com.velretec.om.model;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the information that defines firmware exclusion.
 *
 */
public class FirmwareExclusion {

    private String hwType;
    private String hwVersion;
    private String fwType;
    private String fwVersion;

    /**
     * Null or empty arguments become "0", so isExcluded can parse each field as hex. The setters
     * assign directly and skip this default.
     */
    public FirmwareExclusion(String hwType, String hwVersion, String fwType, String fwVersion) {
        this.hwType = StringUtils.isNotEmpty(hwType) ? hwType : "0";
        this.hwVersion = StringUtils.isNotEmpty(hwVersion) ? hwVersion : "0";
        this.fwType = StringUtils.isNotEmpty(fwType) ? fwType : "0";
        this.fwVersion = StringUtils.isNotEmpty(fwVersion) ? fwVersion : "0";
    }

    public String getHwType() {
        return hwType;
    }

    public void setHwType(String hwType) {
        this.hwType = hwType;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public String getFwType() {
        return fwType;
    }

    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    /**
     * A match on any single field is enough. Both sides are parsed as hexadecimal, so "1A" and
     * "001a" match, and a field left at its "0" default matches a CLU reporting zero there. Text
     * that is not hex throws NumberFormatException.
     */
    public boolean isExcluded(CLU clu) {
        if (Long.parseLong(clu.getFwTypeHex(), 16) == Long.parseLong(fwType, 16) ||
                Long.parseLong(clu.getFwApiVersionHex(), 16) == Long.parseLong(fwVersion, 16) ||
                Long.parseLong(clu.getHwVersionHex(), 16) == Long.parseLong(hwVersion, 16) ||
                Long.parseLong(clu.getHwTypeHex(), 16) == Long.parseLong(hwType, 16)) {
            return true;
        }
        return false;
    }
}
