/*
 * Passes a selection in a panel's value combo to its owning CommandPanel, which then reloads that
 * panel's commands from the diagram factory.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class CommandLoadListener implements Listener {
    final CommandPanel owner;

    CommandLoadListener(final CommandPanel owner) {
        this.owner = owner;
    }


    @Override
    public void handleEvent(final Event e) {
        this.owner.loadCommands();
    }
}
