package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSDOORLOCKTYPE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSDOORLOCKTYPE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSDOORLOCKTYPE(Object value) {
    super(value);
  }
}
