/*
 * GEF action that pastes into the workbench part. It ignores the selection and builds a fresh
 * PasteCommand for the part on every enablement query and every run, so whether paste is enabled
 * rests entirely on that command's canExecute. Running goes through the editor's executeCommand
 * for an AbstractVisualEditor; otherwise the command executes directly.
 */
package com.velretec.scriptbuilder.actions;

import com.velretec.Messages;
import com.velretec.om.commands.features.ShortcutKey;
import com.velretec.scriptbuilder.commands.PasteCommand;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class PasteAction extends SelectionAction {

	private IWorkbenchPart part = null;	
	
	public PasteAction(IWorkbenchPart part) {
		super(part);
		
		this.part = part;
		setLazyEnablementCalculation(true);
	}

	protected void init() {
		super.init();
		setId(ActionFactory.PASTE.getId());
		setText(Messages.common_lblPaste);
		setAccelerator(ShortcutKey.PASTE.getKeyCode());
		// Starts disabled until the lazy enablement check is first made.
		setEnabled(false);
	}

	@Override
	protected boolean calculateEnabled() {
		
		Command cmd = createCommand();
		if (cmd != null && cmd.canExecute()) {
			return true;			
		} else {
			return false; 
		}
	}

	@Override
	public void run() {
		Command cmd = createCommand();
		if (cmd != null && cmd.canExecute()) {
			if (part instanceof AbstractVisualEditor) {
				((AbstractVisualEditor) part).executeCommand(cmd);
			} else {
				cmd.execute();
			}
		}
	}
	
	public IWorkbenchPart getPart() {
		return part;
	}

	private Command createCommand() {
		return new PasteCommand(part);
	}
	
}
