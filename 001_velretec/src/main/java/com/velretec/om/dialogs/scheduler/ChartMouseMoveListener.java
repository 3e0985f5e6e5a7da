/*
 * Forwards each mouse move over the canvas to the chart's handleMouseMove, which updates the
 * painters, the hover state and the cursor.
 */
package com.velretec.om.dialogs.scheduler;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

class ChartMouseMoveListener implements MouseMoveListener {

	final ScheduleChart chart;
	
	
	ChartMouseMoveListener(ScheduleChart chart) {

		this.chart = chart;
	}
	
	
	@Override
	public void mouseMove(MouseEvent event) {
		
		chart.handleMouseMove(event);
	}
}
