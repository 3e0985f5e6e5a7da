package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSWITCHBINARYEVENTS of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSWITCHBINARYEVENTS extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSWITCHBINARYEVENTS(Object value) {
    super(value);
  }
}
