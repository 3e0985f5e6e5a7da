/*
 * Keeps a calendar panel's cron expression in sync with feature slot 0 of an embedded features
 * tab. save copies the panel's expression into the slot, and apply copies the slot back into the
 * panel. Focus events are ignored.
 */
package com.velretec.om.dialogs.schedulemediator;

import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.embeddedfeatures.CalendarPanel;
import com.velretec.om.dialogs.embeddedfeatures.EmbeddedFeaturesTab;

import org.eclipse.swt.events.FocusEvent;

public class CronMediator implements Mediator {

	private static final int index = 0;
	private CalendarPanel model;
	private EmbeddedFeaturesTab values;

	@Override
	public void setModel(EditorTab tab) {
		model = (CalendarPanel) tab;
	}

	@Override
	public void setValues(EditorTab tab) {
		values = (EmbeddedFeaturesTab) tab;
	}

	public CronMediator(CalendarPanel model, EmbeddedFeaturesTab values) {
		super();
		this.model = model;
		this.values = values;
	}

	@Override
	public void save() {
		String value = model.getCronExpression();
		values.setFeatureValue(index, value);
	}

	@Override
	public void apply() {
		String value = values.getFeatureValue(index);
		// An empty slot is replaced by "* * * * *" and written back, so the tab and the panel
		// agree.
		if (value.trim().isEmpty()) {
			value = "* * * * *";
			values.setFeatureValue(index, value);
		}
		model.setCronExpression(value);
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

}
