package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSMCASSOCIATIONGROUPMEMBER of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSMCASSOCIATIONGROUPMEMBER extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSMCASSOCIATIONGROUPMEMBER(Object value) {
    super(value);
  }
}
