/*
 * Preference helpers. checkCommand asks ConfirmationDialogs, backed by one in-memory
 * PreferenceStore shared by the class. isAlways and isNever compare a stored string with "always"
 * or "never".
 */
package com.velretec.om.utils.widgets;

import com.velretec.om.commands.features.ConfirmationDialogs;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class PreferenceUtils {
	private static final IPreferenceStore preferenceStore = new PreferenceStore();

	public static boolean checkCommand(String prefName, String message) {
		return new ConfirmationDialogs(preferenceStore).confirmSendAfterChanges(prefName, message);
	}

	public static boolean isAlways(IPreferenceStore store, String key) {
		return matches(store, key, "always");
	}

	public static boolean isNever(IPreferenceStore store, String key) {
		return matches(store, key, "never");
	}

	private static boolean matches(IPreferenceStore store, String key, String value) {
		// The match is exact and case-sensitive.
		return store.getString(key).equals(value);
	}
}
