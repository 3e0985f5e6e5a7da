package com.velretec.om.commands;

import org.eclipse.jface.action.Action;

/**
 * An action on a CLU whose run() reports whether it succeeded through {@link #getResult()}; false
 * until a run succeeds.
 */
public abstract class BaseAction extends Action {

	protected boolean result;

	public boolean getResult() {
		return result;
	}
}
