/*
 * Holds the version, requested keys and DSK decoded from one SmartStart QR digit string, together
 * with the raw string itself. The constructor is private, so create is the only way to build one.
 * create runs SmartStartParser.isValidate before any decoding, and isValidate throws on the first
 * bad field, so a SmartStart exists only for input that passed every check. Equality rests on
 * rawData alone.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart

import com.velretec.om.wizard.getconfig.page3.ProvisioningNode
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.RequestedKey
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.Version

class SmartStart private constructor(
  val version: Version,
  val requestedKeys: List<RequestedKey>,
  val dsk: String,
  val rawData: String
) {
  companion object {
    @Throws(InvalidSmartStartParsingException::class)
    fun create(data: String): SmartStart {
      SmartStartParser.isValidate(data)
      val version = SmartStartParser.decodeVersionFromData(data)
      val requestedKeys = SmartStartParser.decodeRequestedKeyFromData(data)
      val dsk = SmartStartParser.decodeDSKFromData(data)
      return SmartStart(version, requestedKeys, dsk, data)
    }
  }

  fun toProvisioningNode() = ProvisioningNode(dsk)

  override fun toString(): String {
    val requestedKeysStr = requestedKeys.joinToString(", ") { it.name }
    return "version: ${version.versionName}\n" +
            "requested key: $requestedKeysStr\n" +
            "dsk: $dsk"
  }

  override fun equals(other: Any?): Boolean {
    if (other is SmartStart) {
      return rawData == other.rawData
    }
    return false
  }

  /**
   * The other three fields are decoded from rawData in a fixed way, so equal raw strings also give
   * equal hash codes.
   */
  override fun hashCode(): Int {
    var result = version.hashCode()
    result = 31 * result + requestedKeys.hashCode()
    result = 31 * result + dsk.hashCode()
    result = 31 * result + rawData.hashCode()
    return result
  }
}
