package com.velretec.om.commands;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * A named request to a CLU run under a progress monitor. A failure is not thrown: the task keeps
 * its error message, and {@link #getErrorMessage()} is null after success.
 */
public abstract class BaseTask implements IRunnableWithProgress {
	private final String name;
	private String errorMessage;
	private IProgressMonitor progressMonitor;
	private boolean interactive = true;

	protected BaseTask(String name) {
		this.name = name;
	}

	public abstract void performTask(IProgressMonitor progressMonitor);

	/**
	 * Runs the task under the monitor given by {@link #setProgressMonitor}, or none.
	 */
	public void run() {
		run(progressMonitor != null ? progressMonitor : new NullProgressMonitor());
	}

	@Override
	public void run(IProgressMonitor monitor) {
		errorMessage = null;
		performTask(monitor);
	}

	public String getName() {
		return name;
	}

	public void setProgressMonitor(IProgressMonitor progressMonitor) {
		this.progressMonitor = progressMonitor;
	}

	/** Whether the task runs on behalf of the user (false when part of a bigger automatic step). */
	public boolean isInteractive() {
		return interactive;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	protected void setError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
