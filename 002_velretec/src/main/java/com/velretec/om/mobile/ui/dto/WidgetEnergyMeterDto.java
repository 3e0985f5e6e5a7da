/*
 * Models an energy-meter widget as a Jackson-mapped object holding a label, an icon and a nested
 * ObjectEnergyMeterDto, beside the state it inherits from WidgetDto. Its annotations and static
 * block carry the same "type" name-to-class table as WidgetAcControlDto, except for its own entry
 * "WidgetEnergyMeter". That table is passed to JSON.registerDiscriminator under this class. Fields
 * are filled either by Jackson through the annotated getters and setters or by chaining the
 * field-named methods. equals, hashCode and toString each merge the three local fields with the
 * superclass result.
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

/**
 * Label, icon and object are written first and in this order; properties inherited from WidgetDto
 * follow wherever Jackson's default ordering puts them.
 */
@JsonPropertyOrder({
  WidgetEnergyMeterDto.JSON_PROPERTY_LABEL,
  WidgetEnergyMeterDto.JSON_PROPERTY_ICON,
  WidgetEnergyMeterDto.JSON_PROPERTY_OBJECT
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true )
@JsonSubTypes({
  // The "type" value picks the class to instantiate. Many names fall back to GenericWidgetDto, and
  // both scheduler names share WidgetSchedulerDto.
  @JsonSubTypes.Type(value = WidgetAcControlDto.class, name = "AC_CONTROL"),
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
  @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2")
})

@JsonTypeName("WidgetEnergyMeter")
public class WidgetEnergyMeterDto extends WidgetDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // Stored as _object but exchanged as "object" through getObject and setObject.
  private ObjectEnergyMeterDto _object;

  // Register the "type" discriminator values for polymorphic deserialization
  static {
    // Same entries as the @JsonSubTypes list, plus this class's @JsonTypeName; a repeated key
    // would keep only its later class.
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
    mappings.put("THERMOSTAT", GenericWidgetDto.class);
    mappings.put("TV_REMOTE_CONTROL", WidgetTvRemoteControlDto.class);
    mappings.put("VALUE", GenericWidgetDto.class);
    mappings.put("VALUE_DOUBLE", WidgetValueDoubleDto.class);
    mappings.put("VALUE_V2", WidgetValue2Dto.class);
    mappings.put("WidgetEnergyMeter", WidgetEnergyMeterDto.class);
    // Executes once, at class initialisation, with "type" as the discriminator property.
    JSON.registerDiscriminator(WidgetEnergyMeterDto.class, "type", mappings);
  }

  // Required so Jackson can instantiate before calling setters. Unlike the AC widget, no field has
  // a default, so all three start as null.
  public WidgetEnergyMeterDto() {
  }

  // Returns this, allowing chains such as new WidgetEnergyMeterDto().label("Main").icon("meter").
  public WidgetEnergyMeterDto label(String label) {
    this.label = label;
    return this;
  }

   /**
   * Label
   * @return label
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Label")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getLabel() {
    return label;
  }


  // Used by Jackson for incoming "label"; a JSON null sets the field to null.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  public WidgetEnergyMeterDto icon(String icon) {
    this.icon = icon;
    return this;
  }

   /**
   * Icon
   * @return icon
  **/
  @javax.annotation.Nullable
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


  // Stores the given reference directly, so later changes to that ObjectEnergyMeterDto affect this
  // widget's equality and hash.
  public WidgetEnergyMeterDto _object(ObjectEnergyMeterDto _object) {
    this._object = _object;
    return this;
  }

   /**
   * Get _object
   * @return _object
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ObjectEnergyMeterDto getObject() {
    return _object;
  }


  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectEnergyMeterDto _object) {
    this._object = _object;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // With a getClass check, an instance of any subclass is never equal to this type, even if the
    // fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetEnergyMeterDto widgetEnergyMeter = (WidgetEnergyMeterDto) o;
    // Null-safe comparison of label, icon and object, after which super.equals must also agree on
    // the inherited fields.
    return Objects.equals(this.label, widgetEnergyMeter.label) &&
        Objects.equals(this.icon, widgetEnergyMeter.icon) &&
        Objects.equals(this._object, widgetEnergyMeter._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes in super.hashCode() to stay consistent with equals, which also consults the
    // superclass.
    return Objects.hash(label, icon, _object, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetEnergyMeterDto {\n");
    // Inherited fields are printed first, indented to nest inside this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the word null for a missing field, so the output still shows the key.
    if (o == null) {
      return "null";
    }
    // Each line break gains four trailing spaces. For example, a nested text "class X {\n}"
    // becomes "class X {\n    }", which aligns it under its key.
    return o.toString().replace("\n", "\n    ");
  }

}
