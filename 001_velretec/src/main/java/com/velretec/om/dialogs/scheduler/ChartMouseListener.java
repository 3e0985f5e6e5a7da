/*
 * Forwards mouse presses and releases on the chart canvas to the chart's handleMouseDown and
 * handleMouseUp; double-clicks are ignored.
 */
package com.velretec.om.dialogs.scheduler;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ChartMouseListener implements MouseListener {

	final ScheduleChart chart;
	
	
	ChartMouseListener(ScheduleChart chart) {

		this.chart = chart;
	}
	
	
	@Override
	public void mouseDoubleClick(MouseEvent e) {

	}


	@Override
	public void mouseDown(MouseEvent e) {
		
		chart.handleMouseDown(e);
	}


	@Override
	public void mouseUp(MouseEvent e) {
		
		chart.handleMouseUp(e);
	}
}
