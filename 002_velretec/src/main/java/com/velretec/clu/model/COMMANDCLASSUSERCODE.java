/*
 * Typed parameters for a DEVICEOBJECT known to Jackson as COMMAND_CLASS_USER_CODE. Jackson sets
 * the field from the "parameters" key through setParameters and writes it from getParameters,
 * leaving it null when the key is absent.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_USER_CODE with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_USER_CODE")
public class COMMANDCLASSUSERCODE extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private COMMANDCLASSUSERCODEAllOfParameters parameters;

  /**
   * Output of a null value follows the mapper's inclusion defaults.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSUSERCODEAllOfParameters getParameters() {
    return parameters;
  }

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSUSERCODEAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
