/*
 * Maps a device object whose JSON type name is COMMAND_CLASS_ALARM, adding a parameters member to
 * what DEVICEOBJECT carries; Jackson reads it through the setter and writes it through the getter.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_ALARM with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_ALARM")
public class COMMANDCLASSALARM extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  /**
   * Typed, so Jackson binds the member as COMMANDCLASSALARMAllOfParameters; it stays null when the
   * member is absent.
   */
  private COMMANDCLASSALARMAllOfParameters parameters;

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSALARMAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSALARMAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
