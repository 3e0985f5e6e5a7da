/*
 * Base for steps that upgrade a file in place, each carrying a build number read from its own
 * class name.
 */
package com.velretec.om.upgrade;

import java.io.File;

import org.apache.log4j.Logger;

public abstract class UpgradeStep {

	private static Logger logger = Logger.getLogger(UpgradeStep.class);

	public abstract void upgrade(File file) throws Exception;

	public int getBuildNumber() {
		String simpleName = this.getClass().getSimpleName();
		// Upgrade180200 gives "180200", parsed to 180200; a non-numeric suffix is logged and 0 is
		// returned.
		String build = simpleName.substring(simpleName.length() - 6);
		int buildNumber = 0;
		try {
			buildNumber = Integer.parseInt(build);
		} catch (NumberFormatException e) {
			logger.error(e);
		}
		return buildNumber;
	}
}
