/*
 * Handles selection of a real SWT button made by ButtonSkin. It sets the skin's state to onClick,
 * then runs the ONCLICK action with $value$ replaced by the button text.
 */
package com.velretec.vb.widgets;

import com.velretec.vb.simulator.CluCommandRunner;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonClickListener extends SelectionAdapter {
	final ButtonSkin owner;

	ButtonClickListener(ButtonSkin owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent se) {
		owner.state = "onClick";
		// With no actions set, only the state changes.
		if (owner.actions == null || owner.actions.isEmpty()) {
			return;
		}
		CluCommandRunner.runCommand(owner.substituteValue(owner.actions.get(owner.state.toUpperCase())));
	}
}
