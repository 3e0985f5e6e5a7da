/*
 * Reads and writes the osgi.nl entry, the platform locale setting, in config.ini under the Eclipse
 * configuration location. Loading returns the stored code or null. Saving loads the whole file,
 * replaces that one entry and writes every property back. Errors are logged rather than thrown, so
 * callers get no signal that a load or save failed.
 */
package com.velretec.om.language;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public abstract class LanguageSettings {

	private static Logger logger = Logger.getLogger(LanguageSettings.class);

	private static final String LANGUAGE_PROPERTY = "osgi.nl";

	private static final String SETTINGS_COMMENT = "Configuration File";

	public static String loadLanguage() {
		InputStream inputStream = null;
		try {
			// Any exception from here on, such as a missing config.ini, is logged and turned into
			// a null result.
			IPath path = new Path(Platform.getConfigurationLocation().getURL().getPath());
			path = path.append("config.ini");
			inputStream = new FileInputStream(path.toOSString());
			Properties properties = new Properties();
			properties.load(inputStream);
			// Returns null when the file has no osgi.nl entry.
			return properties.getProperty(LANGUAGE_PROPERTY, null);
		} catch (Exception e) {
			logger.warn("Error while open or load data from settings file. ", e);
			return null;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				logger.warn("IO error while closing settings file. ", e);
			}
		}
	}

	public static void saveLanguage(String language) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			IPath path = new Path(Platform.getConfigurationLocation().getURL().getPath());
			path = path.append("config.ini");
			inputStream = new FileInputStream(path.toOSString());
			Properties properties = new Properties();
			// The existing entries are loaded first so that store writes them back alongside the
			// new language, rather than leaving a file that holds only osgi.nl.
			properties.load(inputStream);
			properties.setProperty(LANGUAGE_PROPERTY, language);
			// Opening this stream truncates config.ini; its contents already sit in properties.
			outputStream = new FileOutputStream(path.toOSString());
			properties.store(outputStream, SETTINGS_COMMENT);
		} catch (FileNotFoundException e) {
			logger.error("Can't find language's settings file. ", e);
		} catch (IOException e) {
			logger.error("IO error while operating on language's settings file. ", e);
		} finally {
			LanguageSettings.closeStreams(inputStream, outputStream);
		}
	}

	private static void closeStreams(InputStream inputStream, OutputStream outputStream) {
		try {
			if (inputStream != null)
				inputStream.close();
			if (outputStream != null)
				outputStream.close();
		} catch (IOException e) {
			logger.warn("IO error while closing settings input/output stream file. ", e);
		}

	}

}
