package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * THERMOSTATSETPOINTAllOfParametersSetpoints of the CLU REST API, kept as the JSON the CLU sends.
 */
public class THERMOSTATSETPOINTAllOfParametersSetpoints extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public THERMOSTATSETPOINTAllOfParametersSetpoints(Object value) {
    super(value);
  }
}
