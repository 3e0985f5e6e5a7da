package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSWITCHCOLORDIRECTION of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSWITCHCOLORDIRECTION extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSWITCHCOLORDIRECTION(Object value) {
    super(value);
  }
}
