package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSCONFIGURATIONPARAMETER of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSCONFIGURATIONPARAMETER extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSCONFIGURATIONPARAMETER(Object value) {
    super(value);
  }
}
