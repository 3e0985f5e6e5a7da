/*
 * Gives the dialog area of each subclass a CSS class and collapses the third child of the page
 * container's parent.
 */
package com.velretec.om.wizard.naming;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class StyledWizard extends Wizard {

	@Override
	public void createPageControls(Composite pageContainer) {
		pageContainer.getParent().getParent().setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		super.createPageControls(pageContainer);
		// Requires at least three children; GridData(0, 0) gives that child zero width and height
		// hints.
		pageContainer.getParent().getChildren()[2].setLayoutData(new GridData(0, 0));
		pageContainer.getParent().layout();
	}

}
