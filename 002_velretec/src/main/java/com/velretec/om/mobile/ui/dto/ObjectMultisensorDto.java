/*
 * Holds five ValueDto references and maps them to and from JSON with Jackson under the type name
 * ObjectMultisensor: a required current value, plus optional minValue, maxValue, threshold and
 * sensitivity. Each field has a chaining method that sets it and returns this, and a getter and
 * setter that Jackson binds through @JsonProperty. equals, hashCode and toString all walk the same
 * five fields. A field added later has to be added to each of them and to @JsonPropertyOrder.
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
 * ObjectMultisensorDto
 */
@JsonPropertyOrder({
  // Jackson writes the properties in this order, whatever the field order in the class. A property
  // left out of this list would be written after the listed ones.
  ObjectMultisensorDto.JSON_PROPERTY_VALUE,
  ObjectMultisensorDto.JSON_PROPERTY_MIN_VALUE,
  ObjectMultisensorDto.JSON_PROPERTY_MAX_VALUE,
  ObjectMultisensorDto.JSON_PROPERTY_THRESHOLD,
  ObjectMultisensorDto.JSON_PROPERTY_SENSITIVITY
})
@JsonTypeName("ObjectMultisensor")
public class ObjectMultisensorDto {
  public static final String JSON_PROPERTY_VALUE = "value";
  // Marked required for the API description, yet the constructor leaves it null and neither setter
  // rejects null.
  private ValueDto value;

  public static final String JSON_PROPERTY_MIN_VALUE = "minValue";
  // The four optional references below may stay null. This class does not check them against each
  // other or against value.
  private ValueDto minValue;

  public static final String JSON_PROPERTY_MAX_VALUE = "maxValue";
  private ValueDto maxValue;

  public static final String JSON_PROPERTY_THRESHOLD = "threshold";
  private ValueDto threshold;

  public static final String JSON_PROPERTY_SENSITIVITY = "sensitivity";
  private ValueDto sensitivity;

  public ObjectMultisensorDto() {
  }

  // Returns this so calls chain. For example, new ObjectMultisensorDto().value(v).threshold(t)
  // sets two fields and leaves minValue, maxValue and sensitivity null.
  public ObjectMultisensorDto value(ValueDto value) {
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
    // With Include.ALWAYS, Jackson writes the value key even when it is null, as "value":null,
    // rather than leaving the key out.
    return value;
  }

  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setValue(ValueDto value) {
    this.value = value;
  }

  public ObjectMultisensorDto minValue(ValueDto minValue) {
    this.minValue = minValue;
    return this;
  }

  /**
   * Get minValue
   * @return minValue
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MIN_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getMinValue() {
    // USE_DEFAULTS defers to the inclusion rule on the ObjectMapper or class. That setting, not
    // this getter, decides whether a null minValue is written or dropped; the same holds for
    // maxValue, threshold and sensitivity.
    return minValue;
  }

  @JsonProperty(JSON_PROPERTY_MIN_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinValue(ValueDto minValue) {
    this.minValue = minValue;
  }

  public ObjectMultisensorDto maxValue(ValueDto maxValue) {
    this.maxValue = maxValue;
    return this;
  }

  /**
   * Get maxValue
   * @return maxValue
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MAX_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getMaxValue() {
    return maxValue;
  }

  @JsonProperty(JSON_PROPERTY_MAX_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxValue(ValueDto maxValue) {
    this.maxValue = maxValue;
  }

  public ObjectMultisensorDto threshold(ValueDto threshold) {
    this.threshold = threshold;
    return this;
  }

  /**
   * Get threshold
   * @return threshold
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_THRESHOLD)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getThreshold() {
    return threshold;
  }

  @JsonProperty(JSON_PROPERTY_THRESHOLD)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setThreshold(ValueDto threshold) {
    this.threshold = threshold;
  }

  public ObjectMultisensorDto sensitivity(ValueDto sensitivity) {
    this.sensitivity = sensitivity;
    return this;
  }

  /**
   * Get sensitivity
   * @return sensitivity
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SENSITIVITY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getSensitivity() {
    return sensitivity;
  }

  @JsonProperty(JSON_PROPERTY_SENSITIVITY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSensitivity(ValueDto sensitivity) {
    this.sensitivity = sensitivity;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means an instance never equals an object
    // of a subclass, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ObjectMultisensorDto other = (ObjectMultisensorDto) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances compare
    // equal. Nested ValueDto objects are compared field by field through ValueDto.equals.
    return Objects.equals(this.value, other.value) &&
        Objects.equals(this.minValue, other.minValue) &&
        Objects.equals(this.maxValue, other.maxValue) &&
        Objects.equals(this.threshold, other.threshold) &&
        Objects.equals(this.sensitivity, other.sensitivity);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hash codes. A null
    // field adds 0 to the Objects.hash mix.
    return Objects.hash(value, minValue, maxValue, threshold, sensitivity);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectMultisensorDto {\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    minValue: ").append(toIndentedString(minValue)).append("\n");
    sb.append("    maxValue: ").append(toIndentedString(maxValue)).append("\n");
    sb.append("    threshold: ").append(toIndentedString(threshold)).append("\n");
    sb.append("    sensitivity: ").append(toIndentedString(sensitivity)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Indents every line after the first of a nested value's text by four spaces, so a multi-line
  // ValueDto printed here sits under its field name. A null field prints as the word null.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
