package com.velretec.scriptbuilder.action;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.scriptbuilder.commands.CutCommand;
import com.velretec.scriptbuilder.command.DeleteComponentsCommand;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Cut action. It is enabled only when every selected edit part holds a script action or condition.
 */
public class CutAction extends SelectionActionBase {

	/** Workbench's part. */
	private IWorkbenchPart part;

	/**
	 * Instantiates a new cut action.
	 *
	 * @param part
	 *            a reference to the workbench part
	 */
	public CutAction(final IWorkbenchPart part) {
		super(part);
		this.part = part;
		// Enablement is worked out only when it is queried, so buildCommand runs on demand and not
		// on every selection change.
		setLazyEnablementCalculation(true);
	}

	@Override
	public void setPart(final IWorkbenchPart part) {
		this.part = part;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.gef.ui.action.SelectionAction#init()
	 */
	@Override
	protected void init() {
		super.init();
		final String id = ActionFactory.CUT.getId();
		setId(id);
		setText(Messages.common_lblCut);
		setAccelerator(AcceleratorKey.CUT.getAccelerator());
		setEnabled(false);
	}

	@Override
	protected boolean calculateEnabled() {
		/* Build the command to be executed */

		final Command cmd = this.buildCommand(getSelectedObjects());
		if (cmd == null) {
			return false;
		}

		return cmd.canExecute();
	}

	@Override
	public void run() {
		/* Build the command to be executed */

		final Command cmd = this.buildCommand(getSelectedObjects());

		/* The buildCommand() method centralizes the command building. */
		if (cmd != null && cmd.canExecute()) {

			// In an AbstractVisualEditor the command goes through executeCommand; any other part runs it
			// directly.
			if (this.part instanceof AbstractVisualEditor) {
				((AbstractVisualEditor) this.part).executeCommand(cmd);
			} else {
				cmd.execute();
			}
		}
	}

	public IWorkbenchPart getPart() {
		return this.part;
	}

	/**
	 * Build the command to cut the selection.
	 *
	 * @param objects
	 *            the List of GEF EditParts of selected elements
	 * @return a command to cut the VB model elements associated with the GEF editpart
	 */
	private Command buildCommand(final List<Object> objects) {
		if (objects == null || objects.isEmpty()) {
			return null;
		}

		// The command gets the part that is current when it is built, so an earlier setPart takes
		// effect here.
		final CutCommand cmd = new CutCommand(this.part);
		for (final Object object : objects) {
			// Objects that are not edit parts are skipped. Any other model or an unsupported
			// component returns null, so one bad element disables cut for the whole selection.
			if (object instanceof EditPart) {
				final EditPart editpart = (EditPart) object;
				if (editpart.getModel() instanceof ScriptComponent) {
					final ScriptComponent comp = (ScriptComponent) editpart.getModel();

					// Only actions and conditions pass, which is the same rule the removal command
					// applies.
					if (DeleteComponentsCommand.isSupported(comp)) {
						cmd.addComponent(comp);
					} else {
						return null;
					}
				} else {
					return null;
				}
			}
		}

		return cmd;
	}
}
