/*
 * Directory chooser field editor that lays out its own label, text box and browse button. The text
 * box stretches, the button is at least a standard dialog button wide, and the path is validated
 * when the text box loses focus.
 */
package com.velretec.om.preferences;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ProjectsPathFieldEditor extends DirectoryFieldEditor {

    public ProjectsPathFieldEditor(final String name, final String labelText, final Composite parent) {
        super();

        init(name, labelText);

        setErrorMessage(JFaceResources.getString("DirectoryFieldEditor.errorMessage"));

        setChangeButtonText(JFaceResources.getString("openBrowse"));

        setValidateStrategy(VALIDATE_ON_FOCUS_LOST);

        // Comes last because it builds the controls, which read the label and button text set
        // above.
        createControl(parent);
    }

    @Override
    protected void doFillIntoGrid(final Composite parent, final int numColumns) {
        getLabelControl(parent);
        Text textControl = getTextControl(parent);
        GridData gd = new GridData();
        // Only a small preferred width; the fill and grab settings below stretch the text box
        // across the remaining row space.
        gd.widthHint = 30;
        gd.horizontalAlignment = SWT.FILL;
        gd.grabExcessHorizontalSpace = true;
        textControl.setLayoutData(gd);
        Button changeControl = getChangeControl(parent);
        gd = new GridData();
        gd.horizontalAlignment = SWT.FILL;
        // Takes the wider of the standard button width converted from dialog units to pixels and
        // the button's own preferred width, so a long caption is not clipped.
        gd.widthHint = Math.max(convertHorizontalDLUsToPixels(changeControl, IDialogConstants.BUTTON_WIDTH),
                changeControl.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        changeControl.setLayoutData(gd);
    }
}
