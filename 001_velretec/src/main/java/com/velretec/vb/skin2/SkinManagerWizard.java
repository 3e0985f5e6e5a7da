/*
 * Runs a single-page wizard around NewAppSkinPage. It clears the SkinManager caches when the page
 * is added and again on cancel. Finishing does nothing more and returns true.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.ui.StyledWizard;
import com.velretec.vb.repository.SkinManager;

/**
 * Klasa obslugi okna skinow.
 * 
 */
public class SkinManagerWizard extends StyledWizard {

  private NewAppSkinPage page;

  @Override
  public void addPages() {

    SkinManager.clearCaches();

    page = new NewAppSkinPage(Messages.window_skinmanager_lblTitle);
    page.setTitle(Messages.window_skinmanager_lblTitle);
    page.setWizard(this);
    addPage(page);

  }

  @Override
  public boolean performCancel() {

    SkinManager.clearCaches();

    return true;
  }

  @Override
  public boolean performFinish() {
    return true;
  }

}
