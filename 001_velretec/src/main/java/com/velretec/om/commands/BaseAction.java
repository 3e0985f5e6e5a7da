package com.velretec.om.commands;

import org.eclipse.jface.action.Action;

/**
 * A command that is run once through {@link #run()}, from a menu or directly by other code.
 * Subclasses set {@link #success} while they run; callers read it afterwards through
 * {@link #isSuccessful()}.
 */
public abstract class BaseAction extends Action {

	/** Result of the last run; false until a run succeeds. */
	protected boolean success = false;

	@Override
	public abstract void run();

	public boolean isSuccessful() {
		return success;
	}
}
