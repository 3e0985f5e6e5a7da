/*
 * Builds a cut command from the edit parts selected in the workbench part and runs it, enabling
 * the action only when that command can execute. Both calculateEnabled and run rebuild the command
 * from the current selection through createCommand, so enablement and execution go through the
 * same checks. Selected objects that are not edit parts are skipped, but a single edit part whose
 * model is not a VisualBaseComponent, or whose component CutCommand does not support, voids the
 * whole command.
 */
package com.velretec.vb.clipboard;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.vb.clipboard2.CutCommand;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Cut selected components into application clipboard
 */
public class CutAction extends SelectionAction {

	private IWorkbenchPart part = null;

	public CutAction(IWorkbenchPart part) {
		super(part);
		this.part = part;
		// With lazy calculation, SelectionAction asks calculateEnabled only when enablement is
		// queried.
		setLazyEnablementCalculation(true);
	}

	/**
	 * 
	 * Sets text, accelerator etc...
	 */
	@Override
	protected void init() {
		super.init();
		setId(ActionFactory.CUT.getId());
		setText(Messages.common_lblCut);
		setAccelerator(AcceleratorKey.CUT.getAccelerator());
		// Starts disabled until calculateEnabled has judged a selection.
		setEnabled(false);
	}

	@Override
	protected boolean calculateEnabled() {

		Command command = createCommand();
		if (command == null)
			return false;
		return command.canExecute();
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

	/**
	 * Creates a cut command from the action list.
	 * 
	 * @return the cut command
	 */
	private Command createCommand() {

		List<Object> actionList = getSelectedObjects();
		// An empty or missing selection gives no command, which keeps the action disabled.
		if (actionList == null || actionList.isEmpty())
			return null;

		CutCommand command = new CutCommand(part);
		for (Object component : actionList) {

			// only edit parts carry components
			if (!(component instanceof EditPart))
				continue;
			EditPart editPart = (EditPart) component;
			// One unusable model rejects the whole selection rather than cutting only the rest.
			if (!(editPart.getModel() instanceof VisualBaseComponent))
				return null;
			VisualBaseComponent vbComponent = (VisualBaseComponent) editPart.getModel();
			if (!command.isSupported(vbComponent)) {
				return null;
			}

			command.addComponent(vbComponent);
		}

		return command;
	}
}
