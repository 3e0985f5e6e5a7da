/*
 * Runs a paste command for the workbench part, and is enabled only when that command reports it
 * can execute. Unlike copy and cut, the command takes nothing from the selection: createCommand
 * builds a fresh PasteCommand for the part on each enablement check and each run. Whether paste is
 * possible is therefore decided entirely by PasteCommand.canExecute.
 */
package com.velretec.vb.clipboard;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.vb.clipboard2.PasteCommand;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class PasteAction extends SelectionAction {

	public static final String EDITOR_ID = "EDITOR";

	private IWorkbenchPart part = null;

	public PasteAction(IWorkbenchPart part) {
		super(part);
		this.part = part;
		setLazyEnablementCalculation(true);
	}

	/**
	 * Intialises text, accelerator etc...
	 */
	@Override
	protected void init() {
		super.init();
		setId(ActionFactory.PASTE.getId());
		setText(Messages.common_lblPaste);
		setAccelerator(AcceleratorKey.PASTE.getAccelerator());
		setEnabled(false);
	}

	@Override
	protected boolean calculateEnabled() {
		Command command = createCommand();
		if (command != null && command.canExecute())
			return true;
		return false;
	}

	@Override
	public void run() {

		Command command = createCommand();

		if (command != null && command.canExecute()) {
			// With an AbstractVisualEditor the command goes through its executeCommand; any other part
			// runs it directly.
			if (part instanceof AbstractVisualEditor) {
				((AbstractVisualEditor) part).executeCommand(command);
			} else {
				command.execute();
			}
		}
	}

	public IWorkbenchPart getPart() {
		return part;
	}

	private Command createCommand() {

		// A new command per call; a constructor cannot return null, so the callers' null checks
		// never fire here.
		PasteCommand pasteCommand = new PasteCommand(part);

		return pasteCommand;
	}

}
