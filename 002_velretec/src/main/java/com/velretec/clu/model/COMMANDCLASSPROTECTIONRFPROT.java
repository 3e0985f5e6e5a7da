package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSPROTECTIONRFPROT of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSPROTECTIONRFPROT extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSPROTECTIONRFPROT(Object value) {
    super(value);
  }
}
