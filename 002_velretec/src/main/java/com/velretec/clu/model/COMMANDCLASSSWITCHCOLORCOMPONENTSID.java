package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSWITCHCOLORCOMPONENTSID of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSWITCHCOLORCOMPONENTSID extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSWITCHCOLORCOMPONENTSID(Object value) {
    super(value);
  }
}
