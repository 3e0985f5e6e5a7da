package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * COMMANDCLASSDOORLOCKAllOfParametersStateCondition of the CLU REST API, kept as the JSON the CLU sends.
 */
public class COMMANDCLASSDOORLOCKAllOfParametersStateCondition extends RawJsonValue {

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public COMMANDCLASSDOORLOCKAllOfParametersStateCondition(Object value) {
    super(value);
  }
}
