/*
 * Models a widget that holds a left and a right `ComponentValueDoubleDto` next to the inherited
 * `WidgetDto` fields, for JSON exchange through Jackson. The class annotations fix the key order
 * and choose concrete widget classes from the "type" property. A static block hands the same
 * name-to-class table to the client `JSON` helper on class load. Values are set through chainable
 * setters or bean setters, and `equals`, `hashCode` and `toString` fold in the superclass results
 * after the two components.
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
 * Value Double Widget.
 */
@JsonPropertyOrder({
        // Serialized JSON puts "componentLeft" before "componentRight".
        WidgetValueDoubleDto.JSON_PROPERTY_COMPONENT_LEFT,
        WidgetValueDoubleDto.JSON_PROPERTY_COMPONENT_RIGHT
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
  // The concrete class comes from the existing "type" property, which stays readable as a field.
  // Several names resolve to `GenericWidgetDto`, so those widgets are not told apart by class.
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

@JsonTypeName("WidgetValueDouble")
public class WidgetValueDoubleDto extends WidgetDto {
  // The key constant is shared by the order list and the accessor annotations, so renaming it here
  // renames it everywhere.
  public static final String JSON_PROPERTY_COMPONENT_LEFT = "componentLeft";
  private ComponentValueDoubleDto componentLeft;

  public static final String JSON_PROPERTY_COMPONENT_RIGHT = "componentRight";
  // Same type as the left component; only the key tells the two sides apart.
  private ComponentValueDoubleDto componentRight;


  static {
    // This table has the same entries as the annotation list plus this class's own type name.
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
    // Adds the `@JsonTypeName` value, which is absent from the subtype annotations.
    mappings.put("WidgetValueDouble", WidgetValueDoubleDto.class);
    // Registers the map with the client `JSON` helper, keyed on the "type" property.
    JSON.registerDiscriminator(WidgetValueDoubleDto.class, "type", mappings);
  }

  public WidgetValueDoubleDto() {
  }

  // Returns `this` for chaining, e.g. `new
  // WidgetValueDoubleDto().componentLeft(l).componentRight(r)`. The component is stored by
  // reference.
  public WidgetValueDoubleDto componentLeft(ComponentValueDoubleDto componentLeft) {
    this.componentLeft = componentLeft;
    return this;
  }

  /**
   * Get componentLeft
   * @return componentLeft
   **/
  @Nullable
  @ApiModelProperty(value = "")
@JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ComponentValueDoubleDto getComponentLeft() {
    return componentLeft;
  }

  // Used by Jackson when reading "componentLeft". A null or absent value leaves the field null.
  @JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setComponentLeft(ComponentValueDoubleDto componentLeft) {
    this.componentLeft = componentLeft;
  }

  // Chainable counterpart of `setComponentRight`.
  public WidgetValueDoubleDto componentRight(ComponentValueDoubleDto componentRight) {
    this.componentRight = componentRight;
    return this;
  }

  /**
   * Get componentRight
   * @return componentRight
   **/
  @Nullable
  @ApiModelProperty(value = "")
@JsonProperty(JSON_PROPERTY_COMPONENT_RIGHT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ComponentValueDoubleDto getComponentRight() {
    return componentRight;
  }

  // Used by Jackson when reading "componentRight".
  @JsonProperty(JSON_PROPERTY_COMPONENT_RIGHT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setComponentRight(ComponentValueDoubleDto componentRight) {
    this.componentRight = componentRight;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so the relation stays symmetric across widget
    // subclasses.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetValueDoubleDto widgetValueDouble = (WidgetValueDoubleDto)o;
    // Both components are compared null-safely, so two null left components count as equal.
    // `super.equals` then checks the inherited fields.
    return Objects.equals(this.componentLeft, widgetValueDouble.componentLeft) &&
        Objects.equals(this.componentRight, widgetValueDouble.componentRight) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as `equals`, including the superclass hash, so equal objects hash
    // alike.
    return Objects.hash(componentLeft, componentRight, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetValueDoubleDto {\n");
    // The inherited part prints first, its inner lines pushed right by `toIndentedString`.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    componentLeft: ").append(toIndentedString(componentLeft)).append("\n");
    sb.append("    componentRight: ").append(toIndentedString(componentRight)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null component prints as "null".
    if (o == null) {
      return "null";
    }
    // Each line after the first gains four spaces, e.g. "x\ny" becomes "x\n    y", keeping nested
    // DTO text inside this block.
    return o.toString().replace("\n", "\n    ");
  }
}
