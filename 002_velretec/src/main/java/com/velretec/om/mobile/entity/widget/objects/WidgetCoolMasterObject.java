/*
 * Holds the configuration of one CoolMaster widget as plain references, with no logic of its own.
 * Twelve StateEntity fields (indices 0 to 11) are the state inputs, and thirteen AbstractAction
 * fields (indices 12 to 24) are the actions. Each field carries a @WidgetProperty annotation
 * giving its index, its label and the EXPRESSION editor. Each field has a plain getter and setter,
 * so values flow in and out only through those accessors, with no checks or side effects.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Silences unused-member warnings for the whole class, including every annotated field and
 * accessor below.
 */
@SuppressWarnings("unused")
public class WidgetCoolMasterObject extends AbstractWidgetObject {

    ////////////////////////////////// STATE PROPERTY FIELDS
    @WidgetProperty(index = 0, label = "cool_master_id", editor = Editor.EXPRESSION)
    private StateEntity coolMasterID;
    /**
     * Indices rise by one per field in declaration order, from 0 on the first field to 24 on the
     * last action, so no index repeats.
     */
    @WidgetProperty(index = 1, label = "uids", editor = Editor.EXPRESSION)
    private StateEntity uids;
    /**
     * State fields use the same label text as their purpose, in snake case. The field names are
     * the camel-case form of each label, apart from coolMasterID.
     */
    @WidgetProperty(index = 2, label = "supported_modes", editor = Editor.EXPRESSION)
    private StateEntity supportedModes;
    @WidgetProperty(index = 3, label = "supported_fan_speeds", editor = Editor.EXPRESSION)
    private StateEntity supportedFanSpeeds;
    @WidgetProperty(index = 4, label = "supported_louver_positions", editor = Editor.EXPRESSION)
    private StateEntity supportedLouverPositions;
    /**
     * Backs getState and setState, like any other state field here. Nothing in this class ties it
     * to turnOnAction or turnOffAction.
     */
    @WidgetProperty(index = 5, label = "state", editor = Editor.EXPRESSION)
    private StateEntity state;
    @WidgetProperty(index = 6, label = "mode", editor = Editor.EXPRESSION)
    private StateEntity mode;
    @WidgetProperty(index = 7, label = "target_temp", editor = Editor.EXPRESSION)
    private StateEntity targetTemp;
    @WidgetProperty(index = 8, label = "fan_speed", editor = Editor.EXPRESSION)
    private StateEntity fanSpeed;
    @WidgetProperty(index = 9, label = "louver_position", editor = Editor.EXPRESSION)
    private StateEntity louverPosition;
    @WidgetProperty(index = 10, label = "ambient_temp", editor = Editor.EXPRESSION)
    private StateEntity ambientTemp;
    /**
     * Last state binding at index 11. The action bindings continue the numbering from 12, so the
     * two groups never share an index.
     */
    @WidgetProperty(index = 11, label = "failure_code", editor = Editor.EXPRESSION)
    private StateEntity failureCode;
    //////////////////////////////////////ACTION PROPERTY FIELDS

    @WidgetProperty(index = 12, label = "set_cool_master_id_action", editor = Editor.EXPRESSION)
    private AbstractAction setCoolMasterIdAction;
    @WidgetProperty(index = 13, label = "set_uids_action", editor = Editor.EXPRESSION)
    private AbstractAction setUidsAction;
    /**
     * The label is set_supported_modes, without the _action suffix most action labels carry, and
     * the field name also lacks the Action suffix. Any lookup by label or by accessor name must
     * use these forms as written.
     */
    @WidgetProperty(index = 14, label = "set_supported_modes", editor = Editor.EXPRESSION)
    private AbstractAction setSupportedModes;
    @WidgetProperty(index = 15, label = "set_supported_fan_speeds", editor = Editor.EXPRESSION)
    private AbstractAction setSupportedFanSpeeds;
    @WidgetProperty(index = 16, label = "set_supported_louver_positions", editor = Editor.EXPRESSION)
    private AbstractAction setSupportedLouverPositions;
    @WidgetProperty(index = 17, label = "set_state_action", editor = Editor.EXPRESSION)
    private AbstractAction setStateAction;
    @WidgetProperty(index = 18, label = "set_mode_action", editor = Editor.EXPRESSION)
    private AbstractAction setModeAction;
    @WidgetProperty(index = 19, label = "set_target_temp_action", editor = Editor.EXPRESSION)
    private AbstractAction setTargetTempAction;
    @WidgetProperty(index = 20, label = "set_fan_speed_action", editor = Editor.EXPRESSION)
    private AbstractAction setFanSpeedAction;
    /**
     * Like index 14, this label and field name omit the action suffix, giving set_louver_position
     * and getSetLouverPosition.
     */
    @WidgetProperty(index = 21, label = "set_louver_position", editor = Editor.EXPRESSION)
    private AbstractAction setLouverPosition;
    /**
     * The three actions at indices 22 to 24 have no matching state field. Each one is simply
     * another independent reference.
     */
    @WidgetProperty(index = 22, label = "turn_on_action", editor = Editor.EXPRESSION)
    private AbstractAction turnOnAction;
    @WidgetProperty(index = 23, label = "turn_off_action", editor = Editor.EXPRESSION)
    private AbstractAction turnOffAction;
    @WidgetProperty(index = 24, label = "switch_mode_action", editor = Editor.EXPRESSION)
    private AbstractAction switchModeAction;


    /**
     * No-arg constructor that sets nothing, so all twenty-five fields start as null until their
     * setters are called.
     */
    public WidgetCoolMasterObject() {
    }

