/*
 * Describes which fan modes can be selected, as an off-supported flag plus a list of mode values,
 * mapped to and from JSON by Jackson. The list can be set whole or built one item at a time, and
 * it starts out null until either happens. equals, hashCode and toString cover both fields, with
 * the list compared element by element in order.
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
  COMMANDCLASSTHERMOSTATFANMODESUPPORTED.JSON_PROPERTY_OFF_SUPPORTED,
  COMMANDCLASSTHERMOSTATFANMODESUPPORTED.JSON_PROPERTY_MODES_SUPPORTED
})

public class COMMANDCLASSTHERMOSTATFANMODESUPPORTED {
  public static final String JSON_PROPERTY_OFF_SUPPORTED = "offSupported";
  // An Integer with no range check, so values other than 0 or 1, and null, are stored and written
  // as given.
  private Integer offSupported;

  public static final String JSON_PROPERTY_MODES_SUPPORTED = "modesSupported";
  // Starts as null, not empty, so the key is written as null or left out depending on the mapper's
  // setting until the list is set or an item is added.
  private List<COMMANDCLASSTHERMOSTATFANMODEENUM> modesSupported = null;

  public COMMANDCLASSTHERMOSTATFANMODESUPPORTED offSupported(Integer offSupported) {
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

  // Keeps a reference to the caller's list rather than a copy, so changes the caller makes
  // afterwards show here.
  public COMMANDCLASSTHERMOSTATFANMODESUPPORTED modesSupported(
      List<COMMANDCLASSTHERMOSTATFANMODEENUM> modesSupported) {
    this.modesSupported = modesSupported;
    return this;
  }

  // Creates an ArrayList on the first call when the list is null, then appends. Duplicates and
  // nulls are kept as given. If the stored list is unmodifiable, add throws
  // UnsupportedOperationException.
  public COMMANDCLASSTHERMOSTATFANMODESUPPORTED addModesSupportedItem(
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
    COMMANDCLASSTHERMOSTATFANMODESUPPORTED COMMAND_CLASS_THERMOSTAT_FAN_MODE_SUPPORTED = 
        (COMMANDCLASSTHERMOSTATFANMODESUPPORTED) o;
    // List equality is order-sensitive and tells null apart from an empty list, so a null list and
    // an empty list make two objects unequal.
    return Objects.equals(this.offSupported, 
        COMMAND_CLASS_THERMOSTAT_FAN_MODE_SUPPORTED.offSupported)
        && Objects.equals(this.modesSupported, 
            COMMAND_CLASS_THERMOSTAT_FAN_MODE_SUPPORTED.modesSupported);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects share a hash.
    return Objects.hash(offSupported, modesSupported);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSTHERMOSTATFANMODESUPPORTED {\n");
    sb.append("    offSupported: ").append(toIndentedString(offSupported)).append("\n");
    sb.append("    modesSupported: ").append(toIndentedString(modesSupported)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as "null" instead of failing on toString.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
