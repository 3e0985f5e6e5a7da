/*
 * Keeps an in-memory list of firmware descriptions read from one repository and answers which
 * firmware fits a device. The constructor and setUrl pick a ZipRepository for a local .zip URL and
 * a ServerRepository otherwise, and empty the list. loadRepository must run before the find
 * methods return anything, because they search only that cached list. Each entry comes from a
 * .json file beside a .fw file or, if there is none, from the .fw file name. getFirmwareBytes
 * later reads the .fw content through the same repository.
 */
package com.velretec.om.view.firmware.repo

import com.fasterxml.jackson.databind.ObjectMapper
import com.velretec.om.core.DevMode
import com.velretec.om.view.firmware.FirmwareComparator
import com.velretec.om.view.firmware.model.Firmware
import com.velretec.om.view.firmware.model.FwDevice
import com.velretec.om.view.firmware.model.FwVersion
import org.apache.log4j.Logger
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.stream.Collectors

class FirmwareRepositoryClient(repositoryUrl: URL) {

    /**
     * Filled only by loadRepository and emptied by setUrl; every find method searches just this
     * list.
     */
    private var firmwareList: ArrayList<Firmware> = ArrayList()
    lateinit var repository: IRepository
    val objectMapper = ObjectMapper()
    private val logger = Logger.getLogger(FirmwareRepositoryClient::class.java)

    companion object {
        /** The official repository; the setting velretec.firmware.repository.url points elsewhere. */
        @JvmField
        val FIRMWARE_REPOSITORY_DEFAULT_URL: String =
            System.getProperty("velretec.firmware.repository.url", "http://repository.example/firmware/v5/")
        const val FIRMWARE_REPOSITORY_TEST_URL: String = "http://test-repository.example:1000/MyWeb/firmware/v3/"
        // A valid base name is an upper-case prefix, three dash-separated numbers, a three-part
        // dotted version, then a build of four to six digits with an optional letter and an
        // optional dash suffix, for example DEV-3-1-7-2.4.0-1234.
        const val FIRMWARE_REGEX = "[A-Z0-9_]+[-]\\d+[-]\\d+[-]\\d+[-]\\d+[.]\\d+[.]\\d+[-]\\d{4,6}[A-Z]?(-[A-Za-z0-9]+)?"
        const val FIRMWARE_LIST = "firmware.list"
        const val EXT_JSON = ".json"
        const val EXT_FW = ".fw"
        const val EXT_ZIP = ".zip"
        const val PROTOCOL_FILE = "file"

        fun getFIRMWARE_REPOSITORY_DEFAULT_URL(): String {
            return FIRMWARE_REPOSITORY_DEFAULT_URL
        }

        fun getFIRMWARE_REPOSITORY_TEST_URL(): String {
            return FIRMWARE_REPOSITORY_TEST_URL
        }

        // The base name, with path and last extension removed, must match FIRMWARE_REGEX in full,
        // and the raw name must end with one of the extensions, case-sensitive; with no extensions
        // given the result is false.
        fun isFileNameValid(fileName: String, vararg extensions: String): Boolean {
            val nameWithoutExtension = File(fileName).nameWithoutExtension
            val isNameValid = FIRMWARE_REGEX.toRegex().matches(nameWithoutExtension)
            var isExtensionValid = false
            extensions.forEach {
                if (fileName.endsWith(it)) {
                    isExtensionValid = true
                }
            }

            return isNameValid && isExtensionValid
        }

        // Splits the base name on dashes and skips the prefix: DEV-3-1-7-2.4.0-1234.fw gives
        // hwType 3, hwVersion 1, fwType 7 and version 2.4.0-1234, and an optional trailing dash
        // suffix is dropped; a non-numeric type field throws NumberFormatException.
        fun readFirmwareFromName(fileName: String): Firmware {
            val fileNameWithoutExt = File(fileName).nameWithoutExtension
            val parts = fileNameWithoutExt.split("-")
            val hwType = parts[1].toLong()
            val hwVersion = parts[2].toLong()
            val fwType = parts[3].toLong()
            var firmwareVersion = parts[4]
            val buildNumber = parts[5]
            if (!buildNumber.isEmpty()) {
                firmwareVersion += "-$buildNumber"
            }
            return Firmware(hwType, hwVersion, fwType, firmwareVersion, null, null,
                    fileName, childFirmwares = ArrayList<Firmware>())
        }

        // Only a file: URL whose text ends in .zip, in any letter case, counts; any other URL,
        // including a file: directory, goes to ServerRepository.
        private fun isZipFile(url: URL): Boolean {
            val urlString = url.toURI().toString()
            if (PROTOCOL_FILE == url.protocol) {
                if (urlString.lowercase().endsWith(EXT_ZIP)) {
                    return true
                }
            }
            return false
        }

    }

