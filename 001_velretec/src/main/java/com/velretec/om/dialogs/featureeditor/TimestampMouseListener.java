/*
 * Opens a time picker when the timestamp text is pressed and stores the chosen time in its
 * TimestampComposite.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.dialogs.TimePickerDialog;

import java.util.Date;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

class TimestampMouseListener implements MouseListener {
    final TimestampComposite owner;
    private final Composite parentComposite;
    private final Text text;

    TimestampMouseListener(TimestampComposite timestampComposite, Composite parent, Text text) {
        this.owner = timestampComposite;
        parentComposite = parent;
        this.text = text;
    }

    @Override
    public void mouseUp(MouseEvent e) {
    }

    @Override
    public void mouseDown(MouseEvent e) {
        // Auto refresh stops before the dialog opens and stays off even if the picker is
        // cancelled, so the last ticked time is kept.
        owner.autoRefresh = false;
        // The picker opens at the current time, not at the stored one.
        TimePickerDialog picker = new TimePickerDialog(parentComposite.getShell(), new Date().getTime());
        if (picker.open() == Window.OK) {
            owner.timestamp = picker.getTime();
            text.setText(owner.format.format(new Date(owner.timestamp))); //Refresh one time
        }
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {

    }
}
