/*
 * Cell editor for font properties, shown as one flat button. FontEditorListener opens the font
 * dialog and writes the result straight into the package-private fontProperties field. doSetValue
 * only loads the value; the listener calls markDirty so the cell editor reports the new value.
 */
package com.velretec.vb.properties.editors;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.properties.model.FontProperties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Cell editor for "Font" properties. Consists of "Set font" button
 * 
 * 
 */
public class FontPropertyEditor extends CellEditor {

    /**
     * Package-private so the listener in this package can read and replace it. It is null until
     * doSetValue or the listener sets it.
     */
    FontProperties fontProperties;

    public FontPropertyEditor(Composite composite) {
        super(composite);
    }

    // override
    protected Control createControl(Composite composite) {
        // create button
        Button button = WidgetFactory.createFlatButton(composite, Messages.window_visualbuilder_btnLblSetFont, null);
        button.setLayoutData(new GridData(20, SWT.DEFAULT));
        button.addSelectionListener(new FontEditorListener(this));
        return button;
    }

    @Override
    protected Object doGetValue() {
        return fontProperties;
    }

    @Override
    protected void doSetFocus() {

    }

    @Override
    protected void doSetValue(Object value) {
        // Only null or a FontProperties is accepted; any other type throws ClassCastException.
        this.fontProperties = (FontProperties) value;

    }

    /** Redeclared here so the editor's selection listener in this package can mark it changed. */
    @Override
    protected void markDirty() {
        super.markDirty();
    }
}
