/*
 * Cell editor whose control is one flat button that opens the background wizard through
 * BackgroundEditorListener. The value is a BackgroundProperty held in a single field. doSetValue
 * loads it without marking the editor dirty, while setBackgroundProperty replaces it and calls
 * markDirty so the change is reported as an edit.
 */
package com.velretec.vb.properties.editors;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.properties.model.BackgroundProperty;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Cell editor for choosing coloring for VB element (backgrounds)
 * 
 * 
 */
public class BackgroundPropertyEditor extends CellEditor {

    private BackgroundProperty backgroundProperty = null;

    public BackgroundPropertyEditor(Composite composite) {
        super(composite);
    }

    // override
    protected Control createControl(Composite composite) {
        // create button
        Button button = WidgetFactory.createFlatButton(composite, Messages.common_lblSetBackground, null);
        // GridData(20, SWT.DEFAULT) sets only a width hint of 20 pixels; the height is computed.
        button.setLayoutData(new GridData(20, SWT.DEFAULT));
        button.addSelectionListener(new BackgroundEditorListener(this));
        return button;
    }

    @Override
    protected Object doGetValue() {
        return backgroundProperty;
    }

    @Override
    protected void doSetFocus() {

    }

    @Override
    protected void doSetValue(Object value) {
        // A null value passes the cast, but any type other than BackgroundProperty throws
        // ClassCastException.
        this.backgroundProperty = (BackgroundProperty) value;
    }

    public BackgroundProperty getBackgroundProperty() {
        return backgroundProperty;
    }

    public void setBackgroundProperty(BackgroundProperty backgroundProperty) {
        this.backgroundProperty = backgroundProperty;
        markDirty();
    }
}
