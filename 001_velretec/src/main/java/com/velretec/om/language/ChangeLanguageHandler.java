/*
 * Eclipse command handler that, when executed, opens the language selection dialog on the active
 * workbench window's shell and returns null, the result AbstractHandler expects from a command
 * that produces no value.
 */
package com.velretec.om.language;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * The handler of language change
 * 
 */
public class ChangeLanguageHandler extends AbstractHandler {

	public ChangeLanguageHandler() {
	}

	/**
	 * Opens the language selection dialog.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = HandlerUtil.getActiveWorkbenchWindow(event).getShell();

		LanguageDialog dialog = new LanguageDialog(shell);
		dialog.open();
		return null;
	}
}
