/*
 * Enables the owning dialog's OK button only while its name field holds text, checking again after
 * every key release.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class ContainerNameListener implements KeyListener {
	final AddContainerDialog owner;

	ContainerNameListener(AddContainerDialog owner) {
		this.owner = owner;

	}

	public void keyPressed(KeyEvent event) {

	}

	public void keyReleased(KeyEvent event) {
		this.owner.setOkEnabled(!this.owner.nameText.getText().isEmpty());
	}
}
