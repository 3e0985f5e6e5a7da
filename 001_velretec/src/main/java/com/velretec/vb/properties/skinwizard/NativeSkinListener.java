/*
 * Switches the shared SkinChooserPage to the native skin: it empties and hides the list and sets
 * NATIVE with a null name, a state that isValid always accepts.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.vb.model.SkinType;

import java.util.LinkedList;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NativeSkinListener extends SelectionAdapter {
	final SkinChooserPage page;

	NativeSkinListener(SkinChooserPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.skinList.setInput(new LinkedList<String>());
		page.skinProperties.setSkinType(SkinType.NATIVE);
		page.skinProperties.setSkinName((String) null);
		page.skinList.getControl().setVisible(false);

	}
}
