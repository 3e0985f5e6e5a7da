/*
 * Maps a device object typed COMMAND_CLASS_MC_ASSOCIATION; its parameters bind to a dedicated
 * class rather than to Object, and Jackson builds that class from the nested JSON value.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_MC_ASSOCIATION with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_MC_ASSOCIATION")
public class COMMANDCLASSMCASSOCIATION extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  /**
   * Null until set; Jackson constructs COMMANDCLASSMCASSOCIATIONAllOfParameters for it only when
   * the member is present and not null.
   */
  private COMMANDCLASSMCASSOCIATIONAllOfParameters parameters;

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSMCASSOCIATIONAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSMCASSOCIATIONAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
