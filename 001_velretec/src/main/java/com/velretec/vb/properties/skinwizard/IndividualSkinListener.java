/*
 * Switches the shared SkinChooserPage to individual skins: it shows the list, fills it with the
 * object's individual skins and sets the type to INDIVIDUAL.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.SkinType;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class IndividualSkinListener extends SelectionAdapter {
	final SkinChooserPage page;
	private final Composite parentComp;

	IndividualSkinListener(SkinChooserPage page, Composite parentComp) {
		this.page = page;
		this.parentComp = parentComp;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		page.skinList.getControl().setVisible(true);
		page.skinList.setInput(SkinManager.createIndividualSkinList(parentComp, page.objectName));
		// A non-empty saved name stays selected in the refreshed list; a null or empty name is set
		// to null.
		if (page.skinProperties.getSkinName() != null && !page.skinProperties.getSkinName().isEmpty()) {
			page.skinList.setSelection(new StructuredSelection(page.skinProperties.getSkinName()));
		} else {
			page.skinProperties.setSkinName((String) null);
		}
		page.skinProperties.setSkinType(SkinType.INDIVIDUAL);
	}
}
