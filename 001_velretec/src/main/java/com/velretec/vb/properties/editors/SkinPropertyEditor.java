/*
 * Cell editor for a skin property, shown as one flat button. SkinEditorListener reads the
 * package-private skinName and skinProperties to open the chooser, then replaces skinProperties
 * with the result. The skin name is fixed at construction. The value is loaded by doSetValue and
 * changed only by the listener, which marks the editor dirty.
 */
package com.velretec.vb.properties.editors;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.properties.model.SkinProperties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Cell editor for choosing skin property for VB buttons
 * 
 * 
 */
public class SkinPropertyEditor extends CellEditor {

    SkinProperties skinProperties;
    final String skinName;

    public SkinPropertyEditor(Composite ontroller, String skinName) {
        super(ontroller);
        // A null or empty name is kept as given; the listener turns it into a warning instead of
        // opening the wizard.
        this.skinName = skinName;
    }

    // override
    protected Control createControl(Composite composite) {
        // create button
        Button button = WidgetFactory.createFlatButton(composite, Messages.window_visualbuilder_btnLblSetSkin, null);
        button.setLayoutData(new GridData(20, SWT.DEFAULT));
        button.addSelectionListener(new SkinEditorListener(this));
        return button;
    }

    @Override
    protected Object doGetValue() {
        return skinProperties;
    }

    @Override
    protected void doSetFocus() {

    }

    @Override
    protected void doSetValue(Object value) {
        this.skinProperties = (SkinProperties) value;

    }

    /** Redeclared here so the editor's selection listener in this package can mark it changed. */
    @Override
    protected void markDirty() {
        super.markDirty();
    }
}
