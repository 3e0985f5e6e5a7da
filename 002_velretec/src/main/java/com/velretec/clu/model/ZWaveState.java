package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * ZWaveState of the CLU REST API, kept as the JSON the CLU sends.
 */
public class ZWaveState extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public ZWaveState(Object value) {
    super(value);
  }
}
