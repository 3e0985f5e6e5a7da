/*
 * Binding model for an HRV control widget. It holds StateEntity references for the on state,
 * connection status, mode, fan level, four air temperatures and the supported modes and fan
 * levels, followed by four AbstractAction commands. WidgetProperty indices run from 0 to 13 and
 * every field is edited as an expression. Each getter and setter only reads or writes its field,
 * with no validation.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetHrvControlObject extends AbstractWidgetObject {

    /**
     * The field and its accessors use the name isOn, while the label key is hrv_state. Renaming
     * one does not rename the other.
     */
    @WidgetProperty(index = 0, label = "hrv_state", editor = Editor.EXPRESSION, addInfo = "hrv_state_add_info")
    private StateEntity isOn;

    /**
     * Connection status and indices 4 to 9 set required = false. The on state, mode, fan level and
     * all four actions keep the default.
     */
    @WidgetProperty(index = 1, label = "hrv_connection_status", editor = Editor.EXPRESSION, required = false, addInfo = "hrv_connection_status_add_info")
    private StateEntity hrvConnectionStatus;

    @WidgetProperty(index = 2, label = "hrv_mode", editor = Editor.EXPRESSION, addInfo = "hrv_mode_add_info")
    private StateEntity hrvMode;

    @WidgetProperty(index = 3, label = "hrv_fan_level", editor = Editor.EXPRESSION, addInfo = "hrv_fan_level_add_info")
    private StateEntity hrvFanLevel;

    /**
     * The four temperatures (outdoor, exhaust, supply and extract) are the only optional fields
     * without an addInfo key.
     */
    @WidgetProperty(index = 4, label = "hrv_outdoor_air_temp", editor = Editor.EXPRESSION, required = false)
    private StateEntity hrvOutdoorAirTemp;

    @WidgetProperty(index = 5, label = "hrv_exhaust_air_temp", editor = Editor.EXPRESSION, required = false)
    private StateEntity hrvExhaustAirTemp;

    @WidgetProperty(index = 6, label = "hrv_supply_air_temp", editor = Editor.EXPRESSION, required = false)
    private StateEntity hrvSupplyAirTemp;

    @WidgetProperty(index = 7, label = "hrv_extract_air_temp", editor = Editor.EXPRESSION, required = false)
    private StateEntity hrvExtractAirTemp;

    /**
     * The supported lists come after the current mode and fan level here, at indices 8 and 9,
     * whereas WidgetAcControlObject puts its supported lists first, at indices 0 to 3.
     */
    @WidgetProperty(index = 8, label = "hrv_supported_modes", editor = Editor.EXPRESSION, required = false, addInfo = "hrv_supported_modes_add_info")
    private StateEntity hrvSupportedModes;

    @WidgetProperty(index = 9, label = "hrv_supported_fan_levels", editor = Editor.EXPRESSION, required = false, addInfo = "hrv_supported_fan_levels_add_info")
    private StateEntity hrvSupportedFanLevels;

    /**
     * Switch on and switch off are the only fields here with widgetValueVisible = false. Unlike
     * the AC object, this class has no single set-state action, so on and off are handled only by
     * these two actions.
     */
    @WidgetProperty(index = 10, label = "hrv_switch_on_action", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction switchOnAction;

    @WidgetProperty(index = 11, label = "hrv_switch_off_action", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction switchOffAction;

    /**
     * Both change actions carry an addInfo key, unlike the switch actions, and by label they sit
     * beside hrv_mode and hrv_fan_level.
     */
    @WidgetProperty(index = 12, label = "hrv_change_mode_action", editor = Editor.EXPRESSION, addInfo = "hrv_change_mode_action_add_info")
    private AbstractAction changeHrvModeAction;

    @WidgetProperty(index = 13, label = "hrv_change_fan_level_action", editor = Editor.EXPRESSION, addInfo = "hrv_change_fan_level_action_add_info")
    private AbstractAction changeHrvFanLevelAction;

    public StateEntity getIsOn() {
        return isOn;
    }

    /**
     * Setters store the reference as given. Every field starts as null, so getters return null for
     * any field that was never set.
     */
    public void setIsOn(StateEntity isOn) {
        this.isOn = isOn;
    }

    public StateEntity getHrvConnectionStatus() {
        return hrvConnectionStatus;
    }

    public void setHrvConnectionStatus(StateEntity hrvConnectionStatus) {
        this.hrvConnectionStatus = hrvConnectionStatus;
    }

    public StateEntity getHrvMode() {
        return hrvMode;
    }

    public void setHrvMode(StateEntity hrvMode) {
        this.hrvMode = hrvMode;
    }

    public StateEntity getHrvFanLevel() {
        return hrvFanLevel;
    }

    public void setHrvFanLevel(StateEntity hrvFanLevel) {
        this.hrvFanLevel = hrvFanLevel;
    }

    public StateEntity getHrvOutdoorAirTemp() {
        return hrvOutdoorAirTemp;
    }

    public void setHrvOutdoorAirTemp(StateEntity hrvOutdoorAirTemp) {
        this.hrvOutdoorAirTemp = hrvOutdoorAirTemp;
    }

    public StateEntity getHrvExhaustAirTemp() {
        return hrvExhaustAirTemp;
    }

    public void setHrvExhaustAirTemp(StateEntity hrvExhaustAirTemp) {
        this.hrvExhaustAirTemp = hrvExhaustAirTemp;
    }

    public StateEntity getHrvSupplyAirTemp() {
        return hrvSupplyAirTemp;
    }

    public void setHrvSupplyAirTemp(StateEntity hrvSupplyAirTemp) {
        this.hrvSupplyAirTemp = hrvSupplyAirTemp;
    }

    public StateEntity getHrvExtractAirTemp() {
        return hrvExtractAirTemp;
    }

    public void setHrvExtractAirTemp(StateEntity hrvExtractAirTemp) {
        this.hrvExtractAirTemp = hrvExtractAirTemp;
    }

    public StateEntity getHrvSupportedModes() {
        return hrvSupportedModes;
    }

    public void setHrvSupportedModes(StateEntity hrvSupportedModes) {
        this.hrvSupportedModes = hrvSupportedModes;
    }

    public StateEntity getHrvSupportedFanLevels() {
        return hrvSupportedFanLevels;
    }

    public void setHrvSupportedFanLevels(StateEntity hrvSupportedFanLevels) {
        this.hrvSupportedFanLevels = hrvSupportedFanLevels;
    }

    public AbstractAction getSwitchOnAction() {
        return switchOnAction;
    }

    public void setSwitchOnAction(AbstractAction switchOnAction) {
        this.switchOnAction = switchOnAction;
    }

    public AbstractAction getSwitchOffAction() {
        return switchOffAction;
    }

    public void setSwitchOffAction(AbstractAction switchOffAction) {
        this.switchOffAction = switchOffAction;
    }

    public AbstractAction getChangeHrvModeAction() {
        return changeHrvModeAction;
    }

    public void setChangeHrvModeAction(AbstractAction changeHrvModeAction) {
        this.changeHrvModeAction = changeHrvModeAction;
    }

    public AbstractAction getChangeHrvFanLevelAction() {
        return changeHrvFanLevelAction;
    }

    public void setChangeHrvFanLevelAction(AbstractAction changeHrvFanLevelAction) {
        this.changeHrvFanLevelAction = changeHrvFanLevelAction;
    }

}
