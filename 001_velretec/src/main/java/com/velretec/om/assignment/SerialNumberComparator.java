/*
 * Orders CLUs and module devices by ascending serial number for the assignment combos; any other
 * object counts as -1 and so sorts before them.
 */
package com.velretec.om.assignment;

import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import java.util.Comparator;

class SerialNumberComparator implements Comparator<Object> {
	@Override
	public int compare(Object first, Object second) {
		return serialNumberOf(first).compareTo(serialNumberOf(second));
	}

	/**
	 * CLUs and module devices share one serial scale, so a mixed list still sorts into a single
	 * ascending order.
	 */
	private Long serialNumberOf(Object element) {
		if (element instanceof CLU) {
			final CLU clu = (CLU) element;
			return clu.getSerialNumber();
		}
		if (element instanceof ModuleDevice) {
			final ModuleDevice device = (ModuleDevice) element;
			return device.getSerialNumber();
		}
		return -1L;
	}
}
