/*
 * Holds just the fan-mode flag and the current mode as a Jackson-mapped JSON object, written in
 * the order off then mode. Each property has a fluent setter that returns the object for chaining,
 * alongside the getter and setter pair Jackson uses. equals, hashCode and toString all work over
 * these two fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

@JsonPropertyOrder({
  COMMANDCLASSTHERMOSTATFANMODEBASE.JSON_PROPERTY_OFF,
  COMMANDCLASSTHERMOSTATFANMODEBASE.JSON_PROPERTY_MODE
})

public class COMMANDCLASSTHERMOSTATFANMODEBASE {
  public static final String JSON_PROPERTY_OFF = "off";
  // An Integer with no range check, so any number or null is stored and written as given.
  private Integer off;

  public static final String JSON_PROPERTY_MODE = "mode";
  private COMMANDCLASSTHERMOSTATFANMODEENUM mode;

  // Returns this so calls chain, as in new COMMANDCLASSTHERMOSTATFANMODEBASE().off(0).mode(m).
  public COMMANDCLASSTHERMOSTATFANMODEBASE off(Integer off) {
    this.off = off;
    return this;
  }

  /**
   * Fan off mode flag. Non-zero indicates that the fan is fully OFF, “0” indicates that it is
   * possible to change between Fan Modes.
   *
   * @return off
   */
  @javax.annotation.Nullable
  @ApiModelProperty(
      value = "Fan off mode flag. Non-zero indicates that the fan is fully OFF, “0” indicates that it is possible to change between Fan Modes.")
  @JsonProperty(JSON_PROPERTY_OFF)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getOff() {
    return off;
  }

  @JsonProperty(JSON_PROPERTY_OFF)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOff(Integer off) {
    this.off = off;
  }

  public COMMANDCLASSTHERMOSTATFANMODEBASE mode(
      COMMANDCLASSTHERMOSTATFANMODEENUM mode) {
    this.mode = mode;
    return this;
  }

  /**
   * Get mode
   *
   * @return mode
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSTHERMOSTATFANMODEENUM getMode() {
    return mode;
  }

  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMode(COMMANDCLASSTHERMOSTATFANMODEENUM mode) {
    this.mode = mode;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means instances of subclasses never equal instances of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSTHERMOSTATFANMODEBASE COMMAND_CLASS_THERMOSTAT_FAN_MODE_BASE = 
        (COMMANDCLASSTHERMOSTATFANMODEBASE) o;
    // Both fields go through Objects.equals, so two objects with both fields null are equal.
    return Objects.equals(this.off, 
            COMMAND_CLASS_THERMOSTAT_FAN_MODE_BASE.off)
        && Objects.equals(this.mode, COMMAND_CLASS_THERMOSTAT_FAN_MODE_BASE.mode);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, which keeps the two methods consistent.
    return Objects.hash(off, mode);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSTHERMOSTATFANMODEBASE {\n");
    sb.append("    off: ").append(toIndentedString(off)).append("\n");
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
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
    // Adds four spaces after each newline so a multi-line nested value lines up inside the block.
    return o.toString().replace("\n", "\n    ");
  }
}
