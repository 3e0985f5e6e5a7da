/*
 * Shows a live camera preview on a canvas and reads SmartStart QR codes from it. start opens the
 * grabber and hands frames to a single-thread capture loop. For each frame the loop queues a
 * repaint on the FX thread, decodes the frame, and parses any code found. A valid code paints
 * green markers and closes the dialog after a short delay with the result. A parse failure paints
 * red markers and reports the error to the shared status pane. The volatile isCameraOpen flag
 * links the start and stop callers with the loop, and stop must finish before the grabber is
 * reused.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.components.scanner

import com.velretec.om.app.Messages.Companion.getString
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.InvalidSmartStartParsingException
import com.velretec.om.wizard.getconfig.page3.qrcode.smartStart.SmartStart
import com.velretec.om.wizard.getconfig.page3.qrcode.utilities.QRParser

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javafx.application.Platform
import javafx.geometry.VPos
import javafx.scene.canvas.Canvas
import javafx.scene.canvas.GraphicsContext
import javafx.scene.paint.Color
import javafx.scene.paint.Paint
import javafx.scene.text.Font
import javafx.scene.text.TextAlignment

import org.apache.log4j.Logger
import org.bytedeco.javacv.OpenCVFrameGrabber

class Camera(private val dialog: QrScannerDialog,
             private val smartStartStatus: SmartStartStatus) {
  /**
   * Fixed 640x480 canvas that the dialog places in its layout; frames are drawn at the origin
   * without scaling.
   */
  val canvas = Canvas(CAMERA_WIDTH, CAMERA_HEIGHT)
  private val gc: GraphicsContext = canvas.graphicsContext2D
  private val qrParser = QRParser()
  /**
   * A fresh executor is made by each startCameraCapture, because the one shut down by stop cannot
   * accept new tasks.
   */
  private var cameraCaptureTask: ExecutorService = Executors.newSingleThreadExecutor()
  /**
   * Opens device index 0 first; change swaps in a grabber for another index.
   */
  private var currentCamera = OpenCVFrameGrabber(0)
  /**
   * Written by the threads that call start and stop, and read by the capture loop on the executor
   * thread, so writes must be visible across threads.
   */
  @Volatile
  private var isCameraOpen = false
  private val logger = Logger.getLogger(Camera::class.java)

  companion object {
    const val CAMERA_WIDTH = 640.0
    const val CAMERA_HEIGHT = 480.0
    const val RECOGNISE_GAP = 100.0
    const val RECOGNISE_LENGTH = 100.0
    const val RECOGNISE_WIDTH = 6.0
    const val CAMERA_FONT_SIZE = 24.0
    // Gives the green markers, queued just before the timer, time to be painted before the dialog
    // closes.
    const val CLOSE_DELAY_MS = 100.toLong()
  }

  init {
    initDrawer()
  }

  /**
   * currentCamera.start() blocks, so callers run this off the FX thread. The waiting message is
   * queued first; on failure it is replaced by the not-found message, and isCameraOpen stays false
   * so no loop starts.
   */
  fun start() {
    try {
      Platform.runLater { drawWaitingForCamera() }
      currentCamera.start()
      // Must be set before the loop is started, or its while condition would be false at once.
      isCameraOpen = true
      startCameraCapture()
    } catch (e: Exception) {
      Platform.runLater { drawCameraNotFound() }
      logger.error("Error while trying start camera", e)
    }
  }

  /**
   * The order matters. Clearing the flag ends the loop, shutdownNow interrupts it, and
   * awaitTermination blocks until the loop returns. Only then is the grabber stopped, so grabFrame
   * is never running on it while it stops.
   */
  fun stop() {
    try {
      isCameraOpen = false
      cameraCaptureTask.shutdownNow()
      cameraCaptureTask.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
      currentCamera.stop()
    } catch (t: Throwable) {
      logger.error("Error while trying to close camera", t)
    }
  }

  /**
   * Runs on its own thread because stop blocks until the capture loop has ended; errors are also
   * caught inside start and stop.
   */
  fun change(index: Int) {
    Thread {
      try {
        stop()
        currentCamera = OpenCVFrameGrabber(index)
        start()
      } catch (t: Throwable) {
        logger.error("Error while trying to change camera", t)
      }
    }.start()
  }

  private fun startCameraCapture() {
    cameraCaptureTask = Executors.newSingleThreadExecutor()
    cameraCaptureTask.execute {
      try {
        // Runs until stop clears the flag or a valid code breaks out; null frames are skipped.
        while (isCameraOpen) {
          val frame = currentCamera.grabFrame()
          if (frame != null) {
            val image = qrParser.frameToImage(frame)
            // Each frame repaints the whole canvas and then redraws white markers, so red markers
            // from a failed parse last only until the next frame.
            Platform.runLater {
              gc.drawImage(image, 0.0, 0.0)
              drawWaitingForQrCode()
            }
            // Decoding uses the raw frame, not the converted image.
            val qrCode = qrParser.read(frame)
            if (qrCode != null) {
              try {
                val smartStart = SmartStart.create(qrCode)
                handleSuccessfullyRecognise(smartStart)
                // Ends the loop after the first valid code, but the flag stays true and the
                // grabber stays open until stop is called.
                break
              } catch (e: InvalidSmartStartParsingException) {
                // The loop keeps going after a parse failure, so a readable code in a later frame
                // can still succeed.
                handleUnsuccessfullyRecognise(e)
              }
            }
          }
        }
      } catch (t: Throwable) {
        logger.error("Error while capturing camera", t)
      }
    }
  }

  private fun handleSuccessfullyRecognise(smartStart: SmartStart) {
    Platform.runLater { drawValidSmartStart() }
    closeDialog(smartStart)
  }

  private fun handleUnsuccessfullyRecognise(e: InvalidSmartStartParsingException) {
    // The canvas and the status pane are scene nodes, so they are updated on the FX thread.
    Platform.runLater {
      drawInvalidSmartStart()
      smartStartStatus.unsuccessfullyParsed(e.error)
    }
  }

  private fun closeDialog(smartStart: SmartStart) {
    // One-shot timer: it cancels itself inside run so its thread ends after firing.
    val timer = Timer()
    timer.schedule(object : TimerTask() {
      override fun run() {
        timer.cancel()
        Platform.runLater {
          try {
            // If the user has already closed the dialog, no result is set.
            if (!dialog.isShowing) {
              return@runLater
            }
            dialog.setSmartStart(smartStart)
            dialog.close()
          } catch (t: Throwable) {
            logger.error("Error while closing scan smart start dialog")
          }

        }
      }
    }, CLOSE_DELAY_MS)
  }

  private fun drawWaitingForQrCode() {
    changeDrawerToWaiting()
    drawRecognizedQrCode()
  }

  private fun drawValidSmartStart() {
    changeDrawerToValidSmartStart()
    drawRecognizedQrCode()
  }

  private fun drawInvalidSmartStart() {
    changeDrawerToInvalidSmartStart()
    drawRecognizedQrCode()
  }

  /**
   * The stroke width is set once here; the changeDrawer methods change only the stroke colour.
   */
  private fun initDrawer() {
    gc.lineWidth = RECOGNISE_WIDTH
  }

  private fun changeDrawerToWaiting() {
    val color = Color.WHITE
    changeDrawer(color)
  }

  private fun changeDrawerToValidSmartStart() {
    val color = Color.GREEN
    changeDrawer(color)
  }

  private fun changeDrawerToInvalidSmartStart() {
    val color = Color.RED
    changeDrawer(color)
  }

  private fun changeDrawer(paint: Paint) {
    gc.stroke = paint
  }

  private fun drawWaitingForCamera() {
    drawMsgOnCanvas(getString("smart_start_waiting_camera"))
  }

  private fun drawCameraNotFound() {
    drawMsgOnCanvas(getString("smart_start_no_camera"))
  }

  /**
   * Blanks the canvas to black and centres white text at (320, 240).
   */
  private fun drawMsgOnCanvas(text: String) {
    gc.fill = Color.BLACK
    gc.fillRect(0.0, 0.0, CAMERA_WIDTH, CAMERA_HEIGHT)
    gc.textAlign = TextAlignment.CENTER
    gc.textBaseline = VPos.CENTER
    gc.fill = Color.WHITE
    gc.font = Font.font(CAMERA_FONT_SIZE)
    gc.fillText(text, CAMERA_WIDTH / 2.0, CAMERA_HEIGHT / 2.0)
  }

  // Draws the four corner markers of the scanning area
  private fun drawRecognizedQrCode() {
    // Top-left corner at (100,100): one arm runs down to (100,200), the other right to (200,100).
    gc.strokeLine(RECOGNISE_GAP, RECOGNISE_GAP, RECOGNISE_GAP, RECOGNISE_LENGTH + RECOGNISE_GAP)
    gc.strokeLine(RECOGNISE_GAP, RECOGNISE_GAP, RECOGNISE_LENGTH + RECOGNISE_GAP, RECOGNISE_GAP)

    // Bottom-left corner at (100,380): one arm runs up to (100,280), the other right to (200,380).
    gc.strokeLine(RECOGNISE_GAP, CAMERA_HEIGHT - RECOGNISE_GAP, RECOGNISE_GAP,
        -RECOGNISE_LENGTH + CAMERA_HEIGHT - RECOGNISE_GAP)
    gc.strokeLine(RECOGNISE_GAP, CAMERA_HEIGHT - RECOGNISE_GAP, RECOGNISE_LENGTH + RECOGNISE_GAP,
        CAMERA_HEIGHT - RECOGNISE_GAP)

    // Bottom-right corner at (540,380): one arm runs left to (440,380), the other up to (540,280).
    gc.strokeLine(CAMERA_WIDTH - RECOGNISE_GAP, CAMERA_HEIGHT - RECOGNISE_GAP,
        -RECOGNISE_LENGTH + CAMERA_WIDTH - RECOGNISE_GAP, CAMERA_HEIGHT - RECOGNISE_GAP)
    gc.strokeLine(CAMERA_WIDTH - RECOGNISE_GAP, CAMERA_HEIGHT - RECOGNISE_GAP,
        CAMERA_WIDTH - RECOGNISE_GAP, -RECOGNISE_LENGTH + CAMERA_HEIGHT - RECOGNISE_GAP)

    // Top-right corner at (540,100): one arm runs left to (440,100), the other down to (540,200).
    gc.strokeLine(CAMERA_WIDTH - RECOGNISE_GAP, RECOGNISE_GAP, -RECOGNISE_LENGTH + CAMERA_WIDTH - RECOGNISE_GAP,
        RECOGNISE_GAP)
    gc.strokeLine(CAMERA_WIDTH - RECOGNISE_GAP, RECOGNISE_GAP, CAMERA_WIDTH - RECOGNISE_GAP,
        RECOGNISE_LENGTH + RECOGNISE_GAP)
  }
}