    /**
     * Each state getter returns the stored reference itself, or null if its setter was never
     * called.
     */
    public StateEntity getCoolMasterID() {
        return coolMasterID;
    }

    /**
     * Each setter stores the reference exactly as given, with no null check and no copy. Passing
     * null clears that binding.
     */
    public void setCoolMasterID(StateEntity coolMasterID) {
        this.coolMasterID = coolMasterID;
    }

    public StateEntity getUids() {
        return uids;
    }

    public void setUids(StateEntity uids) {
        this.uids = uids;
    }

    public StateEntity getSupportedModes() {
        return supportedModes;
    }

    public void setSupportedModes(StateEntity supportedModes) {
        this.supportedModes = supportedModes;
    }

    public StateEntity getSupportedFanSpeeds() {
        return supportedFanSpeeds;
    }

    public void setSupportedFanSpeeds(StateEntity supportedFanSpeeds) {
        this.supportedFanSpeeds = supportedFanSpeeds;
    }

    public StateEntity getSupportedLouverPositions() {
        return supportedLouverPositions;
    }

    public void setSupportedLouverPositions(StateEntity supportedLouverPositions) {
        this.supportedLouverPositions = supportedLouverPositions;
    }

    public StateEntity getState() {
        return state;
    }

    public void setState(StateEntity state) {
        this.state = state;
    }

    public StateEntity getMode() {
        return mode;
    }

    public void setMode(StateEntity mode) {
        this.mode = mode;
    }

    public StateEntity getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(StateEntity targetTemp) {
        this.targetTemp = targetTemp;
    }

    public StateEntity getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(StateEntity fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public StateEntity getLouverPosition() {
        return louverPosition;
    }

    public void setLouverPosition(StateEntity louverPosition) {
        this.louverPosition = louverPosition;
    }

    public StateEntity getAmbientTemp() {
        return ambientTemp;
    }

    public void setAmbientTemp(StateEntity ambientTemp) {
        this.ambientTemp = ambientTemp;
    }

    public StateEntity getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(StateEntity failureCode) {
        this.failureCode = failureCode;
    }

    /**
     * Action accessors follow the same pattern as the state ones: the getter returns the held
     * reference and the setter replaces it, with no validation.
     */
    public AbstractAction getSetCoolMasterIdAction() {
        return setCoolMasterIdAction;
    }

    public void setSetCoolMasterIdAction(AbstractAction setCoolMasterIdAction) {
        this.setCoolMasterIdAction = setCoolMasterIdAction;
    }

    public AbstractAction getSetUidsAction() {
        return setUidsAction;
    }

    public void setSetUidsAction(AbstractAction setUidsAction) {
        this.setUidsAction = setUidsAction;
    }

    /**
     * The accessor names come from the field name, so this pair is getSetSupportedModes and
     * setSetSupportedModes, not names derived from the label.
     */
    public AbstractAction getSetSupportedModes() {
        return setSupportedModes;
    }

    public void setSetSupportedModes(AbstractAction setSupportedModes) {
        this.setSupportedModes = setSupportedModes;
    }

    public AbstractAction getSetSupportedFanSpeeds() {
        return setSupportedFanSpeeds;
    }

    public void setSetSupportedFanSpeeds(AbstractAction setSupportedFanSpeeds) {
        this.setSupportedFanSpeeds = setSupportedFanSpeeds;
    }

    public AbstractAction getSetSupportedLouverPositions() {
        return setSupportedLouverPositions;
    }

    public void setSetSupportedLouverPositions(AbstractAction setSupportedLouverPositions) {
        this.setSupportedLouverPositions = setSupportedLouverPositions;
    }

    public AbstractAction getSetStateAction() {
        return setStateAction;
    }

    public void setSetStateAction(AbstractAction setStateAction) {
        this.setStateAction = setStateAction;
    }

    public AbstractAction getSetModeAction() {
        return setModeAction;
    }

    public void setSetModeAction(AbstractAction setModeAction) {
        this.setModeAction = setModeAction;
    }

    public AbstractAction getSetTargetTempAction() {
        return setTargetTempAction;
    }

    public void setSetTargetTempAction(AbstractAction setTargetTempAction) {
        this.setTargetTempAction = setTargetTempAction;
    }

    public AbstractAction getSetFanSpeedAction() {
        return setFanSpeedAction;
    }

    public void setSetFanSpeedAction(AbstractAction setFanSpeedAction) {
        this.setFanSpeedAction = setFanSpeedAction;
    }

    /**
     * The getter returns null until setSetLouverPosition stores an action.
     */
    public AbstractAction getSetLouverPosition() {
        return setLouverPosition;
    }

    public void setSetLouverPosition(AbstractAction setLouverPosition) {
        this.setLouverPosition = setLouverPosition;
    }

    public AbstractAction getTurnOnAction() {
        return turnOnAction;
    }

    public void setTurnOnAction(AbstractAction turnOnAction) {
        this.turnOnAction = turnOnAction;
    }

    public AbstractAction getTurnOffAction() {
        return turnOffAction;
    }

    public void setTurnOffAction(AbstractAction turnOffAction) {
        this.turnOffAction = turnOffAction;
    }

    /**
     * Last accessor pair, for the binding at index 24.
     */
    public AbstractAction getSwitchModeAction() {
        return switchModeAction;
    }

    public void setSwitchModeAction(AbstractAction switchModeAction) {
        this.switchModeAction = switchModeAction;
    }

}
