/*
 * Edits a set of numbers, one per label, in a two-column form that pairs each label with a numeric
 * field. The constructor keeps the caller's arrays, and createCustomArea formats each value into a
 * field. On OK, okPressed checks every field and then parses the fields back into the same values
 * array, so getValues returns the caller's array with the edits applied. Labels and values are
 * indexed together, so values must be at least as long as labels.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class SchedulerHourValuesDialog extends CustomTitleDialog {
	
	private final float [] values;
	private final String [] labels;
	private ParamTypeTextField [] valueEditors;
	/**
	 * Number of decimal places used for formatting. It stays 0 unless setPrecision runs before the
	 * area is built, and -1 switches to plain float text.
	 */
	private int precision;
	
	
	public SchedulerHourValuesDialog(Shell parentShell, String [] labels, float [] values) {
		super(parentShell, WindowId.SCHEDULER_HOUR_VALUES_SETTER);
		this.labels = labels;
		this.values = values;
		setTitle(Messages.window_scheduler_sethourvalues_lblTitle);
	}

	@Override
	public void createCustomArea(Composite parent) {
		super.createCustomArea(parent);
		Composite area = new Composite(parent,SWT.NONE);
		final GridLayout layout = new GridLayout(2,false);
		layout.horizontalSpacing = 30;
		area.setLayout(layout);
		area.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		valueEditors = new ParamTypeTextField[labels.length];
		for(int i=0;i<labels.length;++i) {
			WidgetFactory.createLabel(area, labels[i]);
			final String value;
			// For example, precision 2 and value 3.14159f give "3.14", while precision -1 gives
			// "3.14159".
			if(precision != -1)
				value = String.format(new Locale("en_GB"), "%." + precision + "f", values[i]);
			else
				value = values[i] + "";
			valueEditors[i] = 
				WidgetFactory.createParamField(area, value, true, new ParamTypeDescriptor(ParamTypes.NUMBER));
			valueEditors[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
		
	}
	
	public float [] getValues() {
		return values;
	}

	@Override
	protected void okPressed() {
		// Stops at the first invalid field and shows its error. Nothing is written back, and the
		// dialog stays open.
		for(int i=0;i<valueEditors.length;++i) {
			if(!valueEditors[i].isValid()) {
				final String error = valueEditors[i].getErrorMessage();
				MessageBox2.showNotification(getShell(), Messages.common_lblError, error);
				return;
			}
		}
		// Parsing starts only after every field has passed validation, so the array is updated all
		// at once or not at all.
		for(int i = 0;i<valueEditors.length;++i) {
			final float v = Float.valueOf(valueEditors[i].getValue());
			values[i] = v;
		}
		super.okPressed();
	}

	public void setPrecision(final int precision) {
		this.precision = precision;
	}
	

}
