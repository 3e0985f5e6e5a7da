/*
 * Appends image files picked in a multi-file dialog to the end of a SkinImageList, keeping the
 * items already listed, then refreshes its viewer.
 */
package com.velretec.vb.skin2;

import com.velretec.om.utils.save.AppContext;

import java.util.List;

import javax.swing.event.ChangeEvent;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AppendSkinsListener extends SelectionAdapter {
	final SkinImageList panel;

	AppendSkinsListener(SkinImageList panel) {
		this.panel=panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		List paths=AppContext.chooseFiles(panel.getShell(), null);
		panel.items.addAll(panel.toItems(paths));
		panel.viewer.refresh();
		// Notified last, after the items and the viewer are updated, so the listener sees the new
		// list.
		panel.changeListener.stateChanged(new ChangeEvent(""));
	}
}
