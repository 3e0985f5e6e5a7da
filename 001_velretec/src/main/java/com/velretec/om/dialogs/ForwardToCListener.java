/*
 * Forwards each SWT event it receives to the host's onCEvent, without reading the event.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ForwardToCListener implements Listener
{
	final ListenerHost owner;

	ForwardToCListener(ListenerHost host) {
		owner = host;
	}

	@Override
	public void handleEvent(Event event)
	{
		owner.onCEvent();
	}
}
