/*
 * Holds the parameters of a thermostat mode command class as a mutable bean that Jackson reads and
 * writes as JSON under the keys mode, manufacturerData and supportedModes, in that order. Values
 * enter through fluent methods that return this for chaining, or through the annotated setters
 * Jackson calls while reading JSON, and leave through the getters. equals, hashCode and toString
 * each walk the same three fields, so adding a field means updating all of them and the property
 * order list.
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
 * Fixes the JSON output order to mode, manufacturerData, supportedModes, whatever order the fields
 * or getters are declared in.
 */
@JsonPropertyOrder({
  COMMANDCLASSTHERMOSTATMODEAllOfParameters.JSON_PROPERTY_MODE,
  COMMANDCLASSTHERMOSTATMODEAllOfParameters.JSON_PROPERTY_MANUFACTURER_DATA,
  COMMANDCLASSTHERMOSTATMODEAllOfParameters.JSON_PROPERTY_SUPPORTED_MODES
})

public class COMMANDCLASSTHERMOSTATMODEAllOfParameters {
  public static final String JSON_PROPERTY_MODE = "mode";
  private COMMANDCLASSTHERMOSTATMODEENUM mode;

  public static final String JSON_PROPERTY_MANUFACTURER_DATA = "manufacturerData";
  private String manufacturerData;

  public static final String JSON_PROPERTY_SUPPORTED_MODES = "supportedModes";
  // Starts null rather than empty, so a parsed object with no supportedModes key and a fresh
  // instance both return null from the getter.
  private List<COMMANDCLASSTHERMOSTATMODEENUM> supportedModes = null;

  public COMMANDCLASSTHERMOSTATMODEAllOfParameters() {
  }

  // Fluent form of setMode; returning this lets calls chain, for example new instance then
  // mode(m).manufacturerData(d) in one expression.
  public COMMANDCLASSTHERMOSTATMODEAllOfParameters mode(COMMANDCLASSTHERMOSTATMODEENUM mode) {
    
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

  public COMMANDCLASSTHERMOSTATMODEENUM getMode() {
    return mode;
  }


  // Jackson binds the mode key through this setter when reading JSON; the annotations match the
  // getter's so both directions use the same key.
  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMode(COMMANDCLASSTHERMOSTATMODEENUM mode) {
    this.mode = mode;
  }


  public COMMANDCLASSTHERMOSTATMODEAllOfParameters manufacturerData(String manufacturerData) {
    
    this.manufacturerData = manufacturerData;
    return this;
  }

   /**
   * Manufacturer data when the mode is ZW_THRMO_MD_MANF_SPECIFIC.
   * @return manufacturerData
  **/
  @Nullable
  @ApiModelProperty(value = "Manufacturer data when the mode is ZW_THRMO_MD_MANF_SPECIFIC.")
  @JsonProperty(JSON_PROPERTY_MANUFACTURER_DATA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getManufacturerData() {
    return manufacturerData;
  }


  @JsonProperty(JSON_PROPERTY_MANUFACTURER_DATA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setManufacturerData(String manufacturerData) {
    this.manufacturerData = manufacturerData;
  }


  // Stores the caller's list reference as is, so later changes to that list show up here, and an
  // unmodifiable list makes addSupportedModesItem throw.
  public COMMANDCLASSTHERMOSTATMODEAllOfParameters supportedModes(List<COMMANDCLASSTHERMOSTATMODEENUM> supportedModes) {
    
    this.supportedModes = supportedModes;
    return this;
  }

  public COMMANDCLASSTHERMOSTATMODEAllOfParameters addSupportedModesItem(COMMANDCLASSTHERMOSTATMODEENUM supportedModesItem) {
    // Creates the list on the first add, so calling addSupportedModesItem(a) then
    // addSupportedModesItem(b) on a fresh object yields [a, b]; a null item is appended like any
    // other.
    if (this.supportedModes == null) {
      this.supportedModes = new ArrayList<>();
    }
    this.supportedModes.add(supportedModesItem);
    return this;
  }

   /**
   * Buffer to store supported thermostat modes (ZW_THRMO_MD_XXX except ZW_THRMO_MD_MANF_SPECIFIC).
   * @return supportedModes
  **/
  @Nullable
  @ApiModelProperty(value = "Buffer to store supported thermostat modes (ZW_THRMO_MD_XXX except ZW_THRMO_MD_MANF_SPECIFIC).")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSTHERMOSTATMODEENUM> getSupportedModes() {
    return supportedModes;
  }


  @JsonProperty(JSON_PROPERTY_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSupportedModes(List<COMMANDCLASSTHERMOSTATMODEENUM> supportedModes) {
    this.supportedModes = supportedModes;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance never equals an instance of
    // a subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSTHERMOSTATMODEAllOfParameters commandclassthermostatmodeAllOfParameters = (COMMANDCLASSTHERMOSTATMODEAllOfParameters) o;
    // A null list and an empty list are not equal here, so an object built with supportedModes(new
    // ArrayList<>()) differs from a fresh one.
    return Objects.equals(this.mode, commandclassthermostatmodeAllOfParameters.mode) &&
        Objects.equals(this.manufacturerData, commandclassthermostatmodeAllOfParameters.manufacturerData) &&
        Objects.equals(this.supportedModes, commandclassthermostatmodeAllOfParameters.supportedModes);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects get equal hashes; with all
    // three fields null the result is 31*31*31 = 29791.
    return Objects.hash(mode, manufacturerData, supportedModes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSTHERMOSTATMODEAllOfParameters {\n");
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
    sb.append("    manufacturerData: ").append(toIndentedString(manufacturerData)).append("\n");
    sb.append("    supportedModes: ").append(toIndentedString(supportedModes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints a null field as the text null instead of failing on the toString call.
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first by four spaces so that a nested value's multi-line text
    // lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
