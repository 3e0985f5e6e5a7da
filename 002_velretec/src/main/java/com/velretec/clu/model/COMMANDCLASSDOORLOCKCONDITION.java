package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSDOORLOCKCONDITION of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSDOORLOCKCONDITION extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSDOORLOCKCONDITION(Object value) {
    super(value);
  }
}
