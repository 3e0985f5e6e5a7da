/*
 * Passes each selection in the resolution combo to its owning settings panel, which then updates
 * the coordinate fields and the orientation radios.
 */
package com.velretec.om.autogenerate;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ResolutionSelectListener implements Listener {
    final GeneratorSettingsPanel owner;

    ResolutionSelectListener(final GeneratorSettingsPanel owner) {
        this.owner = owner;
    }


    @Override
    public void handleEvent(final Event e) {
        this.owner.onResolutionChanged(e);
    }
}
