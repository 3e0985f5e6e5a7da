/*
 * Describes a firmware file, its version, the CLU identifier ranges it suits and a list of
 * exclusions. isCompatible first checks the CLU's firmware type, firmware API version, hardware
 * type and hardware version against the four ranges. It then rejects the CLU if any
 * FirmwareExclusion matches it. All identifiers are compared as hexadecimal numbers.
 */
package com.velretec.om.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Holds the information about a firmware file and its compatibility with CLU
 *
 */
public class FirmwareModel {

    private String firmwareVersion;
    private String firmwareFile;

    /**
     * Each range is an inclusive (min, max) pair of hex strings. "*" or an empty side leaves that
     * side open, so the defaults place no limit on either side.
     */
    private Pair<String, String> firmwareTypeRange = new ImmutablePair<>("*", "*");
    private Pair<String, String> firmwareVersionRange = new ImmutablePair<>("*", "*");
    private Pair<String, String> hardwareTypeRange = new ImmutablePair<>("*", "*");
    private Pair<String, String> hardwareVersionRange = new ImmutablePair<>("*", "*");

    /**
     * The list is final and getExclusions returns it directly, so callers can add entries through
     * that list as well as through addExclusion.
     */
    private final List<FirmwareExclusion> exclusions = new ArrayList<>();


    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFirmwareFile() {
        return firmwareFile;
    }

    public void setFirmwareFile(String firmwareFile) {
        this.firmwareFile = firmwareFile;
    }

    public Pair<String, String> getFirmwareTypeRange() {
        return firmwareTypeRange;
    }

    public void setFirmwareTypeRange(Pair<String, String> firmwareTypeRange) {
        this.firmwareTypeRange = firmwareTypeRange;
    }

    public Pair<String, String> getFirmwareVersionRange() {
        return firmwareVersionRange;
    }

    public void setFirmwareVersionRange(Pair<String, String> firmwareVersionRange) {
        this.firmwareVersionRange = firmwareVersionRange;
    }

    public Pair<String, String> getHardwareTypeRange() {
        return hardwareTypeRange;
    }

    public void setHardwareTypeRange(Pair<String, String> hardwareTypeRange) {
        this.hardwareTypeRange = hardwareTypeRange;
    }

    public Pair<String, String> getHardwareVersionRange() {
        return hardwareVersionRange;
    }

    public void setHardwareVersionRange(Pair<String, String> hardwareVersionRange) {
        this.hardwareVersionRange = hardwareVersionRange;
    }

    public List<FirmwareExclusion> getExclusions() {
        return exclusions;
    }

    public void addExclusion(FirmwareExclusion exclusion) {
        this.exclusions.add(exclusion);
    }

    public boolean isCompatible(CLU clu) {
        // Ranges are checked before exclusions, so an exclusion only matters for a CLU that is
        // already inside every range.
        if (isInRange(this.firmwareTypeRange, clu.getFwTypeHex()) && isInRange(this.firmwareVersionRange, clu.getFwApiVersionHex()) &&
                isInRange(this.hardwareTypeRange, clu.getHwTypeHex()) &&
                isInRange(this.hardwareVersionRange, clu.getHwVersionHex())) {
            for (FirmwareExclusion exclusion : this.exclusions) {
                if (exclusion.isExcluded(clu)) {
                    return false;
                }
            }
            return true;
        }
        return false;

    }

    private boolean isInRange(Pair<String, String> range, String value) {
        String minValue = range.getLeft();
        String maxValue = range.getRight();

        // Example: the range ("10", "*") with the value "1F" compares 31 against a minimum of 16
        // and passes. A wildcard or empty minimum becomes 0, and a wildcard or empty maximum is
        // replaced by a bound built from the value itself. Text that is not hex throws
        // NumberFormatException.
        long hwVersion = Long.parseLong(value, 16);
        minValue = "*".equals(minValue) || minValue.isEmpty() ? "0" : minValue;
        maxValue = "*".equals(maxValue) || maxValue.isEmpty() ? String.valueOf(hwVersion+1) : maxValue;

        long minVersion = Long.parseLong(minValue, 16);
        long maxVersion = Long.parseLong(maxValue, 16);

        if (hwVersion >= minVersion && hwVersion <= maxVersion) {
            return true;
        }
        return false;
    }
}
