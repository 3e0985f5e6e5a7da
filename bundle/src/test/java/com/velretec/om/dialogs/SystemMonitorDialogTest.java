/*
 * Checks that closing a SystemMonitorDialog sets only its own closed flag: opening a second dialog
 * leaves the first one closed, and closing the second leaves the third one open.
 */
package com.velretec.om.dialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.model.CLU;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Each monitor dialog's periodic refresh stops with that dialog, whatever other monitor dialogs do.
 */
class SystemMonitorDialogTest {

	@Test
	void closingOrOpeningOneDialogLeavesTheOthersRefreshAsItIs() {
		SystemMonitorDialog first = new SystemMonitorDialog(null, new ArrayList<CLU>());
		first.close();
		SystemMonitorDialog second = new SystemMonitorDialog(null, new ArrayList<CLU>());
		assertTrue(first.closed);

		SystemMonitorDialog third = new SystemMonitorDialog(null, new ArrayList<CLU>());
		second.close();
		assertFalse(third.closed);
		// The third dialog is closed too, so no dialog is left open after the test.
		third.close();
	}
}
