package com.velretec.om.dialogs.scheduler;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

class ChartPaintListener implements PaintListener {

	final ScheduleChart chart;
	
	
	ChartPaintListener(ScheduleChart chart) {

		this.chart = chart;
	}


	@Override
	public void paintControl(PaintEvent event) {
		
		// Draws into an off-screen image reaching from 0,0 to the far corner of the paint event and copies it at 0,0, so only
		// finished frames appear; the image and its GC are disposed on every paint.
		Image image = new Image(chart.getControl().getDisplay(), event.x + event.width, event.y + event.height);
		GC iGC = new GC(image);
		
		chart.paintAll(iGC);
		
		event.gc.drawImage(image, 0, 0);
		
		iGC.dispose();
		image.dispose();
	}
}
