package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSDOORLOCKMODE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSDOORLOCKMODE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSDOORLOCKMODE(Object value) {
    super(value);
  }
}
