/*
 * Moves the statistics chart one period by raising the tab's offset, with no upper bound, and then
 * redrawing the chart.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class NextPeriodListener implements Listener {
    final StatisticsTab tab;

    NextPeriodListener(StatisticsTab tab) {
        this.tab = tab;
    }

    @Override
    public void handleEvent(final Event event) {
        tab.offset = tab.offset + 1;
        tab.refreshChart();
    }
}
