/*
 * GEF selection action that copies the selected script components. Each enablement query and each
 * run rebuilds a CopyCommand from the current selection. The command goes through the editor's
 * executeCommand when the part is an AbstractVisualEditor; otherwise it executes directly.
 */
package com.velretec.scriptbuilder.actions;

import com.velretec.Messages;
import com.velretec.om.commands.features.ShortcutKey;
import com.velretec.scriptbuilder.commands.CopyCommand;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class CopyAction extends SelectionAction {

	private IWorkbenchPart part = null;	
	
	public CopyAction(IWorkbenchPart part) {
		super(part);
		
		this.part = part;
		// Enablement is computed when it is queried rather than on every selection change.
		setLazyEnablementCalculation(true);
	}
	
	protected void init() {
		super.init();
		setId(ActionFactory.COPY.getId());
		setText(Messages.common_lblCopy);
		setAccelerator(ShortcutKey.COPY.getKeyCode());
		setEnabled(false);
	}

	@Override
	protected boolean calculateEnabled() {
		Command cmd = createCommand(getSelectedObjects());
		if (cmd == null) {
			return false;
		} else {
			return cmd.canExecute();
		}
	}

	@Override
	public void run() {
		Command cmd = createCommand(getSelectedObjects());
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

	private Command createCommand(List<Object> selection) {
		
		// A null or empty selection yields no command, which disables the action.
		if (selection != null && !selection.isEmpty()) {
			
			CopyCommand copyCommand = new CopyCommand();
			for (Object obj : selection) {
				// Entries that are not EditParts are skipped; if nothing else is selected, an
				// empty CopyCommand is returned.
				if (!(obj instanceof EditPart)) {
					continue;
				}
				EditPart part = (EditPart) obj;
				Object model = part.getModel();
				// One non-component or non-copyable part rejects the whole selection rather than
				// copying the rest.
				if (!(model instanceof ScriptComponent)) {
					return null;
				}
				ScriptComponent component = (ScriptComponent) part.getModel();
				if (!copyCommand.isCopyable(component)) {
					return null;
				}
				copyCommand.addComponent(component);
			}
			return copyCommand;
		}
		return null;
	}
	
}
