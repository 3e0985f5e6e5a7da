/*
 * Holds the display data for one contact-sensor component: a label, an icon, an on and an off
 * indication string, and a nested ObjectContactSensorDto. Jackson maps it to and from JSON under
 * the keys held in its constants. Each field can be set through a chainable method that returns
 * this or through a plain bean setter, and both write the same field. Jackson reads and writes
 * only through the annotated getters and setters, and equals, hashCode and toString all cover the
 * same five fields.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the key order in serialized output to label, icon, onIndication, offIndication, object,
 * whatever order the getters are declared in.
 */
@JsonPropertyOrder({
  ComponentContactSensorDto.JSON_PROPERTY_LABEL,
  ComponentContactSensorDto.JSON_PROPERTY_ICON,
  ComponentContactSensorDto.JSON_PROPERTY_ON_INDICATION,
  ComponentContactSensorDto.JSON_PROPERTY_OFF_INDICATION,
  ComponentContactSensorDto.JSON_PROPERTY_OBJECT
})
public class ComponentContactSensorDto {

  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_ON_INDICATION = "onIndication";
  private String onIndication;

  public static final String JSON_PROPERTY_OFF_INDICATION = "offIndication";
  private String offIndication;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The Java field is _object but the JSON key is "object"; the @JsonProperty annotations on
  // getObject and setObject make that link, so changing them breaks the mapping.
  private ObjectContactSensorDto _object;

  // Leaves every field null; as the only constructor it is the one Jackson uses to create an
  // instance before calling the setters.
  public ComponentContactSensorDto() {}

  /**
   * @param label Label
   * @return {@link ComponentContactSensorDto}
   */
  public ComponentContactSensorDto label(String label) {
    // Returns this so calls can be chained, as in new
    // ComponentContactSensorDto().label(a).icon(b); the effect on the field is the same as
    // setLabel.
    this.label = label;
    return this;
  }

  /**
   * Label
   *
   * @return label Label
   */
  @Nullable
  @ApiModelProperty(value = "Label")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getLabel() {
    // May be null if never set; USE_DEFAULTS adds no rule of its own, so whether a null is written
    // is left to the mapper's default inclusion setting.
    return label;
  }

  /**
   * @param label Label
   * @see #label(String)
   */
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * @param icon Icon
   * @return {@link ComponentContactSensorDto}
   */
  public ComponentContactSensorDto icon(String icon) {
    this.icon = icon;
    return this;
  }

  /**
   * Icon
   *
   * @return icon Icon
   */
  @Nullable
  @ApiModelProperty(value = "Icon")
  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getIcon() {
    return icon;
  }

  /**
   * @param icon Icon
   * @see #icon(String)
   */
  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIcon(String icon) {
    this.icon = icon;
  }

  /**
   * @param onIndication OnIndication
   * @return {@link ComponentContactSensorDto}
   */
  public ComponentContactSensorDto onIndication(String onIndication) {
    this.onIndication = onIndication;
    return this;
  }

  /**
   * OnIndication
   *
   * @return onIndication OnIndication
   */
  @Nullable
  @ApiModelProperty(value = "OnIndication")
  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getOnIndication() {
    return onIndication;
  }

  /**
   * @param onIndication OnIndication
   * @see #onIndication(String)
   */
  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOnIndication(String onIndication) {
    this.onIndication = onIndication;
  }

  /**
   * @param offIndication OffIndication
   * @return {@link ComponentContactSensorDto}
   */
  public ComponentContactSensorDto offIndication(String offIndication) {
    this.offIndication = offIndication;
    return this;
  }

  /**
   * OffIndication
   *
   * @return offIndication OffIndication
   */
  @Nullable
  @ApiModelProperty(value = "OffIndication")
  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getOffIndication() {
    return offIndication;
  }

  /**
   * @param offIndication OffIndication
   * @see #offIndication(String)
   */
  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOffIndication(String offIndication) {
    this.offIndication = offIndication;
  }

  /**
   * @return {@link ComponentContactSensorDto}
   */
  public ComponentContactSensorDto _object(ObjectContactSensorDto _object) {
    // Stores the reference as given, so later changes to that ObjectContactSensorDto show up in
    // this component's JSON, equals and hashCode.
    this._object = _object;
    return this;
  }

  /**
   * @return _object
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectContactSensorDto getObject() {
    return _object;
  }

  /**
   * @see #_object(ObjectContactSensorDto)
   */
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectContactSensorDto _object) {
    this._object = _object;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so a subclass instance never equals a plain
    // ComponentContactSensorDto, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ComponentContactSensorDto componentContactSensor = (ComponentContactSensorDto) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
    // equal; the nested _object is compared through its own equals.
    return Objects.equals(this.label, componentContactSensor.label)
        && Objects.equals(this.icon, componentContactSensor.icon)
        && Objects.equals(this.onIndication, componentContactSensor.onIndication)
        && Objects.equals(this.offIndication, componentContactSensor.offIndication)
        && Objects.equals(this._object, componentContactSensor._object);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal instances get equal hash codes.
    return Objects.hash(label, icon, onIndication, offIndication, _object);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ComponentContactSensorDto {\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    onIndication: ").append(toIndentedString(onIndication)).append("\n");
    sb.append("    offIndication: ").append(toIndentedString(offIndication)).append("\n");
    // The nested object's multi-line text goes through toIndentedString so its lines sit one level
    // deeper than this block.
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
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
    // Four spaces follow every newline, so "class A {\n    x: 1\n}" becomes "class A {\n        x:
    // 1\n    }"; the first line stays where the caller's prefix puts it.
    return o.toString().replace("\n", "\n    ");
  }
}
