/*
 * Asks the user a yes/no question about an incorrect project. Only a yes sets the shared
 * BooleanResult, which ProjectOpenJob reads after syncExec to decide whether to delete the
 * project.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.BooleanResult;
import com.velretec.om.dialogs.customs.MessageBox2;

class IncorrectProjectPrompt implements Runnable {
	final ProjectOpenJob owner;
	private final BooleanResult choice;

	IncorrectProjectPrompt(ProjectOpenJob owner, BooleanResult choice) {
		super();
		this.owner = owner;
		this.choice = choice;
	}

	public void run() {
		if(MessageBox2.askYesNo(owner.window.getShell(), Messages.message_incorrectproject_lblTitle, Messages.message_incorrectproject_lblMessage))
			choice.setTrue();
	}
}
