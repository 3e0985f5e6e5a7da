/*
 * Launches UpgradeFirmwareApp through JavaFX, passing the command-line arguments on unchanged.
 */
package com.velretec.om.view.firmware

import javafx.application.Application

fun main(args: Array<String>) {
    Application.launch(UpgradeFirmwareApp::class.java, *args)
}
