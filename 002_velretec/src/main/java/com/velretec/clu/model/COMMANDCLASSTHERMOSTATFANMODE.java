/*
 * Adds typed parameters to a DEVICEOBJECT known to Jackson as COMMAND_CLASS_THERMOSTAT_FAN_MODE.
 * The one field is written only through setParameters, which Jackson uses for the "parameters"
 * key, and is read back by getParameters for serialization.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_THERMOSTAT_FAN_MODE with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_THERMOSTAT_FAN_MODE")
public class COMMANDCLASSTHERMOSTATFANMODE extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  /**
   * Null until set; nothing here validates or copies the object it is given.
   */
  private COMMANDCLASSTHERMOSTATFANMODEAllOfParameters parameters;

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSTHERMOSTATFANMODEAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSTHERMOSTATFANMODEAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
