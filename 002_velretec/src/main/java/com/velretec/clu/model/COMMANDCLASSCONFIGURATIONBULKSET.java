package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSCONFIGURATIONBULKSET of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSCONFIGURATIONBULKSET extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSCONFIGURATIONBULKSET(Object value) {
    super(value);
  }
}
