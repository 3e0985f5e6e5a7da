/*
 * Runnable that redraws the owning job's button skin through Display.syncExec.
 */
package com.velretec.vb.widgets;

class ButtonAnimationRedraw implements Runnable {
	final ButtonAnimationJob owner;

	ButtonAnimationRedraw(ButtonAnimationJob owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.redrawControl();
	}
}
