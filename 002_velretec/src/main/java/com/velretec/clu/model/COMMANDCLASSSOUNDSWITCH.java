/*
 * Binds a DEVICEOBJECT entry whose Jackson type name is COMMAND_CLASS_SOUND_SWITCH, adding one
 * typed parameters object. Jackson fills it through the setter when reading and reads it through
 * the getter when writing.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_SOUND_SWITCH with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_SOUND_SWITCH")
public class COMMANDCLASSSOUNDSWITCH extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private COMMANDCLASSSOUNDSWITCHAllOfParameters parameters;

  /**
   * USE_DEFAULTS leaves null handling to the class or mapper default inclusion rule, so whether a
   * null parameters object is written depends on that configuration.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSSOUNDSWITCHAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSSOUNDSWITCHAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
