/*
 * Holds the settings of one intercom widget as a Jackson-mapped DTO that extends WidgetDto: a
 * label, an optional icon, a SIP number and two button objects. Values are set through the fluent
 * methods or the plain setters. Jackson reads and writes them through the annotated getters and
 * setters, in the order fixed by @JsonPropertyOrder. When reading, the existing "type" property
 * picks the concrete class from the subtype table, and the static block hands a matching
 * name-to-class map to JSON.registerDiscriminator once the class is initialized. equals, hashCode
 * and toString each fold in the WidgetDto part through their super calls.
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
 * WidgetIntercom
 */

@JsonPropertyOrder({
  // Only the five properties declared in this class are listed, so Jackson writes the properties
  // inherited from WidgetDto after these five.
  WidgetIntercomDto.JSON_PROPERTY_LABEL,
  WidgetIntercomDto.JSON_PROPERTY_ICON,
  WidgetIntercomDto.JSON_PROPERTY_INTERCOM_SIP_NUMBER,
  WidgetIntercomDto.JSON_PROPERTY_INTERCOM_BUTTON1,
  WidgetIntercomDto.JSON_PROPERTY_INTERCOM_BUTTON2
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
@JsonTypeName("WidgetIntercom")

public class WidgetIntercomDto extends WidgetDto {
  // This constant is the JSON key used by @JsonPropertyOrder and by both the getter and the
  // setter, so changing it here renames the key in all three places.
  public static final String JSON_PROPERTY_LABEL = "label";
  // Marked required in the Swagger model, but the class accepts null; because the getter uses
  // Include.ALWAYS, a null label is written as an explicit "label": null rather than being
  // dropped.
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  // Optional: with Include.USE_DEFAULTS, the mapper's default inclusion setting decides whether a
  // null icon is written or left out.
  private String icon;

  public static final String JSON_PROPERTY_INTERCOM_SIP_NUMBER = "intercomSipNumber";
  // Kept as a String, so leading zeros or a "+" pass through unchanged, and no format check is
  // applied.
  private String intercomSipNumber;

  public static final String JSON_PROPERTY_INTERCOM_BUTTON1 = "intercomButton1";
  // The two buttons have distinct types, ObjectIntercomButton1Dto and ObjectIntercomButton2Dto, so
  // neither can be put into the other's field; both getters use Include.ALWAYS and write null when
  // unset.
  private ObjectIntercomButton1Dto intercomButton1;

  public static final String JSON_PROPERTY_INTERCOM_BUTTON2 = "intercomButton2";
  private ObjectIntercomButton2Dto intercomButton2;

  // No-argument constructor that Jackson uses before calling the setters; every field starts as
  // null.
  public WidgetIntercomDto() {}

  // Returns this so that calls chain, e.g. new
  // WidgetIntercomDto().label("Door").intercomSipNumber("101"); each call overwrites the earlier
  // value without validation.
  public WidgetIntercomDto label(String label) {
    this.label = label;
    return this;
  }

  /**
   * Label
   *
   * @return label
   */
  @ApiModelProperty(required = true, value = "Label")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getLabel() {
    return label;
  }

  // Jackson calls this setter for the "label" key when reading JSON and stores the value as given,
  // including null.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setLabel(String label) {
    this.label = label;
  }

  public WidgetIntercomDto icon(String icon) {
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

  public WidgetIntercomDto intercomSipNumber(String intercomSipNumber) {
    this.intercomSipNumber = intercomSipNumber;
    return this;
  }

  /**
   * Intercom Sip Number
   *
   * @return intercomSipNumber
   */
  @ApiModelProperty(required = true, value = "Intercom Sip Number")
  @JsonProperty(JSON_PROPERTY_INTERCOM_SIP_NUMBER)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getIntercomSipNumber() {
    return intercomSipNumber;
  }

  @JsonProperty(JSON_PROPERTY_INTERCOM_SIP_NUMBER)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIntercomSipNumber(String intercomSipNumber) {
    this.intercomSipNumber = intercomSipNumber;
  }

  // Stores the reference it is given, so later changes to that button object show through this
  // widget.
  public WidgetIntercomDto intercomButton1(ObjectIntercomButton1Dto intercomButton1) {
    this.intercomButton1 = intercomButton1;
    return this;
  }

  /**
   * Get intercomButton1
   *
   * @return intercomButton1
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_INTERCOM_BUTTON1)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ObjectIntercomButton1Dto getIntercomButton1() {
    return intercomButton1;
  }

  @JsonProperty(JSON_PROPERTY_INTERCOM_BUTTON1)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIntercomButton1(ObjectIntercomButton1Dto intercomButton1) {
    this.intercomButton1 = intercomButton1;
  }

  public WidgetIntercomDto intercomButton2(ObjectIntercomButton2Dto intercomButton2) {
    this.intercomButton2 = intercomButton2;
    return this;
  }

  /**
   * Get intercomButton2
   *
   * @return intercomButton2
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_INTERCOM_BUTTON2)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ObjectIntercomButton2Dto getIntercomButton2() {
    return intercomButton2;
  }

  @JsonProperty(JSON_PROPERTY_INTERCOM_BUTTON2)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIntercomButton2(ObjectIntercomButton2Dto intercomButton2) {
    this.intercomButton2 = intercomButton2;
  }

  /** Return true if this WidgetIntercom object is equal to o. */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut: returns true before any field is compared.
    if (this == o) {
      return true;
    }
    // Using getClass instead of instanceof means an instance of any subclass never equals a
    // WidgetIntercomDto; a null argument gives false without throwing.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetIntercomDto widgetIntercom = (WidgetIntercomDto) o;
    // Objects.equals treats two nulls as equal, so two fresh instances match on these five fields;
    // super.equals(o) then compares the WidgetDto part, so widgets that differ only in inherited
    // fields are unequal.
    return Objects.equals(this.label, widgetIntercom.label)
        && Objects.equals(this.icon, widgetIntercom.icon)
        && Objects.equals(this.intercomSipNumber, widgetIntercom.intercomSipNumber)
        && Objects.equals(this.intercomButton1, widgetIntercom.intercomButton1)
        && Objects.equals(this.intercomButton2, widgetIntercom.intercomButton2)
        && super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode() is hashed together with the five fields, which keeps the hash in step with
    // an equals that also calls super.equals.
    return Objects.hash(
        label, icon, intercomSipNumber, intercomButton1, intercomButton2, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetIntercomDto {\n");
    // The WidgetDto part is printed first, with its inner lines pushed one level deeper by
    // toIndentedString.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    intercomSipNumber: ")
        .append(toIndentedString(intercomSipNumber))
        .append("\n");
    sb.append("    intercomButton1: ")
        .append(toIndentedString(intercomButton1))
        .append("\n");
    sb.append("    intercomButton2: ")
        .append(toIndentedString(intercomButton2))
        .append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset field prints as the text "null" instead of throwing.
    if (o == null) {
      return "null";
    }
    // Only "\n" is replaced, so "a\nb" prints as "a\n    b", and a "\r\n" ending becomes "\r\n
    // ".
    return o.toString().replace("\n", "\n    ");
  }

  // Register the "type" discriminator mappings with the JSON helper.
  static {
    // Built once, during static initialization. Every key is distinct, so no put overwrites
    // another.
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("AC_CONTROL", WidgetAcControlDto.class);
    mappings.put("AUDIO_REMOTE_CONTROL", WidgetAudioRemoteControlDto.class);
    // Several names share GenericWidgetDto, CAMERA among them, so those widgets are read into one
    // class and differ only by their type value.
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
    // INTERCOM is the wire name that selects this class, the same as in the @JsonSubTypes entry.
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
    // This extra key is the class's own @JsonTypeName, which is absent from @JsonSubTypes, so the
    // map holds 34 entries against the annotation's 33.
    mappings.put("WidgetIntercom", WidgetIntercomDto.class);
    // Adding a widget type means changing both this map and @JsonSubTypes; otherwise the two
    // tables given to Jackson and to JSON drift apart.
    JSON.registerDiscriminator(WidgetIntercomDto.class, "type", mappings);
  }
}
