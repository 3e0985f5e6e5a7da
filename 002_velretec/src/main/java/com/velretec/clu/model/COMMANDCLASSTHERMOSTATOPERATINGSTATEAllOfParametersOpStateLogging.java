/*
 * Represents one operating-state logging record: the operating state it refers to, a timestamp,
 * and hour and minute counts for the current and previous day. It is a plain mutable bean that
 * Jackson maps to six JSON keys in a fixed order, and it appears as an element of the
 * opStateLogging list in the operating state parameters object. Every field is a nullable wrapper
 * and values are stored without range checks. equals, hashCode and toString all cover the six
 * fields, which lets parent objects compare and print lists of records.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Writes the keys as id, timestamp, todayHr, todayMin, prevHr, prevMin; equals, hashCode and
 * toString below use the same order.
 */
@JsonPropertyOrder({
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging.JSON_PROPERTY_ID,
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging.JSON_PROPERTY_TIMESTAMP,
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging.JSON_PROPERTY_TODAY_HR,
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging.JSON_PROPERTY_TODAY_MIN,
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging.JSON_PROPERTY_PREV_HR,
  COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging.JSON_PROPERTY_PREV_MIN
})

public class COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging {
  public static final String JSON_PROPERTY_ID = "id";
  // The id holds an operating state enum value, not a numeric identifier, so each record is keyed
  // by a state.
  private COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM id;

  public static final String JSON_PROPERTY_TIMESTAMP = "timestamp";
  // Integer rather than int, so a JSON key that is missing leaves null instead of zero; null and 0
  // compare unequal in equals.
  private Integer timestamp;

  public static final String JSON_PROPERTY_TODAY_HR = "todayHr";
  // Hours and minutes are kept in separate fields, so a duration of 3 h 15 min is stored as
  // todayHr 3 and todayMin 15.
  private Integer todayHr;

  public static final String JSON_PROPERTY_TODAY_MIN = "todayMin";
  private Integer todayMin;

  public static final String JSON_PROPERTY_PREV_HR = "prevHr";
  private Integer prevHr;

  public static final String JSON_PROPERTY_PREV_MIN = "prevMin";
  private Integer prevMin;

  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging() {
  }

  // Fluent setter returning this, so a record can be built in one expression such as
  // id(s).todayHr(3).todayMin(15).
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging id(COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM getId() {
    return id;
  }


  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setId(COMMANDCLASSTHERMOSTATOPERATINGSTATEENUM id) {
    this.id = id;
  }


  // Stores the timestamp as given; no unit or range is applied here.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging timestamp(Integer timestamp) {
    
    this.timestamp = timestamp;
    return this;
  }

   /**
   * Time stamp.
   * @return timestamp
  **/
  @Nullable
  @ApiModelProperty(value = "Time stamp.")
  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTimestamp() {
    return timestamp;
  }


  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTimestamp(Integer timestamp) {
    this.timestamp = timestamp;
  }


  // Accepts any Integer, including null or a value outside the 0 to 24 range in the description;
  // nothing here checks it.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging todayHr(Integer todayHr) {
    
