/*
 * Edits a CLU in a properties form: it shows the name, the serial number and firmware version
 * (stored as hex text, shown in decimal) and an IP field, and reports input problems as messages.
 * It also tells whether the name or IP changed and writes the changes back. A new name goes to the
 * tree node and the CLU first, then to the rename command and an open smart diagram. A new IP is
 * sent by a task using the project cipher key. The IP widget is built in the constructor, and the
 * other methods read it.
 */
package com.velretec.om.dialogs.properties;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherKey;
import com.velretec.om.commands.clu.SetCluIpTask;
import com.velretec.om.commands.project.SmartDiagramAction;
import com.velretec.om.commands.rename.CluRenameCommand;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.PropertyFormComposite;
import com.velretec.om.h.model.Clu;
import com.velretec.om.model.CLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.structure.CluRegistry;
import com.velretec.om.utils.CluHelper;
import com.velretec.om.utils.WidgetUtils.IpField;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.views.NavigationView;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CluPropertiesDialog extends PropertyFormComposite {

    private final Text nameText;
    private final CLU clu;
    private IpField ipField;

    public CluPropertiesDialog(final Composite parent, DialogContext context) {
        super(parent, context);

        clu = (CLU) context.getTreeObject().getSpecificObject();

        nameText = addTextField(Messages.common_lblName, clu.getName(), true);
        // The hex text is trimmed and parsed base 16, so " 1A " is shown as 26; empty or non-hex
        // text throws NumberFormatException and the form is not built.
        addTextField(Messages.window_serial_number, String.valueOf(Long.parseLong(clu.getSerialNumberHex().trim(), 16)),
                false);

        createIpField(addLabel("IP"), clu.getIpAddress());
        addTextField("FW", String.format("%s", Long.parseLong(clu.getFwApiVersionHex().trim(), 16)), false);
    }

    // Returns the validation messages for the entered values.
    @Override
    public List<String> getItemNames() {
        String name = nameText.getText();

        List<String> warnings = new LinkedList<String>();

        // The name checks are exclusive: an empty or taken name yields one message and skips the
        // character rules. Otherwise several rules can fire, e.g. "9ab" gets both the
        // leading-digit and disallowed-character messages, while "___" gets only the underscore
        // one because it fits the allowed pattern.
        if (nameText.getText().isEmpty()) {
            warnings.add(Messages.message_common_lblNoNameCLU);
        } else if (!CluRenameCommand.isAvailableCluName(clu, name)) {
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

        if (!ipField.isValid()) {
            warnings.add(Messages.message_incorrectip_lblMessage);
        }
        CLU clu2 = ObjectManagerModel.getInstance().getCluByIp(ipField.getText());
        // Another CLU owning the entered address counts only when the address was changed, so
        // keeping the current IP is not reported as a clash.
        if (!clu.getIpAddress().equals(ipField.getText()) && clu2 != null) {
            warnings.add(Messages.common_lblThisIpHasOtherCLU);
        }

        return warnings;
    }

    // True when the entered values differ from the stored ones.
    @Override
    public boolean isValid() {
        String name = clu.getName();
        if (!name.equals(nameText.getText())) {
            return true;
        }

        if (!clu.getIpAddress().equals(ipField.getText())) {
            return true;
        }

        return false;
    }

    // Applies the entered values.
    @Override
    public void reset() {
        NavigationView navigationView = AppContext.getNavigationView();

        // The old name must be read before the setters run; it drives the rename command and the
        // smart diagram lookup.
        String name = clu.getName();
        TreeObject t = getContext().getTreeObject();

        t.setName(nameText.getText());
        clu.setName(nameText.getText());

        if (!name.equals(clu.getName())) {
            CluRenameCommand commandRename = new CluRenameCommand(name, clu, getShell());
            commandRename.run();

            // Runs after the CLU was renamed, since it reads the new name from the CLU and looks
            // up the diagram node by the old one.
            updateLinkedObjects(name);

            TreeModel.getInstance().setTreeSaved(false);
        }

        if (!clu.getIpAddress().equals(ipField.getText())) {
            ProjectProperties projectProps = TreeModel.getInstance().getProjectProperties();
            // The project's own key is used when set, otherwise the default CLU key.
            CipherKey cipherKey = projectProps.getProjectCipherKey() != null ? projectProps.getProjectCipherKey() :
                    CluHelper.getDefaultCipherKey();
            SetCluIpTask setCluIpTask = new SetCluIpTask(ipField.getText(), clu, cipherKey);
            setCluIpTask.setQuiet(true);
            setCluIpTask.run();
        }

        navigationView.refreshObject((Object) t);
    }

    /**
     * Renames the matching CLU node in the registry; does nothing when no smart diagram is open or
     * no node carries the old name.
     */
    private void updateLinkedObjects(String oldName) {
        if (!SmartDiagramAction.isSmartDiagramOpen(AppContext.getWorkbenchWindow())) {
            return;
        }

        Clu cluNode = CluRegistry.getInstance().findCluByNameOrIp(oldName);
        if (cluNode == null) {
            return;
        }
        cluNode.setName(clu.getName());
    }

    /**
     * Wraps a single-line text in a margin-less composite and stores the resulting IpField in the
     * field, with a validator given this form.
     */
    private IpField createIpField(Composite parent, String ip) {

        GridLayout groupLayout = new GridLayout(2, false);
        groupLayout.marginWidth = 0;
        Composite comp = new Composite(parent, SWT.FILL);
        comp.setLayout(groupLayout);
        comp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

        Text ipText = new Text(comp, SWT.SINGLE);
        ipText.setLayoutData(WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.TOP, 3));
        ipField = new IpField(ipText, new IpAddressValidator(this), true, ip);
        return ipField;
    }

}
