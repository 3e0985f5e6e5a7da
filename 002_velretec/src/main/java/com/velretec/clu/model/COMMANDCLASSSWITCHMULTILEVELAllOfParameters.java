/*
 * Holds the parameter set of a multilevel switch: current and target value, duration, and primary
 * and secondary switch type, each a nullable Integer. Jackson maps the five fields to JSON keys
 * through the annotated getters and setters, writing them in the order listed in
 * @JsonPropertyOrder. Values pass through unchanged: the numeric codes described in the field
 * comments are neither checked nor translated, and the type fields are plain integers rather than
 * enums. The fluent methods and setters assign the same fields, and equals, hashCode and toString
 * all cover the five of them.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Sets the key order for writing; reading matches by name, so input in any order still fills every
 * field.
 */
@JsonPropertyOrder({
  COMMANDCLASSSWITCHMULTILEVELAllOfParameters.JSON_PROPERTY_CURRENT_VALUE,
  COMMANDCLASSSWITCHMULTILEVELAllOfParameters.JSON_PROPERTY_TARGET_VALUE,
  COMMANDCLASSSWITCHMULTILEVELAllOfParameters.JSON_PROPERTY_DURATION,
  COMMANDCLASSSWITCHMULTILEVELAllOfParameters.JSON_PROPERTY_PRIMARY_TYPE,
  COMMANDCLASSSWITCHMULTILEVELAllOfParameters.JSON_PROPERTY_SECONDARY_TYPE
})
public class COMMANDCLASSSWITCHMULTILEVELAllOfParameters {
  public static final String JSON_PROPERTY_CURRENT_VALUE = "currentValue";
  // Stored as a raw Integer; values outside the codes described on the getter, including
  // negatives, are accepted and written back unchanged.
  private Integer currentValue;

  public static final String JSON_PROPERTY_TARGET_VALUE = "targetValue";
  // Kept separately from currentValue, and nothing here keeps the two consistent or compares them.
  private Integer targetValue;

  public static final String JSON_PROPERTY_DURATION = "duration";
  private Integer duration;

  public static final String JSON_PROPERTY_PRIMARY_TYPE = "primaryType";
  // A plain Integer rather than an enum, so an unlisted type code is read without error and kept
  // as is.
  private Integer primaryType;

  public static final String JSON_PROPERTY_SECONDARY_TYPE = "secondaryType";
  // Also a plain Integer; nothing ties it to primaryType or checks that it falls in the same set
  // of codes.
  private Integer secondaryType;


  // Assigns the field and returns this so several values can be set in one chained expression; the
  // other fluent methods here do the same.
  public COMMANDCLASSSWITCHMULTILEVELAllOfParameters currentValue(Integer currentValue) {
    this.currentValue = currentValue;
    return this;
  }

