/*
 * Lets the user build a five-field cron-style schedule (minute, hour, day of month, month, day of
 * week) from SWT widgets, and loads such a string back into them. buildLayout creates the hour and
 * minute fields and four bordered criterion groups, each switched on by its own checkbox; the
 * set…Enabled methods toggle a group and, for months and weekdays, clear its choices.
 * getCronExpression reads the widgets into a string, collapsing runs of checked months or weekdays
 * into ranges, while setCronExpression splits a string and sets the widgets to match. The widgets
 * must exist, via createContents, before either conversion or any setter is called.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.Messages;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CalendarRuleTab extends AbstractCluEditorTab {

	/**
	 * Twelve month checkboxes in calendar order; index i stands for month number i + 1 in
	 * expressions.
	 */
	private final List<Button> monthButtons = new ArrayList<Button>();
	/**
	 * Seven weekday checkboxes starting at Sunday; the list index itself is the weekday number
	 * written to and read from expressions, so Sunday is 0 and Saturday is 6.
	 */
	private final List<Button> weekdayButtons = new ArrayList<Button>();

	/**
	 * Group switches, package-private so classes in this package can reach them; their selection
	 * decides whether each field is written from its group or as "*".
	 */
	Button monthCheck = null;
	Button dayOfMonthCheck = null;
	Button weekdayCheck = null;
	Button evenOddCheck = null;

	/**
	 * Radio pair for the even/odd group; the even button starts selected.
	 */
	private Button evenDaysButton = null;
	private Button oddDaysButton = null;
	
	private Text dayOfMonthText;
	private Text minuteText;
	private Text hourText;

	/**
	 * Holds the last expression built by getCronExpression; each call replaces it with a fresh
	 * builder.
	 */
	private StringBuilder expression = new StringBuilder();

	public CalendarRuleTab(TreeObjectPropertiesDialog parentDialog) {
		super(parentDialog);
	}

	@Override
	protected void createTab() {
		super.createTab();

		this.getTabItem().setText(Messages.window_calendarObject_tab_rule_lblTitle);
		this.setTabImage(ImageLoader.getImageByPath("icons/om/calendar24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		// The widgets must be built first, since every setter below dereferences them.
		buildLayout(parent);

		/* basic setup */
		setMonthsEnabled(false);
		setWeekdaysEnabled(false);
		setDayOfMonthEnabled(false);
		setEvenOddEnabled(false);
	}

	private void buildLayout(Composite parent) {
		/* build layout */
		ScrolledComposite scrolledWnd = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledWnd.setLayout(new GridLayout());
		scrolledWnd.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Tags the scrolled window with a CSS class for the Eclipse e4 styling engine.
		scrolledWnd.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool"); //$NON-NLS-1$ //$NON-NLS-2$

		Composite mainWnd = new Composite(scrolledWnd, SWT.NONE);
		GridLayout grid = new GridLayout(1, false);
		grid.marginWidth = 0;

		mainWnd.setLayout(grid);

		/* tab content begins here */
		/* time */
		Composite timeWnd = new Composite(mainWnd, SWT.NONE);
		// Four columns hold the row label, the hour field, the ":" separator and the minute field,
		// in that order.
		GridLayout timeLayout = new GridLayout(4, false);
		GridData timeData = new GridData(GridData.FILL_HORIZONTAL);
		timeWnd.setLayout(timeLayout);
		timeWnd.setLayoutData(timeData);

		WidgetFactory.createLabel(timeWnd, Messages.common_lblTime + ":"); //$NON-NLS-1$
		GridData gd = new GridData();
		gd.widthHint = 40;
		hourText = WidgetFactory.createTextField(timeWnd, "", true); //$NON-NLS-1$
		hourText.setToolTipText(Messages.window_calendarObject_tooltipHour);
		hourText.setLayoutData(gd);
		WidgetFactory.createLabel(timeWnd, ":"); //$NON-NLS-1$
		minuteText = WidgetFactory.createTextField(timeWnd, "", true); //$NON-NLS-1$
		minuteText.setToolTipText(Messages.window_calendarObject_tooltipMinute);
		// A separate GridData is used because SWT layout data must not be shared between controls;
		// only the width hint of 40 is copied.
		GridData minuteData = new GridData();
		minuteData.widthHint = gd.widthHint;
		minuteText.setLayoutData(minuteData);

		/* criteria */
		Composite criteriaWnd = new Composite(mainWnd, SWT.NONE);
		GridLayout criteriaLayout = new GridLayout(1, false);
		GridData criteriaData = new GridData(GridData.FILL_HORIZONTAL);
		criteriaWnd.setLayout(criteriaLayout);
		criteriaWnd.setLayoutData(criteriaData);

		WidgetFactory.createLabel(criteriaWnd, Messages.common_lblCriteria + ":"); //$NON-NLS-1$

		/* content */
		Composite contentWnd = new Composite(mainWnd, SWT.NONE);
		// Four columns, one per criterion group: month, day of month, weekday and even/odd, added
		// in that order.
		GridLayout contentLayout = new GridLayout(4, false);
		GridData contentData = new GridData(GridData.FILL_HORIZONTAL);
		contentWnd.setLayout(contentLayout);
		contentWnd.setLayoutData(contentData);

		/* month */
		Composite monthWnd = new Composite(contentWnd, SWT.BORDER);
		GridLayout monthsLayout = new GridLayout(1, false);
		GridData monthsData = new GridData();
		monthWnd.setLayout(monthsLayout);
		monthWnd.setLayoutData(monthsData);

		// Checkbox that switches the whole month group; its listener receives this tab.
		monthCheck = WidgetFactory.createCheckBox(monthWnd, Messages.common_lblMonth, new MonthSelectionListener(this));

		// Fixed 10-pixel spacer between a group switch and its choices; the other groups repeat
		// it.
		Composite monthSpacer = new Composite(monthWnd, SWT.NONE);
		GridData monthSpacerData = new GridData(GridData.FILL_BOTH);
		monthSpacerData.heightHint = 10;
		monthSpacer.setLayoutData(monthSpacerData);

		// The order here fixes the month numbering used by getMonthsExpression and
		// setCronExpression, so January must stay first.
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblJanuary, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblFebruary, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblMarch, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblApril, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblMay, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblJune, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblJuly, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblAugust, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblSeptember, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblOctober, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblNovember, null));
		monthButtons.add(WidgetFactory.createCheckBox(monthWnd, Messages.common_lblDecember, null));

		/* day */
		Composite dayWnd = new Composite(contentWnd, SWT.BORDER);
		GridLayout daysLayout = new GridLayout(1, false);
		GridData daysData = new GridData(GridData.FILL_BOTH);
		dayWnd.setLayout(daysLayout);
		dayWnd.setLayoutData(daysData);

		dayOfMonthCheck = WidgetFactory.createCheckBox(dayWnd, Messages.window_calendarObject_lblDayOfMonth, new DayOfMonthSelectionListener(this));

		Composite daySpacer = new Composite(dayWnd, SWT.NONE);
		GridData daySpacerData = new GridData(GridData.FILL_HORIZONTAL);
		daySpacerData.heightHint = 10;
		daySpacer.setLayoutData(daySpacerData);

		dayOfMonthText = WidgetFactory.createTextField(dayWnd, "", true); //$NON-NLS-1$
		dayOfMonthText.setSize(25, 15);

		/* weekday */
		Composite weekdayWnd = new Composite(contentWnd, SWT.BORDER);
		GridLayout weekdayLayout = new GridLayout(1, false);
		GridData weekdayData = new GridData(GridData.FILL_BOTH);
		weekdayWnd.setLayout(weekdayLayout);
		weekdayWnd.setLayoutData(weekdayData);

		weekdayCheck = WidgetFactory.createCheckBox(weekdayWnd, Messages.window_calendarObject_lblDayOfWeek, new WeekdaySelectionListener(this));

		Composite weekdaySpacer = new Composite(weekdayWnd, SWT.NONE);
		GridData weekdaySpacerData = new GridData(GridData.FILL_HORIZONTAL);
		weekdaySpacerData.heightHint = 10;
		weekdaySpacer.setLayoutData(weekdaySpacerData);

		// Sunday comes first, matching cron's 0 for Sunday; reordering these would shift every
		// weekday number.
		weekdayButtons.add(WidgetFactory.createCheckBox(weekdayWnd, Messages.common_lblSunday, null));
		weekdayButtons.add(WidgetFactory.createCheckBox(weekdayWnd, Messages.common_lblMonday, null));
		weekdayButtons.add(WidgetFactory.createCheckBox(weekdayWnd, Messages.common_lblTuesday, null));
		weekdayButtons.add(WidgetFactory.createCheckBox(weekdayWnd, Messages.common_lblWednesday, null));
		weekdayButtons.add(WidgetFactory.createCheckBox(weekdayWnd, Messages.common_lblThursday, null));
		weekdayButtons.add(WidgetFactory.createCheckBox(weekdayWnd, Messages.common_lblFriday, null));
		weekdayButtons.add(WidgetFactory.createCheckBox(weekdayWnd, Messages.common_lblSaturday, null));

		/* even, odd */
		Composite evenWnd = new Composite(contentWnd, SWT.BORDER);
		GridLayout evenLayout = new GridLayout(1, false);
		GridData evenData = new GridData(GridData.FILL_BOTH);
		evenWnd.setLayout(evenLayout);
		evenWnd.setLayoutData(evenData);

		evenOddCheck = WidgetFactory.createCheckBox(evenWnd, Messages.window_calendarObject_lblDaysEvenOdd, new EvenOddSelectionListener(this));

		Composite evenOddSpacer = new Composite(evenWnd, SWT.NONE);
		GridData evenOddSpacerData = new GridData(GridData.FILL_HORIZONTAL);
		evenOddSpacerData.heightHint = 10;
		evenOddSpacer.setLayoutData(evenOddSpacerData);

		evenDaysButton = WidgetFactory.createRadioButton(evenWnd, Messages.window_calendarObject_lblEvenDays, null);
		// Even is preselected so the radio pair already has a choice before any expression is
		// loaded.
		evenDaysButton.setSelection(true);
		oddDaysButton = WidgetFactory.createRadioButton(evenWnd, Messages.window_calendarObject_lblOddDays, null);


		// Sizes the content to its preferred size before it is handed to the scrolled window,
		// which scrolls over that area.
		mainWnd.setSize(mainWnd.computeSize(-1, -1));
		mainWnd.layout(true);

		scrolledWnd.setContent(mainWnd);
		scrolledWnd.setBackgroundMode(SWT.INHERIT_FORCE);
		scrolledWnd.setExpandHorizontal(true);
		mainWnd.pack();

	}

	/**
	 * Sets the month switch and enables or disables the twelve choices; every call also unchecks
	 * all months, so turning the group on or off discards earlier picks.
	 */
	final void setMonthsEnabled(boolean enabled) {
		monthCheck.setSelection(enabled);
		for (Button button : monthButtons) {
			button.setEnabled(enabled);
			button.setSelection(false);
		}
	}

	/**
	 * Same as for months: sets the switch, enables or disables the seven weekday choices and
	 * unchecks all of them.
	 */
	final void setWeekdaysEnabled(boolean enabled) {
		weekdayCheck.setSelection(enabled);
		for (Button button : weekdayButtons) {
			button.setEnabled(enabled);
			button.setSelection(false);
		}
	}

	/**
	 * Switches the day-of-month field; unlike the month and weekday setters, the typed text is
	 * kept.
	 */
	final void setDayOfMonthEnabled(boolean enabled) {
		dayOfMonthCheck.setSelection(enabled);
		dayOfMonthText.setEnabled(enabled);
	}


	/**
	 * Enables or disables the even/odd radios without changing which one is selected.
	 */
	final void setEvenOddEnabled(boolean enabled) {
		evenOddCheck.setSelection(enabled);
		evenDaysButton.setEnabled(enabled);
		oddDaysButton.setEnabled(enabled);
	}

	/**
	 * Builds the expression from the widgets as five space-separated fields; an empty minute or
	 * hour, or a switched-off group, becomes "*".
	 */
	public String getCronExpression() {

		/*
		 * Fields: minute, hour, day of month, month, day of week
		 */

		expression = new StringBuilder();

		/* Minutes */
		if (minuteText.getText().trim().isEmpty()) {
			expression.append("*"); //$NON-NLS-1$
		} else {
			// Non-blank text is appended exactly as typed, without trimming or checking.
			expression.append(minuteText.getText());
		}
		expression.append(" "); //$NON-NLS-1$

		/* Hour */
		if (hourText.getText().trim().isEmpty()) {
			expression.append("*"); //$NON-NLS-1$
		} else {
			expression.append(hourText.getText());
		}
		expression.append(" "); //$NON-NLS-1$

		/* Day */
		if (dayOfMonthCheck.getSelection()) { // Day of month is enabled
			if (dayOfMonthText.getText().trim().isEmpty()) {
				expression.append("*"); //$NON-NLS-1$
			} else {
				expression.append(dayOfMonthText.getText());
			}

			// With both day options on, the step range is appended to the typed days; for example,
			// day text 5 with odd days gives "5,1-31/2", which setCronExpression splits apart
			// again.
			if (evenOddCheck.getSelection()) { // day of month and even/odd is enabled
				if (evenDaysButton.getSelection()) { // fires every day of the month which is even
					expression.append(",2-30/2"); //$NON-NLS-1$
				} else {
					expression.append(",1-31/2"); //$NON-NLS-1$
				}
			}

		} else if (evenOddCheck.getSelection()) { // day of month off, even/odd is on

			// Even/odd alone writes only the step range: every second day from 2 to 30, or from 1
			// to 31.
			if (evenDaysButton.getSelection()) { // fires every day of the month which is even
				expression.append("2-30/2"); //$NON-NLS-1$
			} else {
				expression.append("1-31/2"); //$NON-NLS-1$
			}

		} else { // day of month and even/odd off
			expression.append("*"); //$NON-NLS-1$
		}

		expression.append(" "); //$NON-NLS-1$

		/* Month */
		if (monthCheck.getSelection()) { // Month enabled
			// getMonthsExpression returns "*" when the group is on but no month is checked.
			expression.append(getMonthsExpression());
		} else {
			expression.append("*"); //$NON-NLS-1$
		}

		expression.append(" "); //$NON-NLS-1$

		/* Weekday */
		if (weekdayCheck.getSelection()) { // weekday enabled
			expression.append(getWeekdaysExpression());
		} else {
			expression.append("*"); //$NON-NLS-1$
		}

		return expression.toString();
	}

	/**
	 * Loads an expression into the widgets; a null or empty string, or one that does not split
	 * into exactly five fields, is ignored and leaves the widgets as they are.
	 */
	public void setCronExpression(String cron) {

		if (cron == null || cron.isEmpty()) {
			return;
		}

		/* exactly 5 fields expected */
		String[] fields = cron.trim().split(" "); //$NON-NLS-1$
		// Splitting on single spaces means two adjacent spaces yield an empty field, so such input
		// fails this count and is dropped.
		if (fields.length != 5) {
			return;
		}

		/* Minutes */
		minuteText.setText(fields[0]);

		/* Hour */
		hourText.setText(fields[1]);

		/* Day */
		setDayOfMonthEnabled(false);
		// Both day options are reset first, so a "*" day field leaves them off.
		setEvenOddEnabled(false);
		if (!"*".equals(fields[2])) { //$NON-NLS-1$

			String day = fields[2];
			// The comma parts only serve to tell a lone step range apart from one combined with
			// other days.
			String[] days = fields[2].split(","); //$NON-NLS-1$

			// Exact matches mean even or odd days alone, as written when the day-of-month group is
			// off.
			if ("2-30/2".equals(day)) { //$NON-NLS-1$
				/* Even days */
				setEvenOddEnabled(true);
				evenDaysButton.setSelection(true);
				oddDaysButton.setSelection(false);

			} else if ("1-31/2".equals(day)) { //$NON-NLS-1$
				/* Odd days */
				setEvenOddEnabled(true);
				oddDaysButton.setSelection(true);
				evenDaysButton.setSelection(false);

			} else if (day.contains("1-31/2") && days.length > 1) { //$NON-NLS-1$
				/* Odd days and some more */
				setEvenOddEnabled(true);
				oddDaysButton.setSelection(true);
				evenDaysButton.setSelection(false);

				// Removes the step range and then one leading or trailing comma, so "5,1-31/2"
				// leaves "5" for the day field, reversing the append in getCronExpression.
				String modified = day.replaceAll("1-31/2", ""); //$NON-NLS-1$ //$NON-NLS-2$

				// remove "," before and after
				if (modified.startsWith(",")) { //$NON-NLS-1$
					modified = modified.substring(1, modified.length());
				}

				if (modified.endsWith(",")) { //$NON-NLS-1$
					modified = modified.substring(0, modified.length() - 1);
				}

				setDayOfMonthEnabled(true);
				dayOfMonthText.setText(modified);

			} else if (day.contains("2-30/2") && days.length > 1) { //$NON-NLS-1$
				/* Even days and some more */
				setEvenOddEnabled(true);
				oddDaysButton.setSelection(false);
				evenDaysButton.setSelection(true);

				String modified = day.replaceAll("2-30/2", ""); //$NON-NLS-1$ //$NON-NLS-2$

				// remove "," before and after
				if (modified.startsWith(",")) { //$NON-NLS-1$
					modified = modified.substring(1, modified.length());
				}

				if (modified.endsWith(",")) { //$NON-NLS-1$
					modified = modified.substring(0, modified.length() - 1);
				}

				setDayOfMonthEnabled(true);
				dayOfMonthText.setText(modified);

			} else {
				/* normal day of month, no checkbox "even day of Month" or "odd days activated" */
				setDayOfMonthEnabled(true);
				// Any other day field, such as a list or a plain range, goes into the text field
				// unchanged.
				dayOfMonthText.setText(day);
			}
		}

		/* Month */
		String[] months = fields[3].split(","); //$NON-NLS-1$
		if (!"*".equals(fields[3])) { //$NON-NLS-1$
			// Switching on clears every month first, so only the months listed in the expression
			// end up checked.
			setMonthsEnabled(true);

			for (int i = 0; i < months.length; i++) {
				String[] month = months[i].split("-"); //$NON-NLS-1$
				if (month.length == 1) {
					try {
						int value = Integer.valueOf(months[i]);
						if (value - 1 < 12 && value - 1 >= 0) {
							monthButtons.get(value - 1).setSelection(true);
						}
					} catch (NumberFormatException e) {
					}
				} else if (month.length == 2) {
					try {
						int start = Integer.valueOf(month[0]);
						int end = Integer.valueOf(month[1]);
						// A range such as 3-5 checks March, April and May; numbers past 12 are
						// skipped, and a reversed range such as 5-3 checks nothing.
						for (int s = start; s <= end; s++) {
							if (s - 1 < 12 && s - 1 >= 0) {
								monthButtons.get(s - 1).setSelection(true);
							}
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		} else {
			setMonthsEnabled(false);
		}

		/* Weekdays */
		String[] weekdays = fields[4].split(","); //$NON-NLS-1$
		if (!"*".equals(fields[4])) { //$NON-NLS-1$
			// Weekdays follow the same rules as months, except that the number is the button index
			// itself, 0 (Sunday) to 6 (Saturday).
			setWeekdaysEnabled(true);

			for (int i = 0; i < weekdays.length; i++) {
				String[] weekday = weekdays[i].split("-"); //$NON-NLS-1$
				if (weekday.length == 1) {
					try {
						int value = Integer.valueOf(weekdays[i]);
						if (value < 7 && value >= 0) {
							weekdayButtons.get(value).setSelection(true);
						} else if (value == 0) {
							weekdayButtons.get(6).setSelection(true);
						}
					} catch (NumberFormatException e) {
					}
				} else if (weekday.length == 2) {
					try {
						int start = Integer.valueOf(weekday[0]);
						int end = Integer.valueOf(weekday[1]);
						for (int s = start; s <= end; s++) {
							if (s < 7 && s >= 0) {
								weekdayButtons.get(s).setSelection(true);
							}
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		} else {
			setWeekdaysEnabled(false);
		}
	}

	/**
	 * Turns the checked months into a comma list, collapsing consecutive runs into ranges. For
	 * January, February, March and May the values are 1,2,3,5: the run 1-3 is closed when 5 breaks
	 * it, giving "1-3,", and the final single value adds "5", so the result is "1-3,5".
	 */
	private String getMonthsExpression() {

		List<Integer> buttonValues = new ArrayList<Integer>();
		String monthExpr = ""; //$NON-NLS-1$

		/* collect all data */
		for (int i = 0; i < monthButtons.size(); i++) {
			if (monthButtons.get(i).getSelection()) {
				buttonValues.add(i + 1);
			}
		}

		if (buttonValues.size() == 0) { // no month selected
			return "*"; //$NON-NLS-1$
		}

		int start = buttonValues.get(0);
		int length = 1;

		/* create expression */
		for (int i = 1; i < buttonValues.size(); i++) {
			/* current value is consecutive? */
			if (start + length == buttonValues.get(i)) {
				length++;
			} else {
				// A run closed inside the loop is written as a range even with only two members,
				// so 1,2,5 gives "1-2,5".
				if (length >= 2) {
					monthExpr += String.valueOf(start) + "-" + String.valueOf(start + length - 1) + ","; //$NON-NLS-1$ //$NON-NLS-2$
					start = buttonValues.get(i);
					length = 1;
				/* one single value */
				} else {
					// For a lone value, start equals the previous value, so this writes that value
					// before starting a new run.
					monthExpr += String.valueOf(buttonValues.get(i - 1)) + ","; //$NON-NLS-1$
					start = buttonValues.get(i);
					length = 1;
				}
			}
		}

		/* handle last data */
		if (length > 2) { // range
			monthExpr += String.valueOf(start) + "-" + String.valueOf(start + length - 1); //$NON-NLS-1$
		} else if (length == 2) { // two single values
			monthExpr += String.valueOf(buttonValues.get(buttonValues.size() - 2)) + "," + String.valueOf(buttonValues.get(buttonValues.size() - 1)); //$NON-NLS-1$
		} else if (length < 2) { // one single value
			monthExpr += String.valueOf(buttonValues.get(buttonValues.size() - 1));
		}

		/* validation and output */
		if (monthExpr.isEmpty()) {
			return "*"; //$NON-NLS-1$
		}
		return monthExpr;
	}

	/**
	 * Uses the same run collapsing as for months, but the values are zero-based weekday indexes,
	 * so Monday to Friday gives "1-5" and Sunday plus Saturday gives "0,6".
	 */
	private String getWeekdaysExpression() {

		List<Integer> buttonValues = new ArrayList<Integer>();
		String weekdayExpr = ""; //$NON-NLS-1$

		/* collect all data */
		for (int i = 0; i < weekdayButtons.size(); i++) {
			if (weekdayButtons.get(i).getSelection()) {
				buttonValues.add(i);
			}
		}

		if (buttonValues.size() == 0) { // no weekday selected
			return "*"; //$NON-NLS-1$
		}

		int start = buttonValues.get(0);
		int length = 1;

		/* create expression */
		for (int i = 1; i < buttonValues.size(); i++) {

			/* current value is consecutive? */
			if (start + length == buttonValues.get(i)) {
				length++;
			} else {
				if (length >= 2) {
					weekdayExpr += String.valueOf(start) + "-" + String.valueOf(start + length - 1) + ","; //$NON-NLS-1$ //$NON-NLS-2$
					start = buttonValues.get(i);
					length = 1;

				} else { // one single value
					weekdayExpr += String.valueOf(buttonValues.get(i - 1)) + ","; //$NON-NLS-1$
					start = buttonValues.get(i);
					length = 1;
				}
			}
		}

		/* handle last data */
		if (length > 2) { // range
			weekdayExpr += String.valueOf(start) + "-" + String.valueOf(start + length - 1); //$NON-NLS-1$
		} else if (length == 2) { // two single values
			weekdayExpr += String.valueOf(buttonValues.get(buttonValues.size() - 2)) + "," + String.valueOf(buttonValues.get(buttonValues.size() - 1)); //$NON-NLS-1$
		} else if (length < 2) {
			weekdayExpr += String.valueOf(buttonValues.get(buttonValues.size() - 1));
		}

		/* validation and output */
		if (weekdayExpr.isEmpty()) {
			return "*"; //$NON-NLS-1$
		}
		return weekdayExpr;
	}

	@Override
	public void refresh() {
		// nothing to do
	}

	@Override
	public List<String> getItemNames() {
		return new ArrayList<String>();
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	protected void onSelectionChanged(boolean tabSelected) {
		// Rebuilds the expression field from the widgets whenever the tab selection changes,
		// before the base class handles the change.
		getCronExpression();
		super.onSelectionChanged(tabSelected);
	}
}
