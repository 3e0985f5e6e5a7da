package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSMETERAllOfParametersValues of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSMETERAllOfParametersValues extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSMETERAllOfParametersValues(Object value) {
    super(value);
  }
}
