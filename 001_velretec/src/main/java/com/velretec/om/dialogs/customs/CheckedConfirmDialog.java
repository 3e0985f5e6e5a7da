/*
 * Shows a warning message dialog whose single OK button stays disabled until the user ticks a
 * checkbox placed under the message. The checkbox is built in the custom area and OK is disabled
 * as the button bar is created. After that, the checkbox listener switches OK on and off through
 * setOkEnabled.
 */
package com.velretec.om.dialogs.customs;

import com.velretec.Messages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CheckedConfirmDialog extends MessageDialog
{
    private final String checkboxLabel;

    public CheckedConfirmDialog(Shell parent, String dialogTitle, String message, String checkboxLabel)
    {
        // No image and WARNING type. OK is the only label, so it gets index 0 as both default
        // button and button id, which is the id setOkEnabled looks up.
        super(parent, dialogTitle, null, message,
                MessageDialog.WARNING, 0,
                new String[] { Messages.common_lblOK });

        this.checkboxLabel = checkboxLabel;
    }

    @Override
    protected Control createCustomArea(Composite parent)
    {
        RowLayout rowLayout = new RowLayout();
        rowLayout.marginLeft = 45;
        parent.setLayout(rowLayout);

        final Button checkbox = new Button(parent, SWT.CHECK);
        checkbox.setSelection(false);
        checkbox.addSelectionListener(new CheckboxSelectionListener(this, checkbox));

        checkbox.setText(checkboxLabel + "\t");

        // Returning null hands back no single control; the checkbox has already been added to
        // parent.
        return null;
    }

    final void setOkEnabled(boolean enabled)
    {
        // Id 0 is the OK button, the only one given in the constructor. Before the button bar
        // exists getButton yields null, so an earlier call does nothing.
        Button okButton = getButton(0);

        if (okButton != null)
        {
            okButton.setEnabled(enabled);
        }
    }

    @Override
    protected void createButtonsForButtonBar(final Composite parent)
    {
        super.createButtonsForButtonBar(parent);
        // Runs once the buttons exist, so OK starts disabled to match the unticked checkbox.
        setOkEnabled(false);
    }
}
