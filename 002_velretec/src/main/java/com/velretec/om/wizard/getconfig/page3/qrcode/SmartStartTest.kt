/*
 * Launches a JavaFX window titled "QR demo scanner" that hosts MainScene. Closing the window stops
 * the JavaFX platform and ends the whole process.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode

import javafx.application.Application
import javafx.application.Platform
import javafx.event.EventHandler
import javafx.stage.Stage
import javafx.stage.WindowEvent
import kotlin.system.exitProcess

class SmartStartTest : Application() {
    companion object {

        /**
         * JavaFX app launcher.
         *
         * @param args none required.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            launch(SmartStartTest::class.java, *args)
        }
    }

    override fun start(primaryStage: Stage) {
        val mainScene = MainScene()
        primaryStage.scene = mainScene
        primaryStage.title = "QR demo scanner"
        primaryStage.show()
        // Platform.exit stops the JavaFX runtime, then exitProcess(0) ends the JVM even if other
        // threads are still running.
        primaryStage.onCloseRequest = EventHandler<WindowEvent> {
            Platform.exit()
            exitProcess(0)
        }
    }
}
