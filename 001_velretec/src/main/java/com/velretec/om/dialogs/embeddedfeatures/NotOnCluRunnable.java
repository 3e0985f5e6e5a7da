package com.velretec.om.dialogs.embeddedfeatures;

/**
 * The periphery is not on its CLU (yet): nothing can be read, so refreshing is switched off. Runs on the UI thread.
 */
class NotOnCluRunnable implements Runnable {
	final EmbeddedFeaturesTab owner;

	NotOnCluRunnable(EmbeddedFeaturesTab owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!false) {
			owner.wait = false;
		}
		if (owner.btnRefresh != null && !owner.btnRefresh.isDisposed()) {
			owner.btnRefresh.setEnabled(false);
		}
		if (owner.btnAutoRefresh != null && !owner.btnAutoRefresh.isDisposed()) {
			owner.btnAutoRefresh.setEnabled(false);
		}
	}
}
