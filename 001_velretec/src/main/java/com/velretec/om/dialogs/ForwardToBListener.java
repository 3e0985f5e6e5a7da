/*
 * Forwards each SWT event it receives to the host's onBEvent, without reading the event.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ForwardToBListener implements Listener
{
	final ListenerHost owner;

	ForwardToBListener(ListenerHost host) {
		owner = host;
	}

	@Override
	public void handleEvent(Event event)
	{
		owner.onBEvent();
	}
}
