package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSMETERCAPS of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSMETERCAPS extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSMETERCAPS(Object value) {
    super(value);
  }
}
