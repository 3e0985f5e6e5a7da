/*
 * Carries the fan-mode flag, the current mode, the off-supported flag and the list of supported
 * modes in one JSON object. It holds the same four properties that the base and supported classes
 * below hold between them. Values come in through fluent setters, addModesSupportedItem or
 * Jackson's bound setters, and go out through getters in the fixed key order. equals, hashCode and
 * toString all cover the same four fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the written key order as off, mode, offSupported, modesSupported, whatever order the
 * fields are declared in.
 */
@JsonPropertyOrder({
  COMMANDCLASSTHERMOSTATFANMODEAllOfParameters.JSON_PROPERTY_OFF,
  COMMANDCLASSTHERMOSTATFANMODEAllOfParameters.JSON_PROPERTY_MODE,
  COMMANDCLASSTHERMOSTATFANMODEAllOfParameters.JSON_PROPERTY_OFF_SUPPORTED,
  COMMANDCLASSTHERMOSTATFANMODEAllOfParameters.JSON_PROPERTY_MODES_SUPPORTED
})

public class COMMANDCLASSTHERMOSTATFANMODEAllOfParameters {
  public static final String JSON_PROPERTY_OFF = "off";
  // off and offSupported are Integers, not booleans, so they travel as numbers; null means the key
  // was absent or null, and no value is range-checked.
  private Integer off;

  public static final String JSON_PROPERTY_MODE = "mode";
  private COMMANDCLASSTHERMOSTATFANMODEENUM mode;

  public static final String JSON_PROPERTY_OFF_SUPPORTED = "offSupported";
  private Integer offSupported;

  public static final String JSON_PROPERTY_MODES_SUPPORTED = "modesSupported";
  // Starts as null rather than an empty list. A fresh object therefore writes this key as null, or
  // omits it if the mapper's setting says so, and equals treats a null list and an empty list as
  // different.
  private List<COMMANDCLASSTHERMOSTATFANMODEENUM> modesSupported = null;

  public COMMANDCLASSTHERMOSTATFANMODEAllOfParameters off(Integer off) {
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

  public COMMANDCLASSTHERMOSTATFANMODEAllOfParameters mode(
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

  public COMMANDCLASSTHERMOSTATFANMODEAllOfParameters offSupported(Integer offSupported) {
    this.offSupported = offSupported;
    return this;
  }

  /**
   * Flag to indicate whether off mode is supported. 1&#x3D;supported; else 0&#x3D;unsupported.
   *
   * @return offSupported
   */
  @javax.annotation.Nullable
  @ApiModelProperty(
      value = "Flag to indicate whether off mode is supported. 1=supported; else 0=unsupported."
  )
  @JsonProperty(JSON_PROPERTY_OFF_SUPPORTED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getOffSupported() {
    return offSupported;
  }

  @JsonProperty(JSON_PROPERTY_OFF_SUPPORTED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOffSupported(Integer offSupported) {
    this.offSupported = offSupported;
  }

  // Stores the caller's list itself and does not copy it, so later changes the caller makes to
  // that list show here, and addModesSupportedItem appends into it.
  public COMMANDCLASSTHERMOSTATFANMODEAllOfParameters modesSupported(
      List<COMMANDCLASSTHERMOSTATFANMODEENUM> modesSupported) {
    this.modesSupported = modesSupported;
    return this;
  }

  // The first call on a null list creates an ArrayList and then appends. Duplicates and null items
  // are appended as given. If the stored list came from the caller and is unmodifiable, add throws
  // UnsupportedOperationException.
  public COMMANDCLASSTHERMOSTATFANMODEAllOfParameters addModesSupportedItem(
      COMMANDCLASSTHERMOSTATFANMODEENUM modesSupportedItem) {
    if (this.modesSupported == null) {
      this.modesSupported = new ArrayList<>();
    }
    this.modesSupported.add(modesSupportedItem);
    return this;
  }

  /**
   * Get modesSupported
   *
   * @return modesSupported
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MODES_SUPPORTED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<COMMANDCLASSTHERMOSTATFANMODEENUM> getModesSupported() {
    return modesSupported;
  }

  @JsonProperty(JSON_PROPERTY_MODES_SUPPORTED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setModesSupported(List<COMMANDCLASSTHERMOSTATFANMODEENUM> modesSupported) {
    this.modesSupported = modesSupported;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSTHERMOSTATFANMODEAllOfParameters COMMAND_CLASS_THERMOSTAT_FAN_MODE_all_of_parameters = 
        (COMMANDCLASSTHERMOSTATFANMODEAllOfParameters) o;
    // List equality compares elements in order, so a list of A then B does not equal a list of B
    // then A, even with the other three fields the same.
    return Objects.equals(this.off, 
        COMMAND_CLASS_THERMOSTAT_FAN_MODE_all_of_parameters.off)
        && Objects.equals(this.mode, 
            COMMAND_CLASS_THERMOSTAT_FAN_MODE_all_of_parameters.mode)
        && Objects.equals(this.offSupported, 
            COMMAND_CLASS_THERMOSTAT_FAN_MODE_all_of_parameters.offSupported)
        && Objects.equals(this.modesSupported,
            COMMAND_CLASS_THERMOSTAT_FAN_MODE_all_of_parameters.modesSupported);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hashes.
    return Objects.hash(off, mode, offSupported, modesSupported);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSTHERMOSTATFANMODEAllOfParameters {\n");
    sb.append("    off: ").append(toIndentedString(off)).append("\n");
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
    sb.append("    offSupported: ").append(toIndentedString(offSupported)).append("\n");
    sb.append("    modesSupported: ").append(toIndentedString(modesSupported)).append("\n");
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
    // A nested list's text gets four spaces after each newline; a null field prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
