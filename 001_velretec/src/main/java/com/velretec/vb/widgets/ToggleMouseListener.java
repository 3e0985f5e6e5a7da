/*
 * Mouse handler for the real SWT toggle button. It runs ONCLICK, then flips on, state and text and
 * runs ONSWITCHOFF or ONSWITCHON. ONCLICK gets the old state for $value$, while the switch command
 * gets the new one, so switching on sends "1". actions must be set.
 */
package com.velretec.vb.widgets;

import com.velretec.vb.simulator.CluCommandRunner;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ToggleMouseListener implements MouseListener {
	final ToggleSkin owner;

	ToggleMouseListener(ToggleSkin owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
	}

	@Override
	public void mouseDown(MouseEvent e) {
		CluCommandRunner.runCommand(owner.substituteValue(owner.actions.get("ONCLICK")));
		if (owner.on) {
			owner.state = "StateOff";
			owner.text = owner.offText;
			owner.on = false;
			owner.button.setText(owner.offText);
			CluCommandRunner.runCommand(owner.substituteValue(owner.actions.get("ONSWITCHOFF")));
		} else {
			owner.state = "StateOn";
			owner.text = owner.onText;
			owner.on = true;
			owner.button.setText(owner.onText);
			CluCommandRunner.runCommand(owner.substituteValue(owner.actions.get("ONSWITCHON")));
		}
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
	}
}
