/*
 * Carries the data for a heat-recovery-ventilation control widget: label, icon and a nested
 * ObjectHrvControlDto, plus the fields inherited from WidgetDto. On reading, Jackson looks at the
 * "type" property and instantiates the class that name maps to. The static initializer builds the
 * same name-to-class table and registers it with JSON.registerDiscriminator. Callers fill the
 * object through chaining methods such as label(...), and Jackson fills it through the annotated
 * setters. Equality, hashing and the text form each fold the three local fields together with the
 * WidgetDto result.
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
 * WidgetHrvControlDto
 */
@JsonPropertyOrder({
  // Sets the write order: label, then icon, then object, ahead of any property not listed here.
  WidgetHrvControlDto.JSON_PROPERTY_LABEL,
  WidgetHrvControlDto.JSON_PROPERTY_ICON,
  WidgetHrvControlDto.JSON_PROPERTY_OBJECT
})

@JsonTypeInfo(
use = JsonTypeInfo.Id.NAME, 
include = JsonTypeInfo.As.EXISTING_PROPERTY, 
property = "type", 
visible = true
)
@JsonSubTypes({
  // Each entry ties a "type" value to a class. CAMERA, DIMMER, LED, THERMOSTAT and several more
  // all fall back to GenericWidgetDto, while HRV_CONTROL selects this class. EXISTING_PROPERTY
  // means Jackson emits no type field of its own, and visible = true leaves the "type" value
  // bindable once the class is picked.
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
  @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2"),
})
@JsonTypeName("WidgetHrvControl")

public class WidgetHrvControlDto extends WidgetDto {

  static {
		// The static initializer runs a single time, on first use of the class. Its entries mirror
		// the @JsonSubTypes list above, and the two must be edited together to stay in step.
		Map<String, Class<?>> mappings = new HashMap<String, Class<?>>();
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
		// An extra key beyond the annotation list: the @JsonTypeName value "WidgetHrvControl" maps
		// to this class alongside "HRV_CONTROL".
		mappings.put("WidgetHrvControl", WidgetHrvControlDto.class);
		// Keys the table on "type", the same property @JsonTypeInfo reads.
		JSON.registerDiscriminator(WidgetHrvControlDto.class, "type", mappings);
	}

  // The JSON key string lives in one constant so that @JsonPropertyOrder and @JsonProperty cannot
  // drift apart.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The Java name is _object, but getObject and setObject carry the JSON key "object"; no default
  // is assigned, so it begins as null.
  private ObjectHrvControlDto _object;

  // Jackson creates the instance with this empty constructor and then calls the setters for each
  // key present in the input.
  public WidgetHrvControlDto() { 
  }

  public WidgetHrvControlDto label(String label) {
    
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


  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  // Chainable form of setIcon: it assigns the field and hands back the same instance, with no copy
  // made.
  public WidgetHrvControlDto icon(String icon) {
    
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


  // Keeps a reference to the given ObjectHrvControlDto, so later changes made to that object are
  // visible through this widget.
  public WidgetHrvControlDto _object(ObjectHrvControlDto _object) {
    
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

  public ObjectHrvControlDto getObject() {
    return _object;
  }


  // Called by Jackson for the "object" key; the input is expected to fit ObjectHrvControlDto.
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectHrvControlDto _object) {
    this._object = _object;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required, so a GenericWidgetDto or other widget with identical
    // fields is still unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetHrvControlDto widgetHrvControl = (WidgetHrvControlDto) o;
    // Compares label, icon and _object null-safely, then defers to WidgetDto for the inherited
    // part; any mismatch short-circuits to false.
    return Objects.equals(this.label, widgetHrvControl.label) &&
        Objects.equals(this.icon, widgetHrvControl.icon) &&
        Objects.equals(this._object, widgetHrvControl._object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Uses the fields equals checks together with super.hashCode(), so a new field belongs in both
    // methods.
    return Objects.hash(label, icon, _object, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetHrvControlDto {\n");
    // Nests the WidgetDto text inside this block, indenting its continuation lines by four spaces.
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
    // Printing "null" keeps an unset field from causing a NullPointerException in toString.
    if (o == null) {
      return "null";
    }
    // For a nested value printing "x {\n  y\n}", every line after the first is shifted four more
    // spaces so it lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
