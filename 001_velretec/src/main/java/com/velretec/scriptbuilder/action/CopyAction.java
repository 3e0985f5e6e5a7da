package com.velretec.scriptbuilder.action;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.scriptbuilder.commands.CopyCommand;
import com.velretec.scriptbuilder.model.ScriptComponent;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Copy action. It is enabled only when every selected edit part holds a ScriptComponent that
 * CopyCommand can copy.
 */
public class CopyAction extends SelectionActionBase {

	/** Workbench's part. */
	private IWorkbenchPart part = null;

	/**
	 * Instantiates a new copy action.
	 *
	 * @param part
	 *            a reference to the workbench part
	 */
	public CopyAction(final IWorkbenchPart part) {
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
		final String id = ActionFactory.COPY.getId();
		setId(id);
		setText(Messages.common_lblCopy);
		setAccelerator(AcceleratorKey.COPY.getAccelerator());
		// Stays disabled until the first enablement calculation.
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
	 * Build the command to copy the selection.
	 *
	 * @param objects
	 *            the List of GEF EditParts of selected elements
	 * @return a command to copy the VB model elements associated with the GEF editpart
	 */
	private Command buildCommand(final List<Object> objects) {
		// An empty or missing selection produces no command, which disables the action.
		if (objects == null || objects.isEmpty()) {
			return null;
		}

		final CopyCommand cmd = new CopyCommand();
		for (final Object object : objects) {
			// Selected objects that are not edit parts are skipped. An edit part with any other
			// model, or a component that cannot be copied, cancels the whole copy.
			if (object instanceof EditPart) {
				final EditPart editpart = (EditPart) object;
				if (editpart.getModel() instanceof ScriptComponent) {
					final ScriptComponent comp = (ScriptComponent) editpart.getModel();

					if (cmd.isCopyable(comp)) {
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
