/*
 * Calls the owner's renameInPeripheries and stores its result in the owner's renamed field.
 */
package com.velretec.om.commands.rename;

class ScriptRenameRunnable implements Runnable {
	final ScriptRenameCommand owner;

	ScriptRenameRunnable(ScriptRenameCommand owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.renamed = this.owner.renameInPeripheries();
	}
}
