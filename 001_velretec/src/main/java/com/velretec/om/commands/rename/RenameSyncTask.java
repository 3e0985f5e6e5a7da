/*
 * Display-thread task that calls performRename on the action held by its RenameRunnable.
 */
package com.velretec.om.commands.rename;

/**
 * Synchronizuje wykonanie
 *
 */
class RenameSyncTask implements Runnable {
	final RenameRunnable owner;
	RenameSyncTask(RenameRunnable renameRunnable) {
		this.owner = renameRunnable;
	}
	public void run() {
		owner.owner.performRename();
	}
}
