/*
 * Holds the supported user-code capabilities as a Jackson-mapped bean, reached through the
 * capabilities property of COMMANDCLASSUSERCODEAllOfParameters. Five properties share the type
 * COMMANDCLASSUSERCODECAPFLAG and three are lists, two of Integer and one of
 * COMMANDCLASSUSERCODEKPMODES. Every property is written either by a chaining method returning
 * this or by a void setter Jackson calls while reading, and each list property also has an add
 * method that creates the list on demand. Equality, hashing and text output walk the same eight
 * properties in declared order.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Supported user code capabilities.
 */
@ApiModel(description = "Supported user code capabilities.")
@JsonPropertyOrder({
  // Serialized key order follows this list, not field declaration order, so a new property needs
  // an entry here to get a fixed position.
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_MASTER_CODE,
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_MASTER_CODE_DEACTIVATION,
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_CHECKSUM,
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_REPORTING_MULTIPLE_USERS,
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_SETTING_MULTIPLE_USERS,
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_ID_STATUS,
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_KP_MODES,
  COMMANDCLASSUSERCODEAllOfParametersCapabilities.JSON_PROPERTY_ASCII_KEY
})

public class COMMANDCLASSUSERCODEAllOfParametersCapabilities {
  public static final String JSON_PROPERTY_MASTER_CODE = "masterCode";
  // The capability flags are plain nullable references, so null means the flag was never set or
  // never present in the JSON, distinct from any value of COMMANDCLASSUSERCODECAPFLAG.
  private COMMANDCLASSUSERCODECAPFLAG masterCode;

  public static final String JSON_PROPERTY_MASTER_CODE_DEACTIVATION = "masterCodeDeactivation";
  private COMMANDCLASSUSERCODECAPFLAG masterCodeDeactivation;

  public static final String JSON_PROPERTY_CHECKSUM = "checksum";
  private COMMANDCLASSUSERCODECAPFLAG checksum;

  public static final String JSON_PROPERTY_REPORTING_MULTIPLE_USERS = "reportingMultipleUsers";
  private COMMANDCLASSUSERCODECAPFLAG reportingMultipleUsers;

  public static final String JSON_PROPERTY_SETTING_MULTIPLE_USERS = "settingMultipleUsers";
  private COMMANDCLASSUSERCODECAPFLAG settingMultipleUsers;

  public static final String JSON_PROPERTY_ID_STATUS = "idStatus";
  // The three list fields start null rather than empty; their getters return null until a list is
  // set or an item appended, so callers iterating them must check first.
  private List<Integer> idStatus = null;

  public static final String JSON_PROPERTY_KP_MODES = "kpModes";
  private List<COMMANDCLASSUSERCODEKPMODES> kpModes = null;

  public static final String JSON_PROPERTY_ASCII_KEY = "asciiKey";
  private List<Integer> asciiKey = null;

  // Chaining form for building an instance in code, as in new
  // COMMANDCLASSUSERCODEAllOfParametersCapabilities().masterCode(a).checksum(b); it writes the
  // same field as setMasterCode.
  public COMMANDCLASSUSERCODEAllOfParametersCapabilities masterCode(COMMANDCLASSUSERCODECAPFLAG masterCode) {
    this.masterCode = masterCode;
    return this;
  }

