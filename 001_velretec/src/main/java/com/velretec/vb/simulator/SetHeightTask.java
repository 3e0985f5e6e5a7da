/*
 * Run on the UI thread by PageStrip.setHeight: it stores the new height, replaces the GridData
 * with the current width and the new height, and lays out the parent again so the size takes
 * effect.
 */
package com.velretec.vb.simulator;

import org.eclipse.swt.layout.GridData;

class SetHeightTask implements Runnable {
	final PageStrip strip;
	private final int height;

	SetHeightTask(PageStrip strip, int height) {
		this.strip = strip;
		this.height = height;
	}

	@Override
	public void run() {
		strip.height = height;
		strip.setLayoutData(new GridData(strip.width, height));
		strip.getParent().layout();
	}
}
