/*
 * Value key grouping CLUs by hardware and firmware type: keys with the same pair are equal and
 * hash alike, so they reach one map entry.
 */
package com.velretec.om.inactivepool;

import java.util.Objects;

/**
 * Pool key of CLUs of one type: hardware type and firmware type.
 */
class CluKey {
    private final long hwType;
    private final long fwType;

    CluKey(long hwType, long fwType) {
        this.hwType = hwType;
        this.fwType = fwType;
    }

    long getHwType() {
        return hwType;
    }

    long getFwType() {
        return fwType;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof CluKey)) {
            return false;
        }
        CluKey other = (CluKey) o;
        // Both fields must match: for example (hwType 1, fwType 2) differs from (1, 3).
        return hwType == other.hwType && fwType == other.fwType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hwType, fwType);
    }

    @Override
    public String toString() {
        return "CluKey [hwType=" + hwType + ", fwType=" + fwType + "]";
    }
}
