/*
 * Calls the owning name editor's onChange whenever the name field loses focus; gaining focus does
 * nothing.
 */
package com.velretec.om.editors.parameter;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class ParameterNameFocusListener implements FocusListener {
	final ParameterNameEditor panel;

	ParameterNameFocusListener(ParameterNameEditor panel) {
		this.panel = panel;
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		panel.owner.onChange();
	}

}
