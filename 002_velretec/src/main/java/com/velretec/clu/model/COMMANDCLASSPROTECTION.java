/*
 * Maps a device object typed COMMAND_CLASS_PROTECTION; the parameters member is bound to
 * COMMANDCLASSPROTECTIONAllOfParameters through the annotated setter and written back through the
 * getter.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_PROTECTION with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_PROTECTION")
public class COMMANDCLASSPROTECTION extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  /**
   * Null until the setter runs; Jackson builds the typed value only when the JSON has a non-null
   * parameters member.
   */
  private COMMANDCLASSPROTECTIONAllOfParameters parameters;

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSPROTECTIONAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSPROTECTIONAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
