package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSDOORLOCKHANDLESTATE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSDOORLOCKHANDLESTATE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSDOORLOCKHANDLESTATE(Object value) {
    super(value);
  }
}
