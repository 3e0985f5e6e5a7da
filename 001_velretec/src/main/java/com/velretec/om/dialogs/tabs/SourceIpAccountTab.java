/*
 * Edits three OMLCommand properties of a component, "Source", "IP" and "USERNAME", as three
 * labelled text fields filled from each command's getOryginal text. isValid returns true when any
 * field differs from its stored text, and refresh then replaces all three properties with new
 * OMLCommands built from the field text. getItemNames never reports errors, so no field is
 * validated.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SourceIpAccountTab extends SourceTab {
    private Text sourceText;
    private Text ipText;
    private Text usernameText;

    public SourceIpAccountTab(TreeObjectPropertiesDialog context, VisualBaseComponent component) {
        super(context, component);
    }

    @Override
    public void createContents(Composite parent) {
        // A two-column grid puts each label beside its field, with labels 90 pixels wide so the
        // three fields line up.
        Composite group = new Composite(parent, SWT.NONE);
        group.setLayout(new GridLayout(2, false));
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label label;

        label = WidgetFactory.createLabel(group, Messages.window_createContents_lblSource);
        label.setLayoutData(WidgetFactory.createGridDataWithWidth(90));
        // Each property must hold an OMLCommand or the cast fails; the same local variable is
        // reused for all three initial texts.
        String source = ((OMLCommand) component.getPropertyValue("Source")).getOryginal();
        sourceText = WidgetFactory.createTextField(group, source, true);
        sourceText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        label = WidgetFactory.createLabel(group, Messages.window_createContents_lblIPAdress);
        label.setLayoutData(WidgetFactory.createGridDataWithWidth(90));

        source = ((OMLCommand) component.getPropertyValue("IP")).getOryginal();
        ipText = WidgetFactory.createTextField(group, source, true);
        ipText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        label = WidgetFactory.createLabel(group, Messages.window_createContents_lblAccount);
        label.setLayoutData(WidgetFactory.createGridDataWithWidth(90));

        source = ((OMLCommand) component.getPropertyValue("USERNAME")).getOryginal();
        usernameText = WidgetFactory.createTextField(group, source, true);
        usernameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    @Override
    public boolean isValid() {
        // The stored values are read again on every call, so the comparison always follows the
        // component's current properties.
        String oldSource = ((OMLCommand) component.getPropertyValue("Source")).getOryginal();
        String oldIP = ((OMLCommand) component.getPropertyValue("IP")).getOryginal();
        String oldUserName = ((OMLCommand) component.getPropertyValue("USERNAME")).getOryginal();
        // False only when all three fields match their stored text; one changed field is enough to
        // report a change.
        if (sourceText.getText().equals(oldSource)
                && ipText.getText().equals(oldIP)
                && usernameText.getText().equals(oldUserName)) {
            return false;
        }
        return true;
    }

    @Override
    public void refresh() {
        // All three properties are replaced on each refresh, including those whose text did not
        // change.
        String sourceStr = this.sourceText.getText();
        component.setPropertyValue("Source", new OMLCommand(sourceStr));

        sourceStr = this.ipText.getText();
        component.setPropertyValue("IP", new OMLCommand(sourceStr));

        sourceStr = this.usernameText.getText();
        component.setPropertyValue("USERNAME", new OMLCommand(sourceStr));
    }

    @Override
    public List<String> getItemNames() {
        return new LinkedList<>();
    }
}
