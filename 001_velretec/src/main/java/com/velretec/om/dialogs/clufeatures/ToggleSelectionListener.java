/*
 * Forwards check box clicks to MonitorRequestManager for the panel's CLU, passing the box's new
 * state. The panel's own selected flag is not changed. A default selection does nothing.
 */
package com.velretec.om.dialogs.clufeatures;

import com.velretec.om.utils.MonitorRequestManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

class ToggleSelectionListener implements SelectionListener {

	final CluFeaturesPanel owner;
	
	ToggleSelectionListener(CluFeaturesPanel cluFeaturesPanel) {
		this.owner = cluFeaturesPanel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean selected = ((Button) e.getSource()).getSelection();
		MonitorRequestManager.getInstance().setMonitorState(owner.clu, selected);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
