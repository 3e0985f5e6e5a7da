package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSWITCHCOLORSETCOMMAND of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSWITCHCOLORSETCOMMAND extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSWITCHCOLORSETCOMMAND(Object value) {
    super(value);
  }
}
