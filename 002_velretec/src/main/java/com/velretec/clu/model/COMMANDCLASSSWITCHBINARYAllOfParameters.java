/*
 * Holds the state of a binary switch: its current value, the value it is moving to and the time
 * left to get there, each a nullable Integer that Jackson maps to its own JSON key. The three
 * fields are independent and unchecked. The byte codes named in the getter descriptions are kept
 * as plain numbers and not decoded here. Fluent methods return this for chaining, setters serve
 * Jackson on input, and equals, hashCode and toString compare, hash and print all three fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * COMMANDCLASSSWITCHBINARYAllOfParameters
 */
@JsonPropertyOrder({
  COMMANDCLASSSWITCHBINARYAllOfParameters.JSON_PROPERTY_CURRENT_VALUE,
  COMMANDCLASSSWITCHBINARYAllOfParameters.JSON_PROPERTY_TARGET_VALUE,
  COMMANDCLASSSWITCHBINARYAllOfParameters.JSON_PROPERTY_DURATION
})

public class COMMANDCLASSSWITCHBINARYAllOfParameters {
  public static final String JSON_PROPERTY_CURRENT_VALUE = "currentValue";
  // Holds the raw code rather than a boolean, so on reads as 255 (0xFF), unknown as 254 (0xFE) and
  // off as 0.
  private Integer currentValue;

  public static final String JSON_PROPERTY_TARGET_VALUE = "targetValue";
  // Shares currentValue's codes, so the two compare directly: 0 against 255 shows the state
  // differs from the target, and 255 against 255 shows it does not.
  private Integer targetValue;

  public static final String JSON_PROPERTY_DURATION = "duration";
  // The unit depends on the range. Per the description, 0x01..0x7F count seconds, so 30 means 30
  // seconds. 0x80..0xFD count minutes from 1, so 0x85 (133) means 133 - 127 = 6 minutes.
  private Integer duration;

  public COMMANDCLASSSWITCHBINARYAllOfParameters currentValue(Integer currentValue) {
    this.currentValue = currentValue;
    return this;
  }

  /**
   * 0 – off, 0xFE – Unknown, 0xFF – on.
   * @return currentValue
  **/
  @Nullable
  @ApiModelProperty(value = "0 – off, 0xFE – Unknown, 0xFF – on.")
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

  public COMMANDCLASSSWITCHBINARYAllOfParameters targetValue(Integer targetValue) {
    this.targetValue = targetValue;
    return this;
  }

  /**
   * Target value with same interpretation as current_value
   * @return targetValue
  **/
  @Nullable
  @ApiModelProperty(value = "Target value with same interpretation as current_value")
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

  public COMMANDCLASSSWITCHBINARYAllOfParameters duration(Integer duration) {
    // Stores the code as given. Nothing here turns it into a time span or rejects the reserved
    // value 0xFF.
    this.duration = duration;
    return this;
  }

  /**
   * 0 = already at the target, 0x01~0x7F = seconds, 0x80~0xFD = 1~126 minutes, 0xFE = Unknown duration, 0xFF = reserved.
   * @return duration
  **/
  @Nullable
  @ApiModelProperty(value = "0 = already at the target, 0x01~0x7F = seconds, 0x80~0xFD = 1~126 minutes, 0xFE = Unknown duration, 0xFF = reserved.")
  @JsonProperty(JSON_PROPERTY_DURATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getDuration() {
    return duration;
  }

  @JsonProperty(JSON_PROPERTY_DURATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSWITCHBINARYAllOfParameters commandclassswitchbinaryAllOfParameters = (COMMANDCLASSSWITCHBINARYAllOfParameters) o;
    // All three fields must match. Because Objects.equals treats two nulls as equal, an empty
    // instance equals another empty one.
    return Objects.equals(this.currentValue, commandclassswitchbinaryAllOfParameters.currentValue) &&
        Objects.equals(this.targetValue, commandclassswitchbinaryAllOfParameters.targetValue) &&
        Objects.equals(this.duration, commandclassswitchbinaryAllOfParameters.duration);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal switches hash alike in maps and sets.
    return Objects.hash(currentValue, targetValue, duration);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSWITCHBINARYAllOfParameters {\n");
    
    // Integer fields contain no line breaks, so only a null field changes here, printing null.
    sb.append("    currentValue: ").append(toIndentedString(currentValue)).append("\n");
    sb.append("    targetValue: ").append(toIndentedString(targetValue)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
