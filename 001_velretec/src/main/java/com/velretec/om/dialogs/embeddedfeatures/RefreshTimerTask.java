package com.velretec.om.dialogs.embeddedfeatures;

import java.util.TimerTask;

/**
 * Periodic read of the features' current values (on the timer's thread); the spinner turns until the reply
 * arrives.
 */
class RefreshTimerTask extends TimerTask {
	final EmbeddedFeaturesTab owner;

	RefreshTimerTask(EmbeddedFeaturesTab owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.wait = true;
		owner.readValues(false);
	}
}
