/*
 * Dialog that returns a SmartStart read from the camera, laid out as descriptions, preview canvas,
 * camera choice box and status pane. When shown, it resets the status, clears the stored result
 * and starts the camera on a background thread. Camera calls setSmartStart and then close once a
 * valid code is read. A close request stops the camera on another thread, and the result converter
 * hands back the stored smartStart, which is null if nothing was scanned since opening.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.components.scanner

import com.velretec.om.app.Messages.Companion.getString
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.SmartStart

import javafx.beans.value.ChangeListener
import javafx.scene.control.ButtonType
import javafx.scene.control.ChoiceBox
import javafx.scene.control.Dialog
import javafx.scene.control.Label
import javafx.scene.layout.VBox
import javafx.scene.text.Font

class QrScannerDialog : Dialog<SmartStart>() {
  /**
   * Shared with Camera so that parse errors from the capture loop appear under the preview.
   */
  private val smartStartStatus = SmartStartStatus()
  private val camera = Camera(this, smartStartStatus)
  private val cameraChoiceBox = ChoiceBox<CameraOption>()
  private val mainContainer = VBox()
  private var smartStart: SmartStart? = null

  /**
   * Sets both the field read by the result converter and the dialog result itself.
   */
  fun setSmartStart(smartStart: SmartStart?) {
    this.smartStart = smartStart
    result = smartStart
  }

  /**
   * Camera.stop waits for the capture loop to end, so it runs off the FX thread.
   */
  private fun stopCamera() {
    Thread{camera.stop()}.start()
  }

  private fun startCamera() {
    Thread{camera.start()}.start()
  }

  private fun initCSS() {
    mainContainer.stylesheets.add("styles/smart-start/qr-scanner-dialog.css")
  }

  private fun initDialog() {
    // The description labels wrap at the canvas width, 640.
    val description = initDescription(camera.canvas.width)
    title = getString("smart_start_qr_dialog_title")
    mainContainer.spacing = 10.0
    mainContainer.children.addAll(*description, camera.canvas, cameraChoiceBox, smartStartStatus)
    dialogPane.buttonTypes.addAll(ButtonType.CLOSE)
    dialogPane.content = mainContainer
  }

  private fun initDescription(maxWidth: Double): Array<Label> {
    val howToUseDescription = Label(getString("smart_start_how_to_use_description"))
    val formatDescription = Label(getString("smart_start_format_description"))
    val descriptions = arrayOf(howToUseDescription, formatDescription)
    descriptions.forEach {
      it.font = Font(14.0)
      it.maxWidth = maxWidth
      it.isWrapText = true
    }
    return descriptions
  }

  private fun initCameraChoiceBox() {
    cameraChoiceBox.items.setAll(*CameraOption.values())
    cameraChoiceBox.value = CameraOption.BUILT_IN_CAMERA
    // The selected index is passed on as the device index, which matches each option's index
    // because the items keep enum order (0, 1). A cleared selection gives -1 and is ignored.
    cameraChoiceBox.selectionModel.selectedIndexProperty()
        .addListener(ChangeListener<Number> { _, _, index ->
          val intIndex = index.toInt()
          if (intIndex >= 0) {
            camera.change(intIndex)
          }
        })
  }

  private fun initOnOpenRequest() {
    this.setOnShown {
      smartStartStatus.reset()
      setSmartStart(null)
      startCamera()
    }
  }

  private fun initConvertResult() {
    this.setResultConverter { smartStart }
  }

  private fun initOnCloseRequest() {
    this.setOnCloseRequest {
      // Acts only while the dialog is showing, so the camera is not stopped twice.
      if (this.isShowing) {
        stopCamera()
        this.close()
      }
    }
  }

  init {
    initDialog()
    initCameraChoiceBox()
    initOnCloseRequest()
    initOnOpenRequest()
    initConvertResult()
    initCSS()
  }

  /**
   * choiceName is what the choice box shows, through toString.
   */
  enum class CameraOption private constructor(private val choiceName: String, val index: Int) {
    BUILT_IN_CAMERA(
            getString("smart_start_built_camera"), 0),
    EXTERNAL_CAMERA(getString("smart_start_external_camera"), 1);

    // Shown as the option's label in the choice box
    override fun toString() = choiceName
  }
}
