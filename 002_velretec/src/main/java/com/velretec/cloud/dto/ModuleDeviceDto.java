/*
 * Describes one module attached to a device: its serial number, an enabled flag, a nested
 * DeviceInfoDto and a list of DeviceObjectDto. CluDeviceDto holds a list of these, and its equals,
 * hashCode and toString reach this class's through that list. Fields are filled through the
 * chainable methods or the Jackson setters; the object list stays null until set or until
 * addDeviceObjectsItem creates it.
 */
package com.velretec.cloud.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/** ModuleDeviceDto */
@JsonPropertyOrder({
  // Key order Jackson uses when writing this object, serialNumber first.
  ModuleDeviceDto.JSON_PROPERTY_SERIAL_NUMBER,
  ModuleDeviceDto.JSON_PROPERTY_ENABLED,
  ModuleDeviceDto.JSON_PROPERTY_DEVICE_INFO,
  ModuleDeviceDto.JSON_PROPERTY_DEVICE_OBJECTS
})
public class ModuleDeviceDto {
  public static final String JSON_PROPERTY_SERIAL_NUMBER = "serialNumber";
  private Long serialNumber;

  public static final String JSON_PROPERTY_ENABLED = "enabled";
  // Boxed Boolean with three states, true, false and null for unset; a test such as if
  // (getEnabled()) throws NullPointerException on null.
  private Boolean enabled;

  public static final String JSON_PROPERTY_DEVICE_INFO = "deviceInfo";
  private DeviceInfoDto deviceInfo;

  public static final String JSON_PROPERTY_DEVICE_OBJECTS = "deviceObjects";
  // Null until assigned or first added to, so an absent list and an empty one stay distinct.
  private List<DeviceObjectDto> deviceObjects = null;

  public ModuleDeviceDto() {}

  public ModuleDeviceDto serialNumber(Long serialNumber) {

    this.serialNumber = serialNumber;
    return this;
  }

  /**
   * Serial number
   *
   * @return serialNumber
   */
  @Nullable
  @ApiModelProperty(value = "Serial number")
  @JsonProperty(JSON_PROPERTY_SERIAL_NUMBER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getSerialNumber() {
    return serialNumber;
  }

  @JsonProperty(JSON_PROPERTY_SERIAL_NUMBER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSerialNumber(Long serialNumber) {
    this.serialNumber = serialNumber;
  }

  // Chainable setter, as in new ModuleDeviceDto().serialNumber(7L).enabled(true), which sets both
  // fields on one instance.
  public ModuleDeviceDto enabled(Boolean enabled) {

    this.enabled = enabled;
    return this;
  }

  /**
   * Indicates whether module is active
   *
   * @return enabled
   */
  @Nullable
  @ApiModelProperty(value = "Indicates whether module is active")
  @JsonProperty(JSON_PROPERTY_ENABLED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getEnabled() {
    return enabled;
  }

  @JsonProperty(JSON_PROPERTY_ENABLED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  public ModuleDeviceDto deviceInfo(DeviceInfoDto deviceInfo) {

    this.deviceInfo = deviceInfo;
    return this;
  }

  /**
   * Get deviceInfo
   *
   * @return deviceInfo
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_DEVICE_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public DeviceInfoDto getDeviceInfo() {
    return deviceInfo;
  }

  @JsonProperty(JSON_PROPERTY_DEVICE_INFO)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDeviceInfo(DeviceInfoDto deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public ModuleDeviceDto deviceObjects(List<DeviceObjectDto> deviceObjects) {

    // Keeps the caller's list by reference, so later edits to it change this DTO's equality and
    // hash.
    this.deviceObjects = deviceObjects;
    return this;
  }

  public ModuleDeviceDto addDeviceObjectsItem(DeviceObjectDto deviceObjectsItem) {
    // The first add builds an ArrayList; later adds append in place to whatever list is stored,
    // including one supplied by the caller.
    if (this.deviceObjects == null) {
      this.deviceObjects = new ArrayList<>();
    }
    this.deviceObjects.add(deviceObjectsItem);
    return this;
  }

  /**
   * Get deviceObjects
   *
   * @return deviceObjects
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<DeviceObjectDto> getDeviceObjects() {
    // Returns the stored list itself, or null when none was set or added.
    return deviceObjects;
  }

  @JsonProperty(JSON_PROPERTY_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDeviceObjects(List<DeviceObjectDto> deviceObjects) {
    this.deviceObjects = deviceObjects;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Rejects null and any other class, including subclasses.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ModuleDeviceDto moduleDeviceDto = (ModuleDeviceDto) o;
    // Equal only when all four fields match under Objects.equals; deviceObjects compares element
    // by element in order.
    return Objects.equals(this.serialNumber, moduleDeviceDto.serialNumber)
        && Objects.equals(this.enabled, moduleDeviceDto.enabled)
        && Objects.equals(this.deviceInfo, moduleDeviceDto.deviceInfo)
        && Objects.equals(this.deviceObjects, moduleDeviceDto.deviceObjects);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals compares, so equal modules share a hash.
    return Objects.hash(serialNumber, enabled, deviceInfo, deviceObjects);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ModuleDeviceDto {\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
    // Nested deviceInfo and list text go through toIndentedString so they read as children of this
    // object.
    sb.append("    deviceInfo: ").append(toIndentedString(deviceInfo)).append("\n");
    sb.append("    deviceObjects: ").append(toIndentedString(deviceObjects)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field shows as the text null.
    if (o == null) {
      return "null";
    }
    // Adds 4 spaces after each newline; a DeviceInfoDto printed here gets its field lines at 8
    // spaces and its closing brace at 4.
    return o.toString().replace("\n", "\n    ");
  }
}