    init {
        setUrl(repositoryUrl)
    }


    fun setUrl(repositoryUrl: URL) {
        // Firmware from the previous repository is therefore never matched against the new one
        // until loadRepository runs again.
        firmwareList.clear()
        repository = if (isZipFile(repositoryUrl)) {
            ZipRepository(repositoryUrl)
        } else {
            ServerRepository(repositoryUrl)
        }
        if (DevMode.isEnabled()) {
            logger.debug("""Firmware repository URL set to "${repositoryUrl.path}"""")
        }
    }

    /**
     * Loads firmware definitions from the repository into the local cache
     */
    @Throws(IOException::class)
    fun loadRepository() {
        // Starting empty makes a reload replace the list; if refresh or getFileNames throws, the
        // list stays empty and the IOException reaches the caller.
        firmwareList.clear()
        repository.refresh()// refresh cache of repository
        val fileNames = repository.getFileNames()
        for (fileName in fileNames) {
            try {
                if (isFileNameValid(fileName, EXT_FW)) {
                    // The companion must share the .fw base name, e.g. DEV-3-1-7-2.4.0-1234.json,
                    // and appear in the listing; otherwise the description is built from the name
                    // alone.
                    val jsonFileName = File(fileName).nameWithoutExtension + EXT_JSON
                    if (fileNames.contains(jsonFileName)) {
                        val fileBytes = repository.getFileBytes(jsonFileName)
                        val firmware = readFirmwareFromJson(String(fileBytes))
                        firmwareList.add(firmware)
                    } else {
                        val firmware = readFirmwareFromName(fileName)
                        firmwareList.add(firmware)
                    }
                } else if (fileName.endsWith(EXT_FW)) {
                    logger.error("""Incorrect name '$fileName', do not match to template '${FIRMWARE_REGEX}'""")
                }
            } catch (ex: Throwable) {
                logger.error("Cannot load description of file ${fileName}")
            }
        }
        if (DevMode.isEnabled()) {
            logger.info("Firmwares definitions read from repository ${repository.getUrl()}")
        } else {
            logger.info("Firmwares definitions read from repository")
        }
    }

    /**
     * Jackson parse errors become a RuntimeException with a fixed message, which loadRepository
     * catches per file.
     */
    private fun readFirmwareFromJson(fileJsonString: String): Firmware {
        return try {
            objectMapper.readValue(fileJsonString, Firmware::class.java)
        } catch (ex: Exception) {
            throw RuntimeException("Incorrect json file")
        }
    }

    fun getFirmwareBytes(firmware: Firmware): ByteArray {
        val fwFileContent: ByteArray = repository.getFileBytes(firmware.fwFile)
        // An empty byte array is handled the same as a missing file.
        if (fwFileContent.isEmpty()) {
            throw RuntimeException("Firmware file content not found for $firmware")
        }
        return fwFileContent
    }

    /**
     * Finds the entry for the firmware the device already runs: type fields must match and the
     * entry version must equal the device's source version. No match gives null, and more than one
     * match throws.
     */
    fun findFirmware(device: FwDevice): Firmware? {
        val matching = java.util.ArrayList<Firmware>()
        for (firmwareIt in this.firmwareList) {
            val hwTypeCond = firmwareIt.hwType == device.hwType
            val hwVersionCond = firmwareIt.hwVer == device.hwVersion
            val fwTypeCond = firmwareIt.fwType == device.fwType
            // installed firmware version must match version in repository
            val fwVersionCond = device.sourceFwVersion == FwVersion(firmwareIt.fwVer)
            if (hwTypeCond && hwVersionCond && fwTypeCond && fwVersionCond) {
                matching.add(firmwareIt)
            }
        }
        if (matching.size == 1) {
            return matching[0]
        } else if (matching.size > 1) {
            throw RuntimeException(
                    "Firmware repository is inconsistent for deviceType: ${device.toTypeString()}, fwVersion: ${device.sourceFwVersion}")
        }
        return null
    }


    /**
     * Returns the head of findAllFirmwares, which is first in reversed FIRMWARE_COMPARATOR order,
     * or null if nothing fits.
     */
    fun findLatestFirmware(device: FwDevice, parentDevice: FwDevice?): Firmware? {
        val firmwares = findAllFirmwares(device, parentDevice)
        if (firmwares.isNotEmpty()) {
            return firmwares[0]
        }
        return null
    }

    /**
     * Finds firmwares that can be used for device. Sort them by higher version firsts.
     * @param device device with version that must be accepted by firmware
     * @param parentDevice parent device whose latest firmware provides the child firmwares, or null
     * @return list of found firmwares
     */
    fun findAllFirmwares(device: FwDevice, parentDevice: FwDevice?): List<Firmware> {
        // With a parent given, only the child firmwares of the parent's top-ranked matching
        // firmware are searched, and the return inside let leaves the method, so the top-level
        // list is never used; no matching parent firmware gives an empty list.
        parentDevice?.let {
            val parentFirmwares = this.firmwareList.stream()
                    .filter { firmware: Firmware -> isFirmwareMatching(firmware, parentDevice) }
                    .sorted(FirmwareComparator.FIRMWARE_COMPARATOR.reversed())
                    .collect(Collectors.toList())
            return if (parentFirmwares.isNotEmpty()) {
                val childFirmwares = parentFirmwares[0].childFirmwares
                childFirmwares.stream()
                        .filter { firmware -> isFirmwareMatching(firmware, device) }
                        .sorted(FirmwareComparator.FIRMWARE_COMPARATOR.reversed())
                        .collect(Collectors.toList())
            } else java.util.ArrayList()
        }
        return this.firmwareList.stream()
                .filter { firmware: Firmware -> isFirmwareMatching(firmware, device) }
                .sorted(FirmwareComparator.FIRMWARE_COMPARATOR.reversed())
                .collect(Collectors.toList())
    }

    /**
     * Type fields must be equal, the source version bounds are inclusive and a null bound is open:
     * minSrcVer 1.2.0 with no maxSrcVer accepts a device at 1.2.0 or at any version that FwVersion
     * orders above it.
     */
    private fun isFirmwareMatching(firmware: Firmware, device: FwDevice): Boolean {
        val hwTypeCond = firmware.hwType == device.hwType
        val hwVersionCond = firmware.hwVer == device.hwVersion
        val fwTypeCond = firmware.fwType == device.fwType
        var minSrcVersionCond = true
        var maxSrcVersionCond = true
        if (firmware.minSrcVer != null) {
            val minSrcFwVersion = FwVersion(firmware.minSrcVer)
            minSrcVersionCond = (device.sourceFwVersion >= minSrcFwVersion)
        }
        if (firmware.maxSrcVer != null) {
            val maxSrcFwVersion = FwVersion(firmware.maxSrcVer)
            maxSrcVersionCond = (device.sourceFwVersion <= maxSrcFwVersion)
        }
        return hwTypeCond && hwVersionCond && fwTypeCond && minSrcVersionCond && maxSrcVersionCond
    }
}
