/*
 * Renames a container tree object. On OK, a trimmed name equal to the current one simply closes
 * the dialog. Otherwise the name must pass isNameValid, which also trims the field, and must be
 * free as a container name. A ContainerRenameCommand then runs for each child, after which the
 * object is renamed, refreshed, and the tree marked unsaved. Any failed check shows an error and
 * keeps the dialog open.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.rename.ContainerRenameCommand;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RenameObjectDialog extends BaseDialog {

	private Text nameText;
	private final TreeObject treeObject;
	private final boolean readOnly;

	public RenameObjectDialog(Shell parentShell, TreeObject treeObject, boolean readOnly) {
		super(parentShell, WindowId.EDIT_CONTAINER);
		this.treeObject = treeObject;
		this.readOnly = readOnly;
		setTitle(Messages.window_container_hdrContainer + " " + treeObject.getName());
	}

	@Override
	protected void createDialogContent(Composite parent) {
		super.createDialogContent(parent);

		Composite level1Composite = new Composite(parent, SWT.NONE);
		level1Composite.setLayout(new GridLayout());
		level1Composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// label
		WidgetFactory.createLabel(level1Composite, Messages.window_container_hdrName);
		nameText = WidgetFactory.createText(level1Composite, treeObject.getName(), !readOnly);

		nameText.setEnabled(true);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// padding
		Composite uselessComposite = new Composite(level1Composite, SWT.NONE);
		uselessComposite.setLayout(new GridLayout());
		uselessComposite.setLayoutData(new GridData(SWT.NONE, 70));

	}

	@Override
	protected void okPressed() {
		String newName = nameText.getText().trim();
		// The comparison uses the trimmed text, so " Hall " for an object named "Hall" counts as
		// unchanged.
		if (!newName.equals(treeObject.getName())) {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

			// On failure, the error lists every rule broken, as built by getValidationMessage.
			if (!isNameValid()) {
				CustomMessageDialog.showError(window.getShell(), Messages.common_lblValidation, getValidationMessage());
				return;

			} else {
				// validation stores the trimmed name in the text field
				newName = nameText.getText();
				TreeObject container = treeObject;
				// A second check of container-specific availability, which shows its own error
				// dialog.
				if (isContainerNameTaken(newName)) {
					return;
				}

				// Each child's command runs before setName, so container.getName() still supplies
				// the old name.
				for (TreeObject object : container.getChildren()) {
					ContainerRenameCommand command = new ContainerRenameCommand(container.getName(), newName, object.getSpecificObject().getName(), getShell());
					command.run();
				}

				container.setName(newName);
				AppContext.refreshObject(this.treeObject, false);
				TreeModel.getInstance().setTreeSaved(false);
			}
		}
		super.okPressed();
	}

	public boolean isNameValid() {
		// Emptiness is tested before trimming, so "   " passes here. After trimming it becomes "",
		// which fails the identifier pattern, so the result is false either way.
		boolean ret = !nameText.getText().isEmpty();
		String trimmedText = nameText.getText().trim();
		// The field is set to the trimmed text before any check, so the uniqueness lookup and
		// getValidationMessage check the trimmed form.
		nameText.setText(trimmedText);

		if (ret && isNameUnique()) {

			// For example, "1abc" fails the first test, "__" the second, and "a-b" the third,
			// while "_a1" passes. matches() needs the whole string to match.
			if (trimmedText != null && (trimmedText.matches("^[0-9].*") || trimmedText.matches("^[_]+$") || !trimmedText.matches("^[A-Za-z_][A-Za-z0-9_]*"))) {
				ret = false;
			}

		} else {
			ret = false;
		}

		return ret;
	}

	public String getValidationMessage() {
		// Reads the field that isNameValid has already trimmed, so this must run after it. One
		// message is added per rule broken, so "9-x" yields both the leading-number and
		// disallowed-character messages.
		String trimmedText = nameText.getText();
		StringBuilder ret = new StringBuilder();

		if (nameText.getText().isEmpty()) {
			ret.append(Messages.common_lblNameNotEntered + "\n");
		}

		if (trimmedText.matches("^[0-9].*")) {
			ret.append(Messages.common_lblNameCantStartsWithNumber + "\n");
		}

		if (trimmedText.matches("^[_]+$")) {
			ret.append(Messages.common_lblOnlyUnderscoreCharInName + "\n");
		}

		if (!trimmedText.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
			ret.append(Messages.common_lblDisallowedCharInName + "\n");
		}

		if (!isNameUnique()) {
			ret.append(Messages.common_lblErrorExistingNameObject + "\n");
		}
		return ret.toString();
	}

	private boolean isNameUnique() {
		// check every object in tree
		ObjectType[] obj = new ObjectType[] { ObjectType.CLU, ObjectType.PROGRAMMABLE_PERIPHERY, ObjectType.HARDWARE_PERIPHERY,
				ObjectType.SCRIPT, ObjectType.INPUT, ObjectType.OUTPUT, ObjectType.CONTAINER };

		TreeObject configuredObject = TreeModel.getInstance().getObjectByName(nameText.getText(), obj);
		if (configuredObject == null) {
			return true;
		}

		return false;
	}

	private boolean isContainerNameTaken(String newContainerName) {

		// The tree object's specific object is cast to Container before the availability lookup.
		if (!ContainerRenameCommand.isAvailableContainerName((Container) treeObject.getSpecificObject(), newContainerName)) {
			CustomMessageDialog.showError(getShell(), Messages.message_containernameexists_lblTitle,
					Messages.message_containernameexists_lblMessage);
			return true;
		}

		return false;
	}

}
