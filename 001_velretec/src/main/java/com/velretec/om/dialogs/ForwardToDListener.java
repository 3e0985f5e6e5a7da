/*
 * Forwards each SWT event it receives to the host's onDEvent, without reading the event.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ForwardToDListener implements Listener
{
	final ListenerHost owner;

	ForwardToDListener(ListenerHost host) {
		owner = host;
	}

	@Override
	public void handleEvent(Event event)
	{
		owner.onDEvent();
	}
}
