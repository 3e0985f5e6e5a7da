/*
 * Display-thread runnable that sets the button text, unless the button is disposed.
 */
package com.velretec.vb.widgets;

class ButtonTextUpdater implements Runnable {
	final ButtonSkin owner;

	private final String text;

	ButtonTextUpdater(ButtonSkin owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		if (!owner.button.isDisposed()) {
			owner.button.setText(text);
		}
	}
}
