package com.velretec.om;

import static com.velretec.om.AppConstants.SETTINGS_NODE;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.osgi.service.prefs.Preferences;

/**
 * Settings of the navigation view, read from the preference page (ObjectManagerPreferences).
 */
public final class ViewSettings {

	private static final String RESTORE_TREE_AFTER_RELOAD_KEY = "restoreTreeAfterReload";

	private ViewSettings() {
	}

	/**
	 * Whether a refresh of the tree keeps the nodes that were expanded ("restore tree after
	 * reload"). Off until the user turns it on.
	 */
	public static boolean isExpansionPreserved() {
		final Preferences node = ConfigurationScope.INSTANCE.getNode(SETTINGS_NODE);
		return node.getBoolean(RESTORE_TREE_AFTER_RELOAD_KEY, false);
	}
}
