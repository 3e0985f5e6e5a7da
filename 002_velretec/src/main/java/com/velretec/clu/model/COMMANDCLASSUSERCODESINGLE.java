package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSUSERCODESINGLE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSUSERCODESINGLE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSUSERCODESINGLE(Object value) {
    super(value);
  }
}
