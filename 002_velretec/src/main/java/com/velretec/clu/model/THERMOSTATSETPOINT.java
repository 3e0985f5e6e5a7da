/*
 * Device object named THERMOSTAT-SETPOINT in JSON, holding its parameters object under the
 * "parameters" key through one getter and setter pair.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type THERMOSTAT-SETPOINT with its command class parameters.
 */
@JsonTypeName("THERMOSTAT-SETPOINT")
public class THERMOSTATSETPOINT extends DEVICEOBJECT {
  /**
   * Both accessors use this one key, so reading and writing share a single JSON name.
   */
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private THERMOSTATSETPOINTAllOfParameters parameters;

  /**
   * USE_DEFAULTS hands inclusion to the class and mapper settings, so whether a null value is
   * written follows those.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public THERMOSTATSETPOINTAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(THERMOSTATSETPOINTAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
