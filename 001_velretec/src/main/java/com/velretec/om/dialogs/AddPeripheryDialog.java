/*
 * Collects a name for a new periphery object on a given CLU. For a thermostat it also collects a
 * source sensor and a receiver output, each picked from a combo. The OK button starts disabled,
 * and the listener classes turn it back on after any edit of the name or the combos without
 * checking anything themselves. All checks run in okPressed through validateName. Only an OK press
 * that passes them stores the name and the two selections for the getters. The combos and
 * checkboxes are package-private so the show-all listeners can refill them.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.rename.PeripheralRenameCommand;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.save.AppContext;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddPeripheryDialog extends BaseDialog {
    /**
     * Stays an empty string unless OK passes validation, so a cancelled dialog yields "" from
     * getObjectName.
     */
    private String objectName = "";
    private Text nameText;
    private Composite inputComposite;
    /**
     * CLU that receives the object; it is used for the per-CLU name check and to build the source
     * list.
     */
    final CLU clu;
    private final PeripheryObjects peripheryType;
    /**
     * Created only for a thermostat and null otherwise, which captureSelections checks before
     * reading it.
     */
    Combo sourceCombo;
    Button showAllSourcesButton;
    /**
     * Both selections stay null until captureSelections succeeds, which needs a thermostat with a
     * list item chosen in each combo.
     */
    private String selectedSource;
    Combo controlCombo;
    private String selectedControl;
    Button showAllControlsButton;



    public AddPeripheryDialog(Shell parentShell, CLU clu, PeripheryObjects peripheryType) {
        super(parentShell, WindowId.ADD_PERIPHERY);
        this.clu = clu;
        this.peripheryType = peripheryType;
        setTitle(Messages.common_lblAddObject);
        setDialogWidth(450);
    }

    @Override
    protected void createDialogContent(Composite parent) {

        super.createDialogContent(parent);

        inputComposite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 5;
        inputComposite.setLayout(gridLayout);

        GridData compositeLayoutData = new GridData(GridData.FILL_BOTH);
        inputComposite.setLayoutData(compositeLayoutData);

        Label nameLabel = new Label(inputComposite,SWT.WRAP);
        GridData nameLabelLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        nameLabel.setLayoutData(nameLabelLayoutData);
        nameLabel.setText(Messages.common_lblNameOfObject);

        nameText = new Text(inputComposite, SWT.BORDER);
        GridData nameTextLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        nameText.setLayoutData(nameTextLayoutData);
        // Any keystroke re-enables OK; validation waits for okPressed.
        nameText.addModifyListener(new PeripheryNameListener(this));
        addThermostatControls(inputComposite);
        inputComposite.pack();

    }

    private void addThermostatControls(Composite parent) {
        // Other periphery types get only the name field.
        if(peripheryType!=null && peripheryType.equals(PeripheryObjects.THERMOSTAT)){
            WidgetFactory.createLabel(parent,Messages.window_periphery_LblTermostatSource,Messages.window_periphery_LblSetThemperatureSensor);
            Composite c =
                    new Composite(parent, SWT.NONE);
            GridLayout shiftLayout = new GridLayout();
            shiftLayout.marginWidth = 0;
            // Two columns put each combo beside its show-all checkbox; the same layout object is
            // also set on the second row's composite.
            shiftLayout.numColumns = 2;
            c.setLayout(shiftLayout);
            sourceCombo = new Combo(c, SWT.NONE);
            GridData comboHintLayoutData = WidgetFactory.createHorizontalFillData();
            comboHintLayoutData.widthHint = 230;
            sourceCombo.setLayoutData(comboHintLayoutData);
            sourceCombo.addModifyListener(new PeripherySourceListener(this));
            // The checkbox swaps the list between thermostat-suitable modules and every module
            // plus defined feature of this CLU.
            showAllSourcesButton = WidgetFactory.createCheckButton(c,Messages.window_periphery_showAllObjects,new PeripherySourceShowAllListener(this));
            WidgetFactory.createLabel(parent,Messages.window_periphery_lblReceiver,Messages.window_periphery_lblOutputCControlsHeat);
            c =
                new Composite(parent, SWT.NONE);
            c.setLayout(shiftLayout);
            controlCombo = new Combo(c, SWT.NONE);
            // This gets its own GridData with the same width hint as sourceCombo.
            GridData controlComboLayoutData = WidgetFactory.createHorizontalFillData();
            controlComboLayoutData.widthHint = comboHintLayoutData.widthHint;
            controlCombo.setLayoutData(controlComboLayoutData);
            controlCombo.addModifyListener(new PeripheryControlListener(this));
            showAllControlsButton = WidgetFactory.createCheckButton(c,Messages.window_periphery_showAllObjects,new PeripheryControlShowAllListener(this));
            // Source candidates depend on this CLU, while control candidates come from the whole
            // model.
            addModuleAccessPaths(sourceCombo,ObjectManagerModel.getInstance().getAllSourceModulesForThermostat(clu));
            addModuleAccessPaths(controlCombo,ObjectManagerModel.getInstance().getAllControlModulesForThermostat());
        }
    }

    /**
     * Appends each module's access path in list order and never clears the combo, so the show-all
     * listeners call removeAll first.
     */
    void addModuleAccessPaths(Combo combo, List<ModuleObject> moduleList){
        for (ModuleObject module : moduleList){
            combo.add(module.getAccessPath());
        }
    }

    final void addItems(Combo combo, List<String> items){
        for (String item : items){
            combo.add(item);
        }
    }




    /**
     * Runs the checks in order and stops at the first failure, showing one message and returning
     * false. Example: "1lamp" fails the leading-digit check and "___" fails the underscore-only
     * check. "a-b" or an empty name fails the whole-string pattern, which needs at least one
     * character. A well-formed name must then be unused both in the global tree and on this CLU. A
     * thermostat also needs a list item chosen in both combos.
     */
    private boolean validateName() {
        String name = nameText.getText();
        if (name.matches("^[0-9].*")) {
            CustomMessageDialog.showError(null,
                    Messages.common_lblParameter,
                    Messages.common_lblNameCantStartsWithNumber);
            return false;
        }
        if (name.matches("^[_]+$")) {
            CustomMessageDialog.showError(null,
                    Messages.common_lblParameter,
                    Messages.common_lblOnlyUnderscoreCharInName);
            return false;
        }
        if(!name.matches("^[A-Za-z_][A-Za-z0-9_]*")){
            CustomMessageDialog.showError(null, Messages.common_lblParameter,
                    Messages.common_lblDisallowedCharInName);
            return false;
        }
        if(TreeModel.getInstance().getObjectByName(name) != null){
            CustomMessageDialog.showError(
                    AppContext.getInstance().getShell(),
                    Messages.message_objectnameexists_lblTitle,
                    Messages.message_objectnameexists_lblMessage);
            return false;
        }
        if(!PeripheralRenameCommand.isNameFree(clu, null, name)){
            CustomMessageDialog.showError(
                    AppContext.getInstance().getShell(),
                    Messages.message_objectnameexists_lblTitle,
                    Messages.message_objectnameexists_lblMessage);
            return false;
        }
        if(peripheryType!=null && peripheryType.equals(PeripheryObjects.THERMOSTAT)){
            // Text typed into a combo without picking a list item leaves its selection index at
            // -1, so this check fails.
            if(!captureSelections()){
                CustomMessageDialog.showInfo(null,
                        Messages.common_lblParameter,
                        Messages.message_pointHeatSource_messageWarrning);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // Starts disabled so OK cannot be pressed before any field is touched.
        setOkEnabled(false);
    }

    @Override
    protected void okPressed() {
        if(!validateName()){
            // Stays disabled until the next edit of the name or a combo, whose listener turns it
            // back on.
            setOkEnabled(false);
        }
        else{
            objectName = nameText.getText();
            // Stores the chosen source and control texts; for a non-thermostat the combos are null
            // and both values stay null.
            captureSelections();
            super.okPressed();
        }

    }

    /**
     * Succeeds only when both combos exist and each has a selected item; the stored values are the
     * item texts, which are module or feature access paths.
     */
    private boolean captureSelections(){
        if(sourceCombo != null && controlCombo != null && sourceCombo.getSelectionIndex()!=-1 && controlCombo.getSelectionIndex()!=-1) {
            selectedSource = sourceCombo.getItem(sourceCombo.getSelectionIndex());
            selectedControl = controlCombo.getItem(controlCombo.getSelectionIndex());
            return true;
        }
        else
            return false;
    }



    public String getObjectName() {
        return objectName;
    }

    public String getSelectedSource() {
        return selectedSource;
    }

    public String getSelectedControl() {
        return selectedControl;
    }

}
