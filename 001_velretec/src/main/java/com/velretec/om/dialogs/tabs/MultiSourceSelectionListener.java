package com.velretec.om.dialogs.tabs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Check box of one skin in the multi-source tab: a checked box adds its text to the selected sources, an unchecked one removes it.
 */
class MultiSourceSelectionListener extends SelectionAdapter {
	final MultiSourceTab owner;

	MultiSourceSelectionListener(MultiSourceTab owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Button box = (Button) e.widget;
		owner.selectedSources.remove(box.getText());
		if (box.getSelection()) {
			owner.selectedSources.add(box.getText());
		}
	}
}
