/*
 * Runs the skin chooser page in a fixed 350 by 400 shell and accepts Finish only for a valid skin
 * selection.
 */
package com.velretec.vb.properties.skinwizard;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.vb.properties.model.SkinProperties;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SkinChooserWizard extends Wizard {

	private static final int WINDOW_HEIGHT = 400;
	private static final int WINDOW_WIDTH = 350;

	private SkinChooserPage skinPage;
	private final String objectName;
	private SkinProperties skinProperties;

	public SkinChooserWizard(String objectName, SkinProperties properties) {
		super();
		this.objectName = objectName;
		this.skinProperties = properties;
	}

	@Override
	public void addPages() {
		final String title = "Skin Chooser";
		skinPage = new SkinChooserPage(title, objectName);
		skinPage.setTitle(title);
		skinPage.setWizard(this);
		// The given properties are copied into the page before it is added, so its controls start
		// from them.
		skinPage.setSkinProperties(skinProperties);
		addPage(skinPage);
		getShell().setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
	}

	@Override
	public boolean performFinish() {

		// Replaces the wizard's reference with the page's own object, so getSkinProperties then
		// returns that object rather than the constructor's argument.
		this.skinProperties = skinPage.getSkinProperties();

		if (skinProperties.isValid()) {
			return true;
		} else {
			// The message explains the problem, and returning false keeps the wizard open.
			CustomMessageDialog.showMessageOnActiveShell(Messages.message_errorchooseskin_lblTitle,
					skinProperties.getErrorMessage());
			return false;
		}
	}

	public void setSkinProperties(SkinProperties skinProperties) {
		this.skinProperties = skinProperties;
	}

	public SkinProperties getSkinProperties() {
		return this.skinProperties;
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		// The CSS class and forced background inheritance are set on the page container's
		// grandparent before the page controls are created.
		Composite mainComp = pageContainer.getParent().getParent();
		mainComp.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWnd");
		mainComp.setBackgroundMode(SWT.INHERIT_FORCE);
		super.createPageControls(pageContainer);
	}
}
