package com.velretec.om;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Starts the external tools that accompany the communication log: the commands listed, separated
 * by ';', in the system property "om.external.tools" (none by default).
 */
public class ExternalTools {

	public static final String TOOLS_PROPERTY = "om.external.tools"; //$NON-NLS-1$
	private static final Logger LOG = Logger.getLogger(ExternalTools.class);

	private ExternalTools() {
	}

	public static void startTools() {
		String tools = System.getProperty(TOOLS_PROPERTY, "");
		for (String command : tools.split(";")) {
			if (command.trim().isEmpty()) {
				continue;
			}
			try {
				new ProcessBuilder(command.trim().split("\\s+")).inheritIO().start();
				LOG.info("Started external tool: " + command.trim());
			} catch (IOException e) {
				LOG.warn("Can't start external tool: " + command.trim(), e);
			}
		}
	}
}
