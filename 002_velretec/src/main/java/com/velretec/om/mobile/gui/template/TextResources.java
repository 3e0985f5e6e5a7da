/*
 * Loads a locale-specific resource bundle from a directory given at construction and looks up
 * texts in it, returning the key itself when the lookup fails.
 */
package com.velretec.om.mobile.gui.template;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class TextResources {

	private ResourceBundle bundle;

	private static Logger logger = Logger.getLogger(TextResources.class);

	public TextResources(String resourceFileName, String definitionPath) {
		init(resourceFileName, definitionPath);
	}

	private void init(String resourceFileName, String definitionPath) {
		try {
			File file = new File(definitionPath);
			// Makes the directory a classpath root so bundle files inside it can be found.
			ClassLoader loader = new URLClassLoader(
					new URL[] { file.toURI().toURL() });
			bundle = ResourceBundle.getBundle(resourceFileName,
					Locale.getDefault(), loader);
		} catch (Exception ex) {
			// On failure the bundle stays null, so each lookup returns its key.
			logger.error("Initiating text resources", ex);
		}
	}

	public String getString(String p_key) {
		if (p_key == null || p_key.isEmpty()) {
			return "N/A";
		}

		String text = p_key;
		try {
			if (bundle != null) {
				// A missing key throws, is logged, and leaves the key as the result.
				text = bundle.getString(p_key);
			}
		} catch (Exception ex) {
			logger.error("Getting text resource", ex);
		}

		return text;
	}
}
