/*
 * Holds a protection state: local and RF protection values, a timestamp, and one state counter for
 * each kind of protection, mapped to JSON by Jackson. Fields are filled through chained methods or
 * through the setters that Jackson uses when reading, and are read back through the getters in the
 * key order the annotation lists. The class applies no rule of its own to the timestamp, so
 * callers must check getTimestamp before trusting the other four fields. equals, hashCode and
 * toString all cover the same five fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@JsonPropertyOrder({
    COMMANDCLASSPROTECTIONAllOfParameters.JSON_PROPERTY_LOCAL_PROT,
    COMMANDCLASSPROTECTIONAllOfParameters.JSON_PROPERTY_RF_PROT,
    COMMANDCLASSPROTECTIONAllOfParameters.JSON_PROPERTY_TIMESTAMP,
    COMMANDCLASSPROTECTIONAllOfParameters.JSON_PROPERTY_SNUM_LOCAL,
    COMMANDCLASSPROTECTIONAllOfParameters.JSON_PROPERTY_SNUM_RF
})
public class COMMANDCLASSPROTECTIONAllOfParameters {
  public static final String JSON_PROPERTY_LOCAL_PROT = "localProt";
  // Both protection fields start null and stay null until set, so a missing key in the JSON leaves
  // them null.
  private COMMANDCLASSPROTECTIONLOCALPROT localProt;

  public static final String JSON_PROPERTY_RF_PROT = "rfProt";
  private COMMANDCLASSPROTECTIONRFPROT rfProt;

  public static final String JSON_PROPERTY_TIMESTAMP = "timestamp";
  // Any Integer is accepted; null (absent) and 0 are different states here, and only the caller's
  // check tells them apart.
  private Integer timestamp;

  public static final String JSON_PROPERTY_SNUM_LOCAL = "snumLocal";
  // The counters are stored as given, with no increment or comparison done in this class;
  // detecting a change means comparing the values from two separate objects.
  private Integer snumLocal;

  public static final String JSON_PROPERTY_SNUM_RF = "snumRf";
  private Integer snumRf;

  public COMMANDCLASSPROTECTIONAllOfParameters() { 
  }

  public COMMANDCLASSPROTECTIONAllOfParameters localProt(COMMANDCLASSPROTECTIONLOCALPROT localProt) {
    
    this.localProt = localProt;
    return this;
  }

   /**
   * Get localProt
   * @return localProt
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_LOCAL_PROT)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSPROTECTIONLOCALPROT getLocalProt() {
    return localProt;
  }


  @JsonProperty(JSON_PROPERTY_LOCAL_PROT)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setLocalProt(COMMANDCLASSPROTECTIONLOCALPROT localProt) {
    this.localProt = localProt;
  }


  public COMMANDCLASSPROTECTIONAllOfParameters rfProt(COMMANDCLASSPROTECTIONRFPROT rfProt) {
    
    this.rfProt = rfProt;
    return this;
  }

   /**
   * Get rfProt
   * @return rfProt
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_RF_PROT)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSPROTECTIONRFPROT getRfProt() {
    return rfProt;
  }


  @JsonProperty(JSON_PROPERTY_RF_PROT)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setRfProt(COMMANDCLASSPROTECTIONRFPROT rfProt) {
    this.rfProt = rfProt;
  }


  // Stores the value without inspecting it, so setting 0 leaves the other fields as they were and
  // they are still returned by their getters.
  public COMMANDCLASSPROTECTIONAllOfParameters timestamp(Integer timestamp) {
    
    this.timestamp = timestamp;
    return this;
  }

   /**
   * Time stamp. If this is zero, the callback has no data and hence other parameter values should be ignored.
   * @return timestamp
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Time stamp. If this is zero, the callback has no data and hence other parameter values should be ignored.")
  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public Integer getTimestamp() {
    return timestamp;
  }


  // Jackson calls this while reading JSON, so the timestamp is set from the "timestamp" key
  // whatever order the keys arrive in.
  @JsonProperty(JSON_PROPERTY_TIMESTAMP)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setTimestamp(Integer timestamp) {
    this.timestamp = timestamp;
  }


  // Returns this for chaining, e.g. new
  // COMMANDCLASSPROTECTIONAllOfParameters().timestamp(5).snumLocal(1).snumRf(0).
  public COMMANDCLASSPROTECTIONAllOfParameters snumLocal(Integer snumLocal) {
    
    this.snumLocal = snumLocal;
    return this;
  }

   /**
   * State number that is incremented by one whenever a local protection state change is detected
   * @return snumLocal
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "State number that is incremented by one whenever a local protection state change is detected")
  @JsonProperty(JSON_PROPERTY_SNUM_LOCAL)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public Integer getSnumLocal() {
    return snumLocal;
  }


  @JsonProperty(JSON_PROPERTY_SNUM_LOCAL)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setSnumLocal(Integer snumLocal) {
    this.snumLocal = snumLocal;
  }


  // Same chaining pattern as snumLocal; the two counters are independent fields and setting one
  // never touches the other.
  public COMMANDCLASSPROTECTIONAllOfParameters snumRf(Integer snumRf) {
    
    this.snumRf = snumRf;
    return this;
  }

   /**
   * State number that is incremented by one whenever a RF protection state change is detected
   * @return snumRf
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "State number that is incremented by one whenever a RF protection state change is detected")
  @JsonProperty(JSON_PROPERTY_SNUM_RF)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public Integer getSnumRf() {
    return snumRf;
  }


  @JsonProperty(JSON_PROPERTY_SNUM_RF)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setSnumRf(Integer snumRf) {
    this.snumRf = snumRf;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSPROTECTIONAllOfParameters commandclassProtectionAllOfParameters = (COMMANDCLASSPROTECTIONAllOfParameters) o;
    // All five fields must match, counters and timestamp included, so two states with the same
    // protection values but different snumLocal are unequal.
    return Objects.equals(this.localProt, commandclassProtectionAllOfParameters.localProt) &&
        Objects.equals(this.rfProt, commandclassProtectionAllOfParameters.rfProt) &&
        Objects.equals(this.timestamp, commandclassProtectionAllOfParameters.timestamp) &&
        Objects.equals(this.snumLocal, commandclassProtectionAllOfParameters.snumLocal) &&
        Objects.equals(this.snumRf, commandclassProtectionAllOfParameters.snumRf);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields, in the same order, that equals compares, which keeps equal
    // objects on equal hash codes.
    return Objects.hash(localProt, rfProt, timestamp, snumLocal, snumRf);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSPROTECTIONAllOfParameters {\n");
    
    sb.append("    localProt: ").append(toIndentedString(localProt)).append("\n");
    sb.append("    rfProt: ").append(toIndentedString(rfProt)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    snumLocal: ").append(toIndentedString(snumLocal)).append("\n");
    // Every field gets its own line inside the braces, and a null field prints as the text "null".
    sb.append("    snumRf: ").append(toIndentedString(snumRf)).append("\n");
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
    // Adds four spaces after each newline so a nested multi-line value, such as a protection
    // object's own toString, stays indented under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
