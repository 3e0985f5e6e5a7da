/*
 * On each resize of the scrolled area, sizes the panel container to its preferred height at a
 * fixed width of 975, then resizes the scroller itself.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

class PanelResizeAdapter extends ControlAdapter
	{
		final SystemMonitorDialog owner;
		private final Composite content;
		private final ScrolledComposite scroller;

		PanelResizeAdapter(SystemMonitorDialog dialog, Composite composite, ScrolledComposite scrolled) {
			owner = dialog;
			content = composite;
			scroller = scrolled;
		}
		@Override
		public void controlResized(ControlEvent e)
		{
			int PREFERED_WIDTH = 975;
			Point size = content.computeSize(PREFERED_WIDTH, SWT.DEFAULT);
			content.setSize(size);
			// The height hint depends on the dialog's CLU count: with one CLU the hints are 985 by
			// 305, and with three CLUs they are 985 by 600.
			Point scrollSize = content.computeSize(PREFERED_WIDTH+10, (owner.clus.size() < 2 ? 305 : 600));
			scroller.setSize(scrollSize);
		}
	}
