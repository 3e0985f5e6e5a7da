/*
 * Lets the user rename a container object. On OK, a trimmed name that differs from the current one
 * must pass isNameValid: non-empty, unused by any CLU, periphery, script, input, output or
 * container, and a valid identifier. IoNameCommand must then report no clashes for the container's
 * IOs. Only after both checks is each child IO renamed, then the container, followed by a
 * workspace refresh and marking the model unsaved. Any failed check shows an error and returns
 * early, leaving the dialog open.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.commands.rename.IoNameCommand;
import com.velretec.om.utils.AppHolder;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RenameContainerDialog extends CustomTitleDialog {

    private final TreeObject treeObject;
    private final boolean readOnly;
    private Text nameText;

    public RenameContainerDialog(Shell parentShell, TreeObject treeObject, boolean readOnly) {
        super(parentShell, WindowId.EDIT_CONTAINER);
        this.treeObject = treeObject;
        this.readOnly = readOnly;
        setTitle(Messages.window_container_hdrContainer + " " + treeObject.getName());
    }

    @Override
    protected void createCustomArea(Composite parent) {
        super.createCustomArea(parent);

        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new GridLayout());
        container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // name label
        WidgetFactory.createLabel(container, Messages.window_container_hdrName);

        // Type in name
        nameText = WidgetFactory.createTextField(container, treeObject.getName(), !readOnly);
        nameText.setEnabled(true);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite tmp = new Composite(container, SWT.NONE);
        tmp.setLayout(new GridLayout());
        // GridData(width, height) sets size hints, so this empty composite, 70 pixels high,
        // reserves blank space below the field.
        tmp.setLayoutData(new GridData(SWT.NONE, 70));
    }

    @Override
    protected void okPressed() {
        // Trimmed, so a name that differs only by surrounding spaces counts as unchanged and
        // closes without renaming.
        String newNameString = nameText.getText().trim();
        // if container has been renamed!
        if (!newNameString.equals(treeObject.getName())) {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

            if (!isNameValid()) {
                MessageBox2.showError(window.getShell(), Messages.common_lblValidation, getValidationMessage());
                // Returning before super.okPressed keeps the dialog open for correction.
                return;
            }

            TreeObject container = treeObject;

            if (hasNameConflict(newNameString)) {
                return;
            }

            // set the new name only after checking for duplicates
            // doing all ioName commands without refresh views
            List<TreeObject> ios = container.getChildren();
            for (TreeObject ioObject : ios) {
                // container.getName() still returns the old name here, which is why the container
                // is renamed only after this loop.
                IoNameCommand renameCommand = new IoNameCommand(container.getName(), newNameString, ioObject.getSpecificObject().getName(), getShell());
                // Views are not refreshed for each IO; a single workspace refresh follows once the
                // container is renamed.
                renameCommand.setRefreshViews(false);
                renameCommand.run();
            }
            // the container is renamed after iterating through all its children
            container.setName(newNameString);
            AppHolder.getWorkspace().refresh(treeObject);
            TreeModel.getInstance().setTreeSaved(false);
        }
        super.okPressed();
    }

    public boolean isNameValid() {

        // The empty check uses the text as typed; the uniqueness lookup and the pattern check use
        // the trimmed text.
        boolean result = !nameText.getText().isEmpty();
        if (!result) {
            return false;
        }

        if (!isNameUnique()) {
            return false;
        }

        String name = nameText.getText().trim();
        // matches needs the whole string to fit: "lamp_1" passes, "2lamp" fails on its leading
        // digit, "___" fails as only underscores, and "lamp-1" fails on the hyphen.
        if (name != null && (name.matches("^[0-9].*") || name.matches("^[_]+$") || !name.matches("^[A-Za-z_][A-Za-z0-9_]*"))) {
            result = false;
        }
        // As a side effect, the field is overwritten with the trimmed text, but only when the
        // empty and uniqueness checks have passed.
        nameText.setText(name);

        return result;
    }

    public String getValidationMessage() {
        // Each failed rule adds its own line, so one name can produce several. "9ab" gets both the
        // leading-digit and disallowed-character lines, "__" only the underscore line, and empty
        // text both the not-entered and disallowed-character lines.
        String nameString = nameText.getText();
        StringBuilder b = new StringBuilder();
        if (nameText.getText().isEmpty()) {
            b.append(Messages.common_lblNameNotEntered + "\n");
        }
        if (nameString.matches("^[0-9].*")) {
            b.append(Messages.common_lblNameCantStartsWithNumber + "\n");
        }
        if (nameString.matches("^[_]+$")) {
            b.append(Messages.common_lblOnlyUnderscoreCharInName + "\n");
        }
        if (!nameString.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
            b.append(Messages.common_lblDisallowedCharInName + "\n");
        }
        // Uniqueness uses the trimmed text, as isNameValid does.
        if (!isNameUnique()) {
            b.append(Messages.common_lblErrorExistingNameObject + "\n");
        }

        return b.toString();
    }

    private boolean isNameUnique() {
        // A name held by any object of the listed types counts as taken; a null result from
        // getObjectByName means the name is unique.
        TreeObject object = TreeModel.getInstance().getObjectByName(nameText.getText().trim(), new ObjectType[] { ObjectType.CLU, ObjectType.PROGRAMMABLE_PERIPHERY, ObjectType.HARDWARE_PERIPHERY, ObjectType.SCRIPT, ObjectType.INPUT, ObjectType.OUTPUT,
                ObjectType.CONTAINER });
        if (object == null) {
            return true;
        }
        return false;
    }

    /**
     * Check if container's new name causes conflicts.
     * @param containerName New container name
     * @return true when there is conflict
     */
    private boolean hasNameConflict(String containerName) {

        Set<String> ioNamesToChangeConflicts = new HashSet<String>();
        // Conflicting IO names are collected into the set; any entry counts as a conflict and
        // shows the error.
        IoNameCommand.validateContainerName((Container) treeObject.getSpecificObject(), containerName, ioNamesToChangeConflicts);
        if (!ioNamesToChangeConflicts.isEmpty()) {
            MessageBox2.showError(getShell(), Messages.message_containernameexists_lblTitle, Messages.message_containernameexists_lblMessage);
            return true;
        }
        return false;
    }
}
