package com.velretec.vb.clipboard;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.vb.clipboard2.CopyComponentsCommand;
import com.velretec.visual.base.editor.AbstractVisualEditor;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Copy selected components into application clipboard
 */
public class CopyAction extends SelectionAction {

	private IWorkbenchPart part = null;

	public CopyAction(IWorkbenchPart part) {
		super(part);
		this.part = part;
		// Enablement is computed when it is queried rather than on every selection change, and
		// init starts the action disabled.
		setLazyEnablementCalculation(true);
	}

	/**
	 * 
	 * Intialises text, accelerator etc...
	 */
	@Override
	protected void init() {
		super.init();
		setId(ActionFactory.COPY.getId());
		setText(Messages.common_lblCopy);
		setAccelerator(AcceleratorKey.COPY.getAccelerator());
		setEnabled(false);
	}

	/**
	 * If selected components are copiable
	 */
	@Override
	protected boolean calculateEnabled() {

		// Builds a throwaway command from the current selection only to ask whether it can
		// execute.
		Command command = createCommand(getSelectedObjects());
		if (command == null)
			return false;
		return command.canExecute();
	}

	@Override
	public void run() {

		Command command = createCommand(getSelectedObjects());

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

	/**
	 * Returns part (workbench part) associated with this action.
	 * 
	 * @return part associated with this action
	 */
	public IWorkbenchPart getPart() {
		return part;
	}

	/**
	 * Creates a copy command from the action list.
	 * 
	 * @return the copy command
	 */
	private Command createCommand(List<Object> selectedComponents) {

		// An empty or missing selection yields no command, which keeps the action disabled.
		if (selectedComponents == null || selectedComponents.isEmpty())
			return null;

		CopyComponentsCommand command = new CopyComponentsCommand(part);

		for (Object component : selectedComponents) {

			// only edit parts carry components
			if (!(component instanceof EditPart))
				continue;
			EditPart editPart = (EditPart) component;
			// All or nothing: one edit part whose model is not a VisualBaseComponent, or is not
			// copyable, disables the whole copy, while entries that are not edit parts are just
			// skipped.
			if (!(editPart.getModel() instanceof VisualBaseComponent))
				return null;

			VisualBaseComponent vbComponent = (VisualBaseComponent) editPart.getModel();
			if (!command.isCopyable(vbComponent)) {
				return null;
			}

			command.addComponent(vbComponent);

		}

		return command;
	}
}
