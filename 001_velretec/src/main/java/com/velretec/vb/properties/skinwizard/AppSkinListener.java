/*
 * Handles the app-skin radio button by refilling the shared SkinChooserPage list from the
 * container's application skin and marking the page's properties APPSKIN.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.om.model.DiagramContainer;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.SkinType;

import java.util.LinkedList;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class AppSkinListener extends SelectionAdapter {
	final SkinChooserPage page;
	private final DiagramContainer diagramContainer;
	private final Composite parentComp;

	AppSkinListener(SkinChooserPage page, DiagramContainer diagramContainer, Composite parentComp) {
		this.page = page;
		this.diagramContainer = diagramContainer;
		this.parentComp = parentComp;
	}

	private void refreshAppSkins() {

		// With no app skin name there is nothing to list, so the list is emptied, the name cleared
		// and the list hidden.
		if (diagramContainer.getAppSkinName().isEmpty()) {
			page.skinList.setInput(new LinkedList<String>());
			page.skinProperties.setSkinName((String) null);
			page.skinList.getControl().setVisible(false);

		} else {
			page.skinList.setInput(SkinManager.createAppSkinList(parentComp, page.objectName,
					diagramContainer.getAppSkinName()));
			// A previously chosen name is selected again in the new list; otherwise the name is
			// cleared.
			if (page.skinProperties.getSkinName() != null && !page.skinProperties.getSkinName().isEmpty()) {
				page.skinList.setSelection(new StructuredSelection(page.skinProperties.getSkinName()));
			} else {
				page.skinProperties.setSkinName((String) null);
			}
			page.skinList.getControl().setVisible(true);
		}
		// The type is set in both branches, so a missing app skin leaves APPSKIN with a null name,
		// which isValid rejects.
		page.skinProperties.setSkinType(SkinType.APPSKIN);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		refreshAppSkins();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		refreshAppSkins();
	}

}
