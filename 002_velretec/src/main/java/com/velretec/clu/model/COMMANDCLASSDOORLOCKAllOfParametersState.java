/*
 * Carries the door-lock state parameters as a mutable bean that Jackson both reads and writes: two
 * lock modes, outer and inner handle groups, a condition object, minute and second timeouts, and a
 * duration. Jackson builds it through the no-argument constructor and the annotated setters. It
 * serializes it through the annotated getters, in the key order fixed by @JsonPropertyOrder. Code
 * can instead chain the fluent methods, each of which assigns one field and returns this. equals,
 * hashCode and toString read the same eight fields, and nothing validates or defaults a value, so
 * any field may be null.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fixes the output key order to this list instead of the declaration order; a property left out of
 * this list is written after these eight.
 */
@JsonPropertyOrder({ COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_MODE,
  COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_OUT_MODE,
  COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_IN_MODE,
  COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_CONDITION,
  COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_TIMEOUT_MIN,
  COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_TIMEOUT_SEC,
  COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_TARGET_MODE,
  COMMANDCLASSDOORLOCKAllOfParametersState.JSON_PROPERTY_DURATION })
public class COMMANDCLASSDOORLOCKAllOfParametersState {
  // Each JSON_PROPERTY constant is the single key used by both the getter's and the setter's
  // @JsonProperty, so changing its value renames the key for reading and writing together.
  public static final String JSON_PROPERTY_MODE = "mode";
  private COMMANDCLASSDOORLOCKMODE mode;

  public static final String JSON_PROPERTY_OUT_MODE = "outMode";
  private COMMANDCLASSDOORLOCKAllOfParametersStateOutMode outMode;

  public static final String JSON_PROPERTY_IN_MODE = "inMode";
  private COMMANDCLASSDOORLOCKAllOfParametersStateInMode inMode;

  public static final String JSON_PROPERTY_CONDITION = "condition";
  private COMMANDCLASSDOORLOCKAllOfParametersStateCondition condition;

  public static final String JSON_PROPERTY_TIMEOUT_MIN = "timeoutMin";
  // Boxed Integer, so a missing or null JSON value stays null instead of becoming 0; no range is
  // enforced, so the 0xFE marker named in the getter's note and any other number are stored
  // unchanged.
  private Integer timeoutMin;

  public static final String JSON_PROPERTY_TIMEOUT_SEC = "timeoutSec";
  // Same storage rule as timeoutMin: nullable, unchecked and kept exactly as given.
  private Integer timeoutSec;

  public static final String JSON_PROPERTY_TARGET_MODE = "targetMode";
  private COMMANDCLASSDOORLOCKMODE targetMode;

  public static final String JSON_PROPERTY_DURATION = "duration";
  private Integer duration;

  // Jackson needs this no-argument constructor to create the bean before calling the setters;
  // every field starts null.
  public COMMANDCLASSDOORLOCKAllOfParametersState() {}

  // Fluent setter: it assigns and returns this, so new
  // COMMANDCLASSDOORLOCKAllOfParametersState().mode(m).timeoutMin(5) sets two fields on one
  // instance; the other fluent methods follow the same pattern.
  public COMMANDCLASSDOORLOCKAllOfParametersState mode(COMMANDCLASSDOORLOCKMODE mode) {
    
    this.mode = mode;
    return this;
  }

