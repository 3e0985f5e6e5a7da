/*
 * Holds one door-lock state snapshot as a mutable bean that Jackson maps to and from JSON, using
 * the eight key names declared as constants below. Each property can be filled through a chaining
 * method that returns the same instance, or through a plain setter that Jackson calls while
 * reading JSON; the getters carry the annotations used when writing. No value is checked or
 * converted on the way in or out, so every field keeps exactly what the caller or the JSON
 * supplied, including null. equals, hashCode and toString all walk the same eight fields in the
 * same order.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the order in which the properties are written in JSON output; a property added to the
 * class but left out of this list is still written, but after these.
 */
@JsonPropertyOrder({
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_MODE,
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_OUT_MODE,
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_IN_MODE,
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_CONDITION,
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_TIMEOUT_MIN,
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_TIMEOUT_SEC,
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_TARGET_MODE,
  COMMANDCLASSDOORLOCKSTATE.JSON_PROPERTY_DURATION
})
public class COMMANDCLASSDOORLOCKSTATE   {
  // The constant is shared by the property-order list and by the getter and setter annotations, so
  // changing the JSON key here changes all three together.
  public static final String JSON_PROPERTY_MODE = "mode";
  // Null when the key is absent from the input JSON or was never set.
  private COMMANDCLASSDOORLOCKMODE mode;

  public static final String JSON_PROPERTY_OUT_MODE = "outMode";
  // Kept as a boxed Integer so a missing value stays null rather than becoming 0; the mask bits
  // are stored unchanged and never checked against the 4-bit range the getter documentation
  // describes.
  private Integer outMode;

  public static final String JSON_PROPERTY_IN_MODE = "inMode";
  private Integer inMode;

  public static final String JSON_PROPERTY_CONDITION = "condition";
  private COMMANDCLASSDOORLOCKCONDITION condition;

  public static final String JSON_PROPERTY_TIMEOUT_MIN = "timeoutMin";
  // Minutes and seconds are two separate fields with no link in code; setting one never updates or
  // clears the other.
  private Integer timeoutMin;

  public static final String JSON_PROPERTY_TIMEOUT_SEC = "timeoutSec";
  private Integer timeoutSec;

  public static final String JSON_PROPERTY_TARGET_MODE = "targetMode";
  // Uses the same enum type as mode, but the class never compares the two.
  private COMMANDCLASSDOORLOCKMODE targetMode;

  public static final String JSON_PROPERTY_DURATION = "duration";
  // The encoded duration is stored raw and the class does no decoding, so a caller reading 0xFE
  // gets the integer 254 and must interpret it.
  private Integer duration;


  // Assigns and returns this, so a whole state can be built in one expression such as new
  // COMMANDCLASSDOORLOCKSTATE().mode(m).outMode(1).inMode(0).
  public COMMANDCLASSDOORLOCKSTATE mode(COMMANDCLASSDOORLOCKMODE mode) {

    this.mode = mode;
    return this;
  }

