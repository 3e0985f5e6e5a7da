package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSWITCHBINARYSET of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSWITCHBINARYSET extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSWITCHBINARYSET(Object value) {
    super(value);
  }
}
