/*
 * Carries an audio remote control widget as a JSON object: it extends WidgetDto with a label, an
 * icon and a nested ObjectAudioRemoteControlDto, written under the keys label, icon and object in
 * that order. Jackson chooses the concrete widget class from the existing "type" property using
 * the subtype table on the class. A static block also passes a matching name-to-class map to
 * JSON.registerDiscriminator when the class loads. Fields are filled either through the chained
 * methods, which return this, or through the bean setters Jackson calls, and equals, hashCode and
 * toString each fold in the inherited WidgetDto state.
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
 * Because include is EXISTING_PROPERTY, the subtype name is read from an ordinary "type" property
 * rather than one Jackson adds itself, and visible = true keeps that value in the input so the
 * property is still set on the built object.
 */
@JsonPropertyOrder({WidgetAudioRemoteControlDto.JSON_PROPERTY_LABEL, WidgetAudioRemoteControlDto.JSON_PROPERTY_ICON, WidgetAudioRemoteControlDto.JSON_PROPERTY_OBJECT})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true )
@JsonSubTypes({
  // Several names, such as CAMERA, DIMMER and LED, resolve to GenericWidgetDto, so those widgets
  // deserialize without a type-specific class while AUDIO_REMOTE_CONTROL lands here.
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
@JsonTypeName("WidgetAudioRemoteControl")

public class WidgetAudioRemoteControlDto extends WidgetDto {
  // Each JSON_PROPERTY_ constant is the key used both by @JsonPropertyOrder and by the accessor
  // annotations, so changing one renames the serialized key and its ordering slot together.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // Named _object in Java while its JSON key is "object"; the chained method keeps the underscore
  // but the getter and setter are getObject and setObject.
  private ObjectAudioRemoteControlDto _object;


  static {
    // Mirrors the @JsonSubTypes table entry for entry and adds this class's own @JsonTypeName,
    // WidgetAudioRemoteControl, so a type value of either AUDIO_REMOTE_CONTROL or
    // WidgetAudioRemoteControl maps to this class; keeping both tables in step keeps the two
    // lookups consistent.
    Map<String,Class<?>> mappings = new HashMap<String,Class<?>>();
    mappings.put("AUDIO_REMOTE_CONTROL",WidgetAudioRemoteControlDto.class);
    mappings.put("CAMERA",GenericWidgetDto.class);
    mappings.put("CONTACT_SENSOR",WidgetContactSensorDto.class);
    mappings.put("CONTACT_SENSOR_DOUBLE",WidgetContactSensorDoubleDto.class);
    mappings.put("COOL_MASTER",WidgetCoolMasterDto.class);
    mappings.put("DIMMER",GenericWidgetDto.class);
    mappings.put("DIMMER_V2",WidgetDimmerV2Dto.class);
    mappings.put("EVENT_SCHEDULER",WidgetSchedulerDto.class);
    mappings.put("GATE_CONTROL",GenericWidgetDto.class);
    mappings.put("HEADER",GenericWidgetDto.class);
    mappings.put("LED",GenericWidgetDto.class);
    mappings.put("MULTISENSOR",WidgetMultisensorDto.class);
    mappings.put("ON_OFF",GenericWidgetDto.class);
    mappings.put("ON_OFF_DOUBLE",GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER",GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER_V2",GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER_V3",WidgetRollerShutter3Dto.class);
    mappings.put("SCENE",GenericWidgetDto.class);
    mappings.put("SCENE_DOUBLE",GenericWidgetDto.class);
    mappings.put("SCHEDULER",WidgetSchedulerDto.class);
    mappings.put("SLIDER",WidgetSliderDto.class);
    mappings.put("TEXT",WidgetTextDto.class);
    mappings.put("THERMOSTAT",GenericWidgetDto.class);
    mappings.put("TV_REMOTE_CONTROL",WidgetTvRemoteControlDto.class);
    mappings.put("VALUE",GenericWidgetDto.class);
    mappings.put("VALUE_DOUBLE",WidgetValueDoubleDto.class);
    mappings.put("VALUE_V2",WidgetValue2Dto.class);
    mappings.put("WidgetAudioRemoteControl",WidgetAudioRemoteControlDto.class);
    // Runs once when the class is loaded, so the map is registered before any instance exists,
    // under the same "type" property that @JsonTypeInfo names.
    JSON.registerDiscriminator(WidgetAudioRemoteControlDto.class, "type", mappings);
  }

  // Stores the value as given, null included, and returns this so calls chain, e.g. new
  // WidgetAudioRemoteControlDto().label("Lounge").icon("speaker").
  public WidgetAudioRemoteControlDto label(String label) {

    this.label = label;
    return this;
  }

   /**
   * Label
   * @return label
  **/
  @Nullable
  @ApiModelProperty("Label")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getLabel() {
    return label;
  }


  // Jackson binds the label key through this setter during deserialization; nothing is checked, so
  // null or empty text is kept unchanged.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  public WidgetAudioRemoteControlDto icon(String icon) {

    this.icon = icon;
    return this;
  }

   /**
   * Icon
   * @return icon
  **/
  @Nullable
  @ApiModelProperty("Icon")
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


  // The reference is stored directly, not copied, so later changes to that
  // ObjectAudioRemoteControlDto show through this widget.
  public WidgetAudioRemoteControlDto _object(ObjectAudioRemoteControlDto _object) {

    this._object = _object;
    return this;
  }

   /**
   * Get _object
   * @return _object
  **/
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ObjectAudioRemoteControlDto getObject() {
    return _object;
  }


  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectAudioRemoteControlDto _object) {
    this._object = _object;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals this
    // type even with the same fields, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetAudioRemoteControlDto widgetAudioRemoteControl = (WidgetAudioRemoteControlDto) o;
    // Own fields are compared first and super.equals last, so two widgets with the same label,
    // icon and object but different inherited WidgetDto state are unequal.
    return Objects.equals(this.label, widgetAudioRemoteControl.label) &&
        Objects.equals(this.icon, widgetAudioRemoteControl.icon) &&
        Objects.equals(this._object, widgetAudioRemoteControl._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode so that objects equal under equals, which also checks WidgetDto
    // state, produce the same hash.
    return Objects.hash(label, icon, _object, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetAudioRemoteControlDto {\n");
    // The inherited toString output is nested as the first entry; toIndentedString shifts its
    // continuation lines so they stay inside this block.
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
    if (o == null) {
      return "null";
    }
    // For example "a\nb" becomes "a\n    b": only line breaks gain four spaces, so the first line
    // relies on the indent the caller has already written.
    return o.toString().replace("\n", "\n    ");
  }

}
