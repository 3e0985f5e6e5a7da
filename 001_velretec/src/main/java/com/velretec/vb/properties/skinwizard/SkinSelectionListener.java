/*
 * Copies the text of the first selected list entry into the page's skin name; an empty selection
 * keeps the previous name.
 */
package com.velretec.vb.properties.skinwizard;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

class SkinSelectionListener implements ISelectionChangedListener {
	final SkinChooserPage page;

	SkinSelectionListener(SkinChooserPage page) {
		this.page = page;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (!event.getSelection().isEmpty()) {
			page.skinProperties.setSkinName(((StructuredSelection) page.skinList.getSelection()).getFirstElement()
					.toString());
		}
	}
}
