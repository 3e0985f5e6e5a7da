/*
 * Shows a fixed 1280×720 layout with a header, an "Open scanner" button and a result label stacked
 * top-centred in one VBox. Clicking the button opens the scanner dialog and waits until it closes.
 * If the dialog returns a non-null result, its dsk value is formatted and replaces the label text;
 * otherwise the earlier text stays. The element ids set at construction tie each control to its
 * rules in the stylesheet.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode

import com.velretec.om.wizard.getconfig.page3.qrcode.components.scanner.QrScannerDialog
import com.velretec.om.wizard.getconfig.page3.qrcode.utilities.Formatter
import javafx.geometry.Pos
import javafx.scene.Scene
import javafx.scene.control.Button
import javafx.scene.control.Label
import javafx.scene.layout.VBox

/**
 * Main scene that provides a button to open QR scanner and displays QR data after scanning.
 *
 */
class MainScene(private val container: VBox) : Scene(container, WIDTH, HEIGHT) {
    // UI
    private val header = Label("Please scan qr codes")
    private val openScannerBtn = Button("Open scanner")
    private val scanResult = Label("No data has been provided yet")
    /**
     * One dialog instance is created with the scene and reused on every button click.
     */
    private val qrScannerDialog = QrScannerDialog()

    companion object {
        const val WIDTH = 1280.0
        const val HEIGHT = 720.0
    }

    /**
     * Supplies a fresh VBox, so callers can build the scene with no arguments.
     */
    constructor() : this(VBox())

    init {
        openScannerBtnOnAction()
        container.alignment = Pos.TOP_CENTER
        container.children.addAll(header, openScannerBtn, scanResult)
        initCSS()
    }

    /**
     * Add CSS styles for main scene.
     */
    private fun initCSS() {
        this.stylesheets.add("styles/smart-start/main-scene.css")
        container.id = "container"
        header.id = "header"
        openScannerBtn.id = "open-btn"
        scanResult.id = "scene-result"
    }

    /**
     * Open qr scanner dialog, and process qr result.
     */
    private fun openScannerBtnOnAction() {
        openScannerBtn.setOnAction {
            // showAndWait blocks this click handler until the dialog closes and returns an
            // Optional result.
            val dialog = qrScannerDialog.showAndWait()
            // An empty Optional skips the update, so the label keeps its previous text.
            dialog.ifPresent { qrData ->
                qrData?.let {
                    val formattedDsk = Formatter.dsk(it.dsk)
                    scanResult.text = "QR Code list:\n$formattedDsk"
                }
            }
        }
    }
}
