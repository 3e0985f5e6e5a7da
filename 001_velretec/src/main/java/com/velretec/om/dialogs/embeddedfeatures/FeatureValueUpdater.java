/*
 * Runs on the UI thread after feature values arrive, redrawing every feature row and enabling the
 * refresh button again.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.om.dialogs.featureeditor.ParamRow;

class FeatureValueUpdater implements Runnable {

	final UserFeaturesTab owner;

	FeatureValueUpdater(UserFeaturesTab owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The tab may have been closed before this ran, so a disposed button ends the update.
		if (owner.refreshButton.isDisposed()) {
			return;
		}

		for (ParamRow row : owner.featureRows) {
			row.refresh();
		}
		owner.refreshButton.setEnabled(true);
	}
}
