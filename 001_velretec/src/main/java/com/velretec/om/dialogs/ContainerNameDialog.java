/*
 * Shows a container's name in a text field and renames the container when OK is pressed. okPressed
 * trims the entry. A changed name must pass isNameValid and hasNameConflict. The rename then runs
 * one ContainerRenameCommand per child, sets the new name on the tree object, refreshes the
 * navigation view and marks the tree unsaved. When a check fails, an error box is shown and
 * super.okPressed is skipped, so the dialog stays open.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.containers.ContainerRenameCommand;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ContainerNameDialog extends BaseDialog {

	private Text nameText;

	private final TreeObject treeObject;

	private final boolean readOnly;

	public ContainerNameDialog(Shell shell, TreeObject treeObject, boolean readOnly) {
		super(shell, WindowId.EDIT_CONTAINER);
		this.treeObject = treeObject;
		this.readOnly = readOnly;

		setTitle(Messages.window_container_hdrContainer + " " + treeObject.getName());
	}

	@Override
	protected void createDialogContent(Composite parentComposite) {
		super.createDialogContent(parentComposite);

		Composite nameComposite = new Composite(parentComposite, SWT.NONE);
		nameComposite.setLayout(new GridLayout());
		nameComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		WidgetFactory.createHeader(nameComposite, Messages.window_container_hdrName);
		nameText = WidgetFactory.createText(nameComposite, treeObject.getName(), !readOnly);
		// The field is enabled whatever readOnly is, because readOnly only reaches the createText
		// call.
		nameText.setEnabled(true);

		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite marginComposite = new Composite(nameComposite, SWT.NONE);
		marginComposite.setLayout(new GridLayout());
		// An empty composite with a 70-pixel height hint adds vertical space below the field.
		marginComposite.setLayoutData(new GridData(0, 70));
	}

	@Override
	protected void okPressed() {
		String newName = nameText.getText().trim();

		// An unchanged name skips every check and simply closes the dialog.
		if (!newName.equals(treeObject.getName())) {
			IWorkbenchWindow serviceLocator = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

			if (isNameValid()) {
				TreeObject containerObject = treeObject;
				// hasNameConflict shows its own error box, so a conflict returns quietly here and
				// the dialog stays open.
				if (hasNameConflict(newName)) {
					return;
				}
				// Each child is renamed by its own non-interactive command, built from the old
				// container name, the new name and the child's object name. This runs before
				// setName, so containerObject.getName() still returns the old name.
				for (TreeObject subObjects : containerObject.getChildren()) {
					ContainerRenameCommand command = new ContainerRenameCommand(containerObject.getName(), newName, subObjects
					                .getSpecificObject().getName(), this.getShell());
					command.setInteractive(false);
					command.run();
				}

				containerObject.setName(newName);
				WorkbenchHelper.getNavigationView().refreshObject((Object) treeObject);
				TreeModel.getInstance().setTreeSaved(false);
			} else {
				MessageBox2.showError(serviceLocator.getShell(), Messages.common_lblValidation, getValidationMessage());
				return;
			}
		}

		super.okPressed();
	}

	/**
	 * This method checks name validity.
	 *
	 * @return Returns true if name of object is valid, otherwise returns false
	 */
	public boolean isNameValid() {
		// Emptiness is tested on the untrimmed text, so whitespace-only input passes here. It then
		// fails the pattern, because trimming leaves an empty string.
		boolean isValid = !nameText.getText().isEmpty();
		if (isValid && isNameUnique()) {
			String name = nameText.getText().trim();
			if (name != null) {
				// For example, "1abc" fails the first test, "___" fails the second and "a-b" fails
				// the third, while "_a1" is accepted.
				isValid = !(name.matches("^[0-9].*") || name.matches("^[_]+$") || !name.matches("^[A-Za-z_][A-Za-z0-9_]*"));
			}
			// The trimmed name is written back into the field, but only when the text is non-empty
			// and unique.
			nameText.setText(name);
		} else {
			isValid = false;
		}

		return isValid;
	}

	/**
	 * Adds one newline-terminated line for each broken rule. The text is not trimmed here, so a
	 * name with surrounding spaces is also reported as having disallowed characters.
	 */
	public String getValidationMessage() {
		String name = nameText.getText();
		StringBuilder result = new StringBuilder();

		if (nameText.getText().isEmpty()) {
			result.append(Messages.common_lblNameNotEntered + "\n");
		}

		if (name.matches("^[0-9].*")) {
			result.append(Messages.common_lblNameCantStartsWithNumber + "\n");
		}

		if (name.matches("^[_]+$")) {
			result.append(Messages.common_lblOnlyUnderscoreCharInName + "\n");
		}

		if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
			result.append(Messages.common_lblDisallowedCharInName + "\n");
		}

		if (!isNameUnique()) {
			result.append(Messages.common_lblErrorExistingNameObject + "\n");
		}

		return result.toString();
	}

	private boolean isNameUnique() {
		// Any object of these seven types with the trimmed name makes the name taken.
		TreeObject existingObj = TreeModel.getInstance().getObjectByName(
		                nameText.getText().trim(),
		                new ObjectType[] { ObjectType.CLU, ObjectType.PROGRAMMABLE_PERIPHERY, ObjectType.HARDWARE_PERIPHERY,
		                                ObjectType.SCRIPT, ObjectType.INPUT, ObjectType.OUTPUT, ObjectType.CONTAINER });
		if (existingObj != null) {
			return false;
		}
		return true;
	}

	private boolean hasNameConflict(String testName) {
		// The cast needs the wrapped object to be a Container. collectConflicts fills the set for
		// testName, and any entry blocks the rename.
		Container containerObject = (Container) treeObject.getSpecificObject();
		Set<String> names = new HashSet<String>();
		ContainerRenameCommand.collectConflicts(containerObject, testName, names);
		if (!names.isEmpty()) {
			MessageBox2.showError(getShell(), Messages.message_containernameexists_lblTitle, Messages.message_containernameexists_lblMessage);
			return true;
		}
		return false;
	}

}
