package com.velretec.om.dialogs.embeddedfeatures;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.jupiter.api.Test;

/**
 * Closing the periphery dialog stops the tab's auto refresh. A periphery that is not on its CLU
 * never gets a CLU for the tab, and its timer must still end with the dialog, or it keeps reading
 * the object after the dialog is gone (into another project).
 */
class EmbeddedFeaturesTabTest {

	@Test
	void stopRefreshingCancelsTheTimerBeforeAnyCluIsKnown() {
		EmbeddedFeaturesTab tab = new EmbeddedFeaturesTab(null);
		Timer timer = new Timer(true);
		tab.refreshTimer = timer;

		tab.stopRefreshing();

		assertNull(tab.refreshTimer);
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}
}
