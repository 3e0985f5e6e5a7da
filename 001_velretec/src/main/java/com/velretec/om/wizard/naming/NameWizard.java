/*
 * Asks for a single name on one ParamNameWizardPage inside the styled wizard frame and hands it
 * back through getSelectedName. performFinish runs an optional NameValidator, then the page's own
 * validation, and succeeds only with a non-empty name; cancelling sets the result to null.
 * setMessage only takes effect if called before addPages, which passes it to the page.
 */
package com.velretec.om.wizard.naming;

import com.velretec.Messages;
import com.velretec.om.dialogs.NameValidator;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.eventparam.ParamNameWizardPage;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class NameWizard extends StyledWizard {

	private static final int pageWidth = 150;

	private ParamNameWizardPage page;
	/**
	 * Starts as the preselected name, becomes the entered name after a successful finish and null
	 * after cancel.
	 */
	private String selectedName = "";

	private final String defaultName;
	private final String title;

	private final Shell parentShell;
	private NameValidator validator;

	private String message;

	private NameWizard(Shell parentShell, String title, String defaultName) {
		this.title = title;
		this.defaultName = defaultName;
		this.parentShell = parentShell;
	}

	public NameWizard(Shell parentShell, String title, String defaultName,
					  String selectedName) {
		this(parentShell, title, defaultName);
		this.selectedName = selectedName;
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		super.createPageControls(pageContainer);
		var data = new GridData(GridData.FILL_BOTH);
		data.widthHint = pageWidth;
		// The 150 pixel width hint is applied to the composite four levels above the page
		// container.
		var panelStack = pageContainer.getParent().getParent().getParent().getParent();
		panelStack.setLayoutData(data);
	}

	@Override
	public void addPages() {
		page = new ParamNameWizardPage(title, selectedName);
		page.setTitle(title);
		page.setLabelText(defaultName);
		page.setWizard(this);
		page.setParentName(message);
		addPage(page);
	}

	@Override
	public boolean performFinish() {

		// A failing custom validator just returns false and keeps the dialog open; this class
		// shows no message for it.
		String currentText = page.getParamName();

		// Do own validation if validator is set
		if (validator != null && !validator.validate(currentText)) {
			return false;
		}

		// Validation main
		if (!page.validateName()) {
			MessageBox2.showError(parentShell, Messages.common_lblValidation, page.getValidationMessage());
			return false;
		}

		selectedName = page.getParamName();
		if (selectedName != null && !selectedName.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean performCancel() {
		selectedName = null;
		return super.performCancel();
	}

	public String getSelectedName() {
		return selectedName;
	}

	public void setValidator(NameValidator validator) {
		this.validator = validator;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
