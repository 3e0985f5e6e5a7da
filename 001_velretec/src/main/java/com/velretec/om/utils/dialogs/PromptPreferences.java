package com.velretec.om.utils.dialogs;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Reads the remembered answer of a prompt with a "do not ask again" toggle. The toggle dialog
 * stores "always" or "never" under the prompt's key; any other value means the prompt is shown.
 */
public final class PromptPreferences {

	private PromptPreferences() {
	}

	public static boolean isAlways(IPreferenceStore store, String key) {
		return MessageDialogWithToggle.ALWAYS.equals(store.getString(key));
	}

	public static boolean isNever(IPreferenceStore store, String key) {
		return MessageDialogWithToggle.NEVER.equals(store.getString(key));
	}
}
