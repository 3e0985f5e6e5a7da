/*
 * Models a widget that adds an optional background and a list of components to the fields
 * inherited from WidgetDto, and tells Jackson which class to build for each value of the "type"
 * property. On deserialization Jackson reads "type", looks it up in the @JsonSubTypes table and
 * creates that class; many names simply map to GenericWidgetDto itself. A static block passes the
 * same table, plus the "GenericWidget" name, to JSON.registerDiscriminator when the class loads.
 * Components can be given as a whole list or added one at a time, and equals, hashCode and
 * toString combine this class's two fields with the superclass's results.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Only the two properties declared here are listed, so they are written first and the inherited
 * properties follow in Jackson's default order.
 */
@JsonPropertyOrder({
    GenericWidgetDto.JSON_PROPERTY_BACKGROUND,
    GenericWidgetDto.JSON_PROPERTY_COMPONENTS
})
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true)
@JsonSubTypes({
    // Under the @JsonTypeInfo above, EXISTING_PROPERTY makes Jackson write no extra type id and
    // rely on the ordinary "type" property. visible = true keeps that property in the input, so it
    // is still bound to the object once the class is chosen. These 27 names and classes are the
    // same as the keys put in the static block below, which adds only "GenericWidget", so a new
    // widget type has to go in both places.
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
    @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2"),})
@JsonTypeName("GenericWidget")
public class GenericWidgetDto extends WidgetDto {

  public static final String JSON_PROPERTY_BACKGROUND = "background";
  private BackgroundDto background;

  public static final String JSON_PROPERTY_COMPONENTS = "components";
  // Starts as null rather than an empty list, so getComponents() returns null until components are
  // set or added.
  private List<ComponentDto> components = null;

  // Register the "type" discriminator mapping for polymorphic deserialization
  static {
    // Runs once at class initialisation, so the mapping is registered before any GenericWidgetDto
    // instance exists.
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
    // EVENT_SCHEDULER and SCHEDULER both lead to WidgetSchedulerDto, so its class alone does not
    // tell the two names apart.
    mappings.put("SCHEDULER", WidgetSchedulerDto.class);
    mappings.put("SLIDER", WidgetSliderDto.class);
    mappings.put("TEXT", WidgetTextDto.class);
    mappings.put("THERMOSTAT", GenericWidgetDto.class);
    mappings.put("TV_REMOTE_CONTROL", WidgetTvRemoteControlDto.class);
    mappings.put("VALUE", GenericWidgetDto.class);
    mappings.put("VALUE_DOUBLE", WidgetValueDoubleDto.class);
    mappings.put("VALUE_V2", WidgetValue2Dto.class);
    // Matches the @JsonTypeName on this class, the one key that has no entry in @JsonSubTypes.
    mappings.put("GenericWidget", GenericWidgetDto.class);
    // Keyed by GenericWidgetDto.class and the property name "type", the same property the
    // @JsonTypeInfo annotation reads.
    JSON.registerDiscriminator(GenericWidgetDto.class, "type", mappings);
  }

  // Leaves background and components null.
  public GenericWidgetDto() {}

  /**
   * @return {@link GenericWidgetDto}
   */
  public GenericWidgetDto background(BackgroundDto background) {
    this.background = background;
    return this;
  }

  /**
   * @return background
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_BACKGROUND)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public BackgroundDto getBackground() {
    return background;
  }

  /**
   * @see #background(BackgroundDto)
   */
  @JsonProperty(JSON_PROPERTY_BACKGROUND)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBackground(BackgroundDto background) {
    this.background = background;
  }

  /**
   * @return {@link GenericWidgetDto}
   */
  public GenericWidgetDto components(List<ComponentDto> components) {
    // Keeps the caller's list itself, not a copy, so later addComponentsItem calls add to that
    // same list and the caller's own changes show up here.
    this.components = components;
    return this;
  }

  public GenericWidgetDto addComponentsItem(ComponentDto componentsItem) {
    // Creates the list lazily, so adding works on a fresh instance or after components was set to
    // null; two calls on a new widget leave a two-item ArrayList. When a list was passed in, items
    // are added to it, so an unmodifiable list makes add throw.
    if (this.components == null) {
      this.components = new ArrayList<>();
    }
    this.components.add(componentsItem);
    return this;
  }

  /**
   * @return components
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_COMPONENTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<ComponentDto> getComponents() {
    // Returns the stored list itself, so changes made through the result alter this widget.
    return components;
  }

  /**
   * @see #components(List)
   */
  @JsonProperty(JSON_PROPERTY_COMPONENTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setComponents(List<ComponentDto> components) {
    this.components = components;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match: a WidgetSliderDto never equals a GenericWidgetDto. Types such as CAMERA
    // and DIMMER both become GenericWidgetDto, so telling them apart rests on the inherited fields
    // checked by super.equals.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GenericWidgetDto genericWidget = (GenericWidgetDto) o;
    // Compares the two local fields first, the list element by element in order, then defers to
    // WidgetDto.equals for the inherited state.
    return Objects.equals(this.background, genericWidget.background)
        && Objects.equals(this.components, genericWidget.components)
        && super.equals(o);
  }

  @Override
  public int hashCode() {
    // Mixes in super.hashCode() so the hash stays consistent with equals, which also checks the
    // inherited fields.
    return Objects.hash(background, components, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GenericWidgetDto {\n");
    // Nests and indents the superclass's own block as the first entry, so the inherited fields
    // print inside this class's braces.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    background: ").append(toIndentedString(background)).append("\n");
    sb.append("    components: ").append(toIndentedString(components)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Four spaces follow each newline, so a components list printed as "[class X {\n    a: 1\n}]"
    // becomes "[class X {\n        a: 1\n    }]".
    return o.toString().replace("\n", "\n    ");
  }

}
