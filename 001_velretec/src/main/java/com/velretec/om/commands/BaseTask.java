package com.velretec.om.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * A named request to a CLU run under a progress monitor. A failure is not thrown: the task keeps
 * its error message, and {@link #getErrorMessage()} is null after success.
 */
public abstract class BaseTask implements IRunnableWithProgress {
	private final String name;
	private String errorMessage;

	protected BaseTask(String name) {
		this.name = name;
	}

	public abstract void performTask(IProgressMonitor progressMonitor);

	@Override
	public void run(IProgressMonitor monitor) {
		errorMessage = null;
		performTask(monitor);
	}

	public String getName() {
		return name;
	}

	protected void setError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
