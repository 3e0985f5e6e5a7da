/*
 * Steps the chart back one period by lowering the tab's offset. At offset 0 the value is put back
 * to 0 and no redraw happens, so the offset never goes negative.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PreviousPeriodListener implements Listener {
    final StatisticsTab tab;

    PreviousPeriodListener(StatisticsTab tab) {
        this.tab = tab;
    }

    @Override
    public void handleEvent(final Event event) {
        tab.offset = tab.offset - 1;
        if (tab.offset < 0) {
            tab.offset = 0;
        } else {
            tab.refreshChart();
        }
    }
}
