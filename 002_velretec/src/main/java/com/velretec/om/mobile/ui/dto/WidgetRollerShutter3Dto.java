/*
 * Holds the JSON shape of a widget whose "type" is ROLLER_SHUTTER_V3: a label, an icon and a
 * nested ObjectRollerShutterDto, on top of whatever WidgetDto carries. When a widget is read,
 * Jackson looks at its existing "type" property and picks the concrete class from the name table
 * in the annotations. The static block passes the same table to JSON.registerDiscriminator once,
 * when the class is first loaded. Fields are set either through the chained methods or through the
 * annotated setters that Jackson calls. equals, hashCode and toString each combine the three local
 * fields with the result from WidgetDto.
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
 * WidgetRollerShutter3Dto
 */
@JsonPropertyOrder({
  // Fixes the order in which Jackson writes these three properties; properties not named here are
  // written after them.
  WidgetRollerShutter3Dto.JSON_PROPERTY_LABEL,
  WidgetRollerShutter3Dto.JSON_PROPERTY_ICON,
  WidgetRollerShutter3Dto.JSON_PROPERTY_OBJECT
})
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME, 
  include = JsonTypeInfo.As.EXISTING_PROPERTY, 
  property = "type", 
  visible = true
)
@JsonSubTypes({
  // With EXISTING_PROPERTY, Jackson writes no type id of its own, so the "type" value in the
  // output is whatever the ordinary property holds. visible = true keeps that value available when
  // reading. Several names share GenericWidgetDto, and both scheduler names share
  // WidgetSchedulerDto, so the class alone does not tell which name was read.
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

@JsonTypeName("WidgetRollerShutter3")
public class WidgetRollerShutter3Dto extends WidgetDto {

  // Key used by both the property order and the label accessors, so renaming the JSON field means
  // changing only this value.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // Stored as _object but read and written as "object", because getObject and setObject carry
  // JSON_PROPERTY_OBJECT; the chained _object(...) sets the same field.
  private ObjectRollerShutterDto _object;

  static {
    // Register the "type" discriminator values for polymorphic deserialization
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
    // Adds the @JsonTypeName value as one more key for this class, next to the ROLLER_SHUTTER_V3
    // entry above.
    mappings.put("WidgetRollerShutter3", WidgetRollerShutter3Dto.class);
    // Runs once at class initialisation, before any instance is built or read. The map repeats the
    // @JsonSubTypes names plus the type name, so a new widget type has to be added in both places.
    JSON.registerDiscriminator(WidgetRollerShutter3Dto.class, "type", mappings);
  }

  // Jackson builds the object with this constructor and then fills it through the setters, so
  // every field starts as null.
  public WidgetRollerShutter3Dto() { 
  }

  // Returns this so that calls chain, e.g. new
  // WidgetRollerShutter3Dto().label("Kitchen").icon("blind"); null is stored as given.
  public WidgetRollerShutter3Dto label(String label) {
    this.label = label;
    return this;
  }

   /**
   * Label
   * @return label
  **/
  @Nullable
  @ApiModelProperty(value = "Label")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getLabel() {
    return label;
  }


  // Called by Jackson for "label" when reading; passing null clears the field.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }

  public WidgetRollerShutter3Dto icon(String icon) {
    this.icon = icon;
    return this;
  }

   /**
   * Icon
   * @return icon
  **/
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

  // Keeps the reference as passed, so later changes to that ObjectRollerShutterDto are seen
  // through this widget.
  public WidgetRollerShutter3Dto _object(ObjectRollerShutterDto _object) {
    this._object = _object;
    return this;
  }

   /**
   * Get _object
   * @return _object
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ObjectRollerShutterDto getObject() {
    return _object;
  }


  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectRollerShutterDto _object) {
    this._object = _object;
  }


  // Equality is by value across the local fields and WidgetDto's state, not by identity.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() means an instance of a subclass never equals one of this class, even
    // with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetRollerShutter3Dto widgetRollerShutter3 = (WidgetRollerShutter3Dto) o;
    // Objects.equals treats two nulls as equal. The local fields are checked first, and
    // super.equals runs only if they all match.
    return Objects.equals(this.label, widgetRollerShutter3.label) &&
        Objects.equals(this.icon, widgetRollerShutter3.icon) &&
        Objects.equals(this._object, widgetRollerShutter3._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields together with super.hashCode(), which matches the fields that
    // equals compares.
    return Objects.hash(label, icon, _object, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetRollerShutter3Dto {\n");
    // Nests the WidgetDto output; toIndentedString shifts its later lines right so they sit inside
    // this block.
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
    // Null fields print as "null" instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b". The first line takes its indent from the caller's
    // prefix, and each later line gets four spaces here.
    return o.toString().replace("\n", "\n    ");
  }

}
