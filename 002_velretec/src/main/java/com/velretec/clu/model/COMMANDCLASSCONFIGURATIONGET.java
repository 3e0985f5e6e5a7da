package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSCONFIGURATIONGET of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSCONFIGURATIONGET extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSCONFIGURATIONGET(Object value) {
    super(value);
  }
}
