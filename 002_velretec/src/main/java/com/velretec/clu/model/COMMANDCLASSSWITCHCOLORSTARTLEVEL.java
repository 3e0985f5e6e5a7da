/*
 * Carries the request to start a level change on a color switch component: an id object, a
 * direction, a start-level flag, a start level and a duration. Jackson maps each field to a JSON
 * key through the annotated getters and setters, in the order given by @JsonPropertyOrder. The
 * flag uses the nested UseStartLvlEnum, which is written and read as the number 0 or 1 and rejects
 * any other number when read. Fields are independent, nullable and unvalidated; equals, hashCode
 * and toString cover all five.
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
 * Start level parameters for a color switch component, with duration
 */
@JsonPropertyOrder({
  // Sets the written key order to id, direction, useStartLvl, startLevel, duration; reading
  // matches keys by name regardless of order.
  COMMANDCLASSSWITCHCOLORSTARTLEVEL.JSON_PROPERTY_ID,
  COMMANDCLASSSWITCHCOLORSTARTLEVEL.JSON_PROPERTY_DIRECTION,
  COMMANDCLASSSWITCHCOLORSTARTLEVEL.JSON_PROPERTY_USE_START_LVL,
  COMMANDCLASSSWITCHCOLORSTARTLEVEL.JSON_PROPERTY_START_LEVEL,
  COMMANDCLASSSWITCHCOLORSTARTLEVEL.JSON_PROPERTY_DURATION
})
public class COMMANDCLASSSWITCHCOLORSTARTLEVEL {
  public static final String JSON_PROPERTY_ID = "id";
  private COMMANDCLASSSWITCHCOLORCOMPONENTSID id;

  public static final String JSON_PROPERTY_DIRECTION = "direction";
  private COMMANDCLASSSWITCHCOLORDIRECTION direction;

  public static final String JSON_PROPERTY_USE_START_LVL = "useStartLvl";
  // Stored as the nested enum, so the JSON carries 0 or 1 and an unknown number fails when read
  // instead of being kept.
  private UseStartLvlEnum useStartLvl;

  public static final String JSON_PROPERTY_START_LEVEL = "startLevel";
  // Nothing here links startLevel to useStartLvl: a start level set while the flag is 0 or null is
  // still stored and written out.
  private Integer startLevel;

  public static final String JSON_PROPERTY_DURATION = "duration";
  private Integer duration;


  // Assigns the field and returns this for chaining; the same holds for each of the other fluent
  // methods in this class.
  public COMMANDCLASSSWITCHCOLORSTARTLEVEL id(COMMANDCLASSSWITCHCOLORCOMPONENTSID id) {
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


  public COMMANDCLASSSWITCHCOLORSTARTLEVEL direction(COMMANDCLASSSWITCHCOLORDIRECTION direction) {
    this.direction = direction;
    return this;
  }

   /**
   * Get direction
   * @return direction
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSSWITCHCOLORDIRECTION getDirection() {
    return direction;
  }


  @JsonProperty(JSON_PROPERTY_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDirection(COMMANDCLASSSWITCHCOLORDIRECTION direction) {
    this.direction = direction;
  }


  // Takes the enum constant, not a number, so a caller passes UseStartLvlEnum.NUMBER_1 rather than
  // 1.
  public COMMANDCLASSSWITCHCOLORSTARTLEVEL useStartLvl(UseStartLvlEnum useStartLvl) {
    this.useStartLvl = useStartLvl;
    return this;
  }

   /**
   * Flag to indicate whether to start changing level from user supplied start_level. true&#x3D;use user supplied start level; false&#x3D;start from current level
   * @return useStartLvl
  **/
  @Nullable
  @ApiModelProperty(value = "Flag to indicate whether to start changing level from user supplied start_level. true=use user supplied start level; false=start from current level")
  @JsonProperty(JSON_PROPERTY_USE_START_LVL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public UseStartLvlEnum getUseStartLvl() {
    return useStartLvl;
  }


  @JsonProperty(JSON_PROPERTY_USE_START_LVL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUseStartLvl(UseStartLvlEnum useStartLvl) {
    this.useStartLvl = useStartLvl;
  }


  public COMMANDCLASSSWITCHCOLORSTARTLEVEL startLevel(Integer startLevel) {
    this.startLevel = startLevel;
    return this;
  }

   /**
   * Color switch start level (only valid if useStartLvl&#x3D;1)
   * @return startLevel
  **/
  @Nullable
  @ApiModelProperty(value = "Color switch start level (only valid if useStartLvl=1)")
  @JsonProperty(JSON_PROPERTY_START_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getStartLevel() {
    return startLevel;
  }


  @JsonProperty(JSON_PROPERTY_START_LEVEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStartLevel(Integer startLevel) {
    this.startLevel = startLevel;
  }


  // The duration is stored as given, with no range check or unit conversion.
  public COMMANDCLASSSWITCHCOLORSTARTLEVEL duration(Integer duration) {
    this.duration = duration;
    return this;
  }

   /**
   * Level change duration
   * @return duration
  **/
  @Nullable
  @ApiModelProperty(value = "Level change duration")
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
    // The getClass() test keeps subclass instances from ever comparing equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSWITCHCOLORSTARTLEVEL other = (COMMANDCLASSSWITCHCOLORSTARTLEVEL) o;
    // All five fields take part, and two nulls count as equal, so instances differing only in an
    // unset field are not equal.
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.direction, other.direction) &&
        Objects.equals(this.useStartLvl, other.useStartLvl) &&
        Objects.equals(this.startLevel, other.startLevel) &&
        Objects.equals(this.duration, other.duration);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields that equals compares, so equal instances hash identically.
    return Objects.hash(id, direction, useStartLvl, startLevel, duration);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSWITCHCOLORSTARTLEVEL {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
    // The enum's own toString prints its number, so this line shows "useStartLvl: 1" rather than
    // the constant name.
    sb.append("    useStartLvl: ").append(toIndentedString(useStartLvl)).append("\n");
    sb.append("    startLevel: ").append(toIndentedString(startLevel)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset field prints as the literal "null".
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested output stays under its label.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Flag to indicate whether to start changing level from user supplied start_level. true&#x3D;use user supplied start level; false&#x3D;start from current level
   */
  public enum UseStartLvlEnum {
    /**
     * Each constant carries the Integer that appears in JSON; the constant names follow those
     * numbers.
     */
    NUMBER_0(0),
    
    NUMBER_1(1);

    private Integer value;

    UseStartLvlEnum(Integer value) {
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
     * Jackson calls this to turn a JSON number back into a constant; it scans values() in
     * declaration order and returns the first match.
     */
    @JsonCreator
    public static UseStartLvlEnum fromValue(Integer value) {
      for (UseStartLvlEnum b : UseStartLvlEnum.values()) {
        // Calling equals on the constant's stored value, which is never null, means a null
        // argument simply fails to match instead of throwing NullPointerException.
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for any number without a constant, e.g. 2, or for null; the message includes the
      // value, and a read that hits this fails.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

}
