/*
 * Holds the JSON form of a contact-sensor widget: a label, an icon, two indication strings and a
 * nested ObjectContactSensorDto, on top of what WidgetDto carries. Jackson reads and writes it
 * through the annotated getters and setters. The class annotations and the static block tie the
 * "type" property to a concrete widget class, so a payload can be built as the matching subclass.
 * Values can be set through the chaining methods, which return this, or through the plain setters
 * Jackson calls; both write the same fields. Equality, hashing and the text form all cover the
 * five local fields plus the WidgetDto part.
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
 * Fixes the order of the five local properties in written JSON; under Jackson's rules, properties
 * not named here, such as those from WidgetDto, come after them.
 */
@JsonPropertyOrder({WidgetContactSensorDto.JSON_PROPERTY_LABEL, WidgetContactSensorDto.JSON_PROPERTY_ICON, WidgetContactSensorDto.JSON_PROPERTY_ON_INDICATION, WidgetContactSensorDto.JSON_PROPERTY_OFF_INDICATION, WidgetContactSensorDto.JSON_PROPERTY_OBJECT})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true )
@JsonSubTypes({
    // Jackson picks the class from the value already present in "type" (EXISTING_PROPERTY), and
    // visible = true keeps that value in the stream so it can also be bound as an ordinary
    // property. Several names share one class, so "DIMMER" and "LED" both come back as
    // GenericWidgetDto, and only the names listed here are resolved by this list.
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
    @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2") }
)
@JsonTypeName("WidgetContactSensor")
public class WidgetContactSensorDto extends WidgetDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_ON_INDICATION = "onIndication";
  private String onIndication;

  public static final String JSON_PROPERTY_OFF_INDICATION = "offIndication";
  private String offIndication;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // Stored as _object but read and written under the JSON name "object" through getObject and
  // setObject; only the chaining method keeps the underscore name.
  private ObjectContactSensorDto _object;


  static {
    // Built once, when the class is first initialised, and handed to the shared JSON helper under
    // the "type" property. It repeats the annotation list, so adding a widget type means updating
    // both places for the two lookups to agree.
    Map<String, Class<?>> mappings = new HashMap<String, Class<?>>();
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
    // Unlike the annotation list, the map also carries this class's own JsonTypeName, so
    // "WidgetContactSensor" resolves here as well as "CONTACT_SENSOR".
    mappings.put("WidgetContactSensor", WidgetContactSensorDto.class);
    JSON.registerDiscriminator(WidgetContactSensorDto.class, "type", mappings);
  }

  // Chaining form of setLabel: it stores the value, null included, and returns the same instance,
  // so calls can be strung, e.g. new WidgetContactSensorDto().label("Door").icon("door").
  public WidgetContactSensorDto label(String label) {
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


  // Jackson binds "label" through this setter when reading, with no checks: a JSON null sets the
  // field to null, while an absent property leaves it as it was.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  public WidgetContactSensorDto icon(String icon) {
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


  // onIndication and offIndication are separate free strings; nothing here ties either one to the
  // other or to the nested object.
  public WidgetContactSensorDto onIndication(String onIndication) {
    this.onIndication = onIndication;
    return this;
  }

   /**
   * OnIndication
   * @return onIndication
  **/
  @Nullable
  @ApiModelProperty("OnIndication")
  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getOnIndication() {
    return onIndication;
  }


  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOnIndication(String onIndication) {
    this.onIndication = onIndication;
  }


  public WidgetContactSensorDto offIndication(String offIndication) {
    this.offIndication = offIndication;
    return this;
  }

   /**
   * OffIndication
   * @return offIndication
  **/
  @Nullable
  @ApiModelProperty("OffIndication")
  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getOffIndication() {
    return offIndication;
  }


  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOffIndication(String offIndication) {
    this.offIndication = offIndication;
  }


  // Chaining setter for the nested object; the reference is stored as given, so later changes to
  // that object show through this widget.
  public WidgetContactSensorDto _object(ObjectContactSensorDto _object) {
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

  public ObjectContactSensorDto getObject() {
    return _object;
  }


  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectContactSensorDto _object) {
    this._object = _object;
  }


  // Requires the exact same runtime class, so a subclass instance with equal fields still compares
  // unequal. It then checks the five local fields with null-safe Objects.equals and finally defers
  // to WidgetDto.equals.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetContactSensorDto widgetContactSensor = (WidgetContactSensorDto) o;
    return Objects.equals(this.label, widgetContactSensor.label) &&
        Objects.equals(this.icon, widgetContactSensor.icon) &&
        Objects.equals(this.onIndication, widgetContactSensor.onIndication) &&
        Objects.equals(this.offIndication, widgetContactSensor.offIndication) &&
        Objects.equals(this._object, widgetContactSensor._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes in super.hashCode(), so two objects that are equal under equals, which also consults
    // WidgetDto, get the same hash.
    return Objects.hash(label, icon, onIndication, offIndication, _object, super.hashCode());
  }


  @Override
  public String toString() {
    // Builds a block with the WidgetDto text first, then one "name: value" line per local field,
    // with nested values indented through toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetContactSensorDto {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    onIndication: ").append(toIndentedString(onIndication)).append("\n");
    sb.append("    offIndication: ").append(toIndentedString(offIndication)).append("\n");
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of failing on toString().
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces, e.g. "a\nb" becomes "a\n    b", so a
    // nested object's lines sit under its field name.
    return o.toString().replace("\n", "\n    ");
  }

}
