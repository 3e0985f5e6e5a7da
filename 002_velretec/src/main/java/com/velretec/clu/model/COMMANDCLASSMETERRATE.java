package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSMETERRATE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSMETERRATE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSMETERRATE(Object value) {
    super(value);
  }
}
