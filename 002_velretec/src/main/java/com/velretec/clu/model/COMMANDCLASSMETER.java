/*
 * Maps a device object typed COMMAND_CLASS_METER, whose parameters member Jackson binds to
 * COMMANDCLASSMETERAllOfParameters instead of leaving it as plain maps.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_METER with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_METER")
public class COMMANDCLASSMETER extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private COMMANDCLASSMETERAllOfParameters parameters;

  /**
   * USE_DEFAULTS defers inclusion to a class-level or mapper-wide rule; the mapper in JSON sets
   * none of its own.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSMETERAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSMETERAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
