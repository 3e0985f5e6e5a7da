/*
 * Looks up user-facing text in a resource bundle loaded once, at class load, for the JVM default
 * locale.
 */
package com.velretec.om.mobile.gui;

import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class Messages {

	private static ResourceBundle bundle;
	private static Logger logger = Logger.getLogger(Messages.class);

	static {
		String baseName = "resources/text-resources/mygrenton";
		Locale currentLocale = Locale.getDefault();
		bundle = ResourceBundle.getBundle(baseName, currentLocale);
	}

	public static String getString(String p_key) {
		String text;
		try {
			// Any lookup failure, such as a missing key, is logged and answered with "N/A" instead
			// of being thrown.
			text = bundle.getString(p_key);
		} catch (Exception ex) {
			logger.error("Getting properties error", ex);
			text = "N/A";
		}
		return text;
	}
}
