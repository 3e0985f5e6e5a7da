/*
 * Holds the parameters of a multilevel switch start command as a Jackson-mapped JSON object: two
 * direction codes, an ignore-level flag, a start level, a step size and a duration. The three
 * nested enums turn the integer codes in the JSON into typed constants on read and back into bare
 * numbers on write. Each property has a fluent setter for chaining in Java code, and a getter and
 * void setter pair that Jackson binds through the shared key constants. Objects are plain mutable
 * holders with value-based equals, hashCode and a multi-line toString.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Jackson writes the keys in this order, priDirection first and duration last, whatever order the
 * fields are declared in; a new property needs an entry here to get a fixed position.
 */
@JsonPropertyOrder({
  COMMANDCLASSSWITCHMULTILEVELSTART.JSON_PROPERTY_PRI_DIRECTION,
  COMMANDCLASSSWITCHMULTILEVELSTART.JSON_PROPERTY_PRI_LEVEL,
  COMMANDCLASSSWITCHMULTILEVELSTART.JSON_PROPERTY_PRI_IGNORE_LEVEL,
  COMMANDCLASSSWITCHMULTILEVELSTART.JSON_PROPERTY_SEC_DIRECTION,
  COMMANDCLASSSWITCHMULTILEVELSTART.JSON_PROPERTY_SEC_STEP,
  COMMANDCLASSSWITCHMULTILEVELSTART.JSON_PROPERTY_DURATION
})

public class COMMANDCLASSSWITCHMULTILEVELSTART {
  // Each JSON_PROPERTY constant is the only copy of its key name, reused by @JsonPropertyOrder and
  // by the @JsonProperty on the getter and setter, so changing the constant renames the key
  // everywhere at once.
  public static final String JSON_PROPERTY_PRI_DIRECTION = "priDirection";
  private PriDirectionEnum priDirection;

  public static final String JSON_PROPERTY_PRI_LEVEL = "priLevel";
  // priLevel, secStep and duration are plain Integers with no range check anywhere in this class;
  // null means not set, and any int is stored as given.
  private Integer priLevel;

  public static final String JSON_PROPERTY_PRI_IGNORE_LEVEL = "priIgnoreLevel";
  private PriIgnoreLevelEnum priIgnoreLevel;

  public static final String JSON_PROPERTY_SEC_DIRECTION = "secDirection";
  private SecDirectionEnum secDirection;

  public static final String JSON_PROPERTY_SEC_STEP = "secStep";
  private Integer secStep;

  public static final String JSON_PROPERTY_DURATION = "duration";
  private Integer duration;

  /** Primary switch direction 0 – up 1 – down 3 – no change */
  public enum PriDirectionEnum {
    NUMBER_0(0),

    NUMBER_1(1),

    NUMBER_3(3);

    private Integer value;

    PriDirectionEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the bare number as well, so the model's toString shows a line such as
      // "priDirection: 3".
      return String.valueOf(value);
    }

