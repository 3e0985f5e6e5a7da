/*
 * Validates and decodes a SmartStart QR digit string made of fixed-position fields followed by TLV
 * blocks. calculateNextOffset chains the field offsets: lead-in at 0 (2 digits), version at 2 (2),
 * checksum at 4 (5), requested keys at 9 (3) and DSK at 12 (40), with TLV blocks from 52 to the
 * end. isValidate checks the string and throws InvalidSmartStartParsingException on the first
 * failure. The decode methods index into the string and parse it without checks of their own, so
 * they rely on isValidate having passed first. One MessageDigest and one HexBinaryAdapter are
 * shared by every call.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart

import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.RequestedKey
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.SmartStartParsingError
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.TLVType
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.Version

import java.security.MessageDigest

import javax.xml.bind.annotation.adapters.HexBinaryAdapter

class SmartStartParser {
  companion object {

    private const val LEAD_IN_OFFSET = 0
    private const val LEAD_IN_LENGTH = 2
    private val VERSION_OFFSET = calculateNextOffset(
      LEAD_IN_OFFSET,
      LEAD_IN_LENGTH
    )
    private const val VERSION_LENGTH = 2
    private val CHECKSUM_OFFSET = calculateNextOffset(
      VERSION_OFFSET,
      VERSION_LENGTH
    )
    private const val CHECKSUM_LENGTH = 5
    private val FOLLOWING_CHECKSUM_OFFSET = calculateNextOffset(
      CHECKSUM_OFFSET,
      CHECKSUM_LENGTH
    )
    /**
     * The requested keys start where the checksummed region starts, so the checksum covers the
     * keys, the DSK and all TLV blocks.
     */
    private val REQUESTED_KEYS_OFFSET = FOLLOWING_CHECKSUM_OFFSET
    private const val REQUESTED_KEYS_LENGTH = 3
    private val DSK_OFFSET = calculateNextOffset(
      REQUESTED_KEYS_OFFSET,
      REQUESTED_KEYS_LENGTH
    )
    private const val DSK_LENGTH = 40
    private val TYPE_CRITICAL_OFFSET = calculateNextOffset(
      DSK_OFFSET,
      DSK_LENGTH
    )
    private const val TYPE_CRITICAL_LENGTH = 2
    /**
     * The two length digits of a TLV block give a decimal count of value characters.
     */
    private const val LEN_LENGTH = 2

    private val hexBinAdapter = HexBinaryAdapter()
    /**
     * digest() resets the digest after each call, so each checksum starts from a fresh state.
     */
    private val crypt = MessageDigest.getInstance("SHA1")

    fun decodeVersionFromData(data: String) = decodeVersion(
      getField(data, VERSION_OFFSET, VERSION_LENGTH)
    )

    fun decodeRequestedKeyFromData(data: String) = decodeRequestedKey(
      getField(data, REQUESTED_KEYS_OFFSET, REQUESTED_KEYS_LENGTH)
    )

    fun decodeDSKFromData(data: String) = decodeDSK(
      getField(data, DSK_OFFSET, DSK_LENGTH)
    )

    /**
     * The !! throws NullPointerException when no Version has a matching binary value.
     */
    fun decodeVersion(v: String): Version {
      val version = Integer.parseInt(v)
      return Version.values().find { it.binary == version }!!
    }

    /**
     * The field is read as decimal, not binary, and each enum whose binaryField shares a bit with
     * it is added. For example, "003" gives 3, which selects keys whose field has bit 1 or bit 2
     * set.
     */
    fun decodeRequestedKey(key: String): List<RequestedKey> {
      val requestedKey = Integer.parseInt(key)
      val requestedKeysList = mutableListOf<RequestedKey>()
      RequestedKey.values().forEach { enumKey ->
        val isKeyRequested = (enumKey.binaryField and requestedKey) > 0
        if (isKeyRequested) {
          requestedKeysList += enumKey
        }
      }
      return requestedKeysList
    }

    private fun decodeDSK(data: String) = data

    /**
     * Returns true or throws, never false. The digit check comes first, so later parseInt calls
     * only see digits. Input shorter than a field's end makes getField throw
     * StringIndexOutOfBoundsException instead of the parsing exception.
     */
    fun isValidate(data: String): Boolean {
      if (!validateNumberFormat(data)) throw InvalidSmartStartParsingException(
        SmartStartParsingError.INVALID_DIGITS_FORMAT
      )

      val checksum = getField(data, CHECKSUM_OFFSET, CHECKSUM_LENGTH)
      // With no length given, this takes everything from offset 9 to the end.
      val followingChecksum = getField(data, FOLLOWING_CHECKSUM_OFFSET)
      if (!validateChecksum(
          checksum = checksum,
          followingChecksum = followingChecksum
        )
      ) {
        throw InvalidSmartStartParsingException(
          SmartStartParsingError.INVALID_CHECKSUM
        )
      }

      if (!validateLeadIn(getField(data, LEAD_IN_OFFSET, LEAD_IN_LENGTH))) {
        throw InvalidSmartStartParsingException(
          SmartStartParsingError.INVALID_LEAD_IN
        )
      }

      if (!validateVersion(getField(data, VERSION_OFFSET, VERSION_LENGTH))) {
        throw InvalidSmartStartParsingException(
          SmartStartParsingError.INVALID_VERSION
        )
      }

      if (!validateRequestedKeys(
          getField(
            data,
            REQUESTED_KEYS_OFFSET,
            REQUESTED_KEYS_LENGTH
          )
        )
      ) {
        throw InvalidSmartStartParsingException(
          SmartStartParsingError.INVALID_REQUESTED_KEY
        )
      }
      if (!validateDSK(
          getField(
            data,
            DSK_OFFSET,
            DSK_LENGTH
          )
        )
      ) {
        throw InvalidSmartStartParsingException(
          SmartStartParsingError.INVALID_DSK
        )
      }
      // An empty tail after the DSK passes, because the TLV loop then never runs.
      if (!validateProvisioningInformation(getField(data, TYPE_CRITICAL_OFFSET))) {
        throw InvalidSmartStartParsingException(
          SmartStartParsingError.INVALID_TLV
        )
      }
      return true
    }

    /**
     * The "+" makes the empty string fail.
     */
    fun validateNumberFormat(data: String) = "[0-9]+".toRegex().matches(data)

    fun validateLeadIn(leadIn: String) = leadIn == "90"

    fun validateVersion(version: String): Boolean {
      val binary = Integer.parseInt(version)
      Version.values().map { it.binary }.any { it == binary }
      // Only these two exact strings pass.
      return version == "00" || version == "01"
    }

    fun validateChecksum(
      checksum: String,
      followingChecksum: String
    ): Boolean {
      val leadingDigitsInChecksum = calculateLeadingDigitsInChecksum(
        followingChecksum
      )

      return checksum == leadingDigitsInChecksum
    }

    /**
     * The keys pass only if at least one bit falls inside the union of all RequestedKey fields and
     * no bit falls outside it.
     */
    fun validateRequestedKeys(requestedKeys: String): Boolean {
      if (requestedKeys.length != REQUESTED_KEYS_LENGTH) return false
      val keys = Integer.parseInt(requestedKeys)
      val allKeysMask = RequestedKey.values()
          .map { it.binaryField }
          .reduce { a, b -> a or b }

      val anyOfRequiredFlag = (allKeysMask and keys) > 0
      val noneOfEmptyFlag = (allKeysMask.inv() and keys) == 0
      return anyOfRequiredFlag && noneOfEmptyFlag
    }

    fun validateDSK(dsk: String) = dsk.length == DSK_LENGTH

    /**
     * The two digits are read as decimal and must equal some TLVType's binaryField.
     */
    fun validateTypeCritical(typeCritical: String): Boolean {
      val typeCriticalBinary = Integer.parseInt(typeCritical)
      return TLVType.values()
          .any { it.binaryField == typeCriticalBinary }
    }

    /**
     * Walks the blocks one after another, each with a 2-digit type, a 2-digit decimal length and
     * that many value characters. It succeeds only when the offset lands exactly on the end of the
     * string.
     */
    fun validateProvisioningInformation(provisioningInformation: String): Boolean {
      var offset = 0
      var valueLength = ""

      return try {
        while (provisioningInformation.length != offset) {
          val typeCritical = provisioningInformation.substring(
            offset,
            offset + TYPE_CRITICAL_LENGTH
          )
          if (!validateTypeCritical(typeCritical)) return false
          offset += TYPE_CRITICAL_LENGTH

          valueLength = provisioningInformation.substring(offset, offset + LEN_LENGTH)
          offset += LEN_LENGTH

          // For example, a block with length "03" moves the offset 2 + 2 + 3 = 7 characters.
          // Length "00" means the block has no value.
          offset += Integer.parseInt(valueLength)
        }

        true
      } catch (e: Exception) {
        false
      }
    }

    /**
     * Hashes the string's bytes with SHA-1 and keeps the first 4 hex digits, which are the first 2
     * bytes. It reads them in base 16, giving 0..65535, and zero-pads the result to 5 decimal
     * digits. For example, hex "00FF" becomes 255, which becomes "00255".
     */
    private fun calculateLeadingDigitsInChecksum(data: String): String {
      val hexChecksumSize = 4
      val digest = crypt.digest(data.toByteArray())
      val hexDigest = hexBinAdapter
          .marshal(digest)
          .substring(0, hexChecksumSize)

      val decimalDigest = Integer.parseInt(hexDigest, 16)
      return String.format("%05d", decimalDigest)
    }

    /**
     * substring throws if the data ends before start + length.
     */
    private fun getField(
      data: String,
      start: Int,
      length: Int? = null
    ): String {
      return if (length != null) data.substring(start, start + length)
      else data.substring(start)
    }

    private fun calculateNextOffset(previousOffset: Int, previousLength: Int) =
      previousOffset + previousLength
  }
}
