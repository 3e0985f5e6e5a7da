/*
 * Decodes QR codes from camera frames or images and converts frames for JavaFX display. Both frame
 * paths go through the one Java2DFrameConverter held by the instance, while each decode builds a
 * fresh zxing reader.
 */
package com.velretec.om.wizard.getconfig.page3.qrcode.utilities

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.client.j2se.BufferedImageLuminanceSource
import com.google.zxing.common.HybridBinarizer

import java.awt.image.BufferedImage
import java.util.Hashtable

import javafx.embed.swing.SwingFXUtils
import javafx.scene.image.WritableImage

import org.bytedeco.javacv.Frame
import org.bytedeco.javacv.Java2DFrameConverter

class QRParser {
    private val java2DFrameConverter = Java2DFrameConverter()

    /**
     * Converts the frame to a BufferedImage and then follows the same decode path as an image.
     */
    fun read(frame: Frame) = read(java2DFrameConverter.getBufferedImage(frame))

    fun read(image: BufferedImage): String? {
        val reader = MultiFormatReader()
        // HybridBinarizer turns the image's luminance into black and white bits before decoding.
        val bitmap = BinaryBitmap(HybridBinarizer(BufferedImageLuminanceSource(image)))
        val hints = Hashtable<DecodeHintType, Any>()
        hints[DecodeHintType.CHARACTER_SET] = "UTF-8"
        // Limiting the formats to QR_CODE keeps the reader from trying other barcode types.
        hints[DecodeHintType.POSSIBLE_FORMATS] = listOf(BarcodeFormat.QR_CODE)
        return try {
            val result = reader.decode(bitmap, hints)
            result.text
        } catch (e: NotFoundException) {
            null
        }
    }

    fun frameToImage(frame: Frame): WritableImage {
        val image = java2DFrameConverter.getBufferedImage(frame)
        // Passing null makes SwingFXUtils create a new WritableImage on each call.
        return SwingFXUtils.toFXImage(image, null)
    }
}
