/*
 * Runnable that opens a yes/no question dialog with a toggle checkbox, parented to the shell from
 * AppContext, and leaves the dialog in the shared holder for the caller to read after run returns.
 * The preference store and key pass through to the dialog unchanged, with the toggle's default
 * state.
 */
package com.velretec.om.utils.ui;

import com.velretec.om.utils.save.AppContext;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;

class ToggleQuestionTask implements Runnable {

	final QuestionResultHolder holder;

	private final String title;

	private final String message;

	private final String toggleMessage;

	private final boolean toggleDefault;

	private final IPreferenceStore preferenceStore;

	private final String preferenceKey;

	ToggleQuestionTask(QuestionResultHolder holder, String title, String message, String toggleMessage,
						boolean toggleDefault, IPreferenceStore preferenceStore, String preferenceKey) {
		this.holder = holder;
		this.title = title;
		this.message = message;
		this.toggleMessage = toggleMessage;
		this.toggleDefault = toggleDefault;
		this.preferenceStore = preferenceStore;
		this.preferenceKey = preferenceKey;
	}

	/**
	 * This builds SWT widgets, so run has to execute on the UI thread.
	 */
	@Override
	public void run() {
		Shell parentShell = AppContext.getInstance().getShell();
		holder.result = MessageDialogWithToggle.openYesNoQuestion(parentShell, title, message, toggleMessage,
				toggleDefault, preferenceStore, preferenceKey);
	}

}
