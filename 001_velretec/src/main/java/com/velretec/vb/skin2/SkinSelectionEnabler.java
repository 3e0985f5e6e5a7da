/*
 * Enables a SkinImageList's remove button while the reported selection holds at least one element,
 * and disables it whenever the selection becomes empty.
 */
package com.velretec.vb.skin2;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class SkinSelectionEnabler implements ISelectionChangedListener{
	final SkinImageList panel;
	
	SkinSelectionEnabler(SkinImageList panel) {
		this.panel=panel;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection().isEmpty()) {
			panel.removeButton.setEnabled(false);
		} else {
			panel.removeButton.setEnabled(true);
		}
	}
}
