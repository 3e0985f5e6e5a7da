/*
 * Holds one color component's state as a JSON-mapped bean: an id object plus current value, target
 * value and duration, each stored as a nullable Integer. Jackson writes and reads the four fields
 * through the annotated getters and setters, using the JSON_PROPERTY_* constants as key names. The
 * fluent methods and the plain setters assign the same fields, and neither checks ranges. equals,
 * hashCode and toString all cover the same four fields, so two instances built either way compare
 * and print alike.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Component with Id, current value, target value and duration
 */
@JsonPropertyOrder({
  // Fixes the key order Jackson writes: id, currentValue, targetValue, duration. Reading matches
  // keys by name, so changing this list only changes the written text.
  COMMANDCLASSSWITCHCOLORCOMPONENT.JSON_PROPERTY_ID,
  COMMANDCLASSSWITCHCOLORCOMPONENT.JSON_PROPERTY_CURRENT_VALUE,
  COMMANDCLASSSWITCHCOLORCOMPONENT.JSON_PROPERTY_TARGET_VALUE,
  COMMANDCLASSSWITCHCOLORCOMPONENT.JSON_PROPERTY_DURATION
})
public class COMMANDCLASSSWITCHCOLORCOMPONENT {
  // Each JSON_PROPERTY_* constant is used by both the order annotation and the getter and setter
  // annotations, so changing one renames that key for writing and reading together.
  public static final String JSON_PROPERTY_ID = "id";
  private COMMANDCLASSSWITCHCOLORCOMPONENTSID id;

  public static final String JSON_PROPERTY_CURRENT_VALUE = "currentValue";
  private Integer currentValue;

  public static final String JSON_PROPERTY_TARGET_VALUE = "targetValue";
  private Integer targetValue;

  public static final String JSON_PROPERTY_DURATION = "duration";
  private Integer duration;


  // Stores the value and returns this so calls can be chained, for example new
  // COMMANDCLASSSWITCHCOLORCOMPONENT().id(x).duration(0); it performs the same assignment as
  // setId.
  public COMMANDCLASSSWITCHCOLORCOMPONENT id(COMMANDCLASSSWITCHCOLORCOMPONENTSID id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSSWITCHCOLORCOMPONENTSID getId() {
    return id;
  }


  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setId(COMMANDCLASSSWITCHCOLORCOMPONENTSID id) {
    this.id = id;
  }


  public COMMANDCLASSSWITCHCOLORCOMPONENT currentValue(Integer currentValue) {
    this.currentValue = currentValue;
    return this;
  }

   /**
   * Current value
   * @return currentValue
  **/
  @Nullable
  @ApiModelProperty(value = "Current value")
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


  public COMMANDCLASSSWITCHCOLORCOMPONENT targetValue(Integer targetValue) {
    this.targetValue = targetValue;
    return this;
  }

   /**
   * Target value
   * @return targetValue
  **/
  @Nullable
  @ApiModelProperty(value = "Target value")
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


  // The duration is kept as the raw Integer it is given; nothing here range-checks it or converts
  // it to seconds, so callers supply the encoded value themselves.
  public COMMANDCLASSSWITCHCOLORCOMPONENT duration(Integer duration) {
    this.duration = duration;
    return this;
  }

   /**
   * 0 &#x3D; already at the target, 0x01~0x7F &#x3D; seconds, 0x80~0xFD &#x3D; 1~126 minutes, 0xFE &#x3D; Unknown duration, 0xFF &#x3D; reserved.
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
    // Comparing getClass() instead of using instanceof means an instance of a subclass is never
    // equal to an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSWITCHCOLORCOMPONENT other = (COMMANDCLASSSWITCHCOLORCOMPONENT) o;
    // Objects.equals treats two null fields as equal, so two freshly constructed instances with
    // nothing set are equal.
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.currentValue, other.currentValue) &&
        Objects.equals(this.targetValue, other.targetValue) &&
        Objects.equals(this.duration, other.duration);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects always get equal hash
    // codes; null fields are accepted.
    return Objects.hash(id, currentValue, targetValue, duration);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSWITCHCOLORCOMPONENT {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
    // Returns the text "null" for an unset field rather than calling toString on null.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline so a nested object's multi-line toString lines up under
    // its field label, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
