/*
 * Binding model for an energy meter widget. It holds StateEntity references for active power,
 * three phase voltages, supported phases, connection status and a statistics switch, plus a plain
 * text statistics object id. Each field has a WidgetProperty index from 0 to 7, and getters and
 * setters only read and write the field.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetEnergyMeterObject extends AbstractWidgetObject {

    @WidgetProperty(index = 0, label = "emActivePower", editor = Editor.EXPRESSION)
    private StateEntity emActivePower;

    /**
     * Voltages L1 to L3, supported phases and connection status are the only fields that set
     * required = false. Active power and both statistics fields keep the default.
     */
    @WidgetProperty(index = 1, label = "emVoltageL1", required = false, editor = Editor.EXPRESSION)
    private StateEntity emVoltageL1;

    @WidgetProperty(index = 2, label = "emVoltageL2", required = false, editor = Editor.EXPRESSION)
    private StateEntity emVoltageL2;

    @WidgetProperty(index = 3, label = "emVoltageL3", required = false, editor = Editor.EXPRESSION)
    private StateEntity emVoltageL3;

    @WidgetProperty(index = 4, label = "emSupportedPhases", required = false, editor = Editor.EXPRESSION)
    private StateEntity emSupportedPhases;

    @WidgetProperty(index = 5, label = "emConnectionStatus", required = false, editor = Editor.EXPRESSION)
    private StateEntity emConnectionStatus;

    @WidgetProperty(index = 6, label = "statisticsEnabled", editor = Editor.EXPRESSION)
    private StateEntity statisticsEnabled;

    /**
     * This is the only non-expression field: a text value whose pattern attribute holds the regex
     * ^[A-Z]{3}\d{4}$, meaning exactly three uppercase letters followed by four digits. ABC1234
     * matches, while abc1234 and AB12345 do not. validationMessageKey names the message tied to
     * that pattern. The setter itself stores any string, including null.
     */
    @WidgetProperty(index = 7, label = "statisticsObjectId", editor = Editor.TEXT, pattern = "^[A-Z]{3}\\d{4}$",
            validationMessageKey = "validation_statistics_object_id_invalid")
    private String statisticsObjectId;

    public StateEntity getEmActivePower() {
        return emActivePower;
    }

    public void setEmActivePower(StateEntity emActivePower) {
        this.emActivePower = emActivePower;
    }

    public StateEntity getEmVoltageL1() {
        return emVoltageL1;
    }

    public void setEmVoltageL1(StateEntity emVoltageL1) {
        this.emVoltageL1 = emVoltageL1;
    }

    public StateEntity getEmVoltageL2() {
        return emVoltageL2;
    }

    public void setEmVoltageL2(StateEntity emVoltageL2) {
        this.emVoltageL2 = emVoltageL2;
    }

    public StateEntity getEmVoltageL3() {
        return emVoltageL3;
    }

    public void setEmVoltageL3(StateEntity emVoltageL3) {
        this.emVoltageL3 = emVoltageL3;
    }

    public StateEntity getEmSupportedPhases() {
        return emSupportedPhases;
    }

    public void setEmSupportedPhases(StateEntity emSupportedPhases) {
        this.emSupportedPhases = emSupportedPhases;
    }

    public StateEntity getEmConnectionStatus() {
        return emConnectionStatus;
    }

    public void setEmConnectionStatus(StateEntity emConnectionStatus) {
        this.emConnectionStatus = emConnectionStatus;
    }

    public StateEntity getStatisticsEnabled() {
        return statisticsEnabled;
    }

    public void setStatisticsEnabled(StateEntity statisticsEnabled) {
        this.statisticsEnabled = statisticsEnabled;
    }

    public String getStatisticsObjectId() {
        return statisticsObjectId;
    }

    public void setStatisticsObjectId(String statisticsObjectId) {
        this.statisticsObjectId = statisticsObjectId;
    }

}
