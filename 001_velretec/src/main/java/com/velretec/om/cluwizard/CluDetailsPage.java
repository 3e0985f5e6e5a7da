/*
 * Builds the wizard page where a user types a name and an IP address for a new CLU, and checks
 * both before the wizard acts on them. createControl lays out a three-column grid of labels,
 * fields and an assign button, then sizes the shell. The wizard calls isInputValid before
 * getValidationMessage: isInputValid writes the trimmed name back into the field, so the messages
 * and getName see the trimmed text.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.IpField;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CluDetailsPage extends WizardPage {
	private Text nameField;
	private Composite container;
	private IpField ipField;
	/**
	 * Fixed shell height applied after packing; the packed width is kept.
	 */
	private static final int WINDOW_HEIGHT = 230;

	protected CluDetailsPage(final String pageName) {
		super(pageName);
	}

	@Override
	public void createControl(final Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 3;
		layout.horizontalSpacing = 8;
		layout.marginWidth = 0;

		WidgetFactory.createLabel(container, Messages.common_lblName + ":");
		nameField = WidgetFactory.createText(container, "", true);
		nameField.setLayoutData(WidgetFactory.createWidthHintGridData(120));
		// Empty label fills the third column so the IP label starts the next grid row.
		new Label(container, SWT.NONE);

		WidgetFactory.createLabel(container, Messages.common_lblIPAddress + ":  ");
		ipField = WidgetFactory.createIpField(container);
		ipField.getControl().setLayoutData(WidgetFactory.createWidthHintGridData(120));
		Control ipHelpLabel = WidgetFactory.createAssignIpButton(container, ipField);
		ipHelpLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		container.layout();

		setControl(container);
		setPageComplete(true);

		parent.getShell().pack();

		int windowWidth = parent.getShell().getSize().x;
		parent.getShell().setSize(windowWidth, WINDOW_HEIGHT);

	}

	/**
	 * Returns false at once when the IP is invalid or the trimmed name is blank; otherwise the
	 * name must start with a letter or underscore, hold only letters, digits and underscores, and
	 * not be underscores alone, so "_a1" passes and "___" fails.
	 */
	public boolean isInputValid() {
		boolean isInputValid = true;

		isInputValid &= ipField.isValid();
		isInputValid &= !nameField.getText().trim().isEmpty();

		if (!isInputValid) {
			nameField.setText(nameField.getText().trim());
			return false;
		}

		String name = nameField.getText().trim();

		if (name != null) {
			if (name.matches("^[0-9].*")) {
				isInputValid = false;
			}

			if (name.matches("^[_]+$")) {
				isInputValid = false;
			}

			if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
				isInputValid = false;
			}
		}

		nameField.setText(name);

		return isInputValid;
	}

	/**
	 * Each failed rule adds its own line, so one name can yield several: "1ab" gives the digit
	 * line and the disallowed-character line, and an empty name gives the wrong-name and
	 * disallowed-character lines.
	 */
	public String getValidationMessage() {
		StringBuilder message = new StringBuilder();

		if (!ipField.isValid()) {
			message.append(Messages.message_errorip_lblWrongIp + "\n");
		}

		if (getName().isEmpty()) {
			message.append(Messages.common_lblWrongName + "\n");
		}

		if (getName().matches("^[0-9].*")) {
			message.append(Messages.common_lblNameCantStartsWithNumber + "\n");
		}

		if (getName().matches("^[_]+$")) {
			message.append(Messages.common_lblOnlyUnderscoreCharInName + "\n");
		}

		if (!getName().matches("^[A-Za-z_][A-Za-z0-9_]*")) {
			message.append(Messages.common_lblDisallowedCharInName + "\n");
		}

		return message.toString();
	}

	public String getName() {
		return nameField.getText();
	}

	public String getIpAddress() {
		return ipField.getText();
	}
}
