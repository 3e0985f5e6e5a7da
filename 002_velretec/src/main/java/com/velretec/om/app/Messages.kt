package com.velretec.om.app

import org.apache.log4j.Logger
import java.util.ListResourceBundle
import java.util.Locale
import java.util.MissingResourceException
import java.util.ResourceBundle

/**
 * Texts of the JavaFX windows (firmware upgrade, diagnostics, get-config wizard, cloud, defined
 * features), from the bundle [BUNDLE_NAME] in the default locale. A missing bundle or key gives the
 * key itself, so a window still shows something readable.
 */
class Messages {
    companion object {
        const val BUNDLE_NAME = "resources/text-resources/app"
        private val logger = Logger.getLogger(Messages::class.java)

        /** The bundle (also given to FXML loaders); empty when it is missing. */
        val bundle: ResourceBundle = try {
            ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault())
        } catch (e: MissingResourceException) {
            logger.warn("Missing resource bundle $BUNDLE_NAME")
            object : ListResourceBundle() {
                override fun getContents(): Array<Array<Any>> = arrayOf()
            }
        }

        @JvmStatic
        fun getString(key: String): String {
            return if (bundle.containsKey(key)) {
                bundle.getString(key)
            } else {
                logger.warn("Missing text $key")
                key
            }
        }
    }
}
