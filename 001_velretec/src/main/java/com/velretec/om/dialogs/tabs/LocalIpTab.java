/*
 * Edits the component's "Source" property as one text field whose label is the local IP tab name.
 * The field starts with the OMLCommand's getOryginal text, isValid is true when the typed text
 * differs from it, and refresh stores the text as a new OMLCommand.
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

public class LocalIpTab extends SourceTab {
    private Text sourceText;

    public LocalIpTab(TreeObjectPropertiesDialog context, VisualBaseComponent component) {
        super(context, component);
    }

    @Override
    public void createContents(Composite parent) {
        Composite group = new Composite(parent, SWT.NONE);
        group.setLayout(new GridLayout(2, false));
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label label;

        label = WidgetFactory.createLabel(group, Messages.window_visualbuilder_tab_localIP_tabName);
        label.setLayoutData(WidgetFactory.createGridDataWithWidth(60));

        // The property must hold an OMLCommand or the cast fails; its getOryginal text fills the
        // field.
        String source = ((OMLCommand) component.getPropertyValue("Source")).getOryginal();
        sourceText = WidgetFactory.createTextField(group, source, true);
        sourceText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    @Override
    public List<String> getItemNames() {
        return new LinkedList<>();
    }

    @Override
    public boolean isValid() {
        String oldSource = ((OMLCommand) component.getPropertyValue("Source")).getOryginal();
        // True means the text was changed, compared with the current property value on each call.
        return !sourceText.getText().equals(oldSource);
    }

    @Override
    public void refresh() {
        String sourceStr = this.sourceText.getText();
        // The property is replaced on every refresh, even when the text did not change.
        component.setPropertyValue("Source", new OMLCommand(sourceStr));
    }
}
