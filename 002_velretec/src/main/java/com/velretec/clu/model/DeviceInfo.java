/*
 * Describes a CLU or one of its attached devices as a tree: each node holds a type string and four
 * numeric codes, and childDevices nests further nodes of the same class. Jackson builds it through
 * the no-argument constructor and the annotated setters, skips any unknown JSON key, and writes
 * the keys in a fixed order. Fluent methods let callers assemble the same tree in code. equals,
 * hashCode and toString all descend through the children.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * What a CLU tells about itself (GET v1/clu/info): its type codes and the devices attached to it.
 */
@JsonPropertyOrder({
  // Output order of the six keys, independent of the order in which the fields are declared.
  DeviceInfo.JSON_PROPERTY_TYPE,
  DeviceInfo.JSON_PROPERTY_HARDWARE_TYPE,
  DeviceInfo.JSON_PROPERTY_HARDWARE_VERSION,
  DeviceInfo.JSON_PROPERTY_FIRMWARE_TYPE,
  DeviceInfo.JSON_PROPERTY_FIRMWARE_API_VERSION,
  DeviceInfo.JSON_PROPERTY_CHILD_DEVICES
})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("DeviceInfo")
public class DeviceInfo {
  public static final String JSON_PROPERTY_TYPE = "type";
  private String type;

  public static final String JSON_PROPERTY_HARDWARE_TYPE = "hardwareType";
  // Long rather than long, so a key absent from the JSON stays null instead of reading as zero.
  private Long hardwareType;

  public static final String JSON_PROPERTY_HARDWARE_VERSION = "hardwareVersion";
  private Long hardwareVersion;

  public static final String JSON_PROPERTY_FIRMWARE_TYPE = "firmwareType";
  private Long firmwareType;

  public static final String JSON_PROPERTY_FIRMWARE_API_VERSION = "firmwareApiVersion";
  private Long firmwareApiVersion;

  public static final String JSON_PROPERTY_CHILD_DEVICES = "childDevices";
  // Recursive: each child is itself a DeviceInfo with its own childDevices, so the nesting depth
  // is whatever the JSON carries.
  private List<DeviceInfo> childDevices;

  // Jackson needs this no-argument constructor to create the object before it calls the setters.
  public DeviceInfo() {
  }

  // Fluent setter that returns this so calls chain, e.g. new
  // DeviceInfo().type(t).hardwareType(1L).
  public DeviceInfo type(String type) {
    this.type = type;
    return this;
  }

  /**
   * Get type
   * @return type
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getType() {
    return type;
  }

  // Jackson uses this setter when reading; the fluent type method does the same assignment for
  // code.
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setType(String type) {
    this.type = type;
  }

  public DeviceInfo hardwareType(Long hardwareType) {
    this.hardwareType = hardwareType;
    return this;
  }

  /**
   * Get hardwareType
   * @return hardwareType
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HARDWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getHardwareType() {
    return hardwareType;
  }

  @JsonProperty(JSON_PROPERTY_HARDWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHardwareType(Long hardwareType) {
    this.hardwareType = hardwareType;
  }

  public DeviceInfo hardwareVersion(Long hardwareVersion) {
    this.hardwareVersion = hardwareVersion;
    return this;
  }

  /**
   * Get hardwareVersion
   * @return hardwareVersion
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HARDWARE_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getHardwareVersion() {
    return hardwareVersion;
  }

  @JsonProperty(JSON_PROPERTY_HARDWARE_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHardwareVersion(Long hardwareVersion) {
    this.hardwareVersion = hardwareVersion;
  }

  public DeviceInfo firmwareType(Long firmwareType) {
    this.firmwareType = firmwareType;
    return this;
  }

  /**
   * Get firmwareType
   * @return firmwareType
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_FIRMWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getFirmwareType() {
    return firmwareType;
  }

  @JsonProperty(JSON_PROPERTY_FIRMWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFirmwareType(Long firmwareType) {
    this.firmwareType = firmwareType;
  }

  public DeviceInfo firmwareApiVersion(Long firmwareApiVersion) {
    this.firmwareApiVersion = firmwareApiVersion;
    return this;
  }

  /**
   * Get firmwareApiVersion
   * @return firmwareApiVersion
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_FIRMWARE_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getFirmwareApiVersion() {
    return firmwareApiVersion;
  }

  @JsonProperty(JSON_PROPERTY_FIRMWARE_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFirmwareApiVersion(Long firmwareApiVersion) {
    this.firmwareApiVersion = firmwareApiVersion;
  }

  // Stores the caller's list itself, not a copy. Later addChildDevicesItem calls add into that
  // list, so it must be modifiable.
  public DeviceInfo childDevices(List<DeviceInfo> childDevices) {
    this.childDevices = childDevices;
    return this;
  }

  // Creates an ArrayList on first use, so a fresh object can take children without a prior
  // setChildDevices call. A null item is added as given.
  public DeviceInfo addChildDevicesItem(DeviceInfo childDevicesItem) {
    if (this.childDevices == null) {
      this.childDevices = new ArrayList<>();
    }
    this.childDevices.add(childDevicesItem);
    return this;
  }

  /**
   * Get childDevices
   * @return childDevices
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CHILD_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<DeviceInfo> getChildDevices() {
    return childDevices;
  }

  // Passing null clears the children; a later addChildDevicesItem then starts a new list.
  @JsonProperty(JSON_PROPERTY_CHILD_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setChildDevices(List<DeviceInfo> childDevices) {
    this.childDevices = childDevices;
  }

  // Uses getClass rather than instanceof, so a subclass instance never equals a plain DeviceInfo.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceInfo other = (DeviceInfo) o;
    // Comparing childDevices uses List.equals, which depends on order and calls equals on each
    // child. Two trees therefore match only if every level matches in the same order.
    return Objects.equals(this.type, other.type) &&
        Objects.equals(this.hardwareType, other.hardwareType) &&
        Objects.equals(this.hardwareVersion, other.hardwareVersion) &&
        Objects.equals(this.firmwareType, other.firmwareType) &&
        Objects.equals(this.firmwareApiVersion, other.firmwareApiVersion) &&
        Objects.equals(this.childDevices, other.childDevices);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals, child list included, which keeps hashCode consistent
    // with equals.
    return Objects.hash(type, hardwareType, hardwareVersion, firmwareType, firmwareApiVersion, childDevices);
  }

  // Builds a multi-line dump; nested children come out indented through toIndentedString.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceInfo {\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    hardwareType: ").append(toIndentedString(hardwareType)).append("\n");
    sb.append("    hardwareVersion: ").append(toIndentedString(hardwareVersion)).append("\n");
    sb.append("    firmwareType: ").append(toIndentedString(firmwareType)).append("\n");
    sb.append("    firmwareApiVersion: ").append(toIndentedString(firmwareApiVersion)).append("\n");
    sb.append("    childDevices: ").append(toIndentedString(childDevices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Returns "null" for null. Otherwise it puts four spaces after each newline, so a child's line "
  // type: x" inside the list prints as "        type: x", one level deeper per nesting.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
