/*
 * Runnable that redraws the toggle skin on the display thread.
 */
package com.velretec.vb.widgets;

class ToggleRefresher implements Runnable {
	final ToggleSkin owner;

	ToggleRefresher(ToggleSkin owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.redrawControl();
	}
}
