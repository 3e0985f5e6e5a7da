/*
 * Adapts BackupProjectAction.performBackup to IRunnableWithProgress so a progress dialog can run
 * it with its own monitor; the stored name is the origin project name that run passes in.
 */
package com.velretec.om.commands.project;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class BackupRunnable implements IRunnableWithProgress {

	final BackupProjectAction owner;
	private final String backupName;

	BackupRunnable(BackupProjectAction owner, String backupName) {
		this.owner = owner;
		this.backupName	= backupName;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		owner.performBackup(backupName, monitor);
	}
}
