/*
 * Removes a DiagramSettingsPanel row: disposes its widgets and name input, tells the owning
 * PagesPanel to drop the panel, then repacks and lays out the parent unless it is disposed by
 * then.
 */
package com.velretec.om.dialogs.featureeditor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Widget;

class RemoveRowListener extends SelectionAdapter {

	final DiagramSettingsPanel panel;

	RemoveRowListener(DiagramSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		for (Widget w : panel.widgets) {
			w.dispose();
		}
		if (panel.nameInput != null) {
			panel.nameInput.dispose();
		}
		panel.owner.removePanel(panel);
		if (!panel.parent.isDisposed()) {
			panel.parent.pack();
			panel.parent.layout();
		}
	}
}
