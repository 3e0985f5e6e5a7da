/*
 * Carries a two-sided contact sensor widget as JSON: it extends WidgetDto with componentLeft and
 * componentRight, each a ComponentContactSensorDto, written in left-then-right order. Jackson
 * chooses the concrete class from the existing "type" property through the subtype table on the
 * class. A static block registers an equivalent name-to-class map with JSON.registerDiscriminator
 * when the class loads. Both components are set through chained methods returning this or through
 * the bean setters Jackson uses, and equals, hashCode and toString combine them with the inherited
 * WidgetDto state.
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

@JsonPropertyOrder({WidgetContactSensorDoubleDto.JSON_PROPERTY_COMPONENT_LEFT, WidgetContactSensorDoubleDto.JSON_PROPERTY_COMPONENT_RIGHT})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true )
@JsonSubTypes({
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
@JsonTypeName("WidgetContactSensorDouble")

public class WidgetContactSensorDoubleDto extends WidgetDto {
  // The left and right sides share one component type and are independent; either may be null, and
  // nothing here requires both to be present.
  public static final String JSON_PROPERTY_COMPONENT_LEFT = "componentLeft";
  private ComponentContactSensorDto componentLeft;

  public static final String JSON_PROPERTY_COMPONENT_RIGHT = "componentRight";
  private ComponentContactSensorDto componentRight;


  static {
    // Holds the same entries as the @JsonSubTypes list plus this class's own @JsonTypeName,
    // WidgetContactSensorDouble, so both CONTACT_SENSOR_DOUBLE and WidgetContactSensorDouble
    // resolve here; keeping the two tables in step keeps annotation-based and registered lookups
    // consistent.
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
    mappings.put("WidgetContactSensorDouble",WidgetContactSensorDoubleDto.class);
    // Registered once in the static initializer, before any instance is created, under the same
    // "type" property that @JsonTypeInfo names.
    JSON.registerDiscriminator(WidgetContactSensorDoubleDto.class, "type", mappings);
  }

  // Stores the left component and returns this, so a widget can be built as new
  // WidgetContactSensorDoubleDto().componentLeft(left).componentRight(right).
  public WidgetContactSensorDoubleDto componentLeft(ComponentContactSensorDto componentLeft) {

    this.componentLeft = componentLeft;
    return this;
  }

   /**
   * Get componentLeft
   * @return componentLeft
  **/
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ComponentContactSensorDto getComponentLeft() {
    return componentLeft;
  }


  // Jackson fills componentLeft through this setter; the reference is stored as given, with no
  // copy and no null check.
  @JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setComponentLeft(ComponentContactSensorDto componentLeft) {
    this.componentLeft = componentLeft;
  }


  public WidgetContactSensorDoubleDto componentRight(ComponentContactSensorDto componentRight) {

    this.componentRight = componentRight;
    return this;
  }

   /**
   * Get componentRight
   * @return componentRight
  **/
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_COMPONENT_RIGHT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ComponentContactSensorDto getComponentRight() {
    return componentRight;
  }


  @JsonProperty(JSON_PROPERTY_COMPONENT_RIGHT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setComponentRight(ComponentContactSensorDto componentRight) {
    this.componentRight = componentRight;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requiring the same runtime class means a subclass never equals this type, which keeps the
    // comparison symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetContactSensorDoubleDto widgetContactSensorDouble = (WidgetContactSensorDoubleDto) o;
    // Swapping left and right gives an unequal object, because each side is compared only with the
    // same side of the other; inherited WidgetDto state is checked last through super.equals.
    return Objects.equals(this.componentLeft, widgetContactSensorDouble.componentLeft) &&
        Objects.equals(this.componentRight, widgetContactSensorDouble.componentRight) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes both components plus super.hashCode, matching the state equals inspects, so equal
    // widgets share a hash.
    return Objects.hash(componentLeft, componentRight, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetContactSensorDoubleDto {\n");
    // The inherited WidgetDto output appears first, passed through toIndentedString so its inner
    // lines stay aligned inside this block.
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
    if (o == null) {
      return "null";
    }
    // Null prints as the text null; otherwise each line break gains four spaces, e.g. "x\ny"
    // becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
