/*
 * Wizard page with a label and one text field for a parameter name. Page completion tracks whether
 * the trimmed text is non-empty, while validateName and getValidationMessage apply the naming
 * rules and a duplicate check against parentName. The label text and initial name are read when
 * the control is built, and parentName when validating.
 */
package com.velretec.om.eventparam;

import com.velretec.Messages;
import com.velretec.om.model.service.TreeModel;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page that lets the user enter the name of a method parameter.
 */

public class ParamNameWizardPage extends WizardPage {
	private Text nameText;
	private String initialName = "";
	private String labelText = "";
	private String parentName;

	public ParamNameWizardPage(String pageName) {
		super(pageName);
	}

	public ParamNameWizardPage(String pageName, String initialName) {
		this(pageName);
		this.initialName = initialName;

	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */

	public void createControl(Composite parent) {

		Composite topLevel = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.marginWidth = 0;
		topLevel.setLayout(gl);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label methodLabel = new Label(topLevel, SWT.WRAP);
		methodLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		methodLabel.setText(labelText);

		nameText = new Text(topLevel, SWT.BORDER);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameText.setText(initialName);
		nameText.addModifyListener(new NameModifyListener(this));

		Shell parentShell = topLevel.getShell();
		// Resizes the hosting shell to 320 by 300 pixels each time this page builds its control.
		parentShell.setSize(320, 300);

		setControl(topLevel);

		// A page opened with a name starts complete; NameModifyListener updates the state on the
		// first edit.
		if (initialName == null || "".equals(initialName))
			setPageComplete(false);
	}

	final boolean isNameFilled() {
		return !nameText.getText().trim().isEmpty();
	}

	/**
	 * Checks the trimmed text in order, and matches needs the whole string to fit. For example,
	 * 2abc fails on its leading digit, __ fails as underscores only, _a1 passes and a-b fails the
	 * identifier pattern. The trimmed text is written back into the field, which fires the modify
	 * listener.
	 */
	public boolean validateName() {
		
		if (nameText.getText().isEmpty()) {
			return false;
		}
		
		boolean isNameCorrect = false;

		String paramName = nameText.getText().trim();

		if (paramName != null) {
			if (paramName.matches("^[0-9].*")) {
				isNameCorrect = false;
			} else if (paramName.matches("^[_]+$")) {
				isNameCorrect = false;
			} else if (paramName.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
				isNameCorrect = true;
			} else {
				isNameCorrect = false;
			}
		}

		// a name already used under the same parent is rejected
		if (TreeModel.getInstance().getObjectByName(paramName) != null
				&& TreeModel.getInstance().getObjectByName(paramName).getParent().getName().equals(parentName)) {
			isNameCorrect = false;
		}

		nameText.setText(paramName);

		return isNameCorrect;
	}

	/**
	 * Tests the untrimmed text, and the checks are not exclusive: 1x yields both the leading-digit
	 * and the disallowed-character lines, and an empty field yields both the not-entered and the
	 * disallowed-character lines.
	 */
	public String getValidationMessage() {
		StringBuilder b = new StringBuilder();
		if (nameText.getText().isEmpty()) {
			b.append(Messages.common_lblNameNotEntered + "\n");
		}

		if (nameText.getText().matches("^[0-9].*"))
			b.append(Messages.common_lblNameCantStartsWithNumber + "\n");

		if (nameText.getText().matches("^[_]+$"))
			b.append(Messages.common_lblOnlyUnderscoreCharInName + "\n");

		if (!nameText.getText().matches("^[A-Za-z_][A-Za-z0-9_]*"))
			b.append(Messages.common_lblDisallowedCharInName + "\n");

		if (TreeModel.getInstance().getObjectByName(nameText.getText()) != null
				&& TreeModel.getInstance().getObjectByName(nameText.getText()).getParent().getName().equals(parentName))
			b.append(Messages.message_objectnameexists_lblMessage + "\n");
		return b.toString();
	}

	public String getParamName() {
		return nameText.getText();
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;

	}

}
