/*
 * Carries the settings of a second-version thermostat widget as a Jackson-mapped DTO extending
 * WidgetDto: a label, an icon, a fan-speed count and a nested ObjectThermostatV2Dto. Every field
 * is optional. The getters are @Nullable and use Include.USE_DEFAULTS, so the mapper's default
 * decides whether nulls are written. On reading, the "type" property selects the concrete class,
 * and the static block registers the name-to-class table with JSON.registerDiscriminator. equals,
 * hashCode and toString each include the inherited WidgetDto state.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.velretec.om.mobile.ui.client.JSON;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * ThermostatV2 widget
 */

@JsonPropertyOrder({
  // Fields inherited from WidgetDto are not listed, so Jackson writes them after these four.
  WidgetThermostatV2Dto.JSON_PROPERTY_LABEL,
  WidgetThermostatV2Dto.JSON_PROPERTY_ICON,
  WidgetThermostatV2Dto.JSON_PROPERTY_NO_OF_FAN_SPEEDS,
  WidgetThermostatV2Dto.JSON_PROPERTY_OBJECT
})
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.EXISTING_PROPERTY,
  property = "type",
  visible = true
)
@JsonSubTypes({@JsonSubTypes.Type(value = WidgetAcControlDto.class, name = "AC_CONTROL"),
               @JsonSubTypes.Type(value = WidgetAudioRemoteControlDto.class, name = "AUDIO_REMOTE_CONTROL"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "CAMERA"),
               @JsonSubTypes.Type(value = WidgetContactSensorDto.class, name = "CONTACT_SENSOR"),
               @JsonSubTypes.Type(value = WidgetContactSensorDoubleDto.class, name = "CONTACT_SENSOR_DOUBLE"),
               @JsonSubTypes.Type(value = WidgetCoolMasterDto.class, name = "COOL_MASTER"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "DIMMER"),
               @JsonSubTypes.Type(value = WidgetDimmerV2Dto.class, name = "DIMMER_V2"),
               @JsonSubTypes.Type(value = WidgetEnergyMeterDto.class, name = "ENERGY_METER"),
               @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "EVENT_SCHEDULER"),
               @JsonSubTypes.Type(value = WidgetGateDto.class, name = "GATE"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "GATE_CONTROL"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "HEADER"),
               @JsonSubTypes.Type(value = WidgetHrvControlDto.class, name = "HRV_CONTROL"),
               @JsonSubTypes.Type(value = WidgetIntercomDto.class, name = "INTERCOM"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "LED"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "LED_CCT"),
               @JsonSubTypes.Type(value = WidgetMultisensorDto.class, name = "MULTISENSOR"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ON_OFF"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ON_OFF_DOUBLE"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ROLLER_SHUTTER"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ROLLER_SHUTTER_V2"),
               @JsonSubTypes.Type(value = WidgetRollerShutter3Dto.class, name = "ROLLER_SHUTTER_V3"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "SCENE"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "SCENE_DOUBLE"),
               @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "SCHEDULER"),
               @JsonSubTypes.Type(value = WidgetSliderDto.class, name = "SLIDER"),
               @JsonSubTypes.Type(value = WidgetTextDto.class, name = "TEXT"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "THERMOSTAT"),
               @JsonSubTypes.Type(value = WidgetTvRemoteControlDto.class, name = "TV_REMOTE_CONTROL"),
               @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "VALUE"),
               @JsonSubTypes.Type(value = WidgetValueDoubleDto.class, name = "VALUE_DOUBLE"),
               @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2")})
@JsonTypeName("WidgetThermostatV2")

