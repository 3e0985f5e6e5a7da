package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSWITCHCOLORSTOPLEVEL of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSWITCHCOLORSTOPLEVEL extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSWITCHCOLORSTOPLEVEL(Object value) {
    super(value);
  }
}
