/*
 * Throttles thumbnail-strip redraws from horizontal scroll events, keeping the last accepted event
 * time on the dialog.
 */
package com.velretec.om.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ScrollBar;

class HorizontalScrollListener extends SelectionAdapter {
	final SkinChooserDialog dialog;

	HorizontalScrollListener(SkinChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ScrollBar bar = (ScrollBar) e.widget;
		boolean plainScroll = (e.stateMask == 0) && (e.detail == 0);
		boolean homeClick = bar.getSelection() == 0;
		boolean endClick = bar.getSelection() + bar.getThumb() == bar.getMaximum();
		// Within 40 ms of the last accepted event, only plain scrolls or ones reaching either end
		// redraw: last 1000, now 1030, detail set, thumb mid-track returns early.
		if (e.time - dialog.lastScrollTime < 40) {
			if ((!plainScroll) && (!homeClick) && (!endClick)) {
				return;
			}
		}
		dialog.lastScrollTime = e.time;
		dialog.thumbnailStrip.redraw();
	}
}
