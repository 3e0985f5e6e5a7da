package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Event of the CLU REST API, kept as the JSON the CLU sends.
 */
public class Event extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public Event(Object value) {
    super(value);
  }
}
