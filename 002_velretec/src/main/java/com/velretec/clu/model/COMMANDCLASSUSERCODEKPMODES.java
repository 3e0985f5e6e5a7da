package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSUSERCODEKPMODES of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSUSERCODEKPMODES extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSUSERCODEKPMODES(Object value) {
    super(value);
  }
}