   /**
   * Get mode
   * @return mode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKMODE getMode() {
    // The getter annotations use USE_DEFAULTS, so whether a null field is written or skipped
    // follows the class or ObjectMapper inclusion setting, not a rule on this property.
    return mode;
  }


  // The setter repeats the key so deserialization binds to it explicitly rather than through name
  // inference from setMode.
  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMode(COMMANDCLASSDOORLOCKMODE mode) {
    this.mode = mode;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersState outMode(COMMANDCLASSDOORLOCKAllOfParametersStateOutMode outMode) {
    
    this.outMode = outMode;
    return this;
  }

   /**
   * Get outMode
   * @return outMode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OUT_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKAllOfParametersStateOutMode getOutMode() {
    return outMode;
  }


  @JsonProperty(JSON_PROPERTY_OUT_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOutMode(COMMANDCLASSDOORLOCKAllOfParametersStateOutMode outMode) {
    this.outMode = outMode;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersState inMode(COMMANDCLASSDOORLOCKAllOfParametersStateInMode inMode) {
    
    this.inMode = inMode;
    return this;
  }

   /**
   * Get inMode
   * @return inMode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_IN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKAllOfParametersStateInMode getInMode() {
    return inMode;
  }


  @JsonProperty(JSON_PROPERTY_IN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInMode(COMMANDCLASSDOORLOCKAllOfParametersStateInMode inMode) {
    this.inMode = inMode;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersState condition(COMMANDCLASSDOORLOCKAllOfParametersStateCondition condition) {
    
    this.condition = condition;
    return this;
  }

   /**
   * Get condition
   * @return condition
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CONDITION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKAllOfParametersStateCondition getCondition() {
    return condition;
  }


  @JsonProperty(JSON_PROPERTY_CONDITION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCondition(COMMANDCLASSDOORLOCKAllOfParametersStateCondition condition) {
    this.condition = condition;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersState timeoutMin(Integer timeoutMin) {
    
    this.timeoutMin = timeoutMin;
    return this;
  }

   /**
   * The remaining time in minutes before the door lock will automatically be locked again. Value of 0xFE means timeout is not supported.
   * @return timeoutMin
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "The remaining time in minutes before the door lock will automatically be locked again. Value of 0xFE means timeout is not supported.")
  @JsonProperty(JSON_PROPERTY_TIMEOUT_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTimeoutMin() {
    return timeoutMin;
  }


  @JsonProperty(JSON_PROPERTY_TIMEOUT_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTimeoutMin(Integer timeoutMin) {
    this.timeoutMin = timeoutMin;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersState timeoutSec(Integer timeoutSec) {
    
    this.timeoutSec = timeoutSec;
    return this;
  }

   /**
   * The remaining time in seconds before the door lock will automatically be locked again. Value of 0xFE means timeout is not supported.
   * @return timeoutSec
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "The remaining time in seconds before the door lock will automatically be locked again. Value of 0xFE means timeout is not supported.")
  @JsonProperty(JSON_PROPERTY_TIMEOUT_SEC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTimeoutSec() {
    return timeoutSec;
  }


  @JsonProperty(JSON_PROPERTY_TIMEOUT_SEC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTimeoutSec(Integer timeoutSec) {
    this.timeoutSec = timeoutSec;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersState targetMode(COMMANDCLASSDOORLOCKMODE targetMode) {
    
    this.targetMode = targetMode;
    return this;
  }

   /**
   * Get targetMode
   * @return targetMode
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_TARGET_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKMODE getTargetMode() {
    return targetMode;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTargetMode(COMMANDCLASSDOORLOCKMODE targetMode) {
    this.targetMode = targetMode;
  }


  // Keeps the raw duration code; nothing in this class converts the byte ranges from the getter's
  // note into a time, so any decoding happens in the caller.
  public COMMANDCLASSDOORLOCKAllOfParametersState duration(Integer duration) {
    
    this.duration = duration;
    return this;
  }

   /**
   * Durationm 0 &#x3D; already at the target. 0x01~0x7F &#x3D; seconds. 0x80~0xFD &#x3D; 1~126 minutes. 0xFE &#x3D; Unknown duration. 0xFF &#x3D; reserved.
   * @return duration
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Durationm 0 = already at the target. 0x01~0x7F = seconds. 0x80~0xFD = 1~126 minutes. 0xFE = Unknown duration. 0xFF = reserved.")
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


  // Equality is value-based over all eight fields, matching hashCode, so instances can serve as
  // map keys or set entries as long as they are not mutated afterwards.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass rather than instanceof means only this exact class matches; a
    // subclass instance never equals a parent instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSDOORLOCKAllOfParametersState other = (COMMANDCLASSDOORLOCKAllOfParametersState) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances are equal;
    // the nested outMode, inMode and condition compare through their own equals.
    return Objects.equals(this.mode, other.mode) &&
        Objects.equals(this.outMode, other.outMode) &&
        Objects.equals(this.inMode, other.inMode) &&
        Objects.equals(this.condition, other.condition) &&
        Objects.equals(this.timeoutMin, other.timeoutMin) &&
        Objects.equals(this.timeoutSec, other.timeoutSec) &&
        Objects.equals(this.targetMode, other.targetMode) &&
        Objects.equals(this.duration, other.duration);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals, so equal objects share a hash; a null field contributes 0
    // rather than throwing.
    return Objects.hash(mode, outMode, inMode, condition, timeoutMin, timeoutSec, targetMode, duration);
  }

  @Override
  public String toString() {
    // Multi-line dump with one field per line; each value passes through toIndentedString, so a
    // nested object's lines sit under this object's indentation.
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSDOORLOCKAllOfParametersState {\n");
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
    sb.append("    outMode: ").append(toIndentedString(outMode)).append("\n");
    sb.append("    inMode: ").append(toIndentedString(inMode)).append("\n");
    sb.append("    condition: ").append(toIndentedString(condition)).append("\n");
    sb.append("    timeoutMin: ").append(toIndentedString(timeoutMin)).append("\n");
    sb.append("    timeoutSec: ").append(toIndentedString(timeoutSec)).append("\n");
    sb.append("    targetMode: ").append(toIndentedString(targetMode)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of failing on o.toString().
    if (o == null) {
      return "null";
    }
    // Example: a nested value whose lines are 'class X {', '    handle1: null', '}' comes back as
    // 'class X {', '        handle1: null', '    }', so it lines up one level deeper inside the
    // parent.
    return o.toString().replace("\n", "\n    ");
  }

}
