/*
 * Opens a time picker when the date field of a statistics tab is pressed, starting from the
 * current time. On OK it writes the chosen moment into the pressed Text, using the tab's date
 * format, and redraws the chart. Mouse-up and double-click do nothing.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.om.dialogs.TimePickerDialog;

import java.util.Date;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

class DatePickerListener implements MouseListener {

	final StatisticsTab owner;
	private final Composite parentComposite;

	DatePickerListener(StatisticsTab owner, Composite parentComposite) {
		this.owner = owner;
		this.parentComposite = parentComposite;
	}

	@Override
	public void mouseUp(MouseEvent event) {
	}

	@Override
	public void mouseDown(MouseEvent event) {
		TimePickerDialog dialog = new TimePickerDialog(parentComposite.getShell(), new Date().getTime());
		if (dialog.open() == Window.OK) {
			((Text) event.getSource()).setText(owner.dateFormat.format(new Date(dialog.getTime())));
			owner.refreshChart();
		}
	}

	@Override
	public void mouseDoubleClick(MouseEvent event) {
	}

}
