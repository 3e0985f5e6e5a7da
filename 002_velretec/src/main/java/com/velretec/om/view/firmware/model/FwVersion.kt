/*
 * Parses a firmware version string into numeric parts and then orders, compares and prints
 * versions. The constructor tries the dash form first and then the dotted form. It fills major,
 * minor, patch, build week, build letter and trailing text, and only a match sets parsable.
 * compareTo, equals and hashCode use those parsed fields when parsable and fall back to the raw
 * string otherwise. toString rebuilds the dash form from the fields.
 */
package com.velretec.om.view.firmware.model

import org.apache.log4j.Logger

class FwVersion(val version: String?) : Comparable<FwVersion> {

    private val logger = Logger.getLogger(FwVersion::class.java)

    companion object {
        // match [firmware version]-[4 numbers][possible letter]-[serial]
        // like 1.0.0-2103A-2714
        const val FIRMWARE_VERSION_REGEX_FIRST = "\\d+[.]\\d+[.]\\d+((-\\d{4}[a-zA-Z]?-[A-Za-z0-9]+)|(-\\d{4}[a-zA-Z]?))?"

        // match [firmware version].[4 numbers][possible letter]
        // like 1.0.0.3503
        const val FIRMWARE_VERSION_REGEX_SECOND = "\\d+[.]\\d+[.]\\d+([.]\\d{4}[a-zA-Z]?)?"
    }

    // firmware version itself, like 1.0.0
    var major: Int = 0
    var minor: Int = 0
    var patch: Int = 0

    // build week of year plus letter like 1920A
    var buildWeek: Int = -1
    /**
     * Stored upper-cased, so 'a' and 'A' parse to the same value; null means no letter followed
     * the four digits.
     */
    var buildSequenceChar: Char? = null

    // like serial 2714 (from first variant of regex only)
    var description: String = ""

    /**
     * Set only when one of the two patterns matched, and every parsed-field comparison below
     * depends on it.
     */
    var parsable = false

    /**
     * This block must stay after the field declarations, because Kotlin runs property initializers
     * and init blocks in source order and defaults placed later would overwrite the parsed values.
     */
    init {
        try {
            if (version != null) {
                // A plain version like 1.0.0 matches both patterns; the dash form is tried first
                // and parses it the same way.
                if ( version.matches(FIRMWARE_VERSION_REGEX_FIRST.toRegex()) ) {
                    parsable = true
                    parseFirstRegex(version)
                } else if ( version.matches(FIRMWARE_VERSION_REGEX_SECOND.toRegex()) ) {
                    parsable = true
                    parseSecondRegex(version)
                }
            }
        } catch (e: Throwable) {
            // Parsing errors, such as a digit run too large for toInt, are logged rather than
            // thrown, so construction does not fail on them.
            logger.error("Unparsable version: $version", e)
        }
    }

    private fun parseFirstRegex(version: String) {
        // For 1.0.0-2103A-2714 the split gives [1.0.0, 2103A, 2714], yielding 1, 0, 0, build week
        // 2103, letter A and description 2714.
        val mainParts = version.split("-")
        val fwVersionParts = mainParts[0].split(".")
        major = fwVersionParts[0].toInt()
        minor = fwVersionParts[1].toInt()
        patch = fwVersionParts[2].toInt()
        if (mainParts.size >= 2) {
            // The pattern guarantees exactly four digits here, so substring(0, 4) is in range and
            // any fifth character is the optional letter.
            buildWeek = mainParts[1].substring(0, 4).toInt()
            if (mainParts[1].length > 4) {
                buildSequenceChar = mainParts[1].substring(4, 5).single().uppercaseChar()
            }
            if (mainParts.size >= 3) {
                description = mainParts[2]
            }
        }
    }

    private fun parseSecondRegex(version: String) {
        // For 1.0.0.3503 the split gives four parts, and the fourth becomes build week 3503 with
        // no letter.
        val mainParts = version.split(".")
        if (mainParts.size >= 3) {
            major = mainParts[0].toInt()
            minor = mainParts[1].toInt()
            patch = mainParts[2].toInt()
        }
        if (mainParts.size > 3) {
            buildWeek = mainParts[3].substring(0, 4).toInt()
            if (mainParts[3].length > 4) {
                buildSequenceChar = mainParts[3].substring(4, 5).single().uppercaseChar()
            }
        }
    }

    /**
     * Orders by major, minor, patch, build week, letter and description in turn. If either side is
     * unparsable, both raw strings are compared as text when both are non-empty; otherwise the
     * result is 1 only when this side has text, and -1 in every other case.
     */
    override fun compareTo(other: FwVersion): Int {
        if (parsable && other.parsable) {
            if (major > other.major) return 1
            else if (major < other.major) return -1
            else if (minor > other.minor) return 1
            else if (minor < other.minor) return -1
            else if (patch > other.patch) return 1
            else if (patch < other.patch) return -1
            else if (buildWeek > other.buildWeek) return 1
            else if (buildWeek < other.buildWeek) return -1
            else if (charToInt(buildSequenceChar) > charToInt(other.buildSequenceChar)) return 1
            else if (charToInt(buildSequenceChar) < charToInt(other.buildSequenceChar)) return -1
            else if (description.compareTo(other.description) > 0) return 1
            else if (description.compareTo(other.description) < 0) return -1
            else return 0
        } else {
            if (version != null && version.isNotEmpty() && other.version != null && other.version.isNotEmpty()) {
                return version.compareTo(other.version)
            }
            return if (version != null && version.isNotEmpty()) {
                1
            } else {
                -1
            }
        }
    }

    override fun toString(): String {
        if (parsable) {
            val sb = StringBuilder()
            sb.append(major)
                .append(".")
                .append(minor)
                .append(".")
                .append(patch)
            // A build week of -1 means none was parsed; any other week is zero-padded to four
            // digits, so week 301 prints as 0301.
            if (buildWeek > -1) {
                sb.append("-")
                    .append(buildWeek.toString().padStart(4, '0'))
                if (buildSequenceChar != null)
                    sb.append(buildSequenceChar)
                if (description.isNotEmpty())
                    sb.append("-").append(description)
            }
            return sb.toString()
        }
        // Unparsable versions print as given, and a null version prints as N/A.
        return version ?: "N/A"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FwVersion

        if (parsable && other.parsable) {
            if (major != other.major) return false
            if (minor != other.minor) return false
            if (patch != other.patch) return false
            // Build week and letter are compared only when both sides have a build week, and
            // description is never compared, so 1.0.0 equals 1.0.0-2103A.
            if (buildWeek > -1 && other.buildWeek > -1) {
                if (buildWeek != other.buildWeek) return false
                if (buildSequenceChar != other.buildSequenceChar) return false
            }
            return true
        }

        return version == other.version
    }

    override fun hashCode(): Int {
        if (parsable) {
            // Only major, minor and patch are hashed, since equals can treat versions with
            // different build data as equal.
            var result = major
            result = 31 * result + minor
            result = 31 * result + patch
            return result
        }
        return version?.hashCode() ?: 0
    }

    private fun charToInt(letter: Char?): Int {
        return if (letter != null) {
            // Maps A to 1, B to 2 and so on, while null gives -1, so a version with a letter sorts
            // after one without.
            letter.code - 'A'.code + 1
        } else -1
    }

    /**
     * Checks the raw string, not whether parsing succeeded.
     */
    fun isEmpty(): Boolean = version.isNullOrEmpty()
}
