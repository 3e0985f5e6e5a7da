/*
 * Carries one set of meter parameters: a list of values, a type, a reset flag, a rate type,
 * supported units, caps, and two identifying strings, mapped to JSON by Jackson. Each field can be
 * filled by a chained method that returns this, by a plain setter that Jackson calls while
 * reading, or, for the four lists, one element at a time through an add method that creates the
 * list on demand. Getters feed Jackson when writing, in the key order the class annotation lists.
 * equals, hashCode and toString each cover all eight fields in the same order, and any new field
 * has to be added to every one of them.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonPropertyOrder({
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_VALUES,
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_TYPE,
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_RESET_CAPABILITY,
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_SUPPORTED_RATE_TYPE,
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_SUPPORTED_UNITS,
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_CAPS,
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_ID,
    COMMANDCLASSMETERAllOfParameters.JSON_PROPERTY_ADMIN
})
public class COMMANDCLASSMETERAllOfParameters {
  public static final String JSON_PROPERTY_VALUES = "values";
  // Every list field starts as null, not empty, so callers reading values, supportedUnits or caps
  // must handle null until something is set or added.
  private List<COMMANDCLASSMETERAllOfParametersValues> values = null;

  public static final String JSON_PROPERTY_TYPE = "type";
  private COMMANDCLASSMETERTYPE type;

  public static final String JSON_PROPERTY_RESET_CAPABILITY = "resetCapability";
  // Stored as any Integer with no range check; null means the value was never set or was absent
  // from the JSON, which is different from 0.
  private Integer resetCapability;

  public static final String JSON_PROPERTY_SUPPORTED_RATE_TYPE = "supportedRateType";
  private COMMANDCLASSMETERRATE supportedRateType;

  public static final String JSON_PROPERTY_SUPPORTED_UNITS = "supportedUnits";
  private List<Integer> supportedUnits = null;

  public static final String JSON_PROPERTY_CAPS = "caps";
  private List<COMMANDCLASSMETERCAPS> caps = null;

  public static final String JSON_PROPERTY_ID = "id";
  // Plain strings kept exactly as given, with no trimming or format check.
  private String id;

  public static final String JSON_PROPERTY_ADMIN = "admin";
  private String admin;

  public COMMANDCLASSMETERAllOfParameters() { 
  }

  // Returns this so calls can be chained, e.g. new
  // COMMANDCLASSMETERAllOfParameters().type(t).resetCapability(1).id("x") fills three fields in
  // one expression.
  public COMMANDCLASSMETERAllOfParameters values(List<COMMANDCLASSMETERAllOfParametersValues> values) {
    
    this.values = values;
    return this;
  }

  // The list is created only when the first item arrives; later items go onto the same list,
  // including one handed in earlier through values or setValues, which is then changed in place.
  public COMMANDCLASSMETERAllOfParameters addValuesItem(COMMANDCLASSMETERAllOfParametersValues valuesItem) {
    if (this.values == null) {
      this.values = new ArrayList<>();
    }
    this.values.add(valuesItem);
    return this;
  }

   /**
   * Get values
   * @return values
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VALUES)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSMETERAllOfParametersValues> getValues() {
    return values;
  }


  // Jackson calls this setter while reading JSON, so a missing "values" key leaves the field null,
  // while an explicit empty array sets an empty list.
  @JsonProperty(JSON_PROPERTY_VALUES)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setValues(List<COMMANDCLASSMETERAllOfParametersValues> values) {
    this.values = values;
  }


  public COMMANDCLASSMETERAllOfParameters type(COMMANDCLASSMETERTYPE type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSMETERTYPE getType() {
    return type;
  }


  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setType(COMMANDCLASSMETERTYPE type) {
    this.type = type;
  }


  public COMMANDCLASSMETERAllOfParameters resetCapability(Integer resetCapability) {
    
    this.resetCapability = resetCapability;
    return this;
  }

   /**
   * Capability to reset all accumulated values stored in the meter device. 1&#x3D;reset supported. 0&#x3D;not supported.
   * @return resetCapability
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Capability to reset all accumulated values stored in the meter device. 1=reset supported. 0=not supported.")
  @JsonProperty(JSON_PROPERTY_RESET_CAPABILITY)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public Integer getResetCapability() {
    return resetCapability;
  }


  @JsonProperty(JSON_PROPERTY_RESET_CAPABILITY)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setResetCapability(Integer resetCapability) {
    this.resetCapability = resetCapability;
  }


  public COMMANDCLASSMETERAllOfParameters supportedRateType(COMMANDCLASSMETERRATE supportedRateType) {
    
    this.supportedRateType = supportedRateType;
    return this;
  }

   /**
   * Get supportedRateType
   * @return supportedRateType
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_RATE_TYPE)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSMETERRATE getSupportedRateType() {
    return supportedRateType;
  }


  @JsonProperty(JSON_PROPERTY_SUPPORTED_RATE_TYPE)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setSupportedRateType(COMMANDCLASSMETERRATE supportedRateType) {
    this.supportedRateType = supportedRateType;
  }


  public COMMANDCLASSMETERAllOfParameters supportedUnits(List<Integer> supportedUnits) {
    
    this.supportedUnits = supportedUnits;
    return this;
  }

  // ArrayList accepts null, so a null unit can be added and will appear in equals and toString as
  // a null element.
  public COMMANDCLASSMETERAllOfParameters addSupportedUnitsItem(Integer supportedUnitsItem) {
    if (this.supportedUnits == null) {
      this.supportedUnits = new ArrayList<>();
    }
    this.supportedUnits.add(supportedUnitsItem);
    return this;
  }

   /**
   * Get supportedUnits
   * @return supportedUnits
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_UNITS)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public List<Integer> getSupportedUnits() {
    return supportedUnits;
  }


  @JsonProperty(JSON_PROPERTY_SUPPORTED_UNITS)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setSupportedUnits(List<Integer> supportedUnits) {
    this.supportedUnits = supportedUnits;
  }


  public COMMANDCLASSMETERAllOfParameters caps(List<COMMANDCLASSMETERCAPS> caps) {
    
    this.caps = caps;
    return this;
  }

  // Like the other add methods, this builds the list lazily and appends to whatever list is
  // already stored.
  public COMMANDCLASSMETERAllOfParameters addCapsItem(COMMANDCLASSMETERCAPS capsItem) {
    if (this.caps == null) {
      this.caps = new ArrayList<>();
    }
    this.caps.add(capsItem);
    return this;
  }

   /**
   * Get caps
   * @return caps
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CAPS)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSMETERCAPS> getCaps() {
    return caps;
  }


  @JsonProperty(JSON_PROPERTY_CAPS)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setCaps(List<COMMANDCLASSMETERCAPS> caps) {
    this.caps = caps;
  }


  public COMMANDCLASSMETERAllOfParameters id(String id) {
    
    this.id = id;
    return this;
  }

   /**
   * ID, used for identification of customer and metering device.
   * @return id
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "ID, used for identification of customer and metering device.")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public String getId() {
    return id;
  }


  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setId(String id) {
    this.id = id;
  }


  public COMMANDCLASSMETERAllOfParameters admin(String admin) {
    
    this.admin = admin;
    return this;
  }

   /**
   * Admin number used to identify customer.
   * @return admin
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Admin number used to identify customer.")
  @JsonProperty(JSON_PROPERTY_ADMIN)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public String getAdmin() {
    return admin;
  }


  @JsonProperty(JSON_PROPERTY_ADMIN)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setAdmin(String admin) {
    this.admin = admin;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so instances of a subclass never compare equal to this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSMETERAllOfParameters commandclassMeterAllOfParameters = (COMMANDCLASSMETERAllOfParameters) o;
    // Lists are compared element by element in order, so supportedUnits [1, 2] and [2, 1] make two
    // objects unequal, and a null list never equals an empty one.
    return Objects.equals(this.values, commandclassMeterAllOfParameters.values) &&
        Objects.equals(this.type, commandclassMeterAllOfParameters.type) &&
        Objects.equals(this.resetCapability, commandclassMeterAllOfParameters.resetCapability) &&
        Objects.equals(this.supportedRateType, commandclassMeterAllOfParameters.supportedRateType) &&
        Objects.equals(this.supportedUnits, commandclassMeterAllOfParameters.supportedUnits) &&
        Objects.equals(this.caps, commandclassMeterAllOfParameters.caps) &&
        Objects.equals(this.id, commandclassMeterAllOfParameters.id) &&
        Objects.equals(this.admin, commandclassMeterAllOfParameters.admin);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects always share a hash code;
    // changing a field after the object goes into a HashSet or HashMap key breaks later lookups.
    return Objects.hash(values, type, resetCapability, supportedRateType, supportedUnits, caps, id, admin);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSMETERAllOfParameters {\n");
    
    // A list prints through its own toString, and toIndentedString indents any line breaks in the
    // list's elements so they stay under this label.
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    resetCapability: ").append(toIndentedString(resetCapability)).append("\n");
    sb.append("    supportedRateType: ").append(toIndentedString(supportedRateType)).append("\n");
    sb.append("    supportedUnits: ").append(toIndentedString(supportedUnits)).append("\n");
    sb.append("    caps: ").append(toIndentedString(caps)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    admin: ").append(toIndentedString(admin)).append("\n");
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
    // Null becomes the literal text "null"; otherwise each newline gets four spaces after it, so
    // the first line stays beside its label.
    return o.toString().replace("\n", "\n    ");
  }

}
