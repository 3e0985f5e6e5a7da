/*
 * Reacts to the period radio buttons. It reads the ChartPeriod stored in the clicked button's
 * data, and when that differs from the tab's current period it stores the new period, switches the
 * date fields and arrow navigation, and redraws the chart.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.om.dialogs.powerchart.ChartPeriod;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PeriodTypeListener extends SelectionAdapter {
    final StatisticsTab tab;

    PeriodTypeListener(StatisticsTab tab) {
        this.tab = tab;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        // The cast relies on StatisticsTab.createFilterArea having set a ChartPeriod as each radio
        // button's data.
        ChartPeriod chosenPeriod = (ChartPeriod) ((Button) e.getSource()).getData();
        // A choice equal to the current period reaches the final return and causes no redraw. This
        // covers a re-click and the event from the button being deselected, whose data still holds
        // the old period.
        if (!(tab.period.equals(ChartPeriod.DAY)) && chosenPeriod.equals(ChartPeriod.DAY)) {
            tab.period = chosenPeriod;
            tab.setDateFieldsEnabled(false);
            tab.setNavigationEnabled(true);
        } else if (!(tab.period.equals(ChartPeriod.MONTH)) && chosenPeriod.equals(ChartPeriod.MONTH)) {
            tab.period = chosenPeriod;
            tab.setDateFieldsEnabled(false);
            tab.setNavigationEnabled(true);
        } else if (!(tab.period.equals(ChartPeriod.YEAR)) && chosenPeriod.equals(ChartPeriod.YEAR)) {
            tab.period = chosenPeriod;
            tab.setDateFieldsEnabled(false);
            tab.setNavigationEnabled(true);
        } else if (!(tab.period.equals(ChartPeriod.DATE_RANGE)) && chosenPeriod.equals(ChartPeriod.DATE_RANGE)) {
            tab.period = chosenPeriod;
            tab.setDateFieldsEnabled(true);
            tab.setNavigationEnabled(false);
        } else {
            return;
        }
        tab.refreshChart();
    }
}
