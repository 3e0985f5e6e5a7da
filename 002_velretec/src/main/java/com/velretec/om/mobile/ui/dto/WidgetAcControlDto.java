/*
 * Models an air-conditioning control widget as a Jackson-mapped object. On top of its WidgetDto
 * state it carries a label, an icon, a target-temperature range and a nested ObjectAcControlDto.
 * Class-level annotations fix the JSON field order and let Jackson pick a concrete widget class
 * from the existing "type" property. When the class is initialised, a static block passes the same
 * name-to-class table to JSON.registerDiscriminator. Values come in either through Jackson, via
 * the annotated getters and setters, or through the chainable methods named after each field.
 * equals, hashCode and toString each combine the five local fields with the superclass result.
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
 * The listed properties are written first and in this order; Jackson places any other property,
 * such as one inherited from WidgetDto, after them.
 */
@JsonPropertyOrder({
  WidgetAcControlDto.JSON_PROPERTY_LABEL,
  WidgetAcControlDto.JSON_PROPERTY_ICON,
  WidgetAcControlDto.JSON_PROPERTY_MIN_TARGET_TEMP,
  WidgetAcControlDto.JSON_PROPERTY_MAX_TARGET_TEMP,
  WidgetAcControlDto.JSON_PROPERTY_OBJECT
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true )
@JsonSubTypes({
  // Each name below, read from the "type" property, selects the class Jackson creates. Several
  // names share GenericWidgetDto, and SCHEDULER and EVENT_SCHEDULER both give WidgetSchedulerDto,
  // so the resulting class alone cannot tell those names apart. visible = true keeps the "type"
  // value available for normal binding rather than consuming it.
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

@JsonTypeName("WidgetAcControl")
public class WidgetAcControlDto extends WidgetDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_MIN_TARGET_TEMP = "minTargetTemp";
  // Holds 10.0 unless changed. It stays 10.0 when incoming JSON omits minTargetTemp, because
  // Jackson then never calls the setter. An explicit JSON null replaces it with null.
  private Float minTargetTemp = 10.0f;

  public static final String JSON_PROPERTY_MAX_TARGET_TEMP = "maxTargetTemp";
  // Holds 30.0 unless changed. Nothing in this class checks that the minimum stays at or below the
  // maximum, so a min of 28 with a max of 22 is kept as given.
  private Float maxTargetTemp = 30.0f;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The underscore is on the field only; on the wire the name is "object", through getObject,
  // setObject and the constant above.
  private ObjectAcControlDto _object;

  // Register the "type" discriminator values for polymorphic deserialization
  static {
    // Same names as the @JsonSubTypes list, plus the class's own @JsonTypeName "WidgetAcControl".
    // A key put twice would keep only the later class.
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
    mappings.put("WidgetAcControl", WidgetAcControlDto.class);
    // Runs once, when the class is initialised, and registers the table under this class with
    // "type" as the property name.
    JSON.registerDiscriminator(WidgetAcControlDto.class, "type", mappings);
  }

  // Jackson needs this no-argument constructor to create the instance before applying setters. The
  // field initialisers still supply the two temperature defaults.
  public WidgetAcControlDto() {
  }

  // Returns this so setters can be chained, e.g. new
  // WidgetAcControlDto().label("Hall").minTargetTemp(16f).maxTargetTemp(26f).
  public WidgetAcControlDto label(String label) {
    this.label = label;
    return this;
  }

   /**
   * Get label
   * @return label
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getLabel() {
    return label;
  }


  // Jackson binds incoming "label" through this setter. USE_DEFAULTS leaves inclusion rules to the
  // mapper's own configuration.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  public WidgetAcControlDto icon(String icon) {
    this.icon = icon;
    return this;
  }

   /**
   * Get icon
   * @return icon
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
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


  // Accepts null, which also drops the 10.0 default.
  public WidgetAcControlDto minTargetTemp(Float minTargetTemp) {
    this.minTargetTemp = minTargetTemp;
    return this;
  }

   /**
   * Get minTargetTemp
   * @return minTargetTemp
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MIN_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Float getMinTargetTemp() {
    return minTargetTemp;
  }


  @JsonProperty(JSON_PROPERTY_MIN_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinTargetTemp(Float minTargetTemp) {
    this.minTargetTemp = minTargetTemp;
  }


  public WidgetAcControlDto maxTargetTemp(Float maxTargetTemp) {
    this.maxTargetTemp = maxTargetTemp;
    return this;
  }

   /**
   * Get maxTargetTemp
   * @return maxTargetTemp
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MAX_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Float getMaxTargetTemp() {
    return maxTargetTemp;
  }


  @JsonProperty(JSON_PROPERTY_MAX_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxTargetTemp(Float maxTargetTemp) {
    this.maxTargetTemp = maxTargetTemp;
  }


  // Keeps the reference as given, so later changes to that ObjectAcControlDto are visible through
  // this widget and in its equals and hashCode.
  public WidgetAcControlDto _object(ObjectAcControlDto _object) {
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

  public ObjectAcControlDto getObject() {
    return _object;
  }


  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectAcControlDto _object) {
    this._object = _object;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses a getClass comparison rather than instanceof, so a subclass instance never equals a
    // WidgetAcControlDto even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetAcControlDto widgetAcControl = (WidgetAcControlDto) o;
    // Compares the local fields null-safely, then lets super.equals add the WidgetDto part. Two
    // widgets with the same temperatures but different base data are therefore unequal.
    return Objects.equals(this.label, widgetAcControl.label) &&
        Objects.equals(this.icon, widgetAcControl.icon) &&
        Objects.equals(this.minTargetTemp, widgetAcControl.minTargetTemp) &&
        Objects.equals(this.maxTargetTemp, widgetAcControl.maxTargetTemp) &&
        Objects.equals(this._object, widgetAcControl._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Folds in super.hashCode() because equals also checks the superclass, so objects that are
    // equal hash alike.
    return Objects.hash(label, icon, minTargetTemp, maxTargetTemp, _object, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetAcControlDto {\n");
    // The superclass text goes first, re-indented so that its own line breaks line up inside this
    // block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    minTargetTemp: ").append(toIndentedString(minTargetTemp)).append("\n");
    sb.append("    maxTargetTemp: ").append(toIndentedString(maxTargetTemp)).append("\n");
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b". The first line gets no prefix because the caller has
    // already written the leading spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