    this.todayHr = todayHr;
    return this;
  }

   /**
   * The number of hours (00 ~ 24) the thermostat has been in the indicated operating state since 12:00 am of the current day.
   * @return todayHr
  **/
  @Nullable
  @ApiModelProperty(value = "The number of hours (00 ~ 24) the thermostat has been in the indicated operating state since 12:00 am of the current day.")
  @JsonProperty(JSON_PROPERTY_TODAY_HR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTodayHr() {
    return todayHr;
  }


  @JsonProperty(JSON_PROPERTY_TODAY_HR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTodayHr(Integer todayHr) {
    this.todayHr = todayHr;
  }


  // As with todayHr, the 0 to 59 range in the description is not checked when the value is stored.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging todayMin(Integer todayMin) {
    
    this.todayMin = todayMin;
    return this;
  }

   /**
   * The number of minutes (00 ~ 59) the thermostat has been in the indicated operating state since 12:00 am of the current day.
   * @return todayMin
  **/
  @Nullable
  @ApiModelProperty(value = "The number of minutes (00 ~ 59) the thermostat has been in the indicated operating state since 12:00 am of the current day.")
  @JsonProperty(JSON_PROPERTY_TODAY_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getTodayMin() {
    return todayMin;
  }


  @JsonProperty(JSON_PROPERTY_TODAY_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTodayMin(Integer todayMin) {
    this.todayMin = todayMin;
  }


  // Previous-day hours follow the same rules as todayHr and are stored unchanged.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging prevHr(Integer prevHr) {
    
    this.prevHr = prevHr;
    return this;
  }

   /**
   * The number of hours (00 ~ 24) the thermostat has been in the indicated operating state since 12:00 am of the previous day.
   * @return prevHr
  **/
  @Nullable
  @ApiModelProperty(value = "The number of hours (00 ~ 24) the thermostat has been in the indicated operating state since 12:00 am of the previous day.")
  @JsonProperty(JSON_PROPERTY_PREV_HR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getPrevHr() {
    return prevHr;
  }


  @JsonProperty(JSON_PROPERTY_PREV_HR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPrevHr(Integer prevHr) {
    this.prevHr = prevHr;
  }


  // Previous-day minutes are stored unchanged, just like todayMin.
  public COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging prevMin(Integer prevMin) {
    
    this.prevMin = prevMin;
    return this;
  }

   /**
   * The number of minutes (00 ~ 59) the thermostat has been in the indicated operating state since 12:00 am of the previous day.
   * @return prevMin
  **/
  @Nullable
  @ApiModelProperty(value = "The number of minutes (00 ~ 59) the thermostat has been in the indicated operating state since 12:00 am of the previous day.")
  @JsonProperty(JSON_PROPERTY_PREV_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getPrevMin() {
    return prevMin;
  }


  @JsonProperty(JSON_PROPERTY_PREV_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPrevMin(Integer prevMin) {
    this.prevMin = prevMin;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means a record of a subclass never equals a record of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging commandclassthermostatoperatingstateAllOfParametersOpStateLogging = (COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging) o;
    // All six fields must match, so a record with todayMin 0 and one with todayMin null are
    // different.
    return Objects.equals(this.id, commandclassthermostatoperatingstateAllOfParametersOpStateLogging.id) &&
        Objects.equals(this.timestamp, commandclassthermostatoperatingstateAllOfParametersOpStateLogging.timestamp) &&
        Objects.equals(this.todayHr, commandclassthermostatoperatingstateAllOfParametersOpStateLogging.todayHr) &&
        Objects.equals(this.todayMin, commandclassthermostatoperatingstateAllOfParametersOpStateLogging.todayMin) &&
        Objects.equals(this.prevHr, commandclassthermostatoperatingstateAllOfParametersOpStateLogging.prevHr) &&
        Objects.equals(this.prevMin, commandclassthermostatoperatingstateAllOfParametersOpStateLogging.prevMin);
  }

  @Override
  public int hashCode() {
    // With all six fields null the hash is 31 to the sixth power, 887503681; changing the argument
    // order changes every hash.
    return Objects.hash(id, timestamp, todayHr, todayMin, prevHr, prevMin);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSTHERMOSTATOPERATINGSTATEAllOfParametersOpStateLogging {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    todayHr: ").append(toIndentedString(todayHr)).append("\n");
    sb.append("    todayMin: ").append(toIndentedString(todayMin)).append("\n");
    sb.append("    prevHr: ").append(toIndentedString(prevHr)).append("\n");
    // A null field prints as the word null through toIndentedString rather than as an empty value.
    sb.append("    prevMin: ").append(toIndentedString(prevMin)).append("\n");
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
    // Integer text never contains line breaks, so for the five integer fields this replacement
    // changes nothing.
    return o.toString().replace("\n", "\n    ");
  }

}
