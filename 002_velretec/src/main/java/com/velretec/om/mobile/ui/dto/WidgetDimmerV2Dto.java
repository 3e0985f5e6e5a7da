/*
 * Extends WidgetDto with a label, an icon, a numeric range from min to max, a precision and a
 * required ObjectDimmerV2Dto, serialized by Jackson under the type name WidgetDimmerV2. A static
 * block registers the class with JSON under the property name type when the class is first
 * initialized. equals, hashCode and toString each include the WidgetDto part through super, so
 * inherited state and the six fields here are compared, hashed and printed together.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;
import com.velretec.om.mobile.ui.client.JSON;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * WidgetDimmerV2Dto
 */
@JsonPropertyOrder({
  WidgetDimmerV2Dto.JSON_PROPERTY_LABEL,
  WidgetDimmerV2Dto.JSON_PROPERTY_ICON,
  WidgetDimmerV2Dto.JSON_PROPERTY_MIN,
  WidgetDimmerV2Dto.JSON_PROPERTY_MAX,
  WidgetDimmerV2Dto.JSON_PROPERTY_PRECISION,
  WidgetDimmerV2Dto.JSON_PROPERTY_OBJECT
})
@JsonTypeName("WidgetDimmerV2")
public class WidgetDimmerV2Dto extends WidgetDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_MIN = "min";
  // A boxed Float, so an unset bound stays null, which is distinct from 0. No ordering between min
  // and max is enforced in this class.
  private Float min;

  public static final String JSON_PROPERTY_MAX = "max";
  private Float max;

  public static final String JSON_PROPERTY_PRECISION = "precision";
  // Held exactly as given. This class does not use it to round min or max.
  private Integer precision;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // Required and written with Include.ALWAYS, so a widget built without an object serializes as
  // "object":null.
  private ObjectDimmerV2Dto object;

  static {
    // Runs once, when the JVM initializes this class. It passes JSON.registerDiscriminator this
    // class, the property name type, and a one-entry map from WidgetDimmerV2, the same string as
    // @JsonTypeName, to this class.
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("WidgetDimmerV2", WidgetDimmerV2Dto.class);
    JSON.registerDiscriminator(WidgetDimmerV2Dto.class, "type", mappings);
  }

  public WidgetDimmerV2Dto() {
  }

  public WidgetDimmerV2Dto label(String label) {
    this.label = label;
    return this;
  }

  /**
   * Get label
   * @return label
   */
  @Nullable
  @ApiModelProperty(value = "")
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

  public WidgetDimmerV2Dto icon(String icon) {
    this.icon = icon;
    return this;
  }

  /**
   * Get icon
   * @return icon
   */
  @Nullable
  @ApiModelProperty(value = "")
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

  public WidgetDimmerV2Dto min(Float min) {
    this.min = min;
    return this;
  }

  /**
   * Get min
   * @return min
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Float getMin() {
    return min;
  }

  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMin(Float min) {
    this.min = min;
  }

  public WidgetDimmerV2Dto max(Float max) {
    this.max = max;
    return this;
  }

  /**
   * Get max
   * @return max
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Float getMax() {
    return max;
  }

  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMax(Float max) {
    this.max = max;
  }

  public WidgetDimmerV2Dto precision(Integer precision) {
    this.precision = precision;
    return this;
  }

  /**
   * Get precision
   * @return precision
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PRECISION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getPrecision() {
    return precision;
  }

  @JsonProperty(JSON_PROPERTY_PRECISION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPrecision(Integer precision) {
    this.precision = precision;
  }

  public WidgetDimmerV2Dto object(ObjectDimmerV2Dto object) {
    this.object = object;
    return this;
  }

  /**
   * Get object
   * @return object
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ObjectDimmerV2Dto getObject() {
    return object;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setObject(ObjectDimmerV2Dto object) {
    this.object = object;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass test, a WidgetDimmerV2Dto never equals a plain WidgetDto or another
    // subclass, even when the inherited fields are the same.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetDimmerV2Dto other = (WidgetDimmerV2Dto) o;
    // The Float fields compare with Float.equals, so two NaN values count as equal while 0.0f and
    // -0.0f do not. The chain ends with super.equals(o), so the inherited WidgetDto fields must
    // match too.
    return Objects.equals(this.label, other.label) &&
        Objects.equals(this.icon, other.icon) &&
        Objects.equals(this.min, other.min) &&
        Objects.equals(this.max, other.max) &&
        Objects.equals(this.precision, other.precision) &&
        Objects.equals(this.object, other.object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // super.hashCode() is hashed as a seventh value, which keeps hashCode in step with the
    // super.equals call in equals.
    return Objects.hash(label, icon, min, max, precision, object, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetDimmerV2Dto {\n");
    // The parent's text comes first, indented as a block, so inherited fields print ahead of label
    // and the rest.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    min: ").append(toIndentedString(min)).append("\n");
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("    precision: ").append(toIndentedString(precision)).append("\n");
    sb.append("    object: ").append(toIndentedString(object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so a nested object's lines, such as those of object or
    // the WidgetDto text, print one level in.
    return o.toString().replace("\n", "\n    ");
  }
}
