/*
 * Wraps a single NewSkinPage and reloads the skin registry both when pages are added and on
 * cancel, so the lists read current registry data.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.wizard.naming.StyledWizard;
import com.velretec.vb.skins.SkinRegistry;

/**
 * Kreator do tworzenia skinów
 */
public class NewSkinWizard extends StyledWizard {
	private NewSkinPage page;

	public NewSkinWizard() {
	}

	public void addPages() {
		SkinRegistry.reload();
		page = new NewSkinPage(Messages.window_skinmanager_lblTitle);
		page.setTitle(Messages.window_skinmanager_lblTitle);
		page.setWizard(this);
		addPage(page);
	}

	@Override
	public boolean performCancel() {
		SkinRegistry.reload();
		return true;
	}
	
	@Override
	public boolean performFinish() {
		// Does no work of its own; returning true lets the dialog close.
		return true;
	}
}
