/*
 * Reads settings from the configuration-scope preference node named SETTINGS_NODE and builds
 * folder paths under the workspace and configuration locations. Each preference getter fetches the
 * node on every call and returns a fixed default when its key is absent; the development and
 * dev-log checks also turn true from the development.mode system property. Getters that create a
 * folder make only its last level, with File.mkdir.
 */
package com.velretec.om;

import static com.velretec.om.AppConstants.GUI_NODE;
import static com.velretec.om.AppConstants.HOME_MANAGER_FOLDER;
import static com.velretec.om.AppConstants.METADATA_FOLDER;
import static com.velretec.om.AppConstants.MILLIS_PER_SECOND;
import static com.velretec.om.AppConstants.PLUGINS_FOLDER;
import static com.velretec.om.AppConstants.PLUGIN_ID;
import static com.velretec.om.AppConstants.SETTINGS_NODE;
import static com.velretec.om.AppConstants.TMP_FOLDER;

import java.io.File;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.osgi.service.prefs.Preferences;

public class AppSettings {
	
	public static final String CHECK_ALIVE_INTERVAL_KEY = "checkAliveInterval";
	public static final String AUTO_UPDATE_INTERFACES_KEY = "autoUpdateIntefaces";
	public static final String PROJECTS_PATH_KEY = "projectsPath";
	public static final String DEVELOPMENT_KEY = "development";
	public static final String DEV_LOGS_KEY = "dev.logs";
	public static final String MY_VELRETEC_KEY = "mygrenton";
	public static final int DEFAULT_CHECK_ALIVE_SECONDS = 10;
	public static final String PROJECTS_FOLDER = "projects";
	
	protected static boolean initialized = false;
	public static boolean debugEnabled = false;
	protected static boolean verboseLogging = false;
	protected static String cachedProjectsPath = "";

	public static String getProjectsPath() {
		
		Preferences node = ConfigurationScope.INSTANCE.getNode(SETTINGS_NODE);
		IPath wsRoot = AppSettings.getWorkspaceRoot();
		// Default used when no path is stored: drop the last segment of the workspace root and
		// append projects, so a root of <dir>/workspace gives <dir>/projects, converted to OS
		// separators.
		IPath relativePath = wsRoot.removeLastSegments(1).append(PROJECTS_FOLDER);
		
		return node.get(PROJECTS_PATH_KEY, relativePath.toOSString());
		
	}
	
	public static int getCheckAliveInterval() {
		Preferences node = ConfigurationScope.INSTANCE.getNode(SETTINGS_NODE);
		// The stored value is in seconds and the result in milliseconds: the default of 10 gives
		// 10000, and a stored value above 2147483 overflows the int product.
		return node.getInt(CHECK_ALIVE_INTERVAL_KEY, DEFAULT_CHECK_ALIVE_SECONDS) * MILLIS_PER_SECOND;
	}
	
	public static boolean isAutoUpdateInterfaces() {
		Preferences node = ConfigurationScope.INSTANCE.getNode(SETTINGS_NODE);
		return node.getBoolean(AUTO_UPDATE_INTERFACES_KEY, false);
	}
	
	public static IPath getConfigLocation() {
		
		IPath configLoc = ConfigurationScope.INSTANCE.getLocation();
		File configDir = configLoc.toFile();
		
		// Only the configuration directory itself is created, one level with mkdir; the returned
		// path with PLUGIN_ID appended is not created here.
		if (!configDir.exists()) {
			configDir.mkdir();
		}
		
		return configLoc.append(PLUGIN_ID);

	}
	
	public static IPath getHomeManagerPath() {
		return AppPaths.getDataPath();
	}

	/** The skins folder inside the home manager folder. */
	public static IPath getSkinsPath() {
		return getHomeManagerPath().append(AppConstants.SKINS_FOLDER);
	}
		

	public static IPath getWorkspaceRoot() {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation();
	}

	public static IPath getPluginDataPath() {
		
		IPath wsRoot = getWorkspaceRoot();
		IPath metadata = wsRoot.append(METADATA_FOLDER);
		IPath plugins = metadata.append(PLUGINS_FOLDER);
		IPath myPlugin = plugins.append(PLUGIN_ID);
		
		File pluginFile = myPlugin.toFile();
		// mkdir makes only this last folder, so .metadata/.plugins must already exist; its result
		// is not checked and the path is returned either way, and getTmpPath depends on this
		// folder when it creates tmp inside it.
		if (!pluginFile.exists()) {
			pluginFile.mkdir();
		}
		
		return myPlugin;
	}

	public static IPath getTmpPath() {
		
		IPath dataPath = getPluginDataPath();
		IPath tmpPath = dataPath.append(TMP_FOLDER);
		
		File tmpFile = tmpPath.toFile();
		if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		
		return tmpPath;
	}

	public static boolean isDevelopment() {
		
		Preferences node = ConfigurationScope.INSTANCE.getNode(SETTINGS_NODE);
		Preferences gui = node.node(GUI_NODE);
		boolean development = gui.getBoolean(DEVELOPMENT_KEY, false);

		// Either the flag in the gui child node or the development.mode system property alone is
		// enough to return true.
		if (development || isDevelopmentMode()) {
			return true;
		}
		
		return false;
		
	}
	
	public static boolean isDevLogs() {
		
		Preferences node = ConfigurationScope.INSTANCE.getNode(SETTINGS_NODE);
		boolean devLogs = node.getBoolean(DEV_LOGS_KEY, false);

		if (devLogs || isDevelopmentMode()) {
			return true;
		}
		
		return false;
		
	}
	
	public static boolean isMyVelretec() {
		
		Preferences node = ConfigurationScope.INSTANCE.getNode(SETTINGS_NODE);
		// Unlike the other flags, this one defaults to true when the key is missing.
		boolean myVelretec = node.getBoolean(MY_VELRETEC_KEY, true);

		return myVelretec;
		
	}
	
	public static boolean isDevelopmentMode() {
		
		String mode = System.getProperty("development.mode", "false");
		
		// An exact, case-sensitive match: only the value true counts, so TRUE or an unset
		// property, which defaults to false, gives false.
		return "true".equals(mode);
	}

}
