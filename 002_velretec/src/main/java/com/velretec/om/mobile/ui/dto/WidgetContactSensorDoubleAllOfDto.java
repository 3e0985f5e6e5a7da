/*
 * Holds the left and right contact-sensor components of a double contact-sensor widget as a JSON
 * data object. Jackson reads and writes it through the annotated getters and setters under the
 * keys "componentLeft" and "componentRight". Fluent methods set a field and return the same
 * instance so calls can be chained. The equals, hashCode and toString methods all work from the
 * same two fields, which start null and may stay null.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Widget CONTACT_SENSOR_DOUBLE
 */
@ApiModel(description = "Widget CONTACT_SENSOR_DOUBLE")
@JsonPropertyOrder({
  // This order makes Jackson write componentLeft before componentRight.
  WidgetContactSensorDoubleAllOfDto.JSON_PROPERTY_COMPONENT_LEFT,
  WidgetContactSensorDoubleAllOfDto.JSON_PROPERTY_COMPONENT_RIGHT
})
public class WidgetContactSensorDoubleAllOfDto   {
  public static final String JSON_PROPERTY_COMPONENT_LEFT = "componentLeft";
  private ComponentContactSensorDto componentLeft;

  public static final String JSON_PROPERTY_COMPONENT_RIGHT = "componentRight";
  private ComponentContactSensorDto componentRight;

  public WidgetContactSensorDoubleAllOfDto() { 
  }

  // Sets the field and returns this, so new
  // WidgetContactSensorDoubleAllOfDto().componentLeft(a).componentRight(b) builds a whole object
  // in one expression; unlike the setter it carries no Jackson annotation.
  public WidgetContactSensorDoubleAllOfDto componentLeft(ComponentContactSensorDto componentLeft) {
    this.componentLeft = componentLeft;
    return this;
  }

   /**
   * Get componentLeft
   * @return componentLeft
  **/
  @javax.annotation.Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ComponentContactSensorDto getComponentLeft() {
    return componentLeft;
  }

  // Jackson calls this setter when reading JSON; if the key is absent it is not called and the
  // field keeps its value, null on a new instance.
  @JsonProperty(JSON_PROPERTY_COMPONENT_LEFT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setComponentLeft(ComponentContactSensorDto componentLeft) {
    this.componentLeft = componentLeft;
  }

  public WidgetContactSensorDoubleAllOfDto componentRight(ComponentContactSensorDto componentRight) {
    this.componentRight = componentRight;
    return this;
  }

   /**
   * Get componentRight
   * @return componentRight
  **/
  @javax.annotation.Nullable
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
    // Comparing getClass rather than using instanceof means a subclass instance never equals an
    // instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetContactSensorDoubleAllOfDto widgetContactSensorDoubleAllOf = (WidgetContactSensorDoubleAllOfDto) o;
    // Objects.equals treats two null components as equal, so two fresh instances are equal.
    return Objects.equals(this.componentLeft, widgetContactSensorDoubleAllOf.componentLeft) &&
        Objects.equals(this.componentRight, widgetContactSensorDoubleAllOf.componentRight);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, so equal objects get equal hash codes.
    return Objects.hash(componentLeft, componentRight);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetContactSensorDoubleAllOfDto {\n");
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
    // Indents every line after the first of a nested object's text by four spaces, so a multi-line
    // component stays nested under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