   /**
   * Get mode
   * @return mode
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKMODE getMode() {
    // USE_DEFAULTS defers to the class or mapper inclusion setting, so whether a null mode is
    // written as null or left out depends on how the ObjectMapper is configured.
    return mode;
  }


  // Jackson uses this setter when reading the mode key; the chaining method above has no set
  // prefix and no annotation, so Jackson never calls it.
  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMode(COMMANDCLASSDOORLOCKMODE mode) {
    this.mode = mode;
  }


  public COMMANDCLASSDOORLOCKSTATE outMode(Integer outMode) {
    
    this.outMode = outMode;
    return this;
  }

   /**
   * Outside door handles mode. t's a 4-bit mask; bit&#x3D;0 for disabled, bit&#x3D;1 for enabled. When disabled, the actual handle cannot open the door locally. When enabled, the actual handle can open the door locally.
   * @return outMode
  **/
  @Nullable
  @ApiModelProperty(value = "Outside door handles mode. t's a 4-bit mask; bit=0 for disabled, bit=1 for enabled. When disabled, the actual handle cannot open the door locally. When enabled, the actual handle can open the door locally.")
  @JsonProperty(JSON_PROPERTY_OUT_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getOutMode() {
    return outMode;
  }


  @JsonProperty(JSON_PROPERTY_OUT_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOutMode(Integer outMode) {
    this.outMode = outMode;
  }


  public COMMANDCLASSDOORLOCKSTATE inMode(Integer inMode) {
    
    this.inMode = inMode;
    return this;
  }

   /**
   * Inside door handles mode. It&#39;s a 4-bit mask; bit&#x3D;0 for disabled, bit&#x3D;1 for enabled.
   * @return inMode
  **/
  @Nullable
  @ApiModelProperty(value = "Inside door handles mode. It's a 4-bit mask; bit=0 for disabled, bit=1 for enabled.")
  @JsonProperty(JSON_PROPERTY_IN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getInMode() {
    return inMode;
  }


  @JsonProperty(JSON_PROPERTY_IN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setInMode(Integer inMode) {
    this.inMode = inMode;
  }


  public COMMANDCLASSDOORLOCKSTATE condition(COMMANDCLASSDOORLOCKCONDITION condition) {

    this.condition = condition;
    return this;
  }

   /**
   * Get condition
   * @return condition
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CONDITION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKCONDITION getCondition() {
    return condition;
  }


  @JsonProperty(JSON_PROPERTY_CONDITION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCondition(COMMANDCLASSDOORLOCKCONDITION condition) {
    this.condition = condition;
  }


  public COMMANDCLASSDOORLOCKSTATE timeoutMin(Integer timeoutMin) {
    
    this.timeoutMin = timeoutMin;
    return this;
  }

   /**
   * The remaining time in minutes before the door lock will automatically be locked again. Value of 0xFE means timeout is not supported.
   * @return timeoutMin
  **/
  @Nullable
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


  public COMMANDCLASSDOORLOCKSTATE timeoutSec(Integer timeoutSec) {
    
    this.timeoutSec = timeoutSec;
    return this;
  }

   /**
   * The remaining time in seconds before the door lock will automatically be locked again. Value of 0xFE means timeout is not supported.
   * @return timeoutSec
  **/
  @Nullable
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


  public COMMANDCLASSDOORLOCKSTATE targetMode(COMMANDCLASSDOORLOCKMODE targetMode) {

    this.targetMode = targetMode;
    return this;
  }

   /**
   * Get targetMode
   * @return targetMode
  **/
  @Nullable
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


  public COMMANDCLASSDOORLOCKSTATE duration(Integer duration) {
    
    this.duration = duration;
    return this;
  }

   /**
   * Durationm 0 &#x3D; already at the target. 0x01~0x7F &#x3D; seconds. 0x80~0xFD &#x3D; 1~126 minutes. 0xFE &#x3D; Unknown duration. 0xFF &#x3D; reserved.
   * @return duration
  **/
  @Nullable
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

  // Equality requires the exact same runtime class, so a subclass instance never equals a plain
  // instance even with identical fields; all eight fields must match, and two nulls count as
  // equal.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSDOORLOCKSTATE commandclassdoorlockstate = (COMMANDCLASSDOORLOCKSTATE) o;
    return Objects.equals(this.mode, commandclassdoorlockstate.mode) &&
        Objects.equals(this.outMode, commandclassdoorlockstate.outMode) &&
        Objects.equals(this.inMode, commandclassdoorlockstate.inMode) &&
        Objects.equals(this.condition, commandclassdoorlockstate.condition) &&
        Objects.equals(this.timeoutMin, commandclassdoorlockstate.timeoutMin) &&
        Objects.equals(this.timeoutSec, commandclassdoorlockstate.timeoutSec) &&
        Objects.equals(this.targetMode, commandclassdoorlockstate.targetMode) &&
        Objects.equals(this.duration, commandclassdoorlockstate.duration);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects get equal hashes;
    // because the fields are mutable, changing one after the object is placed in a HashSet or used
    // as a HashMap key leaves it in the wrong bucket.
    return Objects.hash(mode, outMode, inMode, condition, timeoutMin, timeoutSec, targetMode, duration);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line, passing each value through
    // toIndentedString so nested line breaks stay aligned under this block.
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSDOORLOCKSTATE {\n");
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
    // A null field prints as the word null instead of throwing when toString is called on it.
    if (o == null) {
      return "null";
    }
    // Every line break in the nested text gains four spaces after it, so "a\nb" becomes "a\n
    // b"; the first line gets none because it follows the field label on the same line.
    return o.toString().replace("\n", "\n    ");
  }

}
