package com.velretec.om.inactivepool;

import java.util.Objects;

/**
 * Pool key of modules of one type under one CLU: the CLU's serial number, then the module's
 * hardware and firmware types.
 */
class ModuleKey {
    private final long cluSerialNumber;
    private final long hwType;
    private final long fwType;

    ModuleKey(long cluSerialNumber, long hwType, long fwType) {
        this.cluSerialNumber = cluSerialNumber;
        this.hwType = hwType;
        this.fwType = fwType;
    }

    long getCluSerialNumber() {
        return cluSerialNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModuleKey)) {
            return false;
        }
        ModuleKey other = (ModuleKey) o;
        return cluSerialNumber == other.cluSerialNumber && hwType == other.hwType && fwType == other.fwType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cluSerialNumber, hwType, fwType);
    }

    @Override
    public String toString() {
        return "ModuleKey [clu=" + cluSerialNumber + ", hwType=" + hwType + ", fwType=" + fwType + "]";
    }
}
