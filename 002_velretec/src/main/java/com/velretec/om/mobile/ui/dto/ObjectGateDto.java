/*
 * Maps a gate object for Jackson with two fields, a gateState ValueDto and a gateStartAction
 * ActionDto, each with a chainable fluent method, a getter and a setter that share one JSON name
 * constant. gateState is serialized even when null, while gateStartAction follows the mapper's
 * default inclusion. equals, hashCode and toString all cover both fields, so a new field must be
 * added to each of them and to the order list.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Class that represents gate.
 */
@JsonPropertyOrder({
  ObjectGateDto.JSON_PROPERTY_GATE_STATE,
  ObjectGateDto.JSON_PROPERTY_GATE_START_ACTION
})

public class ObjectGateDto {
  public static final String JSON_PROPERTY_GATE_STATE = "gateState";
  private ValueDto gateState;

  public static final String JSON_PROPERTY_GATE_START_ACTION = "gateStartAction";
  private ActionDto gateStartAction;

  public ObjectGateDto gateState(ValueDto gateState) {

    this.gateState = gateState;
    return this;
  }

  /**
   * Get gateState
   * @return gateState
   */
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_GATE_STATE)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getGateState() {
    return gateState;
  }


  // ALWAYS keeps "gateState": null in the output when the field is unset. The required = true on
  // the getter is Swagger metadata only, and this setter still accepts null.
  @JsonProperty(JSON_PROPERTY_GATE_STATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setGateState(ValueDto gateState) {
    this.gateState = gateState;
  }

  public ObjectGateDto gateStartAction(ActionDto gateStartAction) {

    this.gateStartAction = gateStartAction;
    return this;
  }

  /**
   * Get gateStartAction
   * @return gateStartAction
   */
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_GATE_START_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getGateStartAction() {
    return gateStartAction;
  }


  // USE_DEFAULTS lets the ObjectMapper's inclusion setting decide whether a null gateStartAction
  // is written or left out.
  @JsonProperty(JSON_PROPERTY_GATE_START_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGateStartAction(ActionDto gateStartAction) {
    this.gateStartAction = gateStartAction;
  }


  // Equal only for the exact same runtime class with both fields matching under null-safe
  // Objects.equals; hashCode hashes the same two fields to stay consistent with this.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ObjectGateDto objectGate = (ObjectGateDto) o;
    return Objects.equals(this.gateState, objectGate.gateState)
            && Objects.equals(this.gateStartAction, objectGate.gateStartAction);
  }

  @Override
  public int hashCode() {
    return Objects.hash(gateState, gateStartAction);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectGateDto {\n");
    sb.append("    gateState: ").append(toIndentedString(gateState)).append("\n");
    sb.append("    gateStartAction: ").append(toIndentedString(gateStartAction)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as null. Otherwise, each line break in the nested text gains four spaces
    // of indent, as in ObjectEnergyMeterDto.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


}
