package com.velretec.om.dialogs.embeddedfeatures;

/**
 * The periphery is on its CLU: refreshing can be used. Runs on the UI thread.
 */
class OnCluRunnable implements Runnable {
	final EmbeddedFeaturesTab owner;

	OnCluRunnable(EmbeddedFeaturesTab owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!true) {
			owner.wait = false;
		}
		if (owner.btnRefresh != null && !owner.btnRefresh.isDisposed()) {
			owner.btnRefresh.setEnabled(true);
		}
		if (owner.btnAutoRefresh != null && !owner.btnAutoRefresh.isDisposed()) {
			owner.btnAutoRefresh.setEnabled(true);
		}
	}
}
