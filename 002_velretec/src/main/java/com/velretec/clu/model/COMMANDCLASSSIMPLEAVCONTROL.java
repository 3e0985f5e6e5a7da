/*
 * Maps a device object typed COMMAND_CLASS_SIMPLE_AV_CONTROL; its parameters bind to
 * COMMANDCLASSSIMPLEAVCONTROLAllOfParameters, and Jackson moves them through the annotated setter
 * on reading and the getter on writing.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_SIMPLE_AV_CONTROL with its command class parameters.
 */
@JsonTypeName("COMMAND_CLASS_SIMPLE_AV_CONTROL")
public class COMMANDCLASSSIMPLEAVCONTROL extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private COMMANDCLASSSIMPLEAVCONTROLAllOfParameters parameters;

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public COMMANDCLASSSIMPLEAVCONTROLAllOfParameters getParameters() {
    return parameters;
  }

  /**
   * Keeps the given instance without a copy or check, so later changes the caller makes to it show
   * in this object; null clears it.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(COMMANDCLASSSIMPLEAVCONTROLAllOfParameters parameters) {
    this.parameters = parameters;
  }
}
