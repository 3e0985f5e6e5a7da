/*
 * Holds the JSON form of a CoolMaster widget: a label, an icon, a target-temperature range and a
 * nested ObjectCoolMasterDto, on top of the WidgetDto fields. Jackson handles it through the
 * annotated accessors, and the class annotations and the static block map each "type" value to the
 * widget class to build. The two bounds start at 10.0 and 30.0 and are plain nullable Floats that
 * either setter style can overwrite. equals, hashCode and toString all take in the five local
 * fields and the WidgetDto part.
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
 * Writes the local properties in this order, with the range bounds after label and icon; per
 * Jackson, properties not listed, such as inherited ones, follow.
 */
@JsonPropertyOrder({WidgetCoolMasterDto.JSON_PROPERTY_LABEL, WidgetCoolMasterDto.JSON_PROPERTY_ICON, WidgetCoolMasterDto.JSON_PROPERTY_MIN_TARGET_TEMP, WidgetCoolMasterDto.JSON_PROPERTY_MAX_TARGET_TEMP, WidgetCoolMasterDto.JSON_PROPERTY_OBJECT})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true )
@JsonSubTypes({
    // The subtype is chosen from the existing "type" value, which stays visible for normal
    // binding. Many names resolve to GenericWidgetDto, and both "SCHEDULER" and "EVENT_SCHEDULER"
    // resolve to WidgetSchedulerDto.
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
@JsonTypeName("WidgetCoolMaster")
public class WidgetCoolMasterDto extends WidgetDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_MIN_TARGET_TEMP = "minTargetTemp";
  // Starts at 10.0F, so a deserialised object whose JSON lacks "minTargetTemp" keeps 10.0, while
  // an explicit JSON null replaces it with null.
  private Float minTargetTemp = 10.0F;

  public static final String JSON_PROPERTY_MAX_TARGET_TEMP = "maxTargetTemp";
  // Defaults to 30.0F, giving a default range of 10.0 to 30.0. No code here compares the two
  // bounds, so setting max to 5.0 while min stays 10.0 is stored as is.
  private Float maxTargetTemp = 30.0F;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // Kept as _object but exposed in JSON as "object" through getObject and setObject.
  private ObjectCoolMasterDto _object;


  static {
    // Runs once, at class initialisation, and passes the name-to-class map to the shared JSON
    // helper for "type". It repeats the annotation list, so both must change together when a
    // widget type is added.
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
    // Also maps this class's own JsonTypeName, "WidgetCoolMaster", which the annotation list
    // lacks.
    mappings.put("WidgetCoolMaster", WidgetCoolMasterDto.class);
    JSON.registerDiscriminator(WidgetCoolMasterDto.class, "type", mappings);
  }

  public WidgetCoolMasterDto label(String label) {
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


  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  public WidgetCoolMasterDto icon(String icon) {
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


  // Chaining setter that returns this, e.g. new
  // WidgetCoolMasterDto().minTargetTemp(16.0F).maxTargetTemp(28.0F); null is accepted and removes
  // the 10.0 default.
  public WidgetCoolMasterDto minTargetTemp(Float minTargetTemp) {
    this.minTargetTemp = minTargetTemp;
    return this;
  }

   /**
   * Minimum target temperature
   * @return minTargetTemp
  **/
  @Nullable
  @ApiModelProperty("Minimum target temperature")
  @JsonProperty(JSON_PROPERTY_MIN_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Float getMinTargetTemp() {
    return minTargetTemp;
  }


  // Jackson writes "minTargetTemp" through here, so any number in the payload, including one above
  // the maximum, is taken unchanged.
  @JsonProperty(JSON_PROPERTY_MIN_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinTargetTemp(Float minTargetTemp) {
    this.minTargetTemp = minTargetTemp;
  }


  public WidgetCoolMasterDto maxTargetTemp(Float maxTargetTemp) {
    this.maxTargetTemp = maxTargetTemp;
    return this;
  }

   /**
   * Maximum target temperature
   * @return maxTargetTemp
  **/
  @Nullable
  @ApiModelProperty("Maximum target temperature")
  @JsonProperty(JSON_PROPERTY_MAX_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Float getMaxTargetTemp() {
    return maxTargetTemp;
  }


  // Same as the minimum setter: the value is stored without range or null checks.
  @JsonProperty(JSON_PROPERTY_MAX_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxTargetTemp(Float maxTargetTemp) {
    this.maxTargetTemp = maxTargetTemp;
  }


  // Stores the given nested object reference and returns this for chaining.
  public WidgetCoolMasterDto _object(ObjectCoolMasterDto _object) {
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

  public ObjectCoolMasterDto getObject() {
    return _object;
  }


  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectCoolMasterDto _object) {
    this._object = _object;
  }


  // Only an object of exactly this class can be equal; a subclass with identical values is not.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetCoolMasterDto widgetCoolMaster = (WidgetCoolMasterDto) o;
    // Objects.equals on the Float bounds uses Float.equals, so two NaN bounds count as equal while
    // 0.0F and -0.0F do not. The check ends with WidgetDto.equals.
    return Objects.equals(this.label, widgetCoolMaster.label) &&
        Objects.equals(this.icon, widgetCoolMaster.icon) &&
        Objects.equals(this.minTargetTemp, widgetCoolMaster.minTargetTemp) &&
        Objects.equals(this.maxTargetTemp, widgetCoolMaster.maxTargetTemp) &&
        Objects.equals(this._object, widgetCoolMaster._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode() to stay consistent with equals, which also asks WidgetDto; a null
    // bound hashes as 0 inside Objects.hash.
    return Objects.hash(label, icon, minTargetTemp, maxTargetTemp, _object, super.hashCode());
  }


  @Override
  public String toString() {
    // Lists the WidgetDto text first, then each local field on its own line; an unset bound prints
    // its default, e.g. "minTargetTemp: 10.0".
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetCoolMasterDto {\n");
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
    // A null field, such as a bound set to null, prints as null rather than failing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break, so a multi-line nested object stays indented under
    // its field name.
    return o.toString().replace("\n", "\n    ");
  }

}
