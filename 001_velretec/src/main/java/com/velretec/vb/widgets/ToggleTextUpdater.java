/*
 * Display-thread runnable that matches the toggle's selection and text to on, unless the button is
 * disposed.
 */
package com.velretec.vb.widgets;

class ToggleTextUpdater implements Runnable {
	final ToggleSkin owner;

	ToggleTextUpdater(ToggleSkin owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.button.isDisposed()) {
			owner.button.setSelection(owner.on);
			owner.button.setText(owner.on ? owner.onText : owner.offText);
		}
	}
}
