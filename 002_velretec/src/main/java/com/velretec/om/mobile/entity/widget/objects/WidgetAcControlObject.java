/*
 * Bundles the state readings and commands an AC control widget is bound to, as StateEntity and
 * AbstractAction references, each edited as an expression. Fields are ordered by WidgetProperty
 * index 0 to 22: capability lists and connection status come first, then current settings,
 * temperatures and optional diagnostics, and finally the actions. Getters and setters only read
 * and write their field, with no validation, null check or copying, so a caller gets back the same
 * instance it stored.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetAcControlObject extends AbstractWidgetObject {

    /**
     * Indices 0 to 4 hold the supported-value lists and the connection status. None of them sets
     * required or addInfo, so they keep the annotation defaults.
     */
    @WidgetProperty(index = 0, label = "ac_supported_modes", editor = Editor.EXPRESSION)
    private StateEntity supportedModes;
    @WidgetProperty(index = 1, label = "ac_supported_fan_speeds", editor = Editor.EXPRESSION)
    private StateEntity supportedFanSpeeds;
    @WidgetProperty(index = 2, label = "ac_supported_vertical_louvers", editor = Editor.EXPRESSION)
    private StateEntity supportedVerticalLouvers;
    @WidgetProperty(index = 3, label = "ac_supported_horizontal_louvers", editor = Editor.EXPRESSION)
    private StateEntity supportedHorizontalLouvers;
    @WidgetProperty(index = 4, label = "ac_connection_status", editor = Editor.EXPRESSION)
    private StateEntity connectionStatus;

    /**
     * Indices 5 to 9 are the current settings. Each names an addInfo key formed as its label plus
     * _add_info; for example, ac_mode gives ac_mode_add_info. The temperature fields at 10 and 11
     * have no such key.
     */
    @WidgetProperty(index = 5, label = "ac_state", editor = Editor.EXPRESSION, addInfo = "ac_state_add_info")
    private StateEntity state;
    @WidgetProperty(index = 6, label = "ac_mode", editor = Editor.EXPRESSION, addInfo = "ac_mode_add_info")
    private StateEntity mode;
    @WidgetProperty(index = 7, label = "ac_fan_speed", editor = Editor.EXPRESSION, addInfo = "ac_fan_speed_add_info")
    private StateEntity fanSpeed;
    @WidgetProperty(index = 8, label = "ac_vertical_louver", editor = Editor.EXPRESSION, addInfo = "ac_vertical_louver_add_info")
    private StateEntity verticalLouver;
    @WidgetProperty(index = 9, label = "ac_horizontal_louver", editor = Editor.EXPRESSION, addInfo = "ac_horizontal_louver_add_info")
    private StateEntity horizontalLouver;
    @WidgetProperty(index = 10, label = "ac_target_temp", editor = Editor.EXPRESSION)
    private StateEntity targetTemp;
    @WidgetProperty(index = 11, label = "ac_room_temp", editor = Editor.EXPRESSION)
    private StateEntity roomTemp;
    /**
     * Indices 12 to 14 are the only fields in this class that set required = false. Every other
     * field leaves required at its default.
     */
    @WidgetProperty(index = 12, label = "ac_humidity", editor = Editor.EXPRESSION, required = false)
    private StateEntity humidity;
    @WidgetProperty(index = 13, label = "ac_error_code", editor = Editor.EXPRESSION, required = false)
    private StateEntity errorCode;
    @WidgetProperty(index = 14, label = "ac_unit_error", editor = Editor.EXPRESSION, required = false)
    private StateEntity unitError;

    /**
     * Indices 15 to 20 each hold an action whose label sits beside a readable state above, for
     * example ac_set_mode_action beside ac_mode. The class does not link the two, so whoever fills
     * them must bind both fields consistently.
     */
    @WidgetProperty(index = 15, label = "ac_set_state_action", editor = Editor.EXPRESSION)
    private AbstractAction setStateAction;
    @WidgetProperty(index = 16, label = "ac_set_mode_action", editor = Editor.EXPRESSION)
    private AbstractAction setModeAction;
    @WidgetProperty(index = 17, label = "ac_set_fan_speed_action", editor = Editor.EXPRESSION)
    private AbstractAction setFanSpeedAction;
    @WidgetProperty(index = 18, label = "ac_set_vertical_louver_action", editor = Editor.EXPRESSION)
    private AbstractAction setVerticalLouverAction;
    @WidgetProperty(index = 19, label = "ac_set_horizontal_louver_action", editor = Editor.EXPRESSION)
    private AbstractAction setHorizontalLouverAction;
    @WidgetProperty(index = 20, label = "ac_set_target_temp_action", editor = Editor.EXPRESSION)
    private AbstractAction setTargetTempAction;
    /**
     * turnOnAction and turnOffAction are the only fields here that set widgetValueVisible = false.
     * They take the last two indices, 21 and 22, after setStateAction at 15.
     */
    @WidgetProperty(index = 21, label = "ac_turn_on_action", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction turnOnAction;
    @WidgetProperty(index = 22, label = "ac_turn_off_action", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction turnOffAction;

    /* --------------------------------------------------------------------------------------------
     * Getters
     * --------------------------------------------------------------------------------------------
     */
    public StateEntity getSupportedModes() {
        // Every field in this class has no initializer, so each getter returns null until its
        // setter has been called.
        return supportedModes;
    }

    public StateEntity getSupportedFanSpeeds() {
        return supportedFanSpeeds;
    }

    public StateEntity getSupportedVerticalLouvers() {
        return supportedVerticalLouvers;
    }

    public StateEntity getSupportedHorizontalLouvers() {
        return supportedHorizontalLouvers;
    }

    public StateEntity getConnectionStatus() {
        return connectionStatus;
    }

    public StateEntity getState() {
        return state;
    }

    public StateEntity getMode() {
        return mode;
    }

    public StateEntity getFanSpeed() {
        return fanSpeed;
    }

    public StateEntity getVerticalLouver() {
        return verticalLouver;
    }

    public StateEntity getHorizontalLouver() {
        return horizontalLouver;
    }

    public StateEntity getTargetTemp() {
        return targetTemp;
    }

    public StateEntity getRoomTemp() {
        return roomTemp;
    }

    /**
     * Humidity is optional by its annotation, so code reading it should expect null when no
     * binding was made.
     */
    public StateEntity getHumidity() {
        return humidity;
    }

    public StateEntity getErrorCode() {
        return errorCode;
    }

    public StateEntity getUnitError() {
        return unitError;
    }

    public AbstractAction getSetStateAction() {
        return setStateAction;
    }

    public AbstractAction getSetModeAction() {
        return setModeAction;
    }

    public AbstractAction getSetFanSpeedAction() {
        return setFanSpeedAction;
    }

    public AbstractAction getSetVerticalLouverAction() {
        return setVerticalLouverAction;
    }

    public AbstractAction getSetHorizontalLouverAction() {
        return setHorizontalLouverAction;
    }

    public AbstractAction getSetTargetTempAction() {
        return setTargetTempAction;
    }

    public AbstractAction getTurnOnAction() {
        return turnOnAction;
    }

    public AbstractAction getTurnOffAction() {
        return turnOffAction;
    }

    /* --------------------------------------------------------------------------------------------
     * Setters
     * --------------------------------------------------------------------------------------------
     */

    public void setSupportedModes(StateEntity supportedModes) {
        // Setters overwrite the field without any check, so passing null clears a binding and the
        // matching getter then returns null.
        this.supportedModes = supportedModes;
    }

    public void setSupportedFanSpeeds(StateEntity supportedFanSpeeds) {
        this.supportedFanSpeeds = supportedFanSpeeds;
    }

    public void setSupportedVerticalLouvers(StateEntity supportedVerticalLouvers) {
        this.supportedVerticalLouvers = supportedVerticalLouvers;
    }

    public void setSupportedHorizontalLouvers(StateEntity supportedHorizontalLouvers) {
        this.supportedHorizontalLouvers = supportedHorizontalLouvers;
    }

    public void setConnectionStatus(StateEntity connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setState(StateEntity state) {
        this.state = state;
    }

    public void setMode(StateEntity mode) {
        this.mode = mode;
    }

    public void setFanSpeed(StateEntity fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setVerticalLouver(StateEntity verticalLouver) {
        this.verticalLouver = verticalLouver;
    }

    public void setHorizontalLouver(StateEntity horizontalLouver) {
        this.horizontalLouver = horizontalLouver;
    }

    public void setTargetTemp(StateEntity targetTemp) {
        this.targetTemp = targetTemp;
    }

    public void setRoomTemp(StateEntity roomTemp) {
        this.roomTemp = roomTemp;
    }

    public void setHumidity(StateEntity humidity) {
        this.humidity = humidity;
    }

    public void setErrorCode(StateEntity errorCode) {
        this.errorCode = errorCode;
    }

    public void setUnitError(StateEntity unitError) {
        this.unitError = unitError;
    }

    /**
     * The setter name is set plus the field name setStateAction, which gives setSetStateAction.
     * The other action setters follow the same pattern, for example setSetModeAction.
     */
    public void setSetStateAction(AbstractAction setStateAction) {
        this.setStateAction = setStateAction;
    }

    public void setSetModeAction(AbstractAction setModeAction) {
        this.setModeAction = setModeAction;
    }

    public void setSetFanSpeedAction(AbstractAction setFanSpeedAction) {
        this.setFanSpeedAction = setFanSpeedAction;
    }

    public void setSetVerticalLouverAction(AbstractAction setVerticalLouverAction) {
        this.setVerticalLouverAction = setVerticalLouverAction;
    }

    public void setSetHorizontalLouverAction(AbstractAction setHorizontalLouverAction) {
        this.setHorizontalLouverAction = setHorizontalLouverAction;
    }

    public void setSetTargetTempAction(AbstractAction setTargetTempAction) {
        this.setTargetTempAction = setTargetTempAction;
    }

    public void setTurnOnAction(AbstractAction turnOnAction) {
        this.turnOnAction = turnOnAction;
    }

    public void setTurnOffAction(AbstractAction turnOffAction) {
        this.turnOffAction = turnOffAction;
    }
}
