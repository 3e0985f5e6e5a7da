/*
 * Models the parameters of a thermostat operating state command class: the current state, the list
 * of states that support logging, and a list of logging records, each a nested object holding
 * per-state durations. Jackson maps these to the JSON keys state, supportedOpStateLogging and
 * opStateLogging in that order, reading through the setters and writing through the getters. Both
 * lists start null and are created on the first add call. equals, hashCode and toString each cover
 * all three fields and reach into the nested records through those records' own methods.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Keeps the JSON output in the order state, supportedOpStateLogging, opStateLogging.
 */
@JsonPropertyOrder({
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters.JSON_PROPERTY_STATE,
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters.JSON_PROPERTY_SUPPORTED_OP_STATE_LOGGING,
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters.JSON_PROPERTY_OP_STATE_LOGGING
})

public class COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters {
  public static final String JSON_PROPERTY_STATE = "state";
  private COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM state;

  public static final String JSON_PROPERTY_SUPPORTED_OP_STATE_LOGGING = "supportedOpStateLogging";
  // Null until assigned or first added to, so the getter returns null, not an empty list, for an
  // object that never received entries.
  private List<COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM> supportedOpStateLogging = null;

  public static final String JSON_PROPERTY_OP_STATE_LOGGING = "opStateLogging";
  // Each element is a nested record object, so its JSON form is an array of objects under
  // opStateLogging.
  private List<COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging> opStateLogging = null;

  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters() {
  }

  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters state(COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM state) {
    
    this.state = state;
    return this;
  }

   /**
   * Get state
   * @return state
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM getState() {
    return state;
  }


  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setState(COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM state) {
    this.state = state;
  }


  // Stores the reference it is given, so afterwards the caller's list and this field are the same
  // object.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters supportedOpStateLogging(List<COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM> supportedOpStateLogging) {
    
    this.supportedOpStateLogging = supportedOpStateLogging;
    return this;
  }

  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters addSupportedOpStateLoggingItem(COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM supportedOpStateLoggingItem) {
    // Creates the backing list on demand so items can be appended to a fresh instance without
    // calling a setter first.
    if (this.supportedOpStateLogging == null) {
      this.supportedOpStateLogging = new ArrayList<>();
    }
    this.supportedOpStateLogging.add(supportedOpStateLoggingItem);
    return this;
  }

   /**
   * Buffer to store supported thermostat operating state logging (ZW_THRMO_OP_STA_XXX).
   * @return supportedOpStateLogging
  **/
  @Nullable
  @ApiModelProperty(value = "Buffer to store supported thermostat operating state logging (ZW_THRMO_OP_STA_XXX).")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_OP_STATE_LOGGING)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM> getSupportedOpStateLogging() {
    return supportedOpStateLogging;
  }


  @JsonProperty(JSON_PROPERTY_SUPPORTED_OP_STATE_LOGGING)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSupportedOpStateLogging(List<COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM> supportedOpStateLogging) {
    this.supportedOpStateLogging = supportedOpStateLogging;
  }


  // Replaces the whole record list; passing null puts the field back in its initial unset state.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters opStateLogging(List<COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging> opStateLogging) {
    
    this.opStateLogging = opStateLogging;
    return this;
  }

  // Appends one record, creating the list first if needed; two calls on a fresh object give a list
  // of size 2 in call order.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters addOpStateLoggingItem(COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging opStateLoggingItem) {
    if (this.opStateLogging == null) {
      this.opStateLogging = new ArrayList<>();
    }
    this.opStateLogging.add(opStateLoggingItem);
    return this;
  }

   /**
   * Get opStateLogging
   * @return opStateLogging
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OP_STATE_LOGGING)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging> getOpStateLogging() {
    return opStateLogging;
  }


  @JsonProperty(JSON_PROPERTY_OP_STATE_LOGGING)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOpStateLogging(List<COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging> opStateLogging) {
    this.opStateLogging = opStateLogging;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters commandclassthermostatoperatingstateAllOfParameters = (COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters) o;
    // Compares the record lists element by element, so records with equal fields in the same order
    // make the parent objects equal.
    return Objects.equals(this.state, commandclassthermostatoperatingstateAllOfParameters.state) &&
        Objects.equals(this.supportedOpStateLogging, commandclassthermostatoperatingstateAllOfParameters.supportedOpStateLogging) &&
        Objects.equals(this.opStateLogging, commandclassthermostatoperatingstateAllOfParameters.opStateLogging);
  }

  @Override
  public int hashCode() {
    // List hashes include each record's hashCode, so changing a nested record after it is added
    // also changes this value.
    return Objects.hash(state, supportedOpStateLogging, opStateLogging);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParameters {\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    supportedOpStateLogging: ").append(toIndentedString(supportedOpStateLogging)).append("\n");
    // The record list prints through its own toString, which calls each record's toString;
    // toIndentedString then pushes their inner lines to the right.
    sb.append("    opStateLogging: ").append(toIndentedString(opStateLogging)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // For example, a record text of class X {\n    id: A\n} becomes class X {\n        id: A\n
    // }, so nested fields sit one level deeper than the parent's fields.
    return o.toString().replace("\n", "\n    ");
  }

}
