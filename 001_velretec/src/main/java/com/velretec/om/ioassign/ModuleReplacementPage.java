/*
 * Shows a module replacement notice for the first old and first new module and records the user's
 * answer from three radio buttons. Each button's listener stores a fixed code through setChoice,
 * which the wizard reads back with getChoice.
 */
package com.velretec.om.ioassign;

import com.velretec.Messages;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * wizard page, reporting replacement of
 * the modules
 */
public class ModuleReplacementPage extends WizardPage {

	private Composite panel;
	private final List<ModuleObject> newModules;
	private final List<ModuleObject> oldModules;
	/**
	 * Yes sets 0, No sets 1, and manual configuration sets 2; the field starts at 0, so no click
	 * reads the same as Yes.
	 */
	private int choice;

	/**
	 * create control for this page
	 */
	public void createControl(Composite parent) {
		this.panel = new Composite(parent, SWT.NONE);
		this.panel.setLayout(WidgetFactory.createZeroMarginGridLayout());
		// Both lists must hold at least one module, since only element 0 of each is read, and the
		// type comes from the new module.
		String header = Messages.message_moduleReplacmentDetected_lblMessage
				+ " " + newModules.get(0).getTypeName() + "\n";

		String oldMnmText = Messages.common_lblOldModule + " "
				+ oldModules.get(0).getModule().getSerialNumber() + " ";

		String newMnmText = Messages.common_lblNewModule + " "
				+ newModules.get(0).getModule().getSerialNumber() + " " + "\n";

		String footer = Messages.message_allowSystemTORevriteConfiguration_lblMessage;

		WidgetFactory.createLabel(panel, header);
		WidgetFactory.createLabel(panel, oldMnmText).setForeground(ColorConstants.red);
		WidgetFactory.createLabel(panel, newMnmText).setForeground(
				ColorConstants.darkGreen);
		WidgetFactory.createLabel(panel, footer);

		WidgetFactory.createRadioButton(panel, Messages.common_lblYes,
				new ReplacementYesListener(this));
		WidgetFactory.createRadioButton(panel, Messages.common_lblNo,
				new ReplacementNoListener(this));
		WidgetFactory.createRadioButton(panel, Messages.common_lblManualConfiguration,
				new ReplacementManualListener(this));

		setControl(panel);
		setPageComplete(true);
		parent.pack();
		// Sets a fixed shell size after packing, so the packed size is replaced.
		getShell().setSize(450, 270);
	}

	protected ModuleReplacementPage(String pageName,
			List<ModuleObject> wiznewModules, List<ModuleObject> oldModules) {
		super(pageName);
		this.oldModules = oldModules;
		this.newModules = wiznewModules;
	}

	public int getChoice() {
		return choice;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

}
