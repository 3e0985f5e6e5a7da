/*
 * Runnable that redraws the owning job's toggle skin through Display.syncExec.
 */
package com.velretec.vb.widgets;

class ToggleAnimationRedraw implements Runnable {
	final ToggleAnimationJob owner;

	ToggleAnimationRedraw(ToggleAnimationJob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.redrawControl();
	}
}
