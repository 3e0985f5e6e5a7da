/*
 * Gives a DEVICEOBJECT tagged COMMAND_CLASS_SWITCH_MULTILEVEL a typed parameters field. Jackson
 * reads the "parameters" key into it through the setter and writes it back through the getter,
 * leaving it null if the key is absent.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_SWITCH_MULTILEVEL with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_SWITCH_MULTILEVEL")
public class COMMANDCLASSSWITCHMULTILEVEL extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private COMMANDCLASSSWITCHMULTILEVELAllOfParameters parameters;

  /**
   * Whether a null value is written follows the mapper's defaults, not a rule of this class.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSSWITCHMULTILEVELAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSSWITCHMULTILEVELAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