   /**
   * 0 &#x3D; off, 0x01~0x63 &#x3D; percentage (%), 0xFE &#x3D; Unknown, 0xFF &#x3D; On.
   * @return currentValue
  **/
  @Nullable
  @ApiModelProperty(value = "0 = off, 0x01~0x63 = percentage (%), 0xFE = Unknown, 0xFF = On.")
  @JsonProperty(JSON_PROPERTY_CURRENT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getCurrentValue() {
    return currentValue;
  }


  @JsonProperty(JSON_PROPERTY_CURRENT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCurrentValue(Integer currentValue) {
    this.currentValue = currentValue;
  }


  public COMMANDCLASSSWITCHMULTILEVELAllOfParameters targetValue(Integer targetValue) {
    this.targetValue = targetValue;
    return this;
  }

   /**
   * target value with same interpretation as currentValue
   * @return targetValue
  **/
  @Nullable
  @ApiModelProperty(value = "target value with same interpretation as currentValue")
  @JsonProperty(JSON_PROPERTY_TARGET_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTargetValue() {
    return targetValue;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTargetValue(Integer targetValue) {
    this.targetValue = targetValue;
  }


  public COMMANDCLASSSWITCHMULTILEVELAllOfParameters duration(Integer duration) {
    this.duration = duration;
    return this;
  }

   /**
   * 0 &#x3D; already at the target, 0x01~0x7F &#x3D; seconds, 0x80~0xFD &#x3D; 1~126 minutes, 0xFE &#x3D; Unknown duration, 0xFF &#x3D; reserved
   * @return duration
  **/
  @Nullable
  @ApiModelProperty(value = "0 = already at the target, 0x01~0x7F = seconds, 0x80~0xFD = 1~126 minutes, 0xFE = Unknown duration, 0xFF = reserved")
  @JsonProperty(JSON_PROPERTY_DURATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getDuration() {
    return duration;
  }


  // Jackson calls this setter when reading the "duration" key; like the other setters it accepts
  // null and does not validate.
  @JsonProperty(JSON_PROPERTY_DURATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDuration(Integer duration) {
    this.duration = duration;
  }


  public COMMANDCLASSSWITCHMULTILEVELAllOfParameters primaryType(Integer primaryType) {
    this.primaryType = primaryType;
    return this;
  }

   /**
   * Primary switch type. Possible types (0 – not supported, 1 – off/on, 2 – down/up, 3 – close/open, 4 – counterclockwise/clockwise, 5 – left/right, 6 – reverse/forward, 7 – push/pull)
   * @return primaryType
  **/
  @Nullable
  @ApiModelProperty(value = "Primary switch type. Possible types (0 \u2013 not supported, 1 \u2013 off/on, 2 \u2013 down/up, 3 \u2013 close/open, 4 \u2013 counterclockwise/clockwise, 5 \u2013 left/right, 6 \u2013 reverse/forward, 7 \u2013 push/pull)")
  @JsonProperty(JSON_PROPERTY_PRIMARY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getPrimaryType() {
    return primaryType;
  }


  @JsonProperty(JSON_PROPERTY_PRIMARY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPrimaryType(Integer primaryType) {
    this.primaryType = primaryType;
  }


  public COMMANDCLASSSWITCHMULTILEVELAllOfParameters secondaryType(Integer secondaryType) {
    this.secondaryType = secondaryType;
    return this;
  }

   /**
   * Secondary switch type. Possible types same as those for primary switch.
   * @return secondaryType
  **/
  @Nullable
  @ApiModelProperty(value = "Secondary switch type. Possible types same as those for primary switch.")
  @JsonProperty(JSON_PROPERTY_SECONDARY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getSecondaryType() {
    return secondaryType;
  }


  @JsonProperty(JSON_PROPERTY_SECONDARY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSecondaryType(Integer secondaryType) {
    this.secondaryType = secondaryType;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() equality means a subclass instance never equals an instance of this class,
    // keeping equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSWITCHMULTILEVELAllOfParameters other = (COMMANDCLASSSWITCHMULTILEVELAllOfParameters) o;
    // Compares all five fields with Objects.equals, so two nulls match and an unset field differs
    // from any set value.
    return Objects.equals(this.currentValue, other.currentValue) &&
        Objects.equals(this.targetValue, other.targetValue) &&
        Objects.equals(this.duration, other.duration) &&
        Objects.equals(this.primaryType, other.primaryType) &&
        Objects.equals(this.secondaryType, other.secondaryType);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields equals uses, so equal objects share a hash code.
    return Objects.hash(currentValue, targetValue, duration, primaryType, secondaryType);
  }

  @Override
  public String toString() {
    // Builds one labeled line per field between braces, in the same order as the JSON keys, using
    // toIndentedString for each value.
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSWITCHMULTILEVELAllOfParameters {\n");
    sb.append("    currentValue: ").append(toIndentedString(currentValue)).append("\n");
    sb.append("    targetValue: ").append(toIndentedString(targetValue)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    primaryType: ").append(toIndentedString(primaryType)).append("\n");
    sb.append("    secondaryType: ").append(toIndentedString(secondaryType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints "null" for an unset field instead of failing on it.
    if (o == null) {
      return "null";
    }
    // Replaces each newline with a newline plus four spaces so multi-line values nest under their
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
