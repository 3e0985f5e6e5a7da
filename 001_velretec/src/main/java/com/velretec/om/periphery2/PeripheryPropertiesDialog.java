/*
 * Builds the properties dialog for one periphery object, adding a common set of tabs plus a
 * calendar, scheduler or thermostat rule tab chosen by the periphery's type name. Each rule tab is
 * tied to the settings tab through a mediator that copies values between them: it reads from the
 * settings store when the dialog opens and syncs again on OK and, for the calendar, on selection
 * events. A PeripheryStateWatcher polls on a 500 ms timer while the dialog is open. The background
 * turns red whenever the periphery's CLU reports inactive. In embedded mode cancel is disabled and
 * the embedded-features tab is preselected.
 */
package com.velretec.om.periphery2;

import com.velretec.Messages;
import com.velretec.om.commands.support.ImageDataLoader;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.properties.PeripheryPropertyPage;
import com.velretec.om.dialogs.tabs.CalendarRuleTab;
import com.velretec.om.dialogs.tabs.InterfaceObjectTab;
import com.velretec.om.dialogs.tabs.ObjectEventsTab;
import com.velretec.om.dialogs.tabs.PeripheryPropertiesTab;
import com.velretec.om.dialogs.tabs.SchedulerRuleTab;
import com.velretec.om.dialogs.tabs.mediators.CronFieldMediator;
import com.velretec.om.dialogs.tabs.mediators.SchedulerFieldMediator;
import com.velretec.om.dialogs.tabs.mediators.ThermostatFieldMediator;
import com.velretec.om.dialogs.tabs.mediators.ValueFieldMediator;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.TreeObject;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class PeripheryPropertiesDialog extends TreeObjectPropertiesDialog {
	/**
	 * Background returned by getBackgroundColor while the periphery's CLU is inactive.
	 */
	private static final Color INACTIVE_COLOR = ColorConstants.red;
	
	/**
	 * Package-private so PeripheryStateWatcher can poll the CLU's activity through it; the cast in
	 * the constructor throws ClassCastException for any other kind of specific object.
	 */
	final PeripheryCLU periphery;
	private ObjectEventsTab generalTab;
	private PeripheryPropertiesTab settingsTab;
	private CalendarRuleTab calendarTab;
	/**
	 * Set only for calendar peripheries; okPressed and widgetSelected treat null as meaning there
	 * is no calendar tab.
	 */
	private CronFieldMediator calendarEditor;
	/**
	 * Assigned by addSchedulerTab or addThermostatTab and left null for other types, so okPressed
	 * then skips the schedule sync.
	 */
	private ValueFieldMediator scheduleEditor;
	/**
	 * Owned by this dialog: created in createCustomArea and disposed in close once the base close
	 * succeeds.
	 */
	private Image titleImage;	
	/**
	 * When true, cancel is disabled both as a button and in cancelPressed, and the
	 * embedded-features tab is selected first.
	 */
	private final boolean embedded;
	
	public PeripheryPropertiesDialog(Shell parentShell, TreeObject property, boolean embedded) {
		super(parentShell, property, WindowId.PERIPHERY_PROPERTY);
		this.periphery = (PeripheryCLU) property.getSpecificObject();
		this.embedded = embedded;
	}

	@Override
	public boolean close() {
		// The image is disposed only after the dialog has really closed; if the base close
		// refuses, the title image stays in use.
		if (super.close()) {
			if (titleImage != null) {
				titleImage.dispose();
			}
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void createCustomArea(Composite parent) {		
		addTab( new PeripheryPropertyPage(parent, this));
		super.createCustomArea(parent);
		
		// If the loader returns null for this type name, no title image is set and close has
		// nothing to dispose.
		final ImageData imgData = ImageDataLoader.getImageData(periphery.getTypeName());
		if (imgData != null) {
			titleImage = new Image(PlatformUI.getWorkbench().getDisplay(), imgData);
			setTitleImage(titleImage);
		}
		
		// The settings tab must exist before the branches below, because every mediator takes it
		// as its store.
		addMainTab();
		addGeneralTab();
		addSettingsTab();
		
		// Type names are compared case-insensitively with the enum constant names; any other type
		// gets no rule tab and no mediator.
		if (PeripheryObjects.CALENDAR.name().equalsIgnoreCase(periphery.getTypeName())) {
			addCalendarTab();
			calendarEditor = new CronFieldMediator(calendarTab, settingsTab);
			calendarEditor.setModel(calendarTab);
			calendarEditor.setStore(settingsTab);
			settingsTab.setMediator(calendarEditor);
			// Fills the calendar tab from the values currently held by the settings tab.
			calendarEditor.readFromStore();
		} else if (PeripheryObjects.SCHEDULER.name().equalsIgnoreCase(periphery.getTypeName())) {
			// addSchedulerTab assigns scheduleEditor, so it has to run before the mediator is
			// handed to the settings tab.
			addSchedulerTab();
			settingsTab.setMediator(scheduleEditor);
			scheduleEditor.readFromStore();
		} else if (PeripheryObjects.THERMOSTAT.name().equalsIgnoreCase(periphery.getTypeName())) {
			// Both thermostat kinds share this setup; unlike the scheduler branch, the mediator
			// also writes back to the store right after reading.
			addThermostatTab();
			settingsTab.setMediator(scheduleEditor);
			scheduleEditor.readFromStore();
			scheduleEditor.writeToStore();
		} else if (PeripheryObjects.MULTIFANACTHERMOSTAT.name().equalsIgnoreCase(periphery.getTypeName())) {
			addThermostatTab();
			settingsTab.setMediator(scheduleEditor);
			scheduleEditor.readFromStore();
			scheduleEditor.writeToStore();
		}
		
		// Runs after all tabs are built; the watcher keeps rescheduling itself until the shell is
		// gone.
		startActivityWatch();
		if (embedded) {
			selectTab(Messages.window_interfaceobject_tab_embeddedfeatures_tabName);
		}
	}

	private void addMainTab() {
		InterfaceObjectTab obj = new InterfaceObjectTab(this, periphery);		
		addTab(obj);
	}

	private void addGeneralTab() {
		generalTab = new ObjectEventsTab(this);
		addTab(generalTab);
	}

	private void addSettingsTab() {		
		settingsTab = new PeripheryPropertiesTab(this);
		settingsTab.setPeriphery(periphery);
		addTab(settingsTab);
	}
	
	private void addCalendarTab() {
		calendarTab = new CalendarRuleTab(this);
		
		addTab(calendarTab);
	}

	private void addSchedulerTab() {		
		// False selects the plain scheduler variant; registering the mediator as change listener
		// lets edits in the rule tab reach it.
		SchedulerRuleTab schedulerTab = new SchedulerRuleTab(this, false, periphery);
		scheduleEditor = new SchedulerFieldMediator(schedulerTab, settingsTab);
		schedulerTab.setChangeListener(scheduleEditor);
		
		addTab(schedulerTab);
	}
	
	private void addThermostatTab() {		
		// True selects the thermostat variant of the rule tab, paired with a
		// ThermostatFieldMediator instead of the scheduler one.
		SchedulerRuleTab schedulerTab = new SchedulerRuleTab(this, true, periphery);
		scheduleEditor = new ThermostatFieldMediator(schedulerTab, settingsTab);
		schedulerTab.setChangeListener(scheduleEditor);
		
		addTab(schedulerTab);
	}
	
	private void startActivityWatch() {
		Runnable activityWatcher = new PeripheryStateWatcher(this);		
		// Display.getCurrent() is non-null only on the UI thread, so this relies on being called
		// from there; the first check comes after 500 ms.
		Display.getCurrent().timerExec(500, activityWatcher);
	}
	
	@Override
	protected Color getBackgroundColor() {
		if (periphery.getClu().isActive()) {
			return super.getBackgroundColor();
		} else {
			return INACTIVE_COLOR;
		}
		
	}

	@Override
	protected void okPressed() {
		if (calendarEditor != null) {
			// If the calendar tab is showing, its edits are pushed into the settings store;
			// otherwise the calendar is reloaded from the store, so the settings tab's values win.
			if (getCurrentTab() == calendarTab) {
				calendarEditor.writeToStore();
			} else {
				calendarEditor.readFromStore();
			}
		}
		
		if (scheduleEditor != null) {
			// Done before super.okPressed so the base class sees the store after the mediator has
			// synced it.
			scheduleEditor.readFromStore();
			scheduleEditor.writeToStore();
		}
		
		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		// In embedded mode cancel does nothing, matching the disabled button.
		if (!embedded) {
			super.cancelPressed();
		}
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// While the calendar tab is current, its fields are flushed into the settings store before
		// the base class handles the selection.
		if (calendarEditor != null && getCurrentTab() == calendarTab) {
			calendarEditor.writeToStore();
		}
		
		super.widgetSelected(e);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		if (embedded) {
			final Button cancelBtn = getButton(IDialogConstants.CANCEL_ID);
			// getButton may return null when the base class created no cancel button.
			if (cancelBtn != null) {
				cancelBtn.setEnabled(false);
			}
		}
	}

}
