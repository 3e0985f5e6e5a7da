package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Calendar rule of a calendar periphery: one field per cron field (minute, hour, day of month,
 * month, day of week). CronMediator moves the expression between this panel and feature slot 0.
 */
public class CalendarPanel extends EditorTab {

	private Text minuteText;
	private Text hourText;
	private Text dayOfMonthText;
	private Text monthText;
	private Text weekdayText;

	public CalendarPanel(DialogContext context) {
		super(context);
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_calendarObject_tab_rule_lblTitle);
		setTabImage(ImageLoader.getImageByPath("icons/om/calendar24.png")); //$NON-NLS-1$
	}

	@Override
	public void createContents(Composite parent) {
		Composite panel = new Composite(parent, SWT.NONE);
		panel.setLayout(new GridLayout(2, false));
		minuteText = addField(panel, Messages.common_lblTime, Messages.window_calendarObject_tooltipMinute);
		hourText = addField(panel, "", Messages.window_calendarObject_tooltipHour); //$NON-NLS-1$
		dayOfMonthText = addField(panel, Messages.window_calendarObject_lblDayOfMonth, null);
		monthText = addField(panel, Messages.common_lblMonth, null);
		weekdayText = addField(panel, Messages.window_calendarObject_lblDayOfWeek, null);
	}

	private Text addField(Composite panel, String label, String tooltip) {
		WidgetFactory.createLabel(panel, label);
		Text text = WidgetFactory.createText(panel, "*", !isReadOnly()); //$NON-NLS-1$
		text.setLayoutData(WidgetFactory.createWidthHintGridData(120));
		if (tooltip != null) {
			text.setToolTipText(tooltip);
		}
		text.addModifyListener(e -> setDirty(true));
		return text;
	}

	/**
	 * Joins the five fields with single spaces; a blank field becomes "*".
	 */
	public String getCronExpression() {
		StringBuilder expression = new StringBuilder();
		for (Text field : new Text[] {minuteText, hourText, dayOfMonthText, monthText, weekdayText}) {
			if (expression.length() > 0) {
				expression.append(' ');
			}
			String value = field.getText().trim();
			expression.append(value.isEmpty() ? "*" : value); //$NON-NLS-1$
		}
		return expression.toString();
	}

	/**
	 * Fills the fields from an expression; anything not splitting into exactly five fields leaves
	 * them unchanged.
	 */
	public void setCronExpression(String cron) {
		if (cron == null || cron.isEmpty()) {
			return;
		}
		String[] fields = cron.trim().split(" "); //$NON-NLS-1$
		if (fields.length != 5) {
			return;
		}
		minuteText.setText(fields[0]);
		hourText.setText(fields[1]);
		dayOfMonthText.setText(fields[2]);
		monthText.setText(fields[3]);
		weekdayText.setText(fields[4]);
	}

	@Override
	public boolean isValid() {
		return isDirty();
	}

	@Override
	public void apply() {
		// The mediator saves the expression into the features on OK and on tab change.
	}

	@Override
	public List<String> getItemNames() {
		return new LinkedList<String>();
	}
}
