/*
 * Holds the parameter block of a user-code command as a mutable bean that Jackson reads and writes
 * through the annotated getters and setters, with JSON keys taken from the JSON_PROPERTY
 * constants. Each property can be written by a chaining method that returns this or by a void
 * setter used while reading JSON, and both paths write the same field. The list of entries and the
 * nested capabilities object are held by reference. equals, hashCode and toString all cover the
 * same six properties.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fixes the order of keys in serialized JSON; properties left out of this list would be written
 * after the listed ones.
 */
@JsonPropertyOrder({
  COMMANDCLASSUSERCODEAllOfParameters.JSON_PROPERTY_VALUES,
  COMMANDCLASSUSERCODEAllOfParameters.JSON_PROPERTY_MAX_USERS,
  COMMANDCLASSUSERCODEAllOfParameters.JSON_PROPERTY_KP_MODE,
  COMMANDCLASSUSERCODEAllOfParameters.JSON_PROPERTY_MASTER_CODE,
  COMMANDCLASSUSERCODEAllOfParameters.JSON_PROPERTY_CHECKSUM,
  COMMANDCLASSUSERCODEAllOfParameters.JSON_PROPERTY_CAPABILITIES
})

public class COMMANDCLASSUSERCODEAllOfParameters {
  public static final String JSON_PROPERTY_VALUES = "values";
  // Stays null until a list is passed in or the first item is added, so a fresh instance has no
  // list at all rather than an empty one.
  private List<COMMANDCLASSUSERCODESINGLE> values = null;

  public static final String JSON_PROPERTY_MAX_USERS = "maxUsers";
  // Nullable wrapper, so an unset value differs from zero; it is stored as given, with no check
  // against the limits in its documentation.
  private Integer maxUsers;

  public static final String JSON_PROPERTY_KP_MODE = "kpMode";
  private COMMANDCLASSUSERCODEKPMODES kpMode;

  public static final String JSON_PROPERTY_MASTER_CODE = "masterCode";
  private String masterCode;

  public static final String JSON_PROPERTY_CHECKSUM = "checksum";
  private Integer checksum;

  public static final String JSON_PROPERTY_CAPABILITIES = "capabilities";
  private COMMANDCLASSUSERCODEAllOfParametersCapabilities capabilities;

  // Stores the caller's list itself, so later changes through either reference are shared,
  // including items appended by addValuesItem.
  public COMMANDCLASSUSERCODEAllOfParameters values(List<COMMANDCLASSUSERCODESINGLE> values) {
    this.values = values;
    return this;
  }

  // Creates an ArrayList on first use; if an unmodifiable list was set earlier, the add throws
  // UnsupportedOperationException instead.
  public COMMANDCLASSUSERCODEAllOfParameters addValuesItem(COMMANDCLASSUSERCODESINGLE valuesItem) {
    if (this.values == null) {
      this.values = new ArrayList<>();
    }
    this.values.add(valuesItem);
    return this;
  }

  /**
   * 
   * @return values
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VALUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSUSERCODESINGLE> getValues() {
    return values;
  }


  // Jackson calls this while reading; a JSON null clears the list, while a missing key never
  // reaches the setter and leaves the field as it was.
  @JsonProperty(JSON_PROPERTY_VALUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setValues(List<COMMANDCLASSUSERCODESINGLE> values) {
    this.values = values;
  }


  public COMMANDCLASSUSERCODEAllOfParameters maxUsers(Integer maxUsers) {
    this.maxUsers = maxUsers;
    return this;
  }

  /**
   * Number of supported user codes (up to 255 for version 1 and up to 65535 for version 2)
   * @return maxUsers
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Number of supported user codes (up to 255 for version 1 and up to 65535 for version 2)")
  @JsonProperty(JSON_PROPERTY_MAX_USERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getMaxUsers() {
    return maxUsers;
  }


  @JsonProperty(JSON_PROPERTY_MAX_USERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxUsers(Integer maxUsers) {
    this.maxUsers = maxUsers;
  }


  public COMMANDCLASSUSERCODEAllOfParameters kpMode(COMMANDCLASSUSERCODEKPMODES kpMode) {
    this.kpMode = kpMode;
    return this;
  }

  /**
   * 
   * @return kpMode
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_KP_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSUSERCODEKPMODES getKpMode() {
    return kpMode;
  }


  @JsonProperty(JSON_PROPERTY_KP_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setKpMode(COMMANDCLASSUSERCODEKPMODES kpMode) {
    this.kpMode = kpMode;
  }


  public COMMANDCLASSUSERCODEAllOfParameters masterCode(String masterCode) {
    this.masterCode = masterCode;
    return this;
  }

  /**
   * Current master mode
   * @return masterCode
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Current master mode")
  @JsonProperty(JSON_PROPERTY_MASTER_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getMasterCode() {
    return masterCode;
  }


  @JsonProperty(JSON_PROPERTY_MASTER_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMasterCode(String masterCode) {
    this.masterCode = masterCode;
  }


  public COMMANDCLASSUSERCODEAllOfParameters checksum(Integer checksum) {
    this.checksum = checksum;
    return this;
  }

  /**
   * Checksum representing all the currently set user codes.
   * @return checksum
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Checksum representing all the currently set user codes.")
  @JsonProperty(JSON_PROPERTY_CHECKSUM)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getChecksum() {
    return checksum;
  }


  @JsonProperty(JSON_PROPERTY_CHECKSUM)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setChecksum(Integer checksum) {
    this.checksum = checksum;
  }


  public COMMANDCLASSUSERCODEAllOfParameters capabilities(COMMANDCLASSUSERCODEAllOfParametersCapabilities capabilities) {
    this.capabilities = capabilities;
    return this;
  }

  /**
   * Get capabilities
   * @return capabilities
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CAPABILITIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSUSERCODEAllOfParametersCapabilities getCapabilities() {
    return capabilities;
  }


  @JsonProperty(JSON_PROPERTY_CAPABILITIES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCapabilities(COMMANDCLASSUSERCODEAllOfParametersCapabilities capabilities) {
    this.capabilities = capabilities;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals one
    // of this class, even with equal fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSUSERCODEAllOfParameters other = (COMMANDCLASSUSERCODEAllOfParameters) o;
    // Objects.equals treats two nulls as equal, and lists compare element by element in order, so
    // [a, b] and [b, a] differ.
    return Objects.equals(this.values, other.values) &&
        Objects.equals(this.maxUsers, other.maxUsers) &&
        Objects.equals(this.kpMode, other.kpMode) &&
        Objects.equals(this.masterCode, other.masterCode) &&
        Objects.equals(this.checksum, other.checksum) &&
        Objects.equals(this.capabilities, other.capabilities);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares; mutating one after the object is used as a
    // HashMap key changes its hash.
    return Objects.hash(values, maxUsers, kpMode, masterCode, checksum, capabilities);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSUSERCODEAllOfParameters {\n");
    // Each value goes through toIndentedString so a multi-line nested toString stays indented
    // under its label.
    sb.append("    values: ").append(toIndentedString(values)).append("\n");
    sb.append("    maxUsers: ").append(toIndentedString(maxUsers)).append("\n");
    sb.append("    kpMode: ").append(toIndentedString(kpMode)).append("\n");
    sb.append("    masterCode: ").append(toIndentedString(masterCode)).append("\n");
    sb.append("    checksum: ").append(toIndentedString(checksum)).append("\n");
    sb.append("    capabilities: ").append(toIndentedString(capabilities)).append("\n");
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
    // Four spaces follow every newline, leaving the first line beside its label; for example "X
    // {\n  a: 1\n}" becomes "X {\n      a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

}
