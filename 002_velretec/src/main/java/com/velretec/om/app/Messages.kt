package com.velretec.om.app

import org.apache.log4j.Logger
import java.util.Locale
import java.util.MissingResourceException
import java.util.ResourceBundle

/**
 * Texts of the JavaFX windows (firmware upgrade, diagnostics, get-config wizard, cloud), from the
 * bundle [BUNDLE_NAME] in the default locale. A missing bundle or key gives the key itself, so a
 * window still shows something readable.
 */
class Messages {
    companion object {
        const val BUNDLE_NAME = "com.velretec.om.app.messages"
        private val logger = Logger.getLogger(Messages::class.java)

        private val bundle: ResourceBundle? = try {
            ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault())
        } catch (e: MissingResourceException) {
            logger.warn("Missing resource bundle $BUNDLE_NAME")
            null
        }

        @JvmStatic
        fun getString(key: String): String {
            return try {
                bundle?.getString(key) ?: key
            } catch (e: MissingResourceException) {
                logger.warn("Missing text $key")
                key
            }
        }
    }
}
