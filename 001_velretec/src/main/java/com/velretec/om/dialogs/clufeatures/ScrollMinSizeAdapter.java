/*
 * Keeps the scroll area's minimum width matched to the row of monitors, so horizontal scrolling
 * appears once the view is narrower than the row.
 */
package com.velretec.om.dialogs.clufeatures;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class ScrollMinSizeAdapter extends ControlAdapter {
	final CluFeaturesPanel owner;
	private final Composite composite;
	private final ScrolledComposite scroll;

	ScrollMinSizeAdapter(CluFeaturesPanel cluFeaturesPanel, Composite composite, ScrolledComposite scroll) {
		this.owner = cluFeaturesPanel;
		this.composite = composite;
		this.scroll = scroll;
	}

	@Override
	public void controlResized(ControlEvent e) {
		Control[] children = composite.getChildren();
		if (children.length == 0) {
			return;
		}
		// Assumes all children share the first child's width. With 4 children 150 pixels wide, the
		// hint is 4*(150+5)=620, and the 5 matches the grid's horizontal spacing.
		int w = children[0].getBounds().width;
		Point location = composite.computeSize((children.length * (w + 5)), SWT.DEFAULT);
		scroll.setMinSize(location);
	}
}
