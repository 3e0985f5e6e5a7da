/*
 * Holds the numeric bounds of a slider-like component as two boxed floats, which Jackson writes as
 * "min" then "max". Values are set through chained builder calls or plain setters. Nothing here
 * relates min to max, so a range with min above max, or with either bound null, is stored exactly
 * as given. Equality, hashing and text output all use both fields.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Range of a slider-like component.
 */
@JsonPropertyOrder({
  ComponentRangeDto.JSON_PROPERTY_MIN,
  ComponentRangeDto.JSON_PROPERTY_MAX
})
@JsonTypeName("ComponentRange")
public class ComponentRangeDto {
  public static final String JSON_PROPERTY_MIN = "min";
  // Boxed, so an unset bound stays null rather than 0.0. Because its inclusion is ALWAYS, it is
  // still written to JSON, as null.
  private Float min;

  public static final String JSON_PROPERTY_MAX = "max";
  private Float max;

  public ComponentRangeDto() {
  }

  // Returns this so calls chain; for example, new ComponentRangeDto().min(0f).max(100f) gives the
  // range 0 to 100.
  public ComponentRangeDto min(Float min) {
    this.min = min;
    return this;
  }

  /**
   * Get min
   * @return min
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Float getMin() {
    return min;
  }

  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMin(Float min) {
    this.min = min;
  }

  public ComponentRangeDto max(Float max) {
    this.max = max;
    return this;
  }

  /**
   * Get max
   * @return max
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Float getMax() {
    return max;
  }

  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMax(Float max) {
    this.max = max;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares the exact class with getClass, so an instance of a subclass never equals a plain
    // ComponentRangeDto, even with the same bounds.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ComponentRangeDto other = (ComponentRangeDto) o;
    return Objects.equals(this.min, other.min) &&
        Objects.equals(this.max, other.max);
  }

  @Override
  public int hashCode() {
    return Objects.hash(min, max);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ComponentRangeDto {\n");
    sb.append("    min: ").append(toIndentedString(min)).append("\n");
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Shifts each line after the first four spaces to the right, so a nested multi-line value stays
  // inside the braces. A null value becomes the text null.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
