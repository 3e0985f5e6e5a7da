/*
 * Edits an I/O module: it shows its name, a source/receiver type combo, an id built from the CLU
 * and module names, the serial number with a 1-based position, and the type name. Validation
 * covers an empty name, uniqueness on the CLU and naming rules. Change detection compares the name
 * and the type id recovered from the combo text. Applying writes both values to the module and
 * tree object, renames the matching node in an open smart diagram, and runs a rename command for
 * the owning CLU and for each linked tree object's parent.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.NamedValueMap;
import com.velretec.om.commands.project.SmartDiagramAction;
import com.velretec.om.commands.rename.IoRenameCommand;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.PropertyFormComposite;
import com.velretec.om.h.model.Clu;
import com.velretec.om.h.model.IoDevice;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.structure.CluRegistry;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.save.AppContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ModulePropertiesDialog extends PropertyFormComposite {

    private final Text nameText;
    private final ModuleObject module;
    private Combo typeCombo;
    /**
     * Null when no source/receiver types exist for the module's type name; the combo then holds
     * only its blank entry and nothing is selected.
     */
    private NamedValueMap typeProvider;

    public ModulePropertiesDialog(final Composite parent, DialogContext context) {
        super(parent, context);

        module = (ModuleObject) context.getTreeObject().getSpecificObject();

        nameText = addTextField(Messages.common_lblName, module.getName(), true);
        createTypeCombo(addLabel(Messages.device_type));
        // Shown as "<CLU name on device>-><module name on device>", e.g. "CLU1->DIN3".
        addTextField(Messages.common_lblId, describeModule(module), false);
        createModuleInfo(addLabel(Messages.window_serial_number));
        addTextField(Messages.common_lblType, module.getTypeName(), false);
    }

    private String describeModule(ModuleObject module) {
        StringBuilder moduleDescription = new StringBuilder();
        moduleDescription.append(module.getClu().getNameOnCLU());
        moduleDescription.append("->");
        moduleDescription.append(module.getNameOnCLU());
        return moduleDescription.toString();
    }

    /**
     * Builds a two-column row: the serial number field, filling the width, and the module index
     * plus one, so index 0 shows "1". The serial field's tooltip lists the hardware type, firmware
     * version and firmware type in hex, plus the object class.
     */
    private void createModuleInfo(Composite parent) {
        Composite c = new Composite(parent, SWT.NONE);
        c.setLayout(WidgetFactory.createZeroSpacingLayout(2, false));
        c.setLayoutData(WidgetFactory.createFillGridData());

        ModuleDevice device = module.getModule();
        Text serialField = WidgetFactory.createText(c, String.valueOf(device.getSerialNumber()), false);
        serialField.setLayoutData(WidgetFactory.createFillGridData());
        WidgetFactory.createText(c, (module.getIndex() + 1) + "", false);

        serialField.setToolTipText("module:typeId: " + device.getHwTypeHex() + "\n" + "firmware:version: " +
                device.getFwApiVersionHex() + "\n" + "firmware:typeId: " + device.getFwTypeHex() + "\n" +
                "object:class: " + module.getTypeId());
    }

    private void createTypeCombo(Composite parent) {
        typeProvider = CLUIOMInterface.getInstance().findSourceReceiverType(module.getTypeName());
        typeCombo = new Combo(parent, SWT.READ_ONLY);
        // Entry 0 is the blank choice, so each value's combo index is one more than its position
        // among the values.
        typeCombo.add("");
        int selected = 0;
        if (typeProvider != null) {
            int id = module.getSourceReceiverTypeID();
            for (Map.Entry<Integer, String> entry : typeProvider.getValues().entrySet()) {
                String value = entry.getValue();
                String textValue = CLUIOMInterface.getInstance().getResourceText(value);
                typeCombo.add(textValue);
                if (id == entry.getKey()) {
                    // Index of the item just added; e.g. if the stored id belongs to the second
                    // value, it sits at combo index 2. Without a match the blank entry stays
                    // selected.
                    selected = typeCombo.getItemCount() - 1;
                }
            }
            typeCombo.select(selected);
        }
        typeCombo.setLayoutData(WidgetFactory.createFillGridData());
    }

    // Maps the selected combo text back to its type id, 0 when none matches.
    private int selectedTypeId() {
        if (typeProvider == null) {
            return 0;
        }
        // The combo holds only display text, so each value is turned into text again and compared;
        // the first match in map order wins, and the blank entry matches none, giving 0.
        for (Map.Entry<Integer, String> entry : typeProvider.getValues().entrySet()) {
            String value = entry.getValue();
            String textValue = CLUIOMInterface.getInstance().getResourceText(value);
            if (textValue.equals(typeCombo.getText())) {
                return entry.getKey();
            }
        }
        return 0;
    }

    // Returns the validation messages for the entered values.
    @Override
    public List<String> getItemNames() {
        String name = nameText.getText();

        List<String> warnings = new LinkedList<String>();

        // Empty or taken names give one message; only names passing both reach the character
        // rules, where several messages can be added.
        if (nameText.getText().isEmpty()) {
            warnings.add(Messages.message_common_lblNoNameObject);
        } else if (!IoRenameCommand.isAvailableIoName(module.getClu(), module, name)) {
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

    // True when the entered values differ from the stored ones.
    @Override
    public boolean isValid() {
        String name = module.getName();
        if (!name.equals(nameText.getText())) {
            return true;
        }

        // Choosing the blank entry, or a text that maps to no value, counts as id 0.
        if (module.getSourceReceiverTypeID() != selectedTypeId()) {
            return true;
        }

        return false;
    }

    // Applies the entered values.
    @Override
    public void reset() {
        // The old name is read before the setters, since the diagram update and every rename
        // command need it.
        String name = module.getName();
        TreeObject t = getContext().getTreeObject();

        module.setName(nameText.getText());
        t.setName(nameText.getText());
        module.setSourceReceiverTypeID(selectedTypeId());

        TreeModel treeModel = TreeModel.getInstance();
        treeModel.updateObjectWithLinks(t);

        updateModuleLinks(name);

        // One rename for the module's own CLU, then one per linked tree object using that link's
        // parent name; a null entry in the link map skips the loop.
        IoRenameCommand ioCommand = new IoRenameCommand(name, module, module.getClu().getName(), getShell());
        ioCommand.run();

        Set<TreeObject> links = treeModel.getTreeObjectLinkMap().get(t.getId());
        if (links != null) {
            for (TreeObject link : links) {
                IoRenameCommand commandRename =
                        new IoRenameCommand(name, module, link.getParent().getName(), getShell());
                commandRename.run();
            }
        }

        TreeModel.getInstance().setTreeSaved(false);
        AppContext.refreshViews(true, true);
    }

    /**
     * Finds the module's CLU in the registry by name, then the I/O node under the old module name,
     * and renames it. Nothing happens when no smart diagram is open or either lookup fails.
     */
    private void updateModuleLinks(String oldName) {
        if (!SmartDiagramAction.isSmartDiagramOpen(AppContext.getWorkbenchWindow())) {
            return;
        }

        Clu cluNode = CluRegistry.getInstance().findCluByNameOrIp(module.getClu().getName());
        if (cluNode == null) {
            return;
        }

        IoDevice ioNode = cluNode.findIo(oldName);
        if (ioNode == null) {
            return;
        }

        ioNode.setName(module.getName());
    }

}
