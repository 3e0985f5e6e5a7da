/*
 * Answers yes/no confirmations from a preference store when a remembered answer exists under the
 * question's key. Both public confirmations pass a fixed key and toggle label to one helper, which
 * opens a toggle question only when the key reads as neither never nor always.
 */
package com.velretec.om.commands.features;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.utils.dialogs.PromptPreferences;
import com.velretec.om.utils.widgets.ToggleQuestion;

import org.eclipse.jface.preference.IPreferenceStore;

public class ConfirmationDialogs {
	/**
	 * Shared by every confirmation; replacing it through the setter changes where later answers
	 * are read and written.
	 */
	private IPreferenceStore preferenceStore;

	public ConfirmationDialogs(IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public void setPreferenceStore(IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

	public boolean confirmSendAfterChanges(String title, String message) {
		return confirmWithDoNotAskAgain(title, message, Messages.common_lblDoNotAskAgain, "sendAfterChanges");
	}

	public boolean confirmCleaningConfiguration(CLU clu) {
		// The message template gets the CLU name first and its IP address second, so clu must be
		// non-null.
		return confirmClearAfterDiscovery(Messages.message_cleaningconfiguration_lblTitle, String.format(Messages.message_cleaningconfiguration_lblMessage, clu.getName(), clu.getIpAddress()));
	}
	
	private boolean confirmClearAfterDiscovery(String title, String message) {
		return confirmWithDoNotAskAgain(title, message, Messages.window_discover_btbLblApplyForAllClu, "clearAfterDiscovery");
	}

	private boolean confirmWithDoNotAskAgain(String title, String message, String toggleLabel, String key) {
		if (PromptPreferences.isNever(preferenceStore, key)) {
			// do not ask user anymore, answer is always no
			return false;
		}
		if (PromptPreferences.isAlways(preferenceStore, key)) {
			// do not ask user anymore, answer is always yes
			return true;
		}
		ToggleQuestion dialog = new ToggleQuestion();
		dialog.askYesNo(title, message, toggleLabel, false, preferenceStore, key);
		boolean changed;
		// The store is checked again after the dialog, which was given the same store and key; if
		// the key still does not read as always, the yes/no result is written as a boolean, and
		// the answer is returned either way.
		if (!PromptPreferences.isAlways(preferenceStore, key)) {
			// preference did not set value
			changed = true;
		} else {
			changed = false;
		}
		if (changed) {
			// answer not stored as always => store the dialog result in the preferences
			preferenceStore.setValue(key, dialog.isYes());
		}
		return dialog.isYes();
	}
}
