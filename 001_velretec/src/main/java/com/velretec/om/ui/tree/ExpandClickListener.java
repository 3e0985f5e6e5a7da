package com.velretec.om.ui.tree;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Loads the panel's commands when the combo selection changes.
 * 
 */
class ExpandClickListener implements Listener
{
	/**
	 * The panel
	 */
	final CollapsiblePanel	panel;

	ExpandClickListener(final CollapsiblePanel panel)
	{
		this.panel = panel;
	}

	/**
	 * Each combo selection reloads the panel's commands from the registry into its command map.
	 */
	@Override
	public void handleEvent(final Event event)
	{
		panel.loadCommands();
	}
}
