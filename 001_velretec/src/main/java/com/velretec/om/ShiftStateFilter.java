/*
 * Forwards each key event it receives to WindowAdvisor.updateShiftState; WindowAdvisor installs it
 * as a display-wide KeyDown filter.
 */
package com.velretec.om;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ShiftStateFilter implements Listener {

    final WindowAdvisor advisor;

    ShiftStateFilter(WindowAdvisor advisor) {
        this.advisor = advisor;
    }

    @Override
    public void handleEvent(Event event) {
        advisor.updateShiftState(event);
    }
}
