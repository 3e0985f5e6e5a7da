/*
 * A Runnable that ToggleQuestion.askYesNo passes to Display.syncExec. On the UI thread it opens a
 * yes/no dialog with a toggle over the main window's shell. It stores the dialog back in the
 * holder so the holder's getters can read the result.
 */
package com.velretec.om.utils.widgets;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;

class YesNoQuestionRunnable implements Runnable {
	final ToggleQuestion holder;
	private final String title;
	private final String message;
	private final String toggleMessage;
	private final boolean toggleState;
	private final IPreferenceStore store;
	private final String key;

	YesNoQuestionRunnable(ToggleQuestion holder, String title, String message, String toggleMessage,
			boolean toggleState, IPreferenceStore store, String key) {
		this.holder = holder;
		this.title = title;
		this.message = message;
		this.toggleMessage = toggleMessage;
		this.toggleState = toggleState;
		this.store = store;
		this.key = key;
	}

	@Override
	public void run() {
		Shell shell = AppContext.getMainWindow().getShell();
		// openYesNoQuestion blocks until the dialog closes; passing store and key lets the dialog
		// record the choice in the store under that key when the toggle is set.
		holder.dialog = MessageDialogWithToggle.openYesNoQuestion(shell, title, message, toggleMessage,
				toggleState, store, key);
	}
}
