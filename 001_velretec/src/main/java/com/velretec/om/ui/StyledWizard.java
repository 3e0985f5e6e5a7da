package com.velretec.om.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Helper base class for the wizards, which implements the custom shell layout.
 *
 */
public abstract class StyledWizard extends Wizard {
  
  /**
   * Create the wizard's pages to the right style (disable control fill to reduce margins)
   */
  @Override
  public void createPageControls(Composite pageContainer) {
    pageContainer.getParent().getParent().setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd"); //$NON-NLS-1$ //$NON-NLS-2$ 
    super.createPageControls(pageContainer);
    
    // This relies on the dialog layout: the third child of the container's parent gets a zero
    // width and height hint.
    Control pageControl = pageContainer.getParent().getChildren()[2];
    GridData createGridData = new GridData(0, 0);
    pageControl.setLayoutData(createGridData);
    // A new layout pass is needed for the changed layout data to take effect.
    pageContainer.getParent().layout();
  }
}
