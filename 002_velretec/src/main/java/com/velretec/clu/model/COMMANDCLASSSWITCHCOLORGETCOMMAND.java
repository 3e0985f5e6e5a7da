package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSWITCHCOLORGETCOMMAND of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSWITCHCOLORGETCOMMAND extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSWITCHCOLORGETCOMMAND(Object value) {
    super(value);
  }
}
