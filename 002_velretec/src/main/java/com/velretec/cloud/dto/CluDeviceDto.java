/*
 * Holds one device's wire data: serial number, address and port, a nested DeviceInfoDto, and three
 * lists of child DTOs, mapped to JSON by Jackson through the JSON_PROPERTY_* names. Values enter
 * through the fluent methods, which set a field and return this so calls chain, or through the
 * plain setters Jackson uses when reading JSON; the getters feed Jackson when writing. The three
 * lists start null and are created only by a setter or the add*Item methods, so an object that
 * never got items carries null rather than an empty list. equals, hashCode and toString read all
 * seven fields.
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

/** CluDeviceDto */
@JsonPropertyOrder({
  // Jackson writes these seven keys first and in this order, starting with serialNumber and ending
  // with moduleDevices.
  CluDeviceDto.JSON_PROPERTY_SERIAL_NUMBER,
  CluDeviceDto.JSON_PROPERTY_IP_ADDRESS,
  CluDeviceDto.JSON_PROPERTY_PORT,
  CluDeviceDto.JSON_PROPERTY_DEVICE_INFO,
  CluDeviceDto.JSON_PROPERTY_DEVICE_OBJECTS,
  CluDeviceDto.JSON_PROPERTY_VIRTUAL_OBJECTS,
  CluDeviceDto.JSON_PROPERTY_MODULE_DEVICES
})
public class CluDeviceDto {
  // Each JSON_PROPERTY_* constant is the one source of the key used by the order list, the getter
  // and the setter, so changing its value renames the key for both reading and writing.
  public static final String JSON_PROPERTY_SERIAL_NUMBER = "serialNumber";
  private Long serialNumber;

  public static final String JSON_PROPERTY_IP_ADDRESS = "ipAddress";
  private String ipAddress;

  public static final String JSON_PROPERTY_PORT = "port";
  private Integer port;

  public static final String JSON_PROPERTY_DEVICE_INFO = "deviceInfo";
  private DeviceInfoDto deviceInfo;

  public static final String JSON_PROPERTY_DEVICE_OBJECTS = "deviceObjects";
  // Stays null until a setter, the fluent method or addDeviceObjectsItem supplies a list, so any
  // code reading it must allow for null.
  private List<DeviceObjectDto> deviceObjects = null;

  public static final String JSON_PROPERTY_VIRTUAL_OBJECTS = "virtualObjects";
  private List<VirtualObjectDto> virtualObjects = null;

  public static final String JSON_PROPERTY_MODULE_DEVICES = "moduleDevices";
  private List<ModuleDeviceDto> moduleDevices = null;

  public CluDeviceDto() {}

  // Fluent form of setSerialNumber: it assigns and returns this, so new
  // CluDeviceDto().serialNumber(5L).port(80) yields one object with both fields set.
  public CluDeviceDto serialNumber(Long serialNumber) {

    this.serialNumber = serialNumber;
    return this;
  }

