/*
 * Replaces every item of a SkinImageList with the image files picked in a multi-file dialog, then
 * refreshes its viewer and notifies its change listener.
 */
package com.velretec.vb.skin2;

import com.velretec.om.utils.save.AppContext;

import java.util.List;

import javax.swing.event.ChangeEvent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ImportSkinsListener extends SelectionAdapter {
	final SkinImageList panel;

	ImportSkinsListener(SkinImageList panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		List paths = AppContext.chooseFiles(panel.getShell(), null);
		// An empty pick keeps the existing list rather than clearing it.
		if (!paths.isEmpty()) {
			panel.items.clear();
			panel.items.addAll(panel.toItems(paths));
			panel.viewer.refresh();
			panel.changeListener.stateChanged(new ChangeEvent(""));
		}
	}
}
