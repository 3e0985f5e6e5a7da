package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSMCASSOCIATIONCMD of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSMCASSOCIATIONCMD extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSMCASSOCIATIONCMD(Object value) {
    super(value);
  }
}
