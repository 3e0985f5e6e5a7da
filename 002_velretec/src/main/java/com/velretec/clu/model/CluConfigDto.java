/*
 * Holds one device's configuration as a mutable data object that Jackson maps to and from JSON.
 * The fields are identity, hardware and firmware numbers, a status string, and two nullable lists
 * of attached device configurations. Values arrive in one of two ways: through the annotated
 * setters during deserialization, or through fluent methods that set a field and return this so
 * calls can be chained. equals, hashCode and toString each read the same ten fields. A new field
 * therefore has to be added to all three, and to the property order list, to keep them consistent.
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
 * Jackson writes the properties in exactly this order when serializing, whatever order the getters
 * are discovered in.
 */
@JsonPropertyOrder({
  CluConfigDto.JSON_PROPERTY_SN,
  CluConfigDto.JSON_PROPERTY_MAC,
  CluConfigDto.JSON_PROPERTY_HW_TYPE,
  CluConfigDto.JSON_PROPERTY_HW_VER,
  CluConfigDto.JSON_PROPERTY_FW_TYPE,
  CluConfigDto.JSON_PROPERTY_FW_API_VER,
  CluConfigDto.JSON_PROPERTY_FW_VER,
  CluConfigDto.JSON_PROPERTY_STATUS,
  CluConfigDto.JSON_PROPERTY_TFBUS_DEVICES,
  CluConfigDto.JSON_PROPERTY_ZWAVE_DEVICES
})
public class CluConfigDto {
  // Each JSON_PROPERTY constant is the JSON key used both in the order list and in the getter and
  // setter annotations, so changing a constant renames the key everywhere at once.
  public static final String JSON_PROPERTY_SN = "sn";
  // Boxed Long rather than long, so an absent serial number stays null instead of becoming 0.
  private Long sn;

  public static final String JSON_PROPERTY_MAC = "mac";
  private String mac;

  public static final String JSON_PROPERTY_HW_TYPE = "hwType";
  private Long hwType;

  public static final String JSON_PROPERTY_HW_VER = "hwVer";
  private Long hwVer;

  public static final String JSON_PROPERTY_FW_TYPE = "fwType";
  private Long fwType;

  public static final String JSON_PROPERTY_FW_API_VER = "fwApiVer";
  private Long fwApiVer;

  public static final String JSON_PROPERTY_FW_VER = "fwVer";
  private String fwVer;

  public static final String JSON_PROPERTY_STATUS = "status";
  private String status;

  public static final String JSON_PROPERTY_TFBUS_DEVICES = "tfbusDevices";
  // Starts null rather than empty, so a payload without this key and one with an empty array stay
  // distinguishable, and the getter can return null.
  private List<TfBusConfigDto> tfbusDevices = null;

  public static final String JSON_PROPERTY_ZWAVE_DEVICES = "zwaveDevices";
  private List<ZWaveConfigDto> zwaveDevices = null;

  public CluConfigDto() {}

  // Fluent form of setSn: it returns this so construction can chain, for example new
  // CluConfigDto().sn(5L).mac(m).status(s).
  public CluConfigDto sn(Long sn) {

    this.sn = sn;
    return this;
  }

