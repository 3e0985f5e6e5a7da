/*
 * Binds the "parameters" key of a DEVICEOBJECT typed COMMAND_CLASS_THERMOSTAT_OPERATING_STATE to a
 * typed object. The setter is Jackson's entry point when reading and the getter its source when
 * writing, and the field stays null if the key is absent.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_THERMOSTAT_OPERATING_STATE with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_THERMOSTAT_OPERATING_STATE")
public class COMMANDCLASSTHERMOSTATOPERATINGSTATE extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  /**
   * Stored as given, without copying, so the caller and this object share the same parameters
   * instance.
   */
  private COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters parameters;

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
