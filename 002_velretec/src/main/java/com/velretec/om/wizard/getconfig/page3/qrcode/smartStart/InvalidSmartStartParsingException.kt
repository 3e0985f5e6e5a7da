/*
 * Exception that carries the SmartStartParsingError that stopped parsing and uses that error's
 * message as its own.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.smartStart

import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.SmartStartParsingError

class InvalidSmartStartParsingException(
  val error: SmartStartParsingError
) : Exception(error.message)
