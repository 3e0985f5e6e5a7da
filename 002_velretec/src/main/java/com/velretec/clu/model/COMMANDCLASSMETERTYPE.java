package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSMETERTYPE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSMETERTYPE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSMETERTYPE(Object value) {
    super(value);
  }
}
