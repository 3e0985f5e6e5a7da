package com.velretec.om.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;

/**
 * Bridges between Eclipse log mechanism and Log4J mechanism
 *
 */
public class LogBridge implements ILogListener {

	private ILog eclipseLog;
	private Logger logger;

	/**
	 * Creates a new listener to the given Eclipse Log. All nonnull messages will be forwarded to the appropriate logger
	 */
	public LogBridge(ILog log, Logger logger) {
		this.eclipseLog = log;
		this.logger = logger;
		log.addLogListener(this);
	}

	/**
	 * Creates a log bridge that is not registered with an Eclipse log
	 */
	public LogBridge(Logger logger) {
		this.logger = logger;
	}

	public void logging(IStatus status, String pluginID) {
		// Drops notifications after dispose, when logger is null, and ignores a null status.
		if (logger == null || status == null) {
			return;
		}
		int severity = status.getSeverity();
		// OK and any unlisted severity log at DEBUG; CANCEL logs at FATAL.
		Level level = Level.DEBUG;

		if (severity == IStatus.ERROR) {
			level = Level.ERROR;
		} else if (severity == IStatus.WARNING) {
			level = Level.WARN;
		} else if (severity == IStatus.INFO) {
			level = Level.INFO;
		} else if (severity == IStatus.CANCEL) {
			level = Level.FATAL;
		}

		pluginID = trimToNull(pluginID);
		String statusPluginID = trimToNull(status.getPlugin());
		String statusMessage = trimToNull(status.getMessage());
		StringBuffer buf = new StringBuffer();
		if (pluginID != null) {
			buf.append(pluginID);
			buf.append(" - ");
		}
		// A differing status plugin id is appended too: ids a.b and c.d, code 4 and message x give
		// a.b - c.d - 4 - x.
		if (statusPluginID != null && (pluginID == null || !statusPluginID.equals(pluginID))) {
			buf.append(statusPluginID);
			buf.append(" - ");
		}
		buf.append(status.getCode());
		if (statusMessage != null) {
			buf.append(" - ");
			buf.append(statusMessage);
		}

		logger.log(level, buf.toString(), status.getException());
	}

	private static String trimToNull(String s) {
		if (s == null) {
			return s;
		}
		s = s.trim();
		if (s.length() == 0) {
			return null;
		} else {
			return s;
		}
	}

	public void dispose() {
		// A bridge built without an Eclipse log keeps its logger on dispose.
		if (eclipseLog == null) {
			return;
		}
		eclipseLog.removeLogListener(this);
		eclipseLog = null;
		logger = null;
	}

}
