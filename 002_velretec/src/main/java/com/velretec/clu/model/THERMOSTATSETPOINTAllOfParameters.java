/*
 * Holds the "setpoints" list of a thermostat setpoint's parameters, which can be filled by Jackson
 * through the annotated setter or by code through the chaining methods. Equality, hashing and the
 * printed form all depend only on that list.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonPropertyOrder({
  THERMOSTATSETPOINTAllOfParameters.JSON_PROPERTY_SETPOINTS
})
public class THERMOSTATSETPOINTAllOfParameters {
  public static final String JSON_PROPERTY_SETPOINTS = "setpoints";
  // Null until set or until the first item is added; an empty list is never created by default.
  private List<THERMOSTATSETPOINTAllOfParametersSetpoints> setpoints = null;

  public THERMOSTATSETPOINTAllOfParameters() { 
  }

  // Stores the caller's list reference as is and returns this for chaining.
  public THERMOSTATSETPOINTAllOfParameters setpoints(List<THERMOSTATSETPOINTAllOfParametersSetpoints> setpoints) {
    this.setpoints = setpoints;
    return this;
  }

  // Creates an ArrayList on first use, so adding to a fresh object works. After setpoints(list) it
  // appends to the caller's list, and an unmodifiable list there makes add throw
  // UnsupportedOperationException.
  public THERMOSTATSETPOINTAllOfParameters addSetpointsItem(THERMOSTATSETPOINTAllOfParametersSetpoints setpointsItem) {
    if (this.setpoints == null) {
      this.setpoints = new ArrayList<>();
    }
    this.setpoints.add(setpointsItem);
    return this;
  }

  /**
   * Get setpoints
   * @return setpoints
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SETPOINTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<THERMOSTATSETPOINTAllOfParametersSetpoints> getSetpoints() {
    return setpoints;
  }


  // Jackson binds the JSON "setpoints" array through this setter.
  @JsonProperty(JSON_PROPERTY_SETPOINTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetpoints(List<THERMOSTATSETPOINTAllOfParametersSetpoints> setpoints) {
    this.setpoints = setpoints;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    THERMOSTATSETPOINTAllOfParameters other = (THERMOSTATSETPOINTAllOfParameters) o;
    // Order-sensitive list comparison, so the same setpoints in a different order are not equal.
    return Objects.equals(this.setpoints, other.setpoints);
  }

  @Override
  public int hashCode() {
    return Objects.hash(setpoints);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class THERMOSTATSETPOINTAllOfParameters {\n");
    sb.append("    setpoints: ").append(toIndentedString(setpoints)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
