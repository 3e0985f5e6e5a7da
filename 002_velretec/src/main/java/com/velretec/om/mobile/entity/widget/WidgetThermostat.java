/*
 * Groups the thermostat's eight component references, covering state, mode, current and target
 * temperature, operational state, schedule, and the schedule's minimum and maximum temperature.
 * Each is annotated with an index from 1 to 8 and a label, and none names an editor, unlike the
 * text-based widgets. Each property has its own setter and getter pair with no validation, so any
 * of them may be null and setting one leaves the others unchanged.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentThermostatCurrentTemp;
import com.velretec.om.mobile.entity.component.ComponentThermostatMode;
import com.velretec.om.mobile.entity.component.ComponentThermostatOperationalState;
import com.velretec.om.mobile.entity.component.ComponentThermostatSchedule;
import com.velretec.om.mobile.entity.component.ComponentThermostatScheduleMaxTemp;
import com.velretec.om.mobile.entity.component.ComponentThermostatScheduleMinTemp;
import com.velretec.om.mobile.entity.component.ComponentThermostatState;
import com.velretec.om.mobile.entity.component.ComponentThermostatTargetTemp;

/**
 * A thermostat widget, showing its state and setting properties
 */

public class WidgetThermostat extends AbstractWidget {

	/**
	 * THERMOSTAT STATE property, settable and gettable
	 */
	@WidgetProperty(index = 1, label = "thermostat_state")
	private ComponentThermostatState thermostatState;

	/**
	 * THERMOSTAT MODE property, settable and gettable
	 */
	@WidgetProperty(index = 2, label = "thermostat_mode")
	private ComponentThermostatMode thermostatMode;

	/**
	 * THERMOSTAT CURRENT TEMP property, settable and gettable
	 */
	@WidgetProperty(index = 3, label = "thermostat_current_temp")
	private ComponentThermostatCurrentTemp thermostatCurrentTemp;

	/**
	 * THERMOSTAT TARGET TEMP property, settable and gettable
	 */
	@WidgetProperty(index = 4, label = "thermostat_target_temp")
	private ComponentThermostatTargetTemp thermostatTargetTemp;

	/**
	 * THERMOSTAT OUTPUT STATE property, settable and gettable
	 */
	@WidgetProperty(index = 5, label = "thermostat_output_state")
	private ComponentThermostatOperationalState thermostatOperationalState;

	/**
	 * THERMOSTAT SCHEDULE STATE property, settable and gettable
	 */
	@WidgetProperty(index = 6, label = "thermostat_schedule")
	private ComponentThermostatSchedule thermostatSchedule;

	/**
	 * THERMOSTAT SCHEDULE MIN TEMP property, settable and gettable
	 */
	@WidgetProperty(index = 7, label = "thermostat_schedule_min_temp")
	private ComponentThermostatScheduleMinTemp thermostatScheduleMinTemp;

	/**
	 * THERMOSTAT SCHEDULE MAX TEMP property, settable and gettable
	 */
	@WidgetProperty(index = 8, label = "thermostat_schedule_max_temp")
	private ComponentThermostatScheduleMaxTemp thermostatScheduleMaxTemp;

	/**
	 * Setters here assign the given component directly, so the widget shares the caller's object
	 * and later changes to it show through the getter.
	 */
	public void setThermostatState(final ComponentThermostatState thermostatState) {
		this.thermostatState = thermostatState;
	}

	/**
	 * Returns null until setThermostatState has been called, because the field has no initial
	 * value.
	 */
	public ComponentThermostatState getThermostatState() {
		return thermostatState;
	}


	public void setThermostatMode(final ComponentThermostatMode thermostatMode) {
		this.thermostatMode = thermostatMode;
	}

	public ComponentThermostatMode getThermostatMode() {
		return thermostatMode;
	}


	/**
	 * Current and target temperature use distinct component types, so each setter accepts only its
	 * own class and the two cannot be swapped at compile time.
	 */
	public void setThermostatCurrentTemp(final ComponentThermostatCurrentTemp thermostatCurrentTemp) {
		this.thermostatCurrentTemp = thermostatCurrentTemp;
	}

	public ComponentThermostatCurrentTemp getThermostatCurrentTemp() {
		return thermostatCurrentTemp;
	}


	public void setThermostatTargetTemp(final ComponentThermostatTargetTemp thermostatTargetTemp) {
		this.thermostatTargetTemp = thermostatTargetTemp;
	}

	public ComponentThermostatTargetTemp getThermostatTargetTemp() {
		return thermostatTargetTemp;
	}


	/**
	 * The annotation on this field carries the label thermostat_output_state, which differs from
	 * the operational-state wording of the field and these accessors.
	 */
	public void setThermostatOperationalState(final ComponentThermostatOperationalState thermostatOperationalState) {
		this.thermostatOperationalState = thermostatOperationalState;
	}

	public ComponentThermostatOperationalState getThermostatOperationalState() {
		return thermostatOperationalState;
	}


	/**
	 * Schedule, minimum and maximum temperature are independent fields; nothing here checks that
	 * the minimum is below the maximum or that a schedule exists when limits are set.
	 */
	public void setThermostatSchedule(final ComponentThermostatSchedule thermostatSchedule) {
		this.thermostatSchedule = thermostatSchedule;
	}

	public ComponentThermostatSchedule getThermostatSchedule() {
		return thermostatSchedule;
	}


	public void setThermostatScheduleMinTemp(final ComponentThermostatScheduleMinTemp thermostatScheduleMinTemp) {
		this.thermostatScheduleMinTemp = thermostatScheduleMinTemp;
	}

	public ComponentThermostatScheduleMinTemp getThermostatScheduleMinTemp() {
		return thermostatScheduleMinTemp;
	}


	public void setThermostatScheduleMaxTemp(final ComponentThermostatScheduleMaxTemp thermostatScheduleMaxTemp) {
		this.thermostatScheduleMaxTemp = thermostatScheduleMaxTemp;
	}

	/**
	 * Like every getter here, returns the stored reference itself rather than a copy.
	 */
	public ComponentThermostatScheduleMaxTemp getThermostatScheduleMaxTemp() {
		return thermostatScheduleMaxTemp;
	}
}
