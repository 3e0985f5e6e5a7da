package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.om.dialogs.featureeditor.FeatureValueEditor;

/**
 * Shows the values just received in every feature row. Runs on the UI thread.
 */
class RefreshViewRunnable implements Runnable {
	final EmbeddedFeaturesTab owner;

	RefreshViewRunnable(EmbeddedFeaturesTab owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.getTabComposite() == null || owner.getTabComposite().isDisposed()) {
			return;
		}
		for (FeatureValueEditor row : owner.rows) {
			row.refreshDisplay();
		}
	}
}
