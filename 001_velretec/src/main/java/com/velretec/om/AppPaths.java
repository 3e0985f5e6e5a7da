package com.velretec.om;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

/**
 * The program's folders and its start-up switches. The data folder (user data: recent projects,
 * skins, the interface base) is the system property "om.data.dir", by default ~/.velretec-om.
 * Settings stored in the configuration scope are read through {@link AppSettings}.
 */
public class AppPaths {

	/** -NoStartUpWindow: the start page is not shown. */
	public static boolean noStartUpWindow = false;
	/** -ShowModalTitle. */
	public static boolean showModalTitle = false;
	/** -NoSettingsFile &lt;path&gt;. */
	public static boolean noSettingsFile = false;
	public static String settingsFile;
	public static boolean newProjectCreatorMode = false;
	public static boolean debugEnabled = false;

	public static final String DATA_DIR_PROPERTY = "om.data.dir"; //$NON-NLS-1$
	/** Delay before a new project's first CLU clock check, in milliseconds. */
	private static final long WAKE_UP_TIME = 60_000L;

	private AppPaths() {
	}

	public static IPath getDataPath() {
		String dir = System.getProperty(DATA_DIR_PROPERTY);
		if (dir == null || dir.isEmpty()) {
			dir = System.getProperty("user.home") + File.separator + ".velretec-om"; //$NON-NLS-1$
		}
		return new Path(dir);
	}

	public static String getDataDirectory() {
		return getDataPath().toOSString();
	}

	public static IPath getUserDataPath() {
		return getDataPath();
	}

	public static IPath getProjectPath() {
		return getDataPath();
	}

	/** The interface base and the shipped data: device interfaces, devices, skins, images. */
	public static IPath getBasePath() {
		return getDataPath().append("base"); //$NON-NLS-1$
	}

	public static IPath getBaseDirectory() {
		return getBasePath();
	}

	public static IPath getResourcesPath() {
		return getBasePath();
	}

	/** The folder the program is installed in. */
	public static IPath getInstallPath() {
		Location install = Platform.getInstallLocation();
		if (install == null || install.getURL() == null) {
			return new Path(new File("").getAbsolutePath());
		}
		return new Path(install.getURL().getFile());
	}

	public static IPath getRoot() {
		return getInstallPath();
	}

	public static IPath getWorkspacePath() {
		return AppSettings.getWorkspaceRoot();
	}

	public static IPath getWorkDir() {
		return getDataPath().append("work"); //$NON-NLS-1$
	}

	public static IPath getConfigDirectory() {
		return AppSettings.getConfigLocation();
	}

	public static String getProjectsDirectory() {
		return AppSettings.getProjectsPath();
	}

	public static String getProjectsDirPath() {
		return getProjectsDirectory();
	}

	public static String getProjectsDir() {
		return getProjectsDirectory();
	}

	public static String getProjectsPath() {
		return getProjectsDirectory();
	}

	public static String getDefaultProjectDir() {
		return getProjectsDirectory();
	}

	/**
	 * Backups are written beside the project archive (BackupProjectAction), and the projects
	 * folder's listing leaves them out of the recent projects (RecentProjectsManager): the start
	 * page lists them from the projects folder.
	 */
	public static String getBackupDirectory() {
		return getProjectsDirectory();
	}

	public static long getCheckAliveDelay() {
		return AppSettings.getCheckAliveInterval();
	}

	public static long getWakeUpTime() {
		return WAKE_UP_TIME;
	}

	public static boolean isDevelopmentMode() {
		return AppSettings.isDevelopmentMode();
	}

	public static boolean isDebugToolbar() {
		return AppSettings.isDevelopment();
	}

	public static boolean isMyVelretecEnabled() {
		return AppSettings.isMyVelretec();
	}

	public static boolean isCommunicationLogEnabled() {
		return AppSettings.isDevLogs();
	}

	public static boolean isCommLogEnabled() {
		return isCommunicationLogEnabled();
	}

	public static boolean isDiagnosticsEnabled() {
		return isCommunicationLogEnabled();
	}

	public static boolean isStartupPageEnabled() {
		return !noStartUpWindow;
	}
}
