package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSCONFIGURATIONBULKGET of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSCONFIGURATIONBULKGET extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSCONFIGURATIONBULKGET(Object value) {
    super(value);
  }
}
