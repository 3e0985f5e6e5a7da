/*
 * Opens a time picker when the text field is pressed and, on OK, stores the chosen time in the
 * owner's timestamp and shows it in the field using the owner's date format. The owner is marked
 * not editable before the picker opens, whatever the outcome.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.TimePickerDialog;

import java.util.Date;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

class DateTextMouseListener implements MouseListener{
	final TimestampComposite owner;
	final private Composite parent;
    final private Text textField;
	
	DateTextMouseListener(TimestampComposite owner, Composite parent, Text textField){
		this.owner = owner;
		this.parent = parent;
		this.textField = textField;
	}

	public void mouseUp(MouseEvent e) {

	}

	public void mouseDown(MouseEvent e) {
    	owner.editable = false;
		// The picker always starts at the current time, not at the owner's stored timestamp.
		TimePickerDialog dialog = new TimePickerDialog(parent.getShell(), new Date().getTime());
		if (dialog.open() == Window.OK){
			owner.timestamp = dialog.getTime();
			textField.setText(owner.dateFormat.format(new Date(owner.timestamp)));
		}
	}

	public void mouseDoubleClick(MouseEvent e) {

	}

}