  /**
   * Serial Number
   *
   * @return serialNumber
   */
  @Nullable
  @ApiModelProperty(value = "Serial Number")
  @JsonProperty(JSON_PROPERTY_SERIAL_NUMBER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getSerialNumber() {
    // Returns the boxed value as stored; null means unset or sent as null, so unboxing it to long
    // without a check throws NullPointerException.
    return serialNumber;
  }

  // USE_DEFAULTS defers to the class or mapper inclusion rule, so whether a null serial number is
  // written is decided outside this class.
  @JsonProperty(JSON_PROPERTY_SERIAL_NUMBER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSerialNumber(Long serialNumber) {
    this.serialNumber = serialNumber;
  }

  public CluDeviceDto ipAddress(String ipAddress) {

    this.ipAddress = ipAddress;
    return this;
  }

  /**
   * IP address
   *
   * @return ipAddress
   */
  @Nullable
  @ApiModelProperty(value = "IP address")
  @JsonProperty(JSON_PROPERTY_IP_ADDRESS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getIpAddress() {
    return ipAddress;
  }

  @JsonProperty(JSON_PROPERTY_IP_ADDRESS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public CluDeviceDto port(Integer port) {

    this.port = port;
    return this;
  }

  /**
   * Port
   *
   * @return port
   */
  @Nullable
  @ApiModelProperty(value = "Port")
  @JsonProperty(JSON_PROPERTY_PORT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getPort() {
    return port;
  }

  @JsonProperty(JSON_PROPERTY_PORT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPort(Integer port) {
    this.port = port;
  }

  public CluDeviceDto deviceInfo(DeviceInfoDto deviceInfo) {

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

  // Stores the caller's list itself, not a copy, so later changes to that list show up here and in
  // equals and hashCode.
  public CluDeviceDto deviceObjects(List<DeviceObjectDto> deviceObjects) {

    this.deviceObjects = deviceObjects;
    return this;
  }

  public CluDeviceDto addDeviceObjectsItem(DeviceObjectDto deviceObjectsItem) {
    // Creates the list on the first add so the field can stay null for absent; an existing list,
    // including one passed through deviceObjects or setDeviceObjects, is appended to in place.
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
    // Returns the live list or null; adding to the returned list changes this DTO.
    return deviceObjects;
  }

  @JsonProperty(JSON_PROPERTY_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDeviceObjects(List<DeviceObjectDto> deviceObjects) {
    this.deviceObjects = deviceObjects;
  }

  public CluDeviceDto virtualObjects(List<VirtualObjectDto> virtualObjects) {

    this.virtualObjects = virtualObjects;
    return this;
  }

  // Same lazy creation as addDeviceObjectsItem: the first call builds an ArrayList, each later
  // call appends, and duplicate or null items are kept.
  public CluDeviceDto addVirtualObjectsItem(VirtualObjectDto virtualObjectsItem) {
    if (this.virtualObjects == null) {
      this.virtualObjects = new ArrayList<>();
    }
    this.virtualObjects.add(virtualObjectsItem);
    return this;
  }

  /**
   * Get virtualObjects
   *
   * @return virtualObjects
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VIRTUAL_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<VirtualObjectDto> getVirtualObjects() {
    return virtualObjects;
  }

  @JsonProperty(JSON_PROPERTY_VIRTUAL_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVirtualObjects(List<VirtualObjectDto> virtualObjects) {
    this.virtualObjects = virtualObjects;
  }

  public CluDeviceDto moduleDevices(List<ModuleDeviceDto> moduleDevices) {

    this.moduleDevices = moduleDevices;
    return this;
  }

  // Lazy creation again, so three calls on a fresh object leave a list of three modules in call
  // order.
  public CluDeviceDto addModuleDevicesItem(ModuleDeviceDto moduleDevicesItem) {
    if (this.moduleDevices == null) {
      this.moduleDevices = new ArrayList<>();
    }
    this.moduleDevices.add(moduleDevicesItem);
    return this;
  }

  /**
   * Get moduleDevices
   *
   * @return moduleDevices
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MODULE_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<ModuleDeviceDto> getModuleDevices() {
    return moduleDevices;
  }

  @JsonProperty(JSON_PROPERTY_MODULE_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setModuleDevices(List<ModuleDeviceDto> moduleDevices) {
    this.moduleDevices = moduleDevices;
  }

  @Override
  public boolean equals(Object o) {
    // Identity short-cut; the getClass comparison below means a subclass instance never equals a
    // CluDeviceDto, which keeps the relation symmetric.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CluDeviceDto cluDeviceDto = (CluDeviceDto) o;
    // Compares all seven fields with null-safe Objects.equals; lists match only with equal
    // elements in the same order, and a null list differs from an empty one.
    return Objects.equals(this.serialNumber, cluDeviceDto.serialNumber)
        && Objects.equals(this.ipAddress, cluDeviceDto.ipAddress)
        && Objects.equals(this.port, cluDeviceDto.port)
        && Objects.equals(this.deviceInfo, cluDeviceDto.deviceInfo)
        && Objects.equals(this.deviceObjects, cluDeviceDto.deviceObjects)
        && Objects.equals(this.virtualObjects, cluDeviceDto.virtualObjects)
        && Objects.equals(this.moduleDevices, cluDeviceDto.moduleDevices);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields equals compares, so equal objects share a hash; changing a
    // stored list after putting the DTO in a HashSet changes its hash.
    return Objects.hash(
        serialNumber,
        ipAddress,
        port,
        deviceInfo,
        deviceObjects,
        virtualObjects,
        moduleDevices);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line dump, one field per line, each value passed through toIndentedString so
    // nested objects print under their label.
    sb.append("class CluDeviceDto {\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    ipAddress: ").append(toIndentedString(ipAddress)).append("\n");
    sb.append("    port: ").append(toIndentedString(port)).append("\n");
    sb.append("    deviceInfo: ").append(toIndentedString(deviceInfo)).append("\n");
    sb.append("    deviceObjects: ").append(toIndentedString(deviceObjects)).append("\n");
    sb.append("    virtualObjects: ").append(toIndentedString(virtualObjects)).append("\n");
    sb.append("    moduleDevices: ").append(toIndentedString(moduleDevices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints a null field as the text null instead of calling toString on it.
    if (o == null) {
      return "null";
    }
    // Example: a nested DeviceInfoDto prints as "class DeviceInfoDto {\n    name: x\n}"; after the
    // replace its name line has 8 spaces and its closing brace 4, so it nests one level under the
    // field label.
    return o.toString().replace("\n", "\n    ");
  }
}
