/*
 * Collects one name in a text field and, on OK, creates a container under the root of the objects
 * tree. validateName and getValidationMessage run the same checks (empty, disallowed characters,
 * digit start, protected and reserved words, and a clash with an existing IO, periphery or
 * script). The first gives a yes/no answer and the second gives the text to show. okPressed runs
 * the yes/no check first and shows the joined messages on failure. It then asks
 * ContainerRenameCommand whether the name is free before creating the container and refreshing the
 * navigation view.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.rename.ContainerRenameCommand;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.validation.NameValidator;
import com.velretec.om.validation.ReservedWords;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class AddContainerDialog extends BaseDialog {

	/**
	 * The only input field. It is created in createDialogContent, so validateName,
	 * getValidationMessage and okPressed need the content to exist first.
	 */
	Text nameText;

	public AddContainerDialog(Shell parentShell) {
		super(parentShell, WindowId.ADD_CONTAINER);
		setTitle(Messages.window_newcontainer_lblTitle);
	}

	@Override
	public void createDialogContent(Composite parent) {
		// add names properties text fields
		Composite namePropComposite = new Composite(parent, SWT.NONE);
		namePropComposite.setLayout(new GridLayout());
		GridData containerPropData = new GridData(GridData.FILL_BOTH);
		namePropComposite.setLayoutData(containerPropData);

		WidgetFactory.createLabel(namePropComposite,
				Messages.window_newcontainer_hdrGiveContainerName);
		nameText = WidgetFactory.createText(namePropComposite, "", true);
		nameText.addKeyListener(new ContainerNameListener(this));
		GridData objectNameText = new GridData(GridData.FILL_HORIZONTAL);
		nameText.setLayoutData(objectNameText);
		namePropComposite.layout();

		// An empty composite whose GridData has a height hint of 70 pixels, reserving space below
		// the text field.
		Composite bp = new Composite(namePropComposite, SWT.NONE);
		bp.setLayout(new GridLayout());
		bp.setLayoutData(new GridData(SWT.NONE, 70));

	}

	/**
	 * Each rule is combined with &=, so every check still runs after one fails. A name already
	 * used by an IO, a periphery or a SCRIPT tree object is also rejected. For example, "  1abc "
	 * is trimmed to "1abc" and fails the digit-start rule.
	 */
	public boolean validateName() {
		boolean isValid = true;

		String objName = nameText.getText().trim();
		isValid &= !NameValidator.isEmptyName(objName);
		isValid &= !NameValidator.hasDisallowedChar(objName);
		isValid &= !ReservedWords.isProtectedName(objName);
		isValid &= !NameValidator.startsWithDigit(objName);
		isValid &= !ReservedWords.isReservedWord(objName);

		if (ObjectManagerModel
				.getInstance()
				.getIoByName(objName) != null
				|| ObjectManagerModel
						.getInstance()
						.getPeripheryByName(objName) != null
				|| TreeModel.getInstance()
						.getObjectByName(
								objName,
								ObjectType.SCRIPT) != null) {
			isValid = false;
		}
		// Writing the trimmed value back means later reads of the field, as in
		// getValidationMessage, see the name without surrounding spaces.
		nameText.setText(objName);
		return isValid;
	}

	/**
	 * Reads the field without trimming. When called from okPressed, validateName has already
	 * stored the trimmed text, so both methods see the same name.
	 */
	public String getValidationMessage() {
		// A set drops duplicates, so a name that is both protected and reserved yields the shared
		// existing-name message once. The order of the joined lines is not fixed.
		Set<String> errorMessages = new HashSet<>();

		String objName = nameText.getText();

		NameValidator.addDisallowedCharError(objName, errorMessages);
		NameValidator.addDigitStartError(objName, errorMessages);
		NameValidator.addEmptyNameError(objName, errorMessages);
		if (ReservedWords.isProtectedName(objName)) errorMessages.add(Messages.common_lblErrorExistingNameObject);
		if (ReservedWords.isReservedWord(objName)) {
			errorMessages.add(
					Messages.common_lblErrorExistingNameObject);
		}

		if (ObjectManagerModel.getInstance()
				.getIoByName(objName) != null
				||
				ObjectManagerModel.getInstance()
						.getPeripheryByName(objName) != null
				||
				TreeModel
						.getInstance()
						.getObjectByName(
								objName,
								ObjectType.SCRIPT) != null) {
			errorMessages
					.add(Messages.common_lblDisallowedNameConflctingWithCluObject);
		}

		return errorMessages.stream()
				.collect(Collectors.joining("\n"));
	}

	@Override
	protected void okPressed() {
		final IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		// This is read before validateName trims the field, so singleContainerName is trimmed
		// here as well.
		String singleContainerName = nameText.getText().trim();

		// validateName looks up IOs, peripheries and scripts. Whether the name is free as a
		// container name is tested separately below.
		if (!validateName()) {
			MessageBox2.showMessage(
					workbenchWindow.getShell(),
					Messages.common_lblValidation,
					getValidationMessage());
			return;
		}

		TreeObject root = TreeModel.getInstance()
				.getObjectsRootTree();

		// Holds at most the one entered name; a non-empty set means the name is not available.
		Set<String> errorNotification = new HashSet<String>();

		if (!ContainerRenameCommand.isAvailableContainerName(null, singleContainerName))
			errorNotification.add(singleContainerName);
		if (errorNotification.isEmpty()) {
			// If there is no root tree nothing is created, but the dialog still closes through
			// super.okPressed.
			if (root != null) {
				ObjectManagerModel.getInstance()
						.createContainer(
								singleContainerName,
								root);
				WorkbenchHelper.getNavigationView()
						.refreshElement(
								TreeModel.getInstance()
										.getObjectsRootTree(),
								true,
								false);
			}
			super.okPressed();
		} else {
			// Finds the blocking object among CLUs and containers to choose the message. The
			// generic container-exists text stays if the type matches neither.
			TreeObject existingObj = TreeModel.getInstance()
					.getObjectByName(singleContainerName,
							new ObjectType[]
							{ ObjectType.CLU,
									ObjectType.CONTAINER });

			String message = Messages.message_createcontainer_lblContainerNameExist;
			if (existingObj.getType() == ObjectType.CLU) {
				message = Messages.message_createcluerror_lblExistingNameCLU;
			} else if (existingObj
					.getType() == ObjectType.CONTAINER) {
				message = Messages.message_createcluerror_lblExistingNameContainer;
			}

			MessageBox2.showMessage(
					getShell(),
					Messages.message_createcontainer_lblTitle,
					message);
		}
	}

}
