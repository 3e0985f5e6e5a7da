package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSUSERCODECAPFLAG of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSUSERCODECAPFLAG extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSUSERCODECAPFLAG(Object value) {
    super(value);
  }
}
