/*
 * Forwards each SWT event it receives to the host's onEEvent, without reading the event.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ForwardToEListener implements Listener
{
	final ListenerHost owner;

	ForwardToEListener(ListenerHost host) {
		owner = host;
	}

	@Override
	public void handleEvent(Event event)
	{
		owner.onEEvent();
	}
}
