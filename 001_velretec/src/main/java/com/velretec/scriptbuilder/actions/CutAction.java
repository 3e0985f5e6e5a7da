/*
 * GEF selection action that cuts the selected script components. Each enablement query and each
 * run rebuilds a CutCommand, bound to the workbench part, from the current selection. Only actions
 * and conditions pass RemoveComponentsCommand.isConnectable, so any other component type, or any
 * edit part whose model is not a ScriptComponent, makes the whole selection uncuttable. The
 * command goes through the editor's executeCommand for an AbstractVisualEditor; otherwise it
 * executes directly.
 */
package com.velretec.scriptbuilder.actions;

import com.velretec.Messages;
import com.velretec.om.commands.features.ShortcutKey;
import com.velretec.scriptbuilder.commands.CutCommand;
import com.velretec.scriptbuilder.commands.RemoveComponentsCommand;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action that creates the cut command for the selected script components.
 */
public class CutAction extends SelectionAction {

	private IWorkbenchPart part = null;
	
	public CutAction(IWorkbenchPart part) {
		super(part);
		
		this.part = part;
		setLazyEnablementCalculation(true);
	}

	@Override
	protected void init() {
		super.init();
		setId(ActionFactory.CUT.getId());
		setText(Messages.common_lblCut);
		setAccelerator(ShortcutKey.CUT.getKeyCode());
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
		
		if (selection != null && !selection.isEmpty()) {
			
			CutCommand cutCommand = new CutCommand(part);
			for (Object obj : selection) {
				// Selection entries that are not EditParts are skipped, not rejected.
				if (!(obj instanceof EditPart)) {
					continue;
				}
				// This local shadows the field; the CutCommand above was already built with the
				// workbench part.
				EditPart part = (EditPart) obj;
				Object model = part.getModel();
				if (!(model instanceof ScriptComponent)) {
					return null;
				}
				ScriptComponent component = (ScriptComponent) part.getModel();
				// dont remove start-event components
				if (!RemoveComponentsCommand.isConnectable(component)) {
					return null;
				}
				cutCommand.addComponent(component);
			}
			return cutCommand;
		}
		return null;
	}
	
}
