package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSSENSORMULTILEVELTYPE of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSSENSORMULTILEVELTYPE extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSSENSORMULTILEVELTYPE(Object value) {
    super(value);
  }
}
