package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Holds the thermostat widget's bindings as nineteen fields with WidgetProperty indexes 0 to 18.
 * The indexes follow declaration order and have no gaps, and every field is edited as an
 * expression. Each value the widget reads is a StateEntity. Where the widget can change that
 * value, an AbstractAction sits at the next index.
 */
public class WidgetThermostatV2Object extends AbstractWidgetObject {


    /**
     * Keep indexes unique and unbroken. When inserting a field, renumber every field after it so
     * declaration order and index still agree.
     */
    @WidgetProperty(index = 0, label = "state", editor = Editor.EXPRESSION)
    private StateEntity state;

    /**
     * This state-then-action pairing repeats for mode, target temperature, schedule data, minimum
     * and maximum target temperature, control direction and fan mode. Moving one half of a pair
     * without the other breaks that adjacency.
     */
    @WidgetProperty(index = 1, label = "set_state_action", editor = Editor.EXPRESSION)
    private AbstractAction setStateAction;

    @WidgetProperty(index = 2, label = "mode", editor = Editor.EXPRESSION)
    private StateEntity mode;

    @WidgetProperty(index = 3, label = "set_mode_action", editor = Editor.EXPRESSION)
    private AbstractAction setModeAction;

    /**
     * Current temperature has no action field, so this binding is only ever read. The same holds
     * for controlOutValue at index 7 and fanControlOutValue at index 18.
     */
    @WidgetProperty(index = 4, label = "current_temperature", editor = Editor.EXPRESSION)
    private StateEntity currentTemperature;

    /**
     * The label "thermostat_target_temp" is a separate string from the field name. Renaming the
     * field or its accessors leaves the label unchanged.
     */
    @WidgetProperty(index = 5, label = "thermostat_target_temp", editor = Editor.EXPRESSION)
    private StateEntity targetTemperature;

    @WidgetProperty(index = 6, label = "set_target_temp_action", editor = Editor.EXPRESSION)
    private AbstractAction setTargetTemperatureAction;

    @WidgetProperty(index = 7, label = "control_out_value", editor = Editor.EXPRESSION)
    private StateEntity controlOutValue;

    /**
     * The label "schedule_data" and field scheduleData differ only in spelling style. The action
     * at index 9 uses the label "set_schedule_data", which has no "action" suffix, unlike its
     * field.
     */
    @WidgetProperty(index = 8, label = "schedule_data", editor = Editor.EXPRESSION)
    private StateEntity scheduleData;

    @WidgetProperty(index = 9, label = "set_schedule_data", editor = Editor.EXPRESSION)
    private AbstractAction setScheduleDataAction;

    /**
     * These two labels are camelCase ("minTargetTemp", "maxTargetTemp"), unlike the snake_case
     * labels around them. Keep the exact spelling when editing, since nothing ties a label to its
     * field name.
     */
    @WidgetProperty(index = 10, label = "minTargetTemp", editor = Editor.EXPRESSION)
    private StateEntity minTemperature;

    @WidgetProperty(index = 11, label = "set_min_target_temp", editor = Editor.EXPRESSION)
    private AbstractAction setMinTemperatureAction;

    @WidgetProperty(index = 12, label = "maxTargetTemp", editor = Editor.EXPRESSION)
    private StateEntity maxTemperature;

    @WidgetProperty(index = 13, label = "set_max_target_temp", editor = Editor.EXPRESSION)
    private AbstractAction setMaxTemperatureAction;

    /**
     * From here to the end, every property sets required = false. The fields above leave required
     * at the annotation default. The optional group is control direction, fan mode and fan output
     * value.
     */
    @WidgetProperty(index = 14, label = "control_direction", editor = Editor.EXPRESSION, required = false)
    private StateEntity controlDirection;

    /**
     * The field is named without an "Action" suffix. Its accessors are therefore
     * getSetControlDirection and setSetControlDirection, as are setFanMode's at index 17.
     */
    @WidgetProperty(index = 15, label = "set_control_direction", editor = Editor.EXPRESSION, required = false)
    private AbstractAction setControlDirection;

    @WidgetProperty(index = 16, label = "fan_mode", editor = Editor.EXPRESSION, required = false)
    private StateEntity fanMode;

    @WidgetProperty(index = 17, label = "set_fan_mode", editor = Editor.EXPRESSION, required = false)
    private AbstractAction setFanMode;

    /**
     * This is the highest index. A new field appended after it takes 19.
     */
    @WidgetProperty(index = 18, label = "fan_control_out_value", editor = Editor.EXPRESSION, required = false)
    private StateEntity fanControlOutValue;


    /**
     * Constructs a {@link WidgetThermostatV2Object} object.
     */
    public WidgetThermostatV2Object() {
    }

