package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSPROTECTIONLOCALPROT of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSPROTECTIONLOCALPROT extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSPROTECTIONLOCALPROT(Object value) {
    super(value);
  }
}
