/*
 * Launches GetConfigApp through JavaFX and passes on the command-line arguments.
 */
@file:JvmName("GetConfigAppKt")

package com.velretec.om.wizard.getconfig.common

import javafx.application.Application

/**
 * Program starting point.
 */
fun main(args: Array<String>) {
    Application.launch(GetConfigApp::class.java, *args)
}
