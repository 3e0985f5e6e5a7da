package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * EventCallback of the CLU REST API, kept as the JSON the CLU sends.
 */
public class EventCallback extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public EventCallback(Object value) {
    super(value);
  }
}
