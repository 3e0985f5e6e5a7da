/*
 * Typed parameters for a DEVICEOBJECT whose Jackson type name is COMMAND_CLASS_THERMOSTAT_MODE.
 * Jackson fills the field through the annotated setter while reading and serializes it through the
 * getter under the same key.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_THERMOSTAT_MODE with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_THERMOSTAT_MODE")
public class COMMANDCLASSTHERMOSTATMODE extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private COMMANDCLASSTHERMOSTATMODEAllOfParameters parameters;

  /**
   * USE_DEFAULTS means a null field is written or skipped as the mapper's default inclusion says.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSTHERMOSTATMODEAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSTHERMOSTATMODEAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
