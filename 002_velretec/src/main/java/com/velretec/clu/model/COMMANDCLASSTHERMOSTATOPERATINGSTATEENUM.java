package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM(Object value) {
    super(value);
  }
}
