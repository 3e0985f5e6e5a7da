/*
 * Shows a one-page prompt after a module swap is detected, with the type and the old and new
 * serial numbers, and offers yes, no or manual configuration as radio buttons. Each button's
 * listener stores its code on the page, and ReplacementWizard reads it back after the dialog
 * closes.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ModuleReplacementPage extends WizardPage {

    private Composite panel;
    private final List<ModuleObject> newModules;
    private final List<ModuleObject> oldModules;
    /**
     * Stays at the int default 0, the same code as "yes", until the user picks a button.
     */
    private int selectedAction;



    @Override
    public void createControl(Composite parent) {
        panel = new Composite(parent, SWT.NONE);
        panel.setLayout(WidgetFactory.createZeroMarginLayout());

        // Reads only the first element of each list, so both lists must be non-empty or this
        // throws.
        String message = Messages.message_moduleReplacmentDetected_lblMessage + " " + newModules.get(0).getTypeName() + "\n";
        String oldModule = Messages.common_lblOldModule + " " + oldModules.get(0).getModule().getSerialNumber() + " ";
        String newModule = Messages.common_lblNewModule + " " + newModules.get(0).getModule().getSerialNumber() + " \n";
        String question = Messages.message_allowSystemTORevriteConfiguration_lblMessage;


        WidgetFactory.createLabel(panel, message);
        WidgetFactory.createLabel(panel, oldModule).setForeground(ColorConstants.red);
        WidgetFactory.createLabel(panel, newModule).setForeground(ColorConstants.darkGreen);
        WidgetFactory.createLabel(panel, question);

        // Each button has its own listener that writes the matching code to selectedAction.
        WidgetFactory.createRadioButton(panel, Messages.common_lblYes, new YesChoiceListener(this));
        WidgetFactory.createRadioButton(panel, Messages.common_lblNo, new NoChoiceListener(this));
        WidgetFactory.createRadioButton(panel, Messages.common_lblManualConfiguration, new ManualChoiceListener(this));

        setControl(panel);
        setPageComplete(true);
        parent.pack();
        // Sets a fixed shell size after packing, so the dialog opens at 450 by 270 whatever the
        // packed size was.
        getShell().setSize(450, 270);
    }

    protected ModuleReplacementPage(String string, List<ModuleObject> newModules, List<ModuleObject> oldModules) {
        super(string);
        this.oldModules = oldModules;
        this.newModules = newModules;
    }

    public int getSelectedAction() {
        return selectedAction;
    }

    public void setSelectedAction(int newAction) {
        this.selectedAction = newAction;
    }
}
