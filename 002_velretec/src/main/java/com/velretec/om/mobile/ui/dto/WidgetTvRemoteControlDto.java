/*
 * Models a TV remote control widget for Jackson: on top of the `WidgetDto` fields it carries a
 * label, an icon, a VOD label and a nested `ObjectTvRemoteControlDto`. Class annotations fix the
 * JSON field order and resolve concrete widget classes from the "type" property. A static block
 * registers the same type-name table with the client `JSON` helper when the class is first loaded.
 * Fields are filled through chainable setters or bean setters, and `equals`, `hashCode` and
 * `toString` combine these four fields with the superclass results.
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
 * TV Remote Control Widget.
 */
@JsonPropertyOrder({
        // Serialized output lists these four keys first, in this order.
        WidgetTvRemoteControlDto.JSON_PROPERTY_LABEL,
        WidgetTvRemoteControlDto.JSON_PROPERTY_ICON,
        WidgetTvRemoteControlDto.JSON_PROPERTY_VOD_LABEL,
        WidgetTvRemoteControlDto.JSON_PROPERTY_OBJECT
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
  // Deserialization reads the existing "type" value and picks the class from this table; `visible
  // = true` keeps that value for the bean's own "type" field. Many names, such as "CAMERA" and
  // "DIMMER", share `GenericWidgetDto`.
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

@JsonTypeName("WidgetTvRemoteControl")
public class WidgetTvRemoteControlDto extends WidgetDto {
  // Each JSON key is a constant so the order list and the getter and setter annotations share one
  // spelling.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_VOD_LABEL = "vodLabel";
  private String vodLabel;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The field is `_object`, but the getter and setter annotations bind it to the JSON key
  // "object".
  private ObjectTvRemoteControlDto _object;


  static {
    // Built once per class load. It mirrors the annotation table and adds one entry for this
    // class's own type name.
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
    // Registers the class's own `@JsonTypeName` value, which the subtype annotation list does not
    // contain.
    mappings.put("WidgetTvRemoteControl", WidgetTvRemoteControlDto.class);
    // Passes the map to the client `JSON` helper under the "type" property.
    JSON.registerDiscriminator(WidgetTvRemoteControlDto.class, "type", mappings);
  }

  public WidgetTvRemoteControlDto() {
  }

  // Returns `this` so calls chain, e.g. `new WidgetTvRemoteControlDto().label("TV").icon("tv")`.
  // It sets the same field as `setLabel`.
  public WidgetTvRemoteControlDto label(String label) {
    this.label = label;
    return this;
  }

  /**
   * Get label
   * @return label
   **/
  @Nullable
  @ApiModelProperty(value = "Label")
@JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getLabel() {
    return label;
  }

  // Jackson calls this bean setter while reading JSON. A null argument is stored as is.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }

  // Chainable form of `setIcon`.
  public WidgetTvRemoteControlDto icon(String icon) {
    this.icon = icon;
    return this;
  }

  /**
   * Get icon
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

  // Chainable form of `setVodLabel`.
  public WidgetTvRemoteControlDto vodLabel(String vodLabel) {
    this.vodLabel = vodLabel;
    return this;
  }

  /**
   * Get vodLabel
   * @return vodLabel
   **/
  @Nullable
  @ApiModelProperty(value = "VOD label")
@JsonProperty(JSON_PROPERTY_VOD_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getVodLabel() {
    return vodLabel;
  }

  @JsonProperty(JSON_PROPERTY_VOD_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVodLabel(String vodLabel) {
    this.vodLabel = vodLabel;
  }

  // Chainable form of `setObject`. The nested DTO is stored by reference.
  public WidgetTvRemoteControlDto _object(ObjectTvRemoteControlDto _object) {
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

  public ObjectTvRemoteControlDto getObject() {
    return _object;
  }

  // Bound to the "object" key, so JSON `{"object": {...}}` fills `_object`.
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectTvRemoteControlDto _object) {
    this._object = _object;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so a subclass instance never equals a base instance, even
    // with matching fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetTvRemoteControlDto widgetTvRemoteControl = (WidgetTvRemoteControlDto)o;
    // The four local fields are compared null-safely first; `super.equals` then adds the inherited
    // widget fields.
    return Objects.equals(this.label, widgetTvRemoteControl.label) &&
        Objects.equals(this.icon, widgetTvRemoteControl.icon) &&
        Objects.equals(this.vodLabel, widgetTvRemoteControl.vodLabel) &&
        Objects.equals(this._object, widgetTvRemoteControl._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that `equals` compares, plus the superclass hash, so equal objects
    // get equal hashes.
    return Objects.hash(label, icon, vodLabel, _object, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetTvRemoteControlDto {\n");
    // The superclass text goes first, indented so its inner lines line up under this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    vodLabel: ").append(toIndentedString(vodLabel)).append("\n");
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word "null" rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, e.g. "a\nb" becomes "a\n    b", so nested
    // DTO output nests visually.
    return o.toString().replace("\n", "\n    ");
  }
}
