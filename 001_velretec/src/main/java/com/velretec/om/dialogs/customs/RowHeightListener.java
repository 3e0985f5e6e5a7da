/*
 * For each event it receives, sets the event height to 42, which fixes the row height when it is
 * registered for item measurement.
 */
package com.velretec.om.dialogs.customs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class RowHeightListener implements Listener
{
    final WiFiNetworkConfigurationComposite composite;

    RowHeightListener(WiFiNetworkConfigurationComposite composite)
    {
        this.composite = composite;
    }

    public void handleEvent(Event event)
    {
        event.height = 42;
    }
}
