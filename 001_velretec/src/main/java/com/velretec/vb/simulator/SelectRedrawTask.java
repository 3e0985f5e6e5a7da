/*
 * Runnable that repaints a PageStrip; selectPage hands it to Display.syncExec so the redraw runs
 * on the UI thread.
 */
package com.velretec.vb.simulator;

class SelectRedrawTask implements Runnable {
	final PageStrip strip;

	SelectRedrawTask(PageStrip strip) {
		this.strip = strip;
	}

	@Override
	public void run() {
		strip.redraw();
	}
}
