/*
 * Switches a statistics tab between bar and line charts from its radio buttons.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class RadioSelectionListener extends SelectionAdapter {

	final StatisticsTab owner;

	RadioSelectionListener(StatisticsTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		String text = ((Button) event.getSource()).getText();
		// Acts only when the pressed button names a type other than the current one, so a repeat
		// selection of the active type returns without redrawing.
		if (!owner.chartType.equals(StatisticsTab.barLabel) && StatisticsTab.barLabel.equals(text)) {
			owner.chartType = StatisticsTab.barLabel;
		} else if (!owner.chartType.equals(StatisticsTab.lineLabel) && StatisticsTab.lineLabel.equals(text)) {
			owner.chartType = StatisticsTab.lineLabel;
		} else {
			return;
		}
		// A new chart type starts again from offset zero.
		owner.offset = 0;
		owner.refreshChart();
	}
}
