/*
 * Shows a yes/no question from Messages on the workbench shell and writes the answer into the
 * owning CheckTimeJob's confirmed field for that job to read.
 */
package com.velretec.om.utils;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.save.AppContext;

class OutdatedTimeQuestionTask implements Runnable {
	final CheckTimeJob owner;

	OutdatedTimeQuestionTask(CheckTimeJob job) {
		owner = job;
	}

	@Override
	public void run() {
		owner.confirmed = MessageBox2.askYesNo(AppContext.getWorkbenchWindow().getShell(),
				Messages.common_lblQuestion, Messages.message_atLastCLUHasOutdatedTime_warningMessage);
	}
}
