/*
 * Tab with no widgets, no messages and no changes to save: isValid always returns false and
 * refresh does nothing, so the dialog never treats it as edited.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class EmptyTab extends SourceTab {

    public EmptyTab(TreeObjectPropertiesDialog context, VisualBaseComponent component) {
        super(context, component);
    }

    @Override
    public void createContents(Composite parent) {}

    @Override
    public List<String> getItemNames() {
        return new LinkedList<>();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void refresh() {}
}
