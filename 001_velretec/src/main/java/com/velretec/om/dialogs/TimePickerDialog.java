/*
 * Modal dialog that edits a millisecond timestamp with an epoch time picker and gives the result
 * through getTime.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.editors.parameter.EpochTimePicker;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class TimePickerDialog extends CustomTitleDialog {

    private EpochTimePicker timeEditor;

    /**
     * Keeps the initial value until OK copies the picker's value back, so a cancelled dialog
     * returns the original.
     */
    private long time;

    public TimePickerDialog(Shell parent, long time) {
        super(parent, WindowId.TIME_PICKER);
        this.time = time;
    }

    @Override
    protected Control createContents(Composite parent) {
        Control control = super.createContents(parent);
        setTitle(Messages.window_timeandcalendar_lblTitle);
        return control;
    }

    @Override
    protected void createCustomArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        timeEditor = new EpochTimePicker(composite);
        // The picker takes seconds, so the sub-second part is dropped, e.g. 1500 ms becomes 1.
        timeEditor.setEpochSeconds(time / 1000);
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed closes the dialog along with the picker.
        time = timeEditor.getEpochMillis();
        super.okPressed();
    }

    public long getTime() {
        return time;
    }

}
