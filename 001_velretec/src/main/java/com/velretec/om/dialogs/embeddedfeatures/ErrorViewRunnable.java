package com.velretec.om.dialogs.embeddedfeatures;

/**
 * The CLU closed the value session: the spinner stops and automatic refreshing is switched off, as no more
 * values will come. Runs on the UI thread.
 */
class ErrorViewRunnable implements Runnable {
	final EmbeddedFeaturesTab owner;

	ErrorViewRunnable(EmbeddedFeaturesTab owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.wait = false;
		if (owner.btnAutoRefresh != null && !owner.btnAutoRefresh.isDisposed()) {
			owner.btnAutoRefresh.setSelection(false);
		}
		owner.stopRefreshing();
	}
}
