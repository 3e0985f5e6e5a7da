package com.velretec.om.utils.clu;

/**
 * Implementation of version comparing logic. Please use {@link #compareStrings(String, String)}
 */
public class Version implements Comparable {

    /**
     * e.g. "10.40.0"
     */
    private final String versionString;

    private final String getVersionString() {
        return versionString;
    }

    public Version(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        if (!isValidVersion(version)) {
            throw new IllegalArgumentException("Invalid version format");
        }
        this.versionString = version;
    }

    public static boolean isValidVersion(String baseVersionString) {
        // Requires digits separated by single dots. Empty text, signs, spaces and leading or
        // trailing dots are rejected.
        if (baseVersionString == null || !baseVersionString.matches("[0-9]+(\\.[0-9]+)*")) {
            return false;
        }
        return true;
    }

    /**
     * @param secondVersion version to compare with, may be null
     * @return "-1" if the "this" has lower value than the second one <br>
     * "0" if they are equal <br>
     * "1" if the "this" has higher value or the second one is null
     *
     */
    public int compareWith(Version secondVersion) {
        if (secondVersion == null) {
            return 1;
        }

        // Parts compare as numbers, not text, so "1.10" > "1.9". Missing trailing parts count as
        // 0, so "1.2" equals "1.2.0".
        String[] thisParts = this.getVersionString().split("\\.");
        String[] thatParts = secondVersion.getVersionString().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // A part above the int range passes validation but throws NumberFormatException here.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart) {
                return -1;
            }
            if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Equality follows numeric comparison, so "1" equals "1.0.0".
        if (this.compareWith((Version) obj) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: leading zeros in parts and trailing zero parts are ignored.
        String[] parts = getVersionString().split("\\.");
        int last = parts.length - 1;
        while (last > 0 && parts[last].matches("0+")) {
            last--;
        }
        int hash = 1;
        for (int i = 0; i <= last; i++) {
            hash = 31 * hash + parts[i].replaceFirst("^0+(?=.)", "").hashCode();
        }
        return hash;
    }

    /**
     *
     * @param baseVersionString
     *            e.g. "1.2"
     * @param secondVersionString
     *            e.g. "1.0.5"
     * @return "-1" if baseVersion has lower value than the second one <br>
     * "0" if they are equal <br>
     * "1" if baseVersion has higher value
     */
    public static int compareStrings(String baseVersionString, String secondVersionString) {
        // Throws IllegalArgumentException if either string is null or malformed.
        Version baseVersion = new Version(baseVersionString);
        Version secondVersion = new Version(secondVersionString);
        return baseVersion.compareWith(secondVersion);
    }

    @Override
    public int compareTo(Object o) {
        // A null argument returns 1. An argument that is not Version throws ClassCastException.
        return this.compareWith((Version) o);
    }
}
