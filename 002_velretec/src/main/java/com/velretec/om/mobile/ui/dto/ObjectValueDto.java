/*
 * Wraps a single ValueDto under the JSON key value, with Jackson type name ObjectValue, and gives
 * it a chaining method, a getter and setter, and equals, hashCode and toString over that one
 * field.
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
 * ObjectValueDto
 */
@JsonPropertyOrder({
  ObjectValueDto.JSON_PROPERTY_VALUE
})
@JsonTypeName("ObjectValue")
public class ObjectValueDto {
  public static final String JSON_PROPERTY_VALUE = "value";
  // Marked required, yet it starts null and both setters accept null. Include.ALWAYS on its
  // accessors makes Jackson write "value":null rather than omit the key.
  private ValueDto value;

  public ObjectValueDto() {
  }

  public ObjectValueDto value(ValueDto value) {
    this.value = value;
    return this;
  }

  /**
   * Get value
   * @return value
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getValue() {
    return value;
  }

  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setValue(ValueDto value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ObjectValueDto other = (ObjectValueDto) o;
    // Two instances are equal when both values are null or equal by ValueDto.equals. A subclass
    // instance never matches, because of the getClass test above.
    return Objects.equals(this.value, other.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(value);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectValueDto {\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
