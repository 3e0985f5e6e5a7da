/*
 * Wraps refreshRows so refreshInUi can run it on the UI thread through syncExec.
 */
package com.velretec.om.dialogs.clufeatures;

class RefreshRunnable implements Runnable {
	final FeatureMonitorComposite owner;
	
	RefreshRunnable(FeatureMonitorComposite featureMonitorComposite) {
		this.owner = featureMonitorComposite;
	}

	@Override
	public void run() {
		owner.refreshRows();
	}
}
