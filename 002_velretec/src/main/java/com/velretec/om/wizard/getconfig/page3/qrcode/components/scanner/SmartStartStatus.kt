/*
 * Status row under the camera preview: a key label and a value label, both hidden until a
 * SmartStart parse fails. unsuccessfullyParsed fills in the value text and shows both labels.
 * reset hides them again when the dialog reopens.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.components.scanner

import com.velretec.om.app.Messages.Companion.getString
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.enums.SmartStartParsingError

import javafx.scene.control.Label
import javafx.scene.layout.GridPane

class SmartStartStatus : GridPane() {
  private val statusKey = Label(getString("smart_start_status") + ":")
  private val statusValue = Label()

  init {
    initSmartStartStatus()
    initLabels()
    initCSS()
  }

  /**
   * Only hides the labels; the old text stays until the next failure overwrites it.
   */
  fun reset() {
    initLabels()
  }

  fun unsuccessfullyParsed(error: SmartStartParsingError) {
    val unsuccessfullyParsedMessage = getString("smart_start_status_unsuccessfully_parsed")
    // The value is the localised failure text, a full stop, then the error's own message.
    setValues("$unsuccessfullyParsedMessage. ${error.message}")
    setLabelsVisible(true)
  }

  private fun initSmartStartStatus() {
    vgap = 5.0
    hgap = 40.0
    addRow(0, statusKey, statusValue)
  }

  private fun initCSS() {
    statusKey.styleClass.add(CSS_KEY_CLASS)
    statusValue.styleClass.add(CSS_VALUE_CLASS)
    // Hooks for selectors in the stylesheet that the dialog adds to its container, which holds
    // this pane.
    id = CSS_PANE_ID
  }

  private fun initLabels() {
    setLabelsVisible(false)
  }

  private fun setValues(status: String) {
    statusValue.text = status
  }

  private fun setLabelsVisible(visible: Boolean) {
    statusKey.isVisible = visible
    statusValue.isVisible = visible
  }

  companion object {
    const val CSS_KEY_CLASS = "key"
    const val CSS_VALUE_CLASS = "value"
    const val CSS_PANE_ID = "status-pane"
  }
}