    /**
     * Returns the <code>state</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>state</code> {@link StateEntity}
     */
    public StateEntity getState() {
        // Returns the stored reference unchanged. Every field here is null until its setter is
        // called, because the constructor assigns nothing.
        return state;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>state</code> for this object.
     *
     * @param state the <code>state</code> {@link StateEntity} to be mapped
     */
    public void setState(StateEntity state) {
        // There is no validation: null or any StateEntity is stored as given and replaces the
        // previous binding. All setters in this class behave the same way.
        this.state = state;
    }

    /**
     * Returns the <code>setStateAction</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setStateAction</code> {@link AbstractAction}
     */
    public AbstractAction getSetStateAction() {
        return setStateAction;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setStateAction</code> for this object.
     *
     * @param setStateAction the <code>setStateAction</code> {@link AbstractAction} to be mapped
     */
    public void setSetStateAction(AbstractAction setStateAction) {
        this.setStateAction = setStateAction;
    }

    /**
     * Returns the <code>mode</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>mode</code> {@link StateEntity}
     */
    public StateEntity getMode() {
        return mode;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>mode</code> for this object.
     *
     * @param mode the <code>mode</code> {@link StateEntity} to be mapped
     */
    public void setMode(StateEntity mode) {
        this.mode = mode;
    }

    /**
     * Returns the <code>setModeAction</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setModeAction</code> {@link AbstractAction}
     */
    public AbstractAction getSetModeAction() {
        return setModeAction;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setModeAction</code> for this object.
     *
     * @param setModeAction the <code>setModeAction</code> {@link AbstractAction} to be mapped
     */
    public void setSetModeAction(AbstractAction setModeAction) {
        this.setModeAction = setModeAction;
    }

    /**
     * Returns the <code>currentTemperature</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>currentTemperature</code> {@link StateEntity}
     */
    public StateEntity getCurrentTemperature() {
        // No setter action accompanies this value, so it stays display-only.
        return currentTemperature;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>currentTemperature</code> for this object.
     *
     * @param currentTemperature the <code>currentTemperature</code> {@link StateEntity} to be mapped
     */
    public void setCurrentTemperature(StateEntity currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    /**
     * Returns the <code>targetTemperature</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>targetTemperature</code> {@link StateEntity}
     */
    public StateEntity getTargetTemperature() {
        return targetTemperature;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>targetTemperature</code> for this object.
     *
     * @param targetTemperature the <code>targetTemperature</code> {@link StateEntity} to be mapped
     */
    public void setTargetTemperature(StateEntity targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    /**
     * Returns the <code>setTargetTemperatureAction</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setTargetTemperatureAction</code> {@link AbstractAction}
     */
    public AbstractAction getSetTargetTemperatureAction() {
        return setTargetTemperatureAction;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setTargetTemperatureAction</code> for this object.
     *
     * @param setTargetTemperatureAction the <code>setTargetTemperatureAction</code> {@link AbstractAction} to be mapped
     */
    public void setSetTargetTemperatureAction(AbstractAction setTargetTemperatureAction) {
        this.setTargetTemperatureAction = setTargetTemperatureAction;
    }

    /**
     * Returns the <code>controlOutValue</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>controlOutValue</code> {@link StateEntity}
     */
    public StateEntity getControlOutValue() {
        // Read-only like currentTemperature, since no action field is paired with it.
        return controlOutValue;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>controlOutValue</code> for this object.
     *
     * @param controlOutValue the <code>controlOutValue</code> {@link StateEntity} to be mapped
     */
    public void setControlOutValue(StateEntity controlOutValue) {
        this.controlOutValue = controlOutValue;
    }

    /**
     * Returns the <code>scheduleData</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>scheduleData</code> {@link StateEntity}
     */
    public StateEntity getScheduleData() {
        return scheduleData;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>scheduleData</code> for this object.
     *
     * @param scheduleData the <code>scheduleData</code> {@link StateEntity} to be mapped
     */
    public void setScheduleData(StateEntity scheduleData) {
        this.scheduleData = scheduleData;
    }

    /**
     * Returns the <code>setScheduleDataAction</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setScheduleDataAction</code> {@link AbstractAction}
     */
    public AbstractAction getSetScheduleDataAction() {
        return setScheduleDataAction;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setScheduleDataAction</code> for this object.
     *
     * @param setScheduleDataAction the <code>setScheduleDataAction</code> {@link AbstractAction} to be mapped
     */
    public void setSetScheduleDataAction(AbstractAction setScheduleDataAction) {
        this.setScheduleDataAction = setScheduleDataAction;
    }

    /**
     * Returns the <code>minTemperature</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>minTemperature</code> {@link StateEntity}
     */
    public StateEntity getMinTemperature() {
        // The field name says minTemperature while its label says "minTargetTemp". Search by
        // label, not by field name, when tracing where the binding is configured.
        return minTemperature;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>minTemperature</code> for this object.
     *
     * @param minTemperature the <code>minTemperature</code> {@link StateEntity} to be mapped
     */
    public void setMinTemperature(StateEntity minTemperature) {
        this.minTemperature = minTemperature;
    }

    /**
     * Returns the <code>setMinTemperatureAction</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setMinTemperatureAction</code> {@link AbstractAction}
     */
    public AbstractAction getSetMinTemperatureAction() {
        return setMinTemperatureAction;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setMinTemperatureAction</code> for this object.
     *
     * @param setMinTemperatureAction the <code>setMinTemperatureAction</code> {@link AbstractAction} to be mapped
     */
    public void setSetMinTemperatureAction(AbstractAction setMinTemperatureAction) {
        this.setMinTemperatureAction = setMinTemperatureAction;
    }

    /**
     * Returns the <code>maxTemperature</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>maxTemperature</code> {@link StateEntity}
     */
    public StateEntity getMaxTemperature() {
        // Same split between field name maxTemperature and label "maxTargetTemp" as for the
        // minimum.
        return maxTemperature;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>maxTemperature</code> for this object.
     *
     * @param maxTemperature the <code>maxTemperature</code> {@link StateEntity} to be mapped
     */
    public void setMaxTemperature(StateEntity maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    /**
     * Returns the <code>setMaxTemperatureAction</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setMaxTemperatureAction</code> {@link AbstractAction}
     */
    public AbstractAction getSetMaxTemperatureAction() {
        return setMaxTemperatureAction;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setMaxTemperatureAction</code> for this object.
     *
     * @param setMaxTemperatureAction the <code>setMaxTemperatureAction</code> {@link AbstractAction} to be mapped
     */
    public void setSetMaxTemperatureAction(AbstractAction setMaxTemperatureAction) {
        this.setMaxTemperatureAction = setMaxTemperatureAction;
    }

    /**
     * Returns the <code>controlDirection</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>controlDirection</code> {@link StateEntity}
     */
    public StateEntity getControlDirection() {
        // Optional binding, so callers should expect null here even on a configured widget.
        return controlDirection;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>controlDirection</code> for this object.
     *
     * @param controlDirection the <code>controlDirection</code> {@link StateEntity} to be mapped
     */
    public void setControlDirection(StateEntity controlDirection) {
        this.controlDirection = controlDirection;
    }

    /**
     * Returns the <code>setControlDirection</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setControlDirection</code> {@link AbstractAction}
     */
    public AbstractAction getSetControlDirection() {
        return setControlDirection;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setControlDirection</code> for this object.
     *
     * @param setControlDirection the <code>setControlDirection</code> {@link AbstractAction} to be mapped
     */
    public void setSetControlDirection(AbstractAction setControlDirection) {
        this.setControlDirection = setControlDirection;
    }

    /**
     * Returns the <code>fanMode</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>fanMode</code> {@link StateEntity}
     */
    public StateEntity getFanMode() {
        // Optional like control direction; may be null.
        return fanMode;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>fanMode</code> for this object.
     *
     * @param fanMode the <code>fanMode</code> {@link StateEntity} to be mapped
     */
    public void setFanMode(StateEntity fanMode) {
        this.fanMode = fanMode;
    }

    /**
     * Returns the <code>setFanMode</code> {@link AbstractAction} entity for this object.
     *
     * @return the <code>setFanMode</code> {@link AbstractAction}
     */
    public AbstractAction getSetFanMode() {
        return setFanMode;
    }

    /**
     * Maps a {@link AbstractAction} entity to the <code>setFanMode</code> for this object.
     *
     * @param setFanMode the <code>setFanMode</code> {@link AbstractAction} to be mapped
     */
    public void setSetFanMode(AbstractAction setFanMode) {
        this.setFanMode = setFanMode;
    }

    /**
     * Returns the <code>fanControlOutValue</code> {@link StateEntity} entity for this object.
     *
     * @return the <code>fanControlOutValue</code> {@link StateEntity}
     */
    public StateEntity getFanControlOutValue() {
        // Optional and display-only: there is no paired action, and required = false allows it to
        // stay null.
        return fanControlOutValue;
    }

    /**
     * Maps a {@link StateEntity} entity to the <code>fanControlOutValue</code> for this object.
     *
     * @param fanControlOutValue the <code>fanControlOutValue</code> {@link StateEntity} to be mapped
     */
    public void setFanControlOutValue(StateEntity fanControlOutValue) {
        this.fanControlOutValue = fanControlOutValue;
    }

}
