/*
 * Maps a device object typed COMMAND_CLASS_SENSOR_MULTILEVEL with one own property, parameters,
 * which Jackson stores as the untyped structure it parses.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Device object of type COMMAND_CLASS_SENSOR_MULTILEVEL with its parameters as sent by the CLU.
 */
@JsonTypeName("COMMAND_CLASS_SENSOR_MULTILEVEL")
public class COMMANDCLASSSENSORMULTILEVEL extends DEVICEOBJECT {
  public static final String JSON_PROPERTY_PARAMETERS = "parameters";
  private Object parameters;

  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Object getParameters() {
    return parameters;
  }

  /**
   * No validation or copying: any value, null included, is stored as given and returned unchanged
   * by the getter.
   */
  @JsonProperty(JSON_PROPERTY_PARAMETERS)
  public void setParameters(Object parameters) {
    this.parameters = parameters;
  }
}
