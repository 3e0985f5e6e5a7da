/*
 * Keeps a cron expression in step between a calendar rule tab and column 0 of a periphery
 * properties tab. writeToStore copies the tab's expression into the column, and readFromStore
 * copies the column back into the tab. Focus events are accepted but do nothing.
 */
package com.velretec.om.dialogs.tabs.mediators;

import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.tabs.CalendarRuleTab;
import com.velretec.om.dialogs.tabs.PeripheryPropertiesTab;

import org.eclipse.swt.events.FocusEvent;

/**
 * This mediator view the {@link CalendarRuleTab} and write it to {@link PeripheryPropertiesTab}
 * 
 */
public class CronFieldMediator implements FieldMediator {
	
	private static final int valueColumn = 0;
	private CalendarRuleTab model;
	private PeripheryPropertiesTab store;

	@Override
	public void setModel(AbstractCluEditorTab model) {
		// The cast throws ClassCastException for any tab that is not a CalendarRuleTab, and
		// setStore behaves the same way for PeripheryPropertiesTab.
		this.model = (CalendarRuleTab) model;
	}

	@Override
	public void setStore(AbstractCluEditorTab store) {
		this.store = (PeripheryPropertiesTab) store;
	}

	public CronFieldMediator(CalendarRuleTab model, PeripheryPropertiesTab store) {
		this.model = model;
		this.store = store;
	}
	
	@Override
	public void writeToStore() {
		String cronValue = model.getCronExpression();
		store.setColumnValue(valueColumn, cronValue);
	}

	@Override
	public void readFromStore() {
		String commandString = store.getColumnValue(valueColumn);
		// A column holding only whitespace gets the all-wildcard expression. It is written back
		// first, so the store and the tab agree afterwards.
		if (commandString.trim().isEmpty()) {
			commandString = "* * * * *";
			store.setColumnValue(valueColumn, commandString);
		}
		model.setCronExpression(commandString);
	}

	@Override
	public void focusGained(FocusEvent e) {}

	@Override
	public void focusLost(FocusEvent e) {}

}
