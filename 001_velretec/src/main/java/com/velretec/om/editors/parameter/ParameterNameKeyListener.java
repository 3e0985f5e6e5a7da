/*
 * Calls the owning name editor's onChange on Enter. The main Return key is caught on release and
 * the keypad Enter on press, so each key fires once.
 */
package com.velretec.om.editors.parameter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class ParameterNameKeyListener implements KeyListener {
	final ParameterNameEditor panel;

	ParameterNameKeyListener(ParameterNameEditor panel) {
		this.panel = panel;
	}

	@Override
	public void keyReleased(KeyEvent key) {
		if (key.keyCode == SWT.CR) {
			panel.owner.onChange();
		}
	}

	@Override
	public void keyPressed(KeyEvent key) {
		if (key.keyCode == SWT.KEYPAD_CR) {
			panel.owner.onChange();
		}
	}
}
