/*
 * Forwards each SWT event it receives to the host's onFEvent, without reading the event.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ForwardToFListener implements Listener
{
	final ListenerHost owner;

	ForwardToFListener(ListenerHost host) {
		owner = host;
	}

	@Override
	public void handleEvent(Event event)
	{
		owner.onFEvent();
	}
}
