package com.velretec.om.utils.widgets;

import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.save.AppContext;

/**
 * Yes/No question on the main window, from any thread (through MessageBox2).
 */
public final class ConfirmDialog {

	private ConfirmDialog() {
	}

	/** True when the user answers Yes. */
	public static boolean ask(String title, String message) {
		return MessageBox2.askYesNo(AppContext.getWindow().getShell(), title, message);
	}
}