  /**
   * Get masterCode
   * @return masterCode
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MASTER_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSUSERCODECAPFLAG getMasterCode() {
    return masterCode;
  }


  // Called by Jackson when the JSON has a masterCode key; an explicit null stores null, while an
  // absent key leaves the field untouched.
  @JsonProperty(JSON_PROPERTY_MASTER_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMasterCode(COMMANDCLASSUSERCODECAPFLAG masterCode) {
    this.masterCode = masterCode;
  }


  public COMMANDCLASSUSERCODEAllOfParametersCapabilities masterCodeDeactivation(COMMANDCLASSUSERCODECAPFLAG masterCodeDeactivation) {
    this.masterCodeDeactivation = masterCodeDeactivation;
    return this;
  }

  /**
   * Get masterCodeDeactivation
   * @return masterCodeDeactivation
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MASTER_CODE_DEACTIVATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSUSERCODECAPFLAG getMasterCodeDeactivation() {
    return masterCodeDeactivation;
  }


  @JsonProperty(JSON_PROPERTY_MASTER_CODE_DEACTIVATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMasterCodeDeactivation(COMMANDCLASSUSERCODECAPFLAG masterCodeDeactivation) {
    this.masterCodeDeactivation = masterCodeDeactivation;
  }


  public COMMANDCLASSUSERCODEAllOfParametersCapabilities checksum(COMMANDCLASSUSERCODECAPFLAG checksum) {
    this.checksum = checksum;
    return this;
  }

  /**
   * Get checksum
   * @return checksum
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CHECKSUM)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSUSERCODECAPFLAG getChecksum() {
    return checksum;
  }


  @JsonProperty(JSON_PROPERTY_CHECKSUM)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setChecksum(COMMANDCLASSUSERCODECAPFLAG checksum) {
    this.checksum = checksum;
  }


  public COMMANDCLASSUSERCODEAllOfParametersCapabilities reportingMultipleUsers(COMMANDCLASSUSERCODECAPFLAG reportingMultipleUsers) {
    this.reportingMultipleUsers = reportingMultipleUsers;
    return this;
  }

  /**
   * Get reportingMultipleUsers
   * @return reportingMultipleUsers
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_REPORTING_MULTIPLE_USERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSUSERCODECAPFLAG getReportingMultipleUsers() {
    return reportingMultipleUsers;
  }


  @JsonProperty(JSON_PROPERTY_REPORTING_MULTIPLE_USERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setReportingMultipleUsers(COMMANDCLASSUSERCODECAPFLAG reportingMultipleUsers) {
    this.reportingMultipleUsers = reportingMultipleUsers;
  }


  public COMMANDCLASSUSERCODEAllOfParametersCapabilities settingMultipleUsers(COMMANDCLASSUSERCODECAPFLAG settingMultipleUsers) {
    this.settingMultipleUsers = settingMultipleUsers;
    return this;
  }

  /**
   * Get settingMultipleUsers
   * @return settingMultipleUsers
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SETTING_MULTIPLE_USERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSUSERCODECAPFLAG getSettingMultipleUsers() {
    return settingMultipleUsers;
  }


  @JsonProperty(JSON_PROPERTY_SETTING_MULTIPLE_USERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSettingMultipleUsers(COMMANDCLASSUSERCODECAPFLAG settingMultipleUsers) {
    this.settingMultipleUsers = settingMultipleUsers;
  }


  // Keeps the caller's list rather than a copy, so later addIdStatusItem calls append into that
  // same list object.
  public COMMANDCLASSUSERCODEAllOfParametersCapabilities idStatus(List<Integer> idStatus) {
    this.idStatus = idStatus;
    return this;
  }

  // A null argument is stored as a null element, and entries are not checked for range or
  // duplicates, so adding 3 twice gives [3, 3].
  public COMMANDCLASSUSERCODEAllOfParametersCapabilities addIdStatusItem(Integer idStatusItem) {
    if (this.idStatus == null) {
      this.idStatus = new ArrayList<>();
    }
    this.idStatus.add(idStatusItem);
    return this;
  }

  /**
   * Buffer to store supported user id status.
   * @return idStatus
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Buffer to store supported user id status.")
  @JsonProperty(JSON_PROPERTY_ID_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<Integer> getIdStatus() {
    return idStatus;
  }


  @JsonProperty(JSON_PROPERTY_ID_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIdStatus(List<Integer> idStatus) {
    this.idStatus = idStatus;
  }


  // Elements share the COMMANDCLASSUSERCODEKPMODES type of the single kpMode property on
  // COMMANDCLASSUSERCODEAllOfParameters, but nothing here ties the two together.
  public COMMANDCLASSUSERCODEAllOfParametersCapabilities kpModes(List<COMMANDCLASSUSERCODEKPMODES> kpModes) {
    this.kpModes = kpModes;
    return this;
  }

  // Appends in call order, and that order counts in equals and hashCode.
  public COMMANDCLASSUSERCODEAllOfParametersCapabilities addKpModesItem(COMMANDCLASSUSERCODEKPMODES kpModesItem) {
    if (this.kpModes == null) {
      this.kpModes = new ArrayList<>();
    }
    this.kpModes.add(kpModesItem);
    return this;
  }

  /**
   * Buffer to store supported keypad modes.
   * @return kpModes
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Buffer to store supported keypad modes.")
  @JsonProperty(JSON_PROPERTY_KP_MODES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSUSERCODEKPMODES> getKpModes() {
    return kpModes;
  }


  @JsonProperty(JSON_PROPERTY_KP_MODES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setKpModes(List<COMMANDCLASSUSERCODEKPMODES> kpModes) {
    this.kpModes = kpModes;
  }


  public COMMANDCLASSUSERCODEAllOfParametersCapabilities asciiKey(List<Integer> asciiKey) {
    this.asciiKey = asciiKey;
    return this;
  }

  // Same lazy creation as the other add methods; if asciiKey was set to a fixed-size or
  // unmodifiable list, this add throws UnsupportedOperationException.
  public COMMANDCLASSUSERCODEAllOfParametersCapabilities addAsciiKeyItem(Integer asciiKeyItem) {
    if (this.asciiKey == null) {
      this.asciiKey = new ArrayList<>();
    }
    this.asciiKey.add(asciiKeyItem);
    return this;
  }

  /**
   * Get asciiKey
   * @return asciiKey
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ASCII_KEY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<Integer> getAsciiKey() {
    return asciiKey;
  }


  // Replacing the list here discards any items added earlier through addAsciiKeyItem.
  @JsonProperty(JSON_PROPERTY_ASCII_KEY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAsciiKey(List<Integer> asciiKey) {
    this.asciiKey = asciiKey;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class equality, so an instance is never equal to a subclass instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSUSERCODEAllOfParametersCapabilities other = (COMMANDCLASSUSERCODEAllOfParametersCapabilities) o;
    // Each comparison is null-safe; list comparisons depend on order and contents, so idStatus [1,
    // 2] against [2, 1] makes two instances unequal, and a null list never equals an empty one.
    return Objects.equals(this.masterCode, other.masterCode) &&
        Objects.equals(this.masterCodeDeactivation, other.masterCodeDeactivation) &&
        Objects.equals(this.checksum, other.checksum) &&
        Objects.equals(this.reportingMultipleUsers, other.reportingMultipleUsers) &&
        Objects.equals(this.settingMultipleUsers, other.settingMultipleUsers) &&
        Objects.equals(this.idStatus, other.idStatus) &&
        Objects.equals(this.kpModes, other.kpModes) &&
        Objects.equals(this.asciiKey, other.asciiKey);
  }

  @Override
  public int hashCode() {
    // Built from the same eight fields as equals; lists hash by content, so appending to one after
    // the object enters a hash-based collection changes its hash code.
    return Objects.hash(masterCode, masterCodeDeactivation, checksum, reportingMultipleUsers, settingMultipleUsers, idStatus, kpModes, asciiKey);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // An ArrayList prints on one line, as in [1, 2], so the reindent step only changes values
    // whose own text spans several lines.
    sb.append("class COMMANDCLASSUSERCODEAllOfParametersCapabilities {\n");
    sb.append("    masterCode: ").append(toIndentedString(masterCode)).append("\n");
    sb.append("    masterCodeDeactivation: ").append(toIndentedString(masterCodeDeactivation)).append("\n");
    sb.append("    checksum: ").append(toIndentedString(checksum)).append("\n");
    sb.append("    reportingMultipleUsers: ").append(toIndentedString(reportingMultipleUsers)).append("\n");
    sb.append("    settingMultipleUsers: ").append(toIndentedString(settingMultipleUsers)).append("\n");
    sb.append("    idStatus: ").append(toIndentedString(idStatus)).append("\n");
    sb.append("    kpModes: ").append(toIndentedString(kpModes)).append("\n");
    sb.append("    asciiKey: ").append(toIndentedString(asciiKey)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset list shows as null, while an empty one prints as [].
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline and leaves the first line untouched, so it sits beside
    // its label.
    return o.toString().replace("\n", "\n    ");
  }

}