  /**
   * Serial number
   *
   * @return sn
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Serial number")
  @JsonProperty(JSON_PROPERTY_SN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getSn() {
    return sn;
  }

  // The JsonProperty annotation on the setter lets Jackson populate the field by key during
  // deserialization. USE_DEFAULTS leaves the null-inclusion rule to the mapper's own
  // configuration.
  @JsonProperty(JSON_PROPERTY_SN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSn(Long sn) {
    this.sn = sn;
  }

  public CluConfigDto mac(String mac) {

    this.mac = mac;
    return this;
  }

  /**
   * MAC address
   *
   * @return mac
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "MAC address")
  @JsonProperty(JSON_PROPERTY_MAC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getMac() {
    return mac;
  }

  @JsonProperty(JSON_PROPERTY_MAC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMac(String mac) {
    this.mac = mac;
  }

  public CluConfigDto hwType(Long hwType) {

    this.hwType = hwType;
    return this;
  }

  /**
   * Hardware type
   *
   * @return hwType
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Hardware type")
  @JsonProperty(JSON_PROPERTY_HW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getHwType() {
    return hwType;
  }

  @JsonProperty(JSON_PROPERTY_HW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHwType(Long hwType) {
    this.hwType = hwType;
  }

  public CluConfigDto hwVer(Long hwVer) {

    this.hwVer = hwVer;
    return this;
  }

  /**
   * Hardware version
   *
   * @return hwVer
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Hardware version")
  @JsonProperty(JSON_PROPERTY_HW_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getHwVer() {
    return hwVer;
  }

  @JsonProperty(JSON_PROPERTY_HW_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHwVer(Long hwVer) {
    this.hwVer = hwVer;
  }

  public CluConfigDto fwType(Long fwType) {

    this.fwType = fwType;
    return this;
  }

  /**
   * Firmware type
   *
   * @return fwType
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Firmware type")
  @JsonProperty(JSON_PROPERTY_FW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getFwType() {
    return fwType;
  }

  @JsonProperty(JSON_PROPERTY_FW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFwType(Long fwType) {
    this.fwType = fwType;
  }

  public CluConfigDto fwApiVer(Long fwApiVer) {

    this.fwApiVer = fwApiVer;
    return this;
  }

  /**
   * Firmware API version
   *
   * @return fwApiVer
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Firmware API version")
  @JsonProperty(JSON_PROPERTY_FW_API_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getFwApiVer() {
    return fwApiVer;
  }

  @JsonProperty(JSON_PROPERTY_FW_API_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFwApiVer(Long fwApiVer) {
    this.fwApiVer = fwApiVer;
  }

  public CluConfigDto fwVer(String fwVer) {

    this.fwVer = fwVer;
    return this;
  }

  /**
   * Firmware version
   *
   * @return fwVer
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Firmware version")
  @JsonProperty(JSON_PROPERTY_FW_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getFwVer() {
    return fwVer;
  }

  @JsonProperty(JSON_PROPERTY_FW_VER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFwVer(String fwVer) {
    this.fwVer = fwVer;
  }

  public CluConfigDto status(String status) {

    this.status = status;
    return this;
  }

  /**
   * Device status
   *
   * @return status
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Device status")
  @JsonProperty(JSON_PROPERTY_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getStatus() {
    return status;
  }

  @JsonProperty(JSON_PROPERTY_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStatus(String status) {
    this.status = status;
  }

  public CluConfigDto tfbusDevices(List<TfBusConfigDto> tfbusDevices) {

    // Stores the caller's list reference as is, so later changes the caller makes to that list
    // show up in this object.
    this.tfbusDevices = tfbusDevices;
    return this;
  }

  public CluConfigDto addTfbusDevicesItem(TfBusConfigDto tfbusDevicesItem) {
    // Creates the list lazily on the first add. If a list was already supplied through
    // tfbusDevices or setTfbusDevices, the item is appended to that same list object.
    if (this.tfbusDevices == null) {
      this.tfbusDevices = new ArrayList<>();
    }
    this.tfbusDevices.add(tfbusDevicesItem);
    return this;
  }

  /**
   * Get tfbusDevices
   *
   * @return tfbusDevices
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_TFBUS_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<TfBusConfigDto> getTfbusDevices() {
    // Returns the stored list itself, possibly null. Callers that add to or remove from it change
    // this object's state and its hash code.
    return tfbusDevices;
  }

  @JsonProperty(JSON_PROPERTY_TFBUS_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTfbusDevices(List<TfBusConfigDto> tfbusDevices) {
    this.tfbusDevices = tfbusDevices;
  }

  public CluConfigDto zwaveDevices(List<ZWaveConfigDto> zwaveDevices) {

    this.zwaveDevices = zwaveDevices;
    return this;
  }

  // Same lazy creation as addTfbusDevicesItem: the first call turns a null zwaveDevices into a new
  // ArrayList holding just this item.
  public CluConfigDto addZwaveDevicesItem(ZWaveConfigDto zwaveDevicesItem) {
    if (this.zwaveDevices == null) {
      this.zwaveDevices = new ArrayList<>();
    }
    this.zwaveDevices.add(zwaveDevicesItem);
    return this;
  }

  /**
   * Get zwaveDevices
   *
   * @return zwaveDevices
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ZWAVE_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<ZWaveConfigDto> getZwaveDevices() {
    return zwaveDevices;
  }

  @JsonProperty(JSON_PROPERTY_ZWAVE_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setZwaveDevices(List<ZWaveConfigDto> zwaveDevices) {
    this.zwaveDevices = zwaveDevices;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes rather than using instanceof, so an instance of a subclass is
    // never equal to a plain CluConfigDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CluConfigDto cluConfig = (CluConfigDto) o;
    // Objects.equals is null-safe, so two nulls match. Lists compare element by element in order,
    // so a null list and an empty list are unequal, as are the same items in a different order.
    return Objects.equals(this.sn, cluConfig.sn)
        && Objects.equals(this.mac, cluConfig.mac)
        && Objects.equals(this.hwType, cluConfig.hwType)
        && Objects.equals(this.hwVer, cluConfig.hwVer)
        && Objects.equals(this.fwType, cluConfig.fwType)
        && Objects.equals(this.fwApiVer, cluConfig.fwApiVer)
        && Objects.equals(this.fwVer, cluConfig.fwVer)
        && Objects.equals(this.status, cluConfig.status)
        && Objects.equals(this.tfbusDevices, cluConfig.tfbusDevices)
        && Objects.equals(this.zwaveDevices, cluConfig.zwaveDevices);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, keeping equal objects on equal hash codes.
    // Mutating any field after storing the object in a hash-based collection leaves it under a
    // stale hash.
    return Objects.hash(
        sn, mac, hwType, hwVer, fwType, fwApiVer, fwVer, status, tfbusDevices, zwaveDevices);
  }

  @Override
  public String toString() {
    // Builds a multi-line, human-readable dump with one field per line, each indented four spaces
    // inside braces.
    StringBuilder sb = new StringBuilder();
    sb.append("class CluConfigDto {\n");
    sb.append("    sn: ").append(toIndentedString(sn)).append("\n");
    sb.append("    mac: ").append(toIndentedString(mac)).append("\n");
    sb.append("    hwType: ").append(toIndentedString(hwType)).append("\n");
    sb.append("    hwVer: ").append(toIndentedString(hwVer)).append("\n");
    sb.append("    fwType: ").append(toIndentedString(fwType)).append("\n");
    sb.append("    fwApiVer: ").append(toIndentedString(fwApiVer)).append("\n");
    sb.append("    fwVer: ").append(toIndentedString(fwVer)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    // The list's own toString output is passed through toIndentedString, so any line breaks in
    // nested device objects stay aligned under this field.
    sb.append("    tfbusDevices: ").append(toIndentedString(tfbusDevices)).append("\n");
    sb.append("    zwaveDevices: ").append(toIndentedString(zwaveDevices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints the literal text null for absent fields instead of throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // Every line break is followed by four spaces so that a nested object's lines sit one level
    // deeper. For example, "a\nb" becomes "a\n    b", while the first line gets its indent from
    // the caller's prefix.
    return o.toString().replace("\n", "\n    ");
  }
}
