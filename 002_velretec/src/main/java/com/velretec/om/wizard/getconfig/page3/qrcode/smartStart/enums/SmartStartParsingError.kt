/*
 * Enumerates the ways parsing a SmartStart code can fail, each with a message for the user.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums

import com.velretec.om.app.Messages

/**
 * Each message is looked up in Messages by key once, when the enum class is initialized, and is
 * then kept as a fixed string.
 */
enum class SmartStartParsingError(val message: String) {
    INVALID_DIGITS_FORMAT(Messages.getString("smart_start_error_invalid_format")),
    INVALID_LEAD_IN(Messages.getString("smart_start_error_invalid_lead_in")),
    INVALID_CHECKSUM(Messages.getString("smart_start_error_invalid_checksum")),
    INVALID_VERSION(Messages.getString("smart_start_error_invalid_version")),
    INVALID_REQUESTED_KEY(Messages.getString("smart_start_error_invalid_requested_key")),
    INVALID_DSK(Messages.getString("smart_start_error_invalid_dsk")),
    INVALID_TLV(Messages.getString("smart_start_error_invalid_tlv"))
}
