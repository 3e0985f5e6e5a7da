/*
 * Carries the arguments for setting a thermostat mode as a mutable bean: a mode value plus an
 * optional list of integers for manufacturer data, which Jackson maps to the JSON keys mode and
 * manufacturerData. Callers fill it through the chaining methods or the setters. equals, hashCode
 * and toString all cover the same two fields.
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

@JsonPropertyOrder({
  COMMANDCLASSTHERMOSTATMODESET.JSON_PROPERTY_MODE,
  COMMANDCLASSTHERMOSTATMODESET.JSON_PROPERTY_MANUFACTURER_DATA
})

public class COMMANDCLASSTHERMOSTATMODESET {
  public static final String JSON_PROPERTY_MODE = "mode";
  private COMMANDCLASSTHERMOSTATMODEENUM mode;

  public static final String JSON_PROPERTY_MANUFACTURER_DATA = "manufacturerData";
  // Here manufacturerData is a list of integers, one value per element, and it stays null until it
  // is set or until the first addManufacturerDataItem call.
  private List<Integer> manufacturerData = null;

  public COMMANDCLASSTHERMOSTATMODESET() {
  }

  public COMMANDCLASSTHERMOSTATMODESET mode(COMMANDCLASSTHERMOSTATMODEENUM mode) {
    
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


  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMode(COMMANDCLASSTHERMOSTATMODEENUM mode) {
    this.mode = mode;
  }


  // Keeps the given list by reference, so items added afterwards are written into that same list.
  public COMMANDCLASSTHERMOSTATMODESET manufacturerData(List<Integer> manufacturerData) {
    
    this.manufacturerData = manufacturerData;
    return this;
  }

  public COMMANDCLASSTHERMOSTATMODESET addManufacturerDataItem(Integer manufacturerDataItem) {
    // Creates the list lazily so a fresh object can be filled one item at a time; adding 1 then 2
    // gives [1, 2].
    if (this.manufacturerData == null) {
      this.manufacturerData = new ArrayList<>();
    }
    this.manufacturerData.add(manufacturerDataItem);
    return this;
  }

   /**
   * Get manufacturerData
   * @return manufacturerData
  **/
  @Nullable
  @ApiModelProperty(value = "")

  @JsonProperty(JSON_PROPERTY_MANUFACTURER_DATA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<Integer> getManufacturerData() {
    return manufacturerData;
  }


  @JsonProperty(JSON_PROPERTY_MANUFACTURER_DATA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setManufacturerData(List<Integer> manufacturerData) {
    this.manufacturerData = manufacturerData;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSTHERMOSTATMODESET commandclassthermostatmodeset = (COMMANDCLASSTHERMOSTATMODESET) o;
    // List equality goes element by element in order, so [1, 2] and [2, 1] differ, and a null list
    // differs from an empty one.
    return Objects.equals(this.mode, commandclassthermostatmodeset.mode) &&
        Objects.equals(this.manufacturerData, commandclassthermostatmodeset.manufacturerData);
  }

  @Override
  public int hashCode() {
    // With both fields null this returns 31*31 = 961; field order matters because the hash is
    // built position by position.
    return Objects.hash(mode, manufacturerData);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSTHERMOSTATMODESET {\n");
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
    sb.append("    manufacturerData: ").append(toIndentedString(manufacturerData)).append("\n");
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
    // Indents the continuation lines of nested text by four spaces; a list of integers prints on
    // one line and comes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
