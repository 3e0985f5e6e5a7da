/*
 * Edits the name of a peripheral attached to a CLU, showing its type name and an id built from the
 * CLU and peripheral names as fixed rows. Validation checks for an empty name, whether the name is
 * free on the CLU, and naming rules; change detection looks only at the name. Applying renames the
 * peripheral and its tree object and updates an open smart diagram. It then runs a rename command
 * for the owning CLU and for the parent of each linked tree object, and marks the tree unsaved.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.commands.project.SmartDiagramAction;
import com.velretec.om.commands.rename.PeripheralRenameCommand;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.PropertyFormComposite;
import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.IoDevice;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.structure.CluRegistry;
import com.velretec.om.utils.save.AppContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class PeripheryPropertiesDialog extends PropertyFormComposite {

    private final Text nameText;
    private final PeripheryCLU periphery;

    public PeripheryPropertiesDialog(final Composite parent, DialogContext context) {
        super(parent, context);
        // Assumes the tree object's payload is a PeripheryCLU.
        periphery = (PeripheryCLU) context.getTreeObject().getSpecificObject();
        nameText = addTextField(Messages.common_lblName, periphery.getName(), true);
        addTextField(Messages.common_lblType, periphery.getTypeName(), false);
        addTextField(Messages.common_lblId, describePeriphery(periphery), false);
    }

    /**
     * Gives "<CLU name on device>-><peripheral name on device>".
     */
    private String describePeriphery(PeripheryCLU module) {
        StringBuilder description = new StringBuilder();
        description.append(module.getClu().getNameOnCLU());
        description.append("->");
        description.append(module.getNameOnCLU());
        return description.toString();
    }

    // Returns the validation messages for the entered values.
    @Override
    public List<String> getItemNames() {
        String name = nameText.getText();

        List<String> warnings = new LinkedList<String>();

        // Empty or taken names give one message and skip the character rules. Otherwise several
        // messages can be added, e.g. both the leading-digit and disallowed-character ones for
        // "2led".
        if (nameText.getText().isEmpty()) {
            warnings.add(Messages.message_common_lblNoNameObject);
        } else if (!PeripheralRenameCommand.isNameFree(periphery.getClu(), periphery, name)) {
            warnings.add(Messages.common_lblErrorExistingNameObject);
        } else {
            if (name.matches("^[0-9].*")) {
                warnings.add(Messages.common_lblNameCantStartsWithNumber + "\n");
            }
            if (name.matches("^[_]+$")) {
                warnings.add(Messages.common_lblOnlyUnderscoreCharInName + "\n");
            }
            if (!name.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
                warnings.add(Messages.common_lblDisallowedCharInName + "\n");
            }
        }
        return warnings;
    }

    // True when the entered name differs from the stored one.
    @Override
    public boolean isValid() {
        String name = periphery.getName();
        if (!name.equals(nameText.getText())) {
            return true;
        }
        return false;
    }

    // Applies the entered values.
    @Override
    public void reset() {
        // Captured before the setters; the diagram update and each rename command need the old
        // name alongside the new one.
        String oldName = periphery.getName();
        TreeObject treeObject = getContext().getTreeObject();

        periphery.setName(nameText.getText());
        treeObject.setName(nameText.getText());

        TreeModel treeModel = TreeModel.getInstance();
        treeModel.updateObjectWithLinks(treeObject);

        updatePeripheryLinks(oldName);

        PeripheralRenameCommand cmdrename = new PeripheralRenameCommand(oldName,
                periphery.getName(), periphery.getClu().getName(), getShell(), periphery);
        cmdrename.run();

        // Links are looked up by tree object id; a missing entry means only the owning CLU's
        // rename runs.
        Set<TreeObject> links = treeModel.getTreeObjectLinkMap().get(treeObject.getId());
        if (links != null) {
            // Each link gets its own command, with its parent's name in place of the owning CLU
            // name.
            for (TreeObject link : links) {
                cmdrename = new PeripheralRenameCommand(oldName,
                        periphery.getName(), link.getParent().getName(), getShell(), periphery);
                cmdrename.run();
            }
        }

        TreeModel.getInstance().setTreeSaved(false);
        AppContext.refreshViews(true, true);

    }

    /**
     * Looks up the owning CLU in the registry by name and renames its I/O node found under the old
     * name. Nothing happens when no smart diagram is open or either lookup returns null.
     */
    private void updatePeripheryLinks(String oldName) {
        if (!SmartDiagramAction.isSmartDiagramOpen(AppContext.getWorkbenchWindow())) {
            return;
        }

        String name = periphery.getClu().getName();
        Clu cluNode = CluRegistry.getInstance().findCluByNameOrIp(name);
        if (cluNode == null) {
            return;
        }

        IoDevice ioNode = cluNode.findIo(oldName);
        if (ioNode == null) {
            return;
        }

        ioNode.setName(periphery.getName());
    }
}
