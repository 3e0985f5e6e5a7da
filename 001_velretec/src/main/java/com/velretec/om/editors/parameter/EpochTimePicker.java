/*
 * Composite with an SWT time field above a calendar field that converts to and from epoch time in
 * the JVM's default time zone. setEpochSeconds splits an instant across the two widgets, and
 * getEpochMillis joins them back at whole-second precision, returning milliseconds rather than
 * seconds.
 */
package com.velretec.om.editors.parameter;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

public class EpochTimePicker extends Composite {

	private final DateTime timeField;
	private final DateTime dateField;

	public EpochTimePicker(Composite parent) {
		super(parent, SWT.NONE);

		setLayout(new GridLayout());
		timeField = new DateTime(this, SWT.TIME);
		dateField = new DateTime(this, SWT.CALENDAR);
	}

	public void setEpochSeconds(long epochSeconds) {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		// Seconds are scaled to milliseconds for Date, so 90 becomes 90000.
		calendar.setTime(new Date(epochSeconds * 1000L));

		timeField.setSeconds(calendar.get(Calendar.SECOND));
		timeField.setMinutes(calendar.get(Calendar.MINUTE));
		timeField.setHours(calendar.get(Calendar.HOUR_OF_DAY));
		dateField.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public long getEpochMillis() {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.set(dateField.getYear(), dateField.getMonth(),
				dateField.getDay(), timeField.getHours(),
				timeField.getMinutes(), timeField.getSeconds());
		// Calendar.set keeps the current instant's milliseconds, so they are zeroed to get a
		// whole-second result.
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
