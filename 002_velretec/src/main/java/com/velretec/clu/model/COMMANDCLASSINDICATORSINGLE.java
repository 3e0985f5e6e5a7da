package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSINDICATORSINGLE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSINDICATORSINGLE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSINDICATORSINGLE(Object value) {
    super(value);
  }
}
