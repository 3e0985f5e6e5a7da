package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSENSORALARMTYPE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSENSORALARMTYPE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSENSORALARMTYPE(Object value) {
    super(value);
  }
}
