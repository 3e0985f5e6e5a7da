/*
 * Abstract base for mobile UI components, each carrying a row number and a type string. Jackson
 * reads the JSON property "type" and picks the concrete subclass from the name table below.
 * Because that property is visible, the same string is also written into the type field through
 * setType, so getType matches the name that chose the class.
 */
package com.velretec.om.mobile.entity.component;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * With EXISTING_PROPERTY, Jackson adds no type id of its own on output and writes the type field
 * as an ordinary property. A serialized component therefore carries whatever setType stored, and
 * that string decides which subclass is built when it is read back.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
   // Each name must match the JSON type string exactly; with Jackson's default settings, a name
   // missing from this table makes deserialization fail instead of falling back to some class.
   @JsonSubTypes.Type(value = ComponentButtonBistable.class, name = "BUTTON_BISTABLE"),
   @JsonSubTypes.Type(value = ComponentButtonBistableV2.class, name = "BUTTON_BISTABLE_V2"),
   @JsonSubTypes.Type(value = ComponentButtonBistableClick.class, name = "BUTTON_BISTABLE_CLICK"),
   @JsonSubTypes.Type(value = ComponentButtonBistableShorter.class, name = "BUTTON_BISTABLE_SHORTER"),
   @JsonSubTypes.Type(value = ComponentButtonMonostable.class, name = "BUTTON_MONOSTABLE"),
   @JsonSubTypes.Type(value = ComponentButtonMonostableShorter.class, name = "BUTTON_MONOSTABLE_SHORTER"),
   @JsonSubTypes.Type(value = ComponentSlider.class, name = "SLIDER"),
   @JsonSubTypes.Type(value = ComponentSliderHue.class, name = "SLIDER_HUE"),
   @JsonSubTypes.Type(value = ComponentSliderColorTemp.class, name = "SLIDER_COLOR_TEMP"),
   @JsonSubTypes.Type(value = ComponentSliderSaturation.class, name = "SLIDER_SATURATION"),
   @JsonSubTypes.Type(value = ComponentSliderBrightness.class, name = "SLIDER_BRIGHTNESS"),
   @JsonSubTypes.Type(value = ComponentStatus.class, name = "STATUS"),
   @JsonSubTypes.Type(value = ComponentDescribedStatus.class, name = "DESCRIBED_STATUS"),
   @JsonSubTypes.Type(value = ComponentHeader.class, name = "HEADER"),
   @JsonSubTypes.Type(value = ComponentThermostatCurrentTemp.class, name = "THERMOSTAT_CURRENT_TEMP"),
   @JsonSubTypes.Type(value = ComponentThermostatMode.class, name = "THERMOSTAT_MODE"),
   @JsonSubTypes.Type(value = ComponentThermostatState.class, name = "THERMOSTAT_STATE"),
   @JsonSubTypes.Type(value = ComponentThermostatTargetTemp.class, name = "THERMOSTAT_TARGET_TEMP"),
   @JsonSubTypes.Type(value = ComponentThermostatOperationalState.class, name = "THERMOSTAT_OPERATIONAL_STATE"),
   @JsonSubTypes.Type(value = ComponentThermostatSchedule.class, name = "THERMOSTAT_SCHEDULE"),
   @JsonSubTypes.Type(value = ComponentThermostatScheduleMinTemp.class, name = "THERMOSTAT_SCHEDULE_MIN_TEMP"),
   @JsonSubTypes.Type(value = ComponentThermostatScheduleMaxTemp.class, name = "THERMOSTAT_SCHEDULE_MAX_TEMP"),
   @JsonSubTypes.Type(value = ComponentCameraStream.class, name = "CAMERA_STREAM"),
   @JsonSubTypes.Type(value = ComponentIntercomButton1.class, name = "INTERCOM_BUTTON_1"),
   @JsonSubTypes.Type(value = ComponentIntercomButton2.class, name = "INTERCOM_BUTTON_2")
})
public abstract class Component implements Serializable {

   // Row position of the component; it is 0 until set.
   private int rowId;
   private String type;

   public void setRowId(int rowId) {
      this.rowId = rowId;
   }

   public int getRowId() {
      return rowId;
   }

   public void setType(String type) {
      this.type = type;
   }

   public String getType() {
      return type;
   }

   // Returns an empty string for every component, so string concatenation or logging shows nothing
   // unless a subclass overrides this.
   public String toString() {
      return "";
   }
}
