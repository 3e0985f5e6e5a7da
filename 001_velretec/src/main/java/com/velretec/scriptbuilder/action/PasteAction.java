package com.velretec.scriptbuilder.action;

import com.velretec.Messages;
import com.velretec.om.commands.support.AcceleratorKey;
import com.velretec.scriptbuilder.command.PasteComponentsCommand;
import com.velretec.visual.base.editor.AbstractVisualEditor;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Paste action. Whether it is enabled depends only on the paste command for the current part and
 * never on the selection.
 */
public class PasteAction extends SelectionActionBase {

	/** Workbench's part. */
	private IWorkbenchPart part;

	/**
	 * Instantiates a new paste action.
	 *
	 * @param part
	 *            a reference to the workbench part
	 */
	public PasteAction(final IWorkbenchPart part) {
		super(part);
		this.part = part;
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
		final String id = ActionFactory.PASTE.getId();
		setId(id);
		setText(Messages.common_lblPaste);
		setAccelerator(AcceleratorKey.PASTE.getAccelerator());
		setEnabled(false);
	}

	@Override
	protected boolean calculateEnabled() {
		/*
		 * The paste command decides whether pasting is possible.
		 */
		final PasteComponentsCommand cmd = new PasteComponentsCommand(this.part);
		if (cmd != null && cmd.canExecute()) {
			return true;
		}

		return false;
	}

	@Override
	public void run() {
		/* Build the command to be executed */
		final Command cmd = this.buildCommand();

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
	 * Build the paste command for the current part.
	 *
	 * @return the paste command
	 */
	private Command buildCommand() {
		// A new command is built for every run, so no state is carried over from enablement
		// checks.
		return new PasteComponentsCommand(this.part);

	}
}
