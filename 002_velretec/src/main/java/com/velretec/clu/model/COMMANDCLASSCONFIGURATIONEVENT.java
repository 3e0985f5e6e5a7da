package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSCONFIGURATIONEVENT of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSCONFIGURATIONEVENT extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSCONFIGURATIONEVENT(Object value) {
    super(value);
  }
}
