/*
 * Re-evaluates the add button each time the relations panel is resized. It is disabled for the
 * user configuration entry when the module has no scheme name, and enabled for a named scheme or a
 * stored scheme name. It is left unchanged when the combo is blank and no scheme name is stored.
 */
package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

class RelationsResizeListener implements ControlListener 
{
	final SchemeTab tab;
	
	RelationsResizeListener(SchemeTab tab)
	{
		this.tab = tab;
	}
	
	public void controlResized(ControlEvent e)
	{
		String scheme = tab.schemeCombo.getText();
		if(scheme.equals(tab.comboLabel) && tab.module.getSchemeName() == null)
			tab.addButton.setEnabled(false);
		else if((!scheme.isEmpty() && !scheme.equals(tab.comboLabel)) || tab.module.getSchemeName() != null)
			tab.addButton.setEnabled(true);
	}

	public void controlMoved(ControlEvent e)
	{
	}
}
