/*
 * Holds the data of one multisensor widget for JSON exchange: a label, an icon, a label-visibility
 * flag and seven sensor slots (temperature, light, humidity, pressure, CO2, VOC, sound), each an
 * ObjectMultisensorDto. Jackson picks the concrete class from the existing "type" property, and
 * the static block passes the same name-to-class table to JSON.registerDiscriminator. Values are
 * set through fluent methods that return this or through the annotated setters Jackson calls.
 * Equality, hashing and text output each combine this class's fields with the superclass result.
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
 * Serialization writes these ten properties first, in this order; properties not listed here, such
 * as any inherited from WidgetDto, follow after them.
 */
@JsonPropertyOrder({
  WidgetMultisensorDto.JSON_PROPERTY_LABEL,
  WidgetMultisensorDto.JSON_PROPERTY_ICON,
  WidgetMultisensorDto.JSON_PROPERTY_LABEL_VISIBLE,
  WidgetMultisensorDto.JSON_PROPERTY_OBJECT_TEMPERATURE,
  WidgetMultisensorDto.JSON_PROPERTY_OBJECT_LIGHT,
  WidgetMultisensorDto.JSON_PROPERTY_OBJECT_HUMIDITY,
  WidgetMultisensorDto.JSON_PROPERTY_OBJECT_PRESSURE,
  WidgetMultisensorDto.JSON_PROPERTY_OBJECT_AIR_CO2,
  WidgetMultisensorDto.JSON_PROPERTY_OBJECT_AIR_VOC,
  WidgetMultisensorDto.JSON_PROPERTY_OBJECT_SOUND
})
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true)
@JsonSubTypes({
  // Each "type" value maps to a class, and several names share one class: thirteen map to
  // GenericWidgetDto and both scheduler names map to WidgetSchedulerDto. Because the property is
  // EXISTING_PROPERTY with visible = true, Jackson reads "type" to choose the class and also
  // passes it on to the bean as an ordinary property instead of consuming it.
  @JsonSubTypes.Type(value = WidgetAudioRemoteControlDto.class, name = "AUDIO_REMOTE_CONTROL"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "CAMERA"),
  @JsonSubTypes.Type(value = WidgetContactSensorDto.class, name = "CONTACT_SENSOR"),
  @JsonSubTypes.Type(value = WidgetContactSensorDoubleDto.class, name = "CONTACT_SENSOR_DOUBLE"),
  @JsonSubTypes.Type(value = WidgetCoolMasterDto.class, name = "COOL_MASTER"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "DIMMER"),
  @JsonSubTypes.Type(value = WidgetDimmerV2Dto.class, name = "DIMMER_V2"),
  @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "EVENT_SCHEDULER"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "GATE_CONTROL"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "HEADER"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "LED"),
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
@JsonTypeName("WidgetMultisensor")
public class WidgetMultisensorDto extends WidgetDto {
  // Each JSON name is a constant so @JsonPropertyOrder and the getter and setter annotations share
  // one spelling; renaming the constant changes the wire name everywhere at once.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_LABEL_VISIBLE = "labelVisible";
  // A Boolean wrapper rather than boolean, so there are three states: true, false, and null for a
  // value that was never set or not sent.
  private Boolean labelVisible;

  public static final String JSON_PROPERTY_OBJECT_TEMPERATURE = "objectTemperature";
  // Each sensor slot is null until it is set or read from JSON, so a widget can carry any subset
  // of the seven sensors.
  private ObjectMultisensorDto objectTemperature;

  public static final String JSON_PROPERTY_OBJECT_LIGHT = "objectLight";
  private ObjectMultisensorDto objectLight;

  public static final String JSON_PROPERTY_OBJECT_HUMIDITY = "objectHumidity";
  private ObjectMultisensorDto objectHumidity;

  public static final String JSON_PROPERTY_OBJECT_PRESSURE = "objectPressure";
  private ObjectMultisensorDto objectPressure;

  public static final String JSON_PROPERTY_OBJECT_AIR_CO2 = "objectAirCo2";
  private ObjectMultisensorDto objectAirCo2;

  public static final String JSON_PROPERTY_OBJECT_AIR_VOC = "objectAirVoc";
  private ObjectMultisensorDto objectAirVoc;

  public static final String JSON_PROPERTY_OBJECT_SOUND = "objectSound";
  private ObjectMultisensorDto objectSound;

  static {
    // Runs once, when the class is loaded and before any instance exists. The table repeats every
    // @JsonSubTypes entry and adds "WidgetMultisensor", the @JsonTypeName, so that name also
    // resolves to this class. A new widget type must go both here and in the annotation, or the
    // two lookups disagree; a repeated key in put would silently replace the earlier class.
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("AUDIO_REMOTE_CONTROL", WidgetAudioRemoteControlDto.class);
    mappings.put("CAMERA", GenericWidgetDto.class);
    mappings.put("CONTACT_SENSOR", WidgetContactSensorDto.class);
    mappings.put("CONTACT_SENSOR_DOUBLE", WidgetContactSensorDoubleDto.class);
    mappings.put("COOL_MASTER", WidgetCoolMasterDto.class);
    mappings.put("DIMMER", GenericWidgetDto.class);
    mappings.put("DIMMER_V2", WidgetDimmerV2Dto.class);
    mappings.put("EVENT_SCHEDULER", WidgetSchedulerDto.class);
    mappings.put("GATE_CONTROL", GenericWidgetDto.class);
    mappings.put("HEADER", GenericWidgetDto.class);
    mappings.put("LED", GenericWidgetDto.class);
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
    mappings.put("WidgetMultisensor", WidgetMultisensorDto.class);
    // The property name "type" must match the one in @JsonTypeInfo, or the two mechanisms read
    // different fields.
    JSON.registerDiscriminator(WidgetMultisensorDto.class, "type", mappings);
  }

  // Jackson needs this no-argument constructor to build the object before it calls the setters;
  // every field starts as null.
  public WidgetMultisensorDto() {}

  // Fluent form for building in code, e.g. new
  // WidgetMultisensorDto().label("Hall").labelVisible(true); it has no @JsonProperty, so Jackson
  // uses setLabel instead.
  public WidgetMultisensorDto label(String label) {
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

  // Jackson calls this setter while deserializing; USE_DEFAULTS leaves null-inclusion to the
  // mapper and class defaults rather than forcing a rule here.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }

  public WidgetMultisensorDto icon(String icon) {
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

  // Passing null clears the flag back to the unset state rather than to false.
  public WidgetMultisensorDto labelVisible(Boolean labelVisible) {
    this.labelVisible = labelVisible;
    return this;
  }

  /**
   * Determines whether the label should be visible
   *
   * @return labelVisible
   */
  @Nullable
  @ApiModelProperty(value = "Determines whether the label should be visible")
  @JsonProperty(JSON_PROPERTY_LABEL_VISIBLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getLabelVisible() {
    return labelVisible;
  }

  @JsonProperty(JSON_PROPERTY_LABEL_VISIBLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabelVisible(Boolean labelVisible) {
    this.labelVisible = labelVisible;
  }

  // Stores the given reference directly, so later changes to that ObjectMultisensorDto show
  // through this widget and in its equals and hashCode.
  public WidgetMultisensorDto objectTemperature(ObjectMultisensorDto objectTemperature) {
    this.objectTemperature = objectTemperature;
    return this;
  }

  /**
   * Get objectTemperature
   *
   * @return objectTemperature
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectMultisensorDto getObjectTemperature() {
    return objectTemperature;
  }

  // The same pattern repeats for all seven sensor slots: a fluent method, a nullable getter and an
  // annotated setter, all keyed by the slot's constant.
  @JsonProperty(JSON_PROPERTY_OBJECT_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectTemperature(ObjectMultisensorDto objectTemperature) {
    this.objectTemperature = objectTemperature;
  }

  public WidgetMultisensorDto objectLight(ObjectMultisensorDto objectLight) {
    this.objectLight = objectLight;
    return this;
  }

  /**
   * Get objectLight
   *
   * @return objectLight
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_LIGHT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectMultisensorDto getObjectLight() {
    return objectLight;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_LIGHT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectLight(ObjectMultisensorDto objectLight) {
    this.objectLight = objectLight;
  }

  public WidgetMultisensorDto objectHumidity(ObjectMultisensorDto objectHumidity) {
    this.objectHumidity = objectHumidity;
    return this;
  }

  /**
   * Get objectHumidity
   *
   * @return objectHumidity
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_HUMIDITY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectMultisensorDto getObjectHumidity() {
    return objectHumidity;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_HUMIDITY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectHumidity(ObjectMultisensorDto objectHumidity) {
    this.objectHumidity = objectHumidity;
  }

  public WidgetMultisensorDto objectPressure(ObjectMultisensorDto objectPressure) {
    this.objectPressure = objectPressure;
    return this;
  }

  /**
   * Get objectPressure
   *
   * @return objectPressure
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_PRESSURE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectMultisensorDto getObjectPressure() {
    return objectPressure;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_PRESSURE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectPressure(ObjectMultisensorDto objectPressure) {
    this.objectPressure = objectPressure;
  }

  public WidgetMultisensorDto objectAirCo2(ObjectMultisensorDto objectAirCo2) {
    this.objectAirCo2 = objectAirCo2;
    return this;
  }

  /**
   * Get objectAirCo2
   *
   * @return objectAirCo2
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_AIR_CO2)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectMultisensorDto getObjectAirCo2() {
    return objectAirCo2;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_AIR_CO2)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectAirCo2(ObjectMultisensorDto objectAirCo2) {
    this.objectAirCo2 = objectAirCo2;
  }

  public WidgetMultisensorDto objectAirVoc(ObjectMultisensorDto objectAirVoc) {
    this.objectAirVoc = objectAirVoc;
    return this;
  }

  /**
   * Get objectAirVoc
   *
   * @return objectAirVoc
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_AIR_VOC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectMultisensorDto getObjectAirVoc() {
    return objectAirVoc;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_AIR_VOC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectAirVoc(ObjectMultisensorDto objectAirVoc) {
    this.objectAirVoc = objectAirVoc;
  }

  public WidgetMultisensorDto objectSound(ObjectMultisensorDto objectSound) {
    this.objectSound = objectSound;
    return this;
  }

  /**
   * Get objectSound
   *
   * @return objectSound
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_SOUND)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectMultisensorDto getObjectSound() {
    return objectSound;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_SOUND)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectSound(ObjectMultisensorDto objectSound) {
    this.objectSound = objectSound;
  }

  /** Return true if this WidgetMultisensor object is equal to o. */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an object always equals itself, so no field comparison is needed.
    if (this == o) {
      return true;
    }
    // The exact-class check means a subclass instance never equals a WidgetMultisensorDto even
    // with identical fields, which keeps equals symmetric in both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetMultisensorDto widgetMultisensor = (WidgetMultisensorDto) o;
    // Objects.equals treats two nulls as equal, so two widgets with the same sensors missing still
    // match; super.equals(o) comes last so the inherited fields must match as well.
    return Objects.equals(this.label, widgetMultisensor.label)
        && Objects.equals(this.icon, widgetMultisensor.icon)
        && Objects.equals(this.labelVisible, widgetMultisensor.labelVisible)
        && Objects.equals(this.objectTemperature, widgetMultisensor.objectTemperature)
        && Objects.equals(this.objectLight, widgetMultisensor.objectLight)
        && Objects.equals(this.objectHumidity, widgetMultisensor.objectHumidity)
        && Objects.equals(this.objectPressure, widgetMultisensor.objectPressure)
        && Objects.equals(this.objectAirCo2, widgetMultisensor.objectAirCo2)
        && Objects.equals(this.objectAirVoc, widgetMultisensor.objectAirVoc)
        && Objects.equals(this.objectSound, widgetMultisensor.objectSound)
        && super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields as equals plus super.hashCode(), so equal objects always get
    // equal hashes; a field added to equals must be added here too. A null field contributes 0 to
    // the hash.
    return Objects.hash(
        label,
        icon,
        labelVisible,
        objectTemperature,
        objectLight,
        objectHumidity,
        objectPressure,
        objectAirCo2,
        objectAirVoc,
        objectSound,
        super.hashCode());
  }

  @Override
  public String toString() {
    // Builds a multi-line block, one field per line, each indented four spaces inside the braces.
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetMultisensorDto {\n");
    // The superclass text comes first, passed through toIndentedString so its own line breaks stay
    // nested under this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    labelVisible: ").append(toIndentedString(labelVisible)).append("\n");
    // Split across lines only for length; it produces the same "    objectTemperature: value" line
    // as the others.
    sb.append("    objectTemperature: ")
        .append(toIndentedString(objectTemperature))
        .append("\n");
    sb.append("    objectLight: ").append(toIndentedString(objectLight)).append("\n");
    sb.append("    objectHumidity: ").append(toIndentedString(objectHumidity)).append("\n");
    sb.append("    objectPressure: ").append(toIndentedString(objectPressure)).append("\n");
    sb.append("    objectAirCo2: ").append(toIndentedString(objectAirCo2)).append("\n");
    sb.append("    objectAirVoc: ").append(toIndentedString(objectAirVoc)).append("\n");
    sb.append("    objectSound: ").append(toIndentedString(objectSound)).append("\n");
    // The closing brace has no trailing newline, so a caller that nests this text controls what
    // follows it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text "null" instead of failing, so unset fields still print a readable line.
    if (o == null) {
      return "null";
    }
    // Every line after the first is pushed four spaces deeper: "a\nb" becomes "a\n    b". The
    // first line already sits after a "    field: " prefix, so a nested DTO's inner lines line up
    // under it.
    return o.toString().replace("\n", "\n    ");
  }
}
