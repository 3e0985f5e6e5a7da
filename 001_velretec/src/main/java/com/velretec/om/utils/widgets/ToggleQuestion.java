/*
 * Shows a yes/no question with a toggle on the UI thread and keeps the dialog so callers can read
 * the answer, the toggle and the stored preference afterwards. askYesNo must run before any
 * getter, because each getter reads the dialog that askYesNo sets.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

public class ToggleQuestion {

	MessageDialogWithToggle dialog;

	public boolean isToggled() {
		return dialog.getToggleState();
	}

	public int getReturnCode() {
		return dialog.getReturnCode();
	}

	public boolean isAlwaysChosen() {
		return matchesPref("always");
	}

	public boolean isNeverChosen() {
		return matchesPref("never");
	}

	private boolean matchesPref(String string) {
		// Reads the preference under the store and key the dialog was opened with.
		return dialog.getPrefStore().getString(dialog.getPrefKey()).equals(string);
	}

	public boolean isYes() {
		// Any return code other than YES, including a dialog closed without an answer, counts as
		// no.
		if (getReturnCode() == IDialogConstants.YES_ID) {
			return true;
		} else if (getReturnCode() == IDialogConstants.NO_ID) {
			return false;
		} else {
			return false;
		}
	}

	public void askYesNo(String title, String message, String toggleMessage, boolean toggleState,
			IPreferenceStore store, String key) {
		Display display = Display.getDefault();
		// syncExec blocks until the dialog has closed, so the answer is ready when askYesNo
		// returns.
		display.syncExec(new YesNoQuestionRunnable(this, title, message, toggleMessage, toggleState, store, key));

	}
}