    /**
     * Jackson calls this on read. It scans every constant and returns the one whose code equals
     * the input, so 1 gives NUMBER_1. A code with no constant, such as 2, ends in
     * IllegalArgumentException and the value cannot be read. So does a null argument, because
     * Integer.equals(null) is false for each constant.
     */
    @JsonCreator
    public static PriDirectionEnum fromValue(Integer value) {
      for (PriDirectionEnum b : PriDirectionEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /** Ignore primary switch start level. 0 – use primary switch start level, 1 - ignore start level */
  public enum PriIgnoreLevelEnum {
    NUMBER_0(0),

    NUMBER_1(1);

    private Integer value;

    PriIgnoreLevelEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Same lookup over only two codes: 0 and 1 map to constants, and anything else throws.
     */
    @JsonCreator
    public static PriIgnoreLevelEnum fromValue(Integer value) {
      for (PriIgnoreLevelEnum b : PriIgnoreLevelEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /** Secondary switch direction, same definition as primary. */
  public enum SecDirectionEnum {
    /**
     * Accepts the same codes as PriDirectionEnum but is a separate type, so a primary constant
     * cannot be passed where a secondary one is expected.
     */
    NUMBER_0(0),

    NUMBER_1(1),

    NUMBER_3(3);

    private Integer value;

    SecDirectionEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static SecDirectionEnum fromValue(Integer value) {
      for (SecDirectionEnum b : SecDirectionEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Assigns and returns this so calls chain, as in new
  // COMMANDCLASSSWITCHMULTILEVELSTART().priDirection(PriDirectionEnum.NUMBER_0).priLevel(50). The
  // annotated void setter does the same assignment for Jackson.
  public COMMANDCLASSSWITCHMULTILEVELSTART priDirection(PriDirectionEnum priDirection) {
    this.priDirection = priDirection;
    return this;
  }

  /**
   * Primary switch direction 0 – up 1 – down 3 – no change
   *
   * @return priDirection
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Primary switch direction 0 – up 1 – down 3 – no change")
  @JsonProperty(JSON_PROPERTY_PRI_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public PriDirectionEnum getPriDirection() {
    return priDirection;
  }

  // USE_DEFAULTS leaves null handling to the ObjectMapper's own inclusion setting, so a null field
  // may be written as null or left out depending on mapper configuration.
  @JsonProperty(JSON_PROPERTY_PRI_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPriDirection(PriDirectionEnum priDirection) {
    this.priDirection = priDirection;
  }

  public COMMANDCLASSSWITCHMULTILEVELSTART priLevel(Integer priLevel) {
    this.priLevel = priLevel;
    return this;
  }

  /**
   * Initial level of the level change.
   *
   * @return priLevel
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Initial level of the level change.")
  @JsonProperty(JSON_PROPERTY_PRI_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getPriLevel() {
    return priLevel;
  }

  @JsonProperty(JSON_PROPERTY_PRI_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPriLevel(Integer priLevel) {
    this.priLevel = priLevel;
  }

  public COMMANDCLASSSWITCHMULTILEVELSTART priIgnoreLevel(PriIgnoreLevelEnum priIgnoreLevel) {
    this.priIgnoreLevel = priIgnoreLevel;
    return this;
  }

  /**
   * Ignore primary switch start level. 0 – use primary switch start level, 1 - ignore start level
   *
   * @return priIgnoreLevel
   */
  @javax.annotation.Nullable
  @ApiModelProperty(
      value = "Ignore primary switch start level. 0 – use primary switch start level, 1 - ignore start level"
  )
  @JsonProperty(JSON_PROPERTY_PRI_IGNORE_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public PriIgnoreLevelEnum getPriIgnoreLevel() {
    return priIgnoreLevel;
  }

  @JsonProperty(JSON_PROPERTY_PRI_IGNORE_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPriIgnoreLevel(PriIgnoreLevelEnum priIgnoreLevel) {
    this.priIgnoreLevel = priIgnoreLevel;
  }

  public COMMANDCLASSSWITCHMULTILEVELSTART secDirection(SecDirectionEnum secDirection) {
    this.secDirection = secDirection;
    return this;
  }

  /**
   * Secondary switch direction, same definition as primary.
   *
   * @return secDirection
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Secondary switch direction, same definition as primary.")
  @JsonProperty(JSON_PROPERTY_SEC_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public SecDirectionEnum getSecDirection() {
    return secDirection;
  }

  @JsonProperty(JSON_PROPERTY_SEC_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSecDirection(SecDirectionEnum secDirection) {
    this.secDirection = secDirection;
  }

  public COMMANDCLASSSWITCHMULTILEVELSTART secStep(Integer secStep) {
    this.secStep = secStep;
    return this;
  }

  /**
   * Secondary switch step size. 0-99 - %, 255 – factory default
   *
   * @return secStep
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Secondary switch step size. 0-99 - %, 255 – factory default")
  @JsonProperty(JSON_PROPERTY_SEC_STEP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getSecStep() {
    return secStep;
  }

  @JsonProperty(JSON_PROPERTY_SEC_STEP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSecStep(Integer secStep) {
    this.secStep = secStep;
  }

  public COMMANDCLASSSWITCHMULTILEVELSTART duration(Integer duration) {
    this.duration = duration;
    return this;
  }

  /**
   * Dimming duration in seconds which is the interval it takes to dim from level 0 to 99
   *
   * @return duration
   */
  @javax.annotation.Nullable
  @ApiModelProperty(
      value =
          "Dimming duration in seconds which is the interval it takes to dim from level 0 to 99"
  )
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
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass, not instanceof, means a subclass instance never equals an instance of
    // this class, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSWITCHMULTILEVELSTART COMMAND_CLASS_SWITCH_MULTILEVEL_START = 
        (COMMANDCLASSSWITCHMULTILEVELSTART) o;
    // All six fields go through Objects.equals, so two nulls count as equal and a null never
    // equals a set value.
    return Objects.equals(this.priDirection, COMMAND_CLASS_SWITCH_MULTILEVEL_START.priDirection)
        && Objects.equals(this.priLevel, COMMAND_CLASS_SWITCH_MULTILEVEL_START.priLevel)
        && Objects.equals(this.priIgnoreLevel, 
            COMMAND_CLASS_SWITCH_MULTILEVEL_START.priIgnoreLevel)
        && Objects.equals(this.secDirection, COMMAND_CLASS_SWITCH_MULTILEVEL_START.secDirection)
        && Objects.equals(this.secStep, COMMAND_CLASS_SWITCH_MULTILEVEL_START.secStep)
        && Objects.equals(this.duration, COMMAND_CLASS_SWITCH_MULTILEVEL_START.duration);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the six fields that equals compares, which keeps equal objects at equal
    // hashes; a new field must go into both methods.
    return Objects.hash(priDirection, priLevel, priIgnoreLevel, secDirection, secStep, duration);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSWITCHMULTILEVELSTART {\n");
    // Every field goes through toIndentedString, so a null field prints as "null" instead of
    // throwing.
    sb.append("    priDirection: ").append(toIndentedString(priDirection)).append("\n");
    sb.append("    priLevel: ").append(toIndentedString(priLevel)).append("\n");
    sb.append("    priIgnoreLevel: ").append(toIndentedString(priIgnoreLevel)).append("\n");
    sb.append("    secDirection: ").append(toIndentedString(secDirection)).append("\n");
    sb.append("    secStep: ").append(toIndentedString(secStep)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Puts four spaces after each newline in the value's text, so a multi-line nested object lines
    // up under its field name; single-line values such as Integers pass through unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