public class WidgetThermostatV2Dto extends WidgetDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  // Unlike the intercom widget, the label here is optional and not required.
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  // The key is snake_case, unlike the camelCase keys of the other properties, so incoming JSON
  // must use exactly "no_of_fan_speeds" for the value to reach this field.
  public static final String JSON_PROPERTY_NO_OF_FAN_SPEEDS = "no_of_fan_speeds";
  // A boxed Integer, so an absent value stays null rather than 0; there is no range check, so 0 or
  // negative counts are kept as given.
  private Integer noOfFanSpeeds;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The field is named _object, but its JSON key is "object"; Jackson reaches it through getObject
  // and setObject, and the fluent method keeps the underscore name.
  private ObjectThermostatV2Dto _object;

  // No-argument constructor for Jackson; all four fields start as null.
  public WidgetThermostatV2Dto() {}

  public WidgetThermostatV2Dto label(String label) {
    this.label = label;
    return this;
  }

  /**
   * Label
   *
   * @return label
   */
  @Nullable
  @ApiModelProperty(value = "Label")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getLabel() {
    return label;
  }

  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }

  public WidgetThermostatV2Dto icon(String icon) {
    this.icon = icon;
    return this;
  }

  /**
   * Icon
   *
   * @return icon
   */
  @Nullable
  @ApiModelProperty(value = "Icon")
  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getIcon() {
    return icon;
  }

  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIcon(String icon) {
    this.icon = icon;
  }

  // Chains like the other fluent methods, e.g. new
  // WidgetThermostatV2Dto().label("Hall").noOfFanSpeeds(3).
  public WidgetThermostatV2Dto noOfFanSpeeds(Integer noOfFanSpeeds) {
    this.noOfFanSpeeds = noOfFanSpeeds;
    return this;
  }

  /**
   * Number of fan speeds
   *
   * @return noOfFanSpeeds
   */
  @Nullable
  @ApiModelProperty(value = "Number of fan speeds")
  @JsonProperty(JSON_PROPERTY_NO_OF_FAN_SPEEDS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getNoOfFanSpeeds() {
    return noOfFanSpeeds;
  }

  // Jackson binds the "no_of_fan_speeds" key through this setter; a JSON null clears the field to
  // null.
  @JsonProperty(JSON_PROPERTY_NO_OF_FAN_SPEEDS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setNoOfFanSpeeds(Integer noOfFanSpeeds) {
    this.noOfFanSpeeds = noOfFanSpeeds;
  }

  // Sets the same field as setObject and returns this for chaining; it stores the reference it is
  // given rather than a copy.
  public WidgetThermostatV2Dto _object(ObjectThermostatV2Dto _object) {
    this._object = _object;
    return this;
  }

  /**
   * Get _object
   *
   * @return _object
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectThermostatV2Dto getObject() {
    return _object;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectThermostatV2Dto _object) {
    this._object = _object;
  }

  /** Return true if this WidgetThermostatV2 object is equal to o. */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass comparison: a subclass instance is never equal, and null returns false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetThermostatV2Dto widgetThermostatV2 = (WidgetThermostatV2Dto) o;
    // Integer values compare by value, so two separately boxed 3s are equal; two nulls also match,
    // and super.equals(o) adds the WidgetDto fields.
    return Objects.equals(this.label, widgetThermostatV2.label)
        && Objects.equals(this.icon, widgetThermostatV2.icon)
        && Objects.equals(this.noOfFanSpeeds, widgetThermostatV2.noOfFanSpeeds)
        && Objects.equals(this._object, widgetThermostatV2._object)
        && super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode() so that objects which are equal, including their inherited part,
    // hash alike.
    return Objects.hash(label, icon, noOfFanSpeeds, _object, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetThermostatV2Dto {\n");
    // The WidgetDto part prints first, with its inner lines indented one extra level.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    // An Integer prints through its toString, e.g. "noOfFanSpeeds: 3", or "null" when unset.
    sb.append("    noOfFanSpeeds: ").append(toIndentedString(noOfFanSpeeds)).append("\n");
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // "x\ny" becomes "x\n    y", which lines up a nested object's lines under this class's
    // four-space field indent.
    return o.toString().replace("\n", "\n    ");
  }

  // Register the "type" discriminator mappings with the JSON helper.
  static {
    // Filled once, during static initialization, with distinct keys, so no entry is overwritten.
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("AC_CONTROL", WidgetAcControlDto.class);
    mappings.put("AUDIO_REMOTE_CONTROL", WidgetAudioRemoteControlDto.class);
    mappings.put("CAMERA", GenericWidgetDto.class);
    mappings.put("CONTACT_SENSOR", WidgetContactSensorDto.class);
    mappings.put("CONTACT_SENSOR_DOUBLE", WidgetContactSensorDoubleDto.class);
    mappings.put("COOL_MASTER", WidgetCoolMasterDto.class);
    mappings.put("DIMMER", GenericWidgetDto.class);
    mappings.put("DIMMER_V2", WidgetDimmerV2Dto.class);
    mappings.put("ENERGY_METER", WidgetEnergyMeterDto.class);
    mappings.put("EVENT_SCHEDULER", WidgetSchedulerDto.class);
    mappings.put("GATE", WidgetGateDto.class);
    mappings.put("GATE_CONTROL", GenericWidgetDto.class);
    mappings.put("HEADER", GenericWidgetDto.class);
    mappings.put("HRV_CONTROL", WidgetHrvControlDto.class);
    mappings.put("INTERCOM", WidgetIntercomDto.class);
    mappings.put("LED", GenericWidgetDto.class);
    mappings.put("LED_CCT", GenericWidgetDto.class);
    mappings.put("MULTISENSOR", WidgetMultisensorDto.class);
    mappings.put("ON_OFF", GenericWidgetDto.class);
    mappings.put("ON_OFF_DOUBLE", GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER", GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER_V2", GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER_V3", WidgetRollerShutter3Dto.class);
    mappings.put("SCENE", GenericWidgetDto.class);
    mappings.put("SCENE_DOUBLE", GenericWidgetDto.class);
    mappings.put("SCHEDULER", WidgetSchedulerDto.class);
    mappings.put("SLIDER", WidgetSliderDto.class);
    mappings.put("TEXT", WidgetTextDto.class);
    // THERMOSTAT maps to GenericWidgetDto, not to this class; the only name that maps to
    // WidgetThermostatV2Dto is "WidgetThermostatV2", added below.
    mappings.put("THERMOSTAT", GenericWidgetDto.class);
    mappings.put("TV_REMOTE_CONTROL", WidgetTvRemoteControlDto.class);
    mappings.put("VALUE", GenericWidgetDto.class);
    mappings.put("VALUE_DOUBLE", WidgetValueDoubleDto.class);
    mappings.put("VALUE_V2", WidgetValue2Dto.class);
    // The key matches the class's @JsonTypeName, which @JsonSubTypes does not list.
    mappings.put("WidgetThermostatV2", WidgetThermostatV2Dto.class);
    // Runs the first time the class is initialized; a new widget type must be added both here and
    // to @JsonSubTypes to keep the two tables alike.
    JSON.registerDiscriminator(WidgetThermostatV2Dto.class, "type", mappings);
  }
}
