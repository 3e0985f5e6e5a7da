package com.velretec.om.debug;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.widgets.Display;

/**
 * SWT resource tracker. With resource tracking switched on (DeviceData.tracking) it takes a
 * snapshot of the display's allocated resources when created, and reports what was allocated
 * since then.
 */
public class Sleak {

	private static final Logger LOG = Logger.getLogger(Sleak.class);

	private final Display display;
	private final int initialCount;

	public Sleak() {
		this.display = Display.getDefault();
		this.initialCount = count();
		LOG.debug("SWT resources at start: " + initialCount);
	}

	private int count() {
		DeviceData data = display.getDeviceData();
		return data.tracking && data.objects != null ? data.objects.length : 0;
	}

	/** The number of resources allocated since the snapshot and not disposed. */
	public int getNewResourceCount() {
		return count() - initialCount;
	}
}
