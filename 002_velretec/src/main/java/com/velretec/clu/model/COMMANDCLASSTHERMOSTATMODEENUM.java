package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSTHERMOSTATMODEENUM of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSTHERMOSTATMODEENUM extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSTHERMOSTATMODEENUM(Object value) {
    super(value);
  }
}
