package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSTHERMOSTATFANMODEENUM of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSTHERMOSTATFANMODEENUM extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSTHERMOSTATFANMODEENUM(Object value) {
    super(value);
  }
}
