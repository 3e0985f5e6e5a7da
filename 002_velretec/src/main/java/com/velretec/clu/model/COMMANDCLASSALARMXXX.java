package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSALARMXXX of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSALARMXXX extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSALARMXXX(Object value) {
    super(value);
  }
}
