/*
 * Carries descriptive data about one device, namely name, hardware and firmware type and version,
 * API version and manufacturer, as a flat JSON object with no nested types. CluDeviceDto and
 * ModuleDeviceDto each hold one in their deviceInfo field, and their equals and toString call this
 * class's, so its text is indented inside theirs. Every field is a nullable boxed number or
 * String, set through the chainable methods or the setters Jackson calls, and read through the
 * getters. fwVersion is text while the other type and version fields are Long, so only fwVersion
 * takes a value that is not a whole number.
 */
package com.velretec.cloud.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/** DeviceInfoDto */
@JsonPropertyOrder({
  // Jackson writes these seven keys in this order, name first and manufacturer last.
  DeviceInfoDto.JSON_PROPERTY_NAME,
  DeviceInfoDto.JSON_PROPERTY_HW_TYPE,
  DeviceInfoDto.JSON_PROPERTY_HW_VERSION,
  DeviceInfoDto.JSON_PROPERTY_FW_TYPE,
  DeviceInfoDto.JSON_PROPERTY_API_VERSION,
  DeviceInfoDto.JSON_PROPERTY_FW_VERSION,
  DeviceInfoDto.JSON_PROPERTY_MANUFACTURER
})
public class DeviceInfoDto {
  // Constant shared by the order list, getter and setter; editing it renames the JSON key for
  // reads and writes.
  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_HW_TYPE = "hwType";
  // Boxed Long so an absent value stays null; with a primitive long, a missing hwType and an
  // hwType of 0 would look the same.
  private Long hwType;

  public static final String JSON_PROPERTY_HW_VERSION = "hwVersion";
  private Long hwVersion;

  public static final String JSON_PROPERTY_FW_TYPE = "fwType";
  private Long fwType;

  public static final String JSON_PROPERTY_API_VERSION = "apiVersion";
  private Long apiVersion;

  public static final String JSON_PROPERTY_FW_VERSION = "fwVersion";
  // Kept as a String, unlike the Long fields, so a version text is passed through unparsed.
  private String fwVersion;

  public static final String JSON_PROPERTY_MANUFACTURER = "manufacturer";
  private String manufacturer;

  public DeviceInfoDto() {}

  // Chainable setter; new DeviceInfoDto().name("a").hwType(2L) sets two fields on one instance.
  public DeviceInfoDto name(String name) {

    this.name = name;
    return this;
  }

  /**
   * Get name
   *
   * @return name
   */
  @Nullable
  @ApiModelProperty(value = "Manufacturer")
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getName() {
    // Null if never set or if the JSON carried null for this key.
    return name;
  }

  // Jackson calls this when reading the name key; it returns void, unlike the chainable
  // name(String).
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setName(String name) {
    this.name = name;
  }

  public DeviceInfoDto hwType(Long hwType) {

    this.hwType = hwType;
    return this;
  }

  /**
   * Hardware type
   *
   * @return hwType
   */
  @Nullable
  @ApiModelProperty(value = "Hardware type")
  @JsonProperty(JSON_PROPERTY_HW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getHwType() {
    // Unboxing this to long without a null check throws NullPointerException when the value is
    // unset.
    return hwType;
  }

  @JsonProperty(JSON_PROPERTY_HW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHwType(Long hwType) {
    this.hwType = hwType;
  }

  public DeviceInfoDto hwVersion(Long hwVersion) {

    this.hwVersion = hwVersion;
    return this;
  }

  /**
   * Hardware version
   *
   * @return hwVersion
   */
  @Nullable
  @ApiModelProperty(value = "Hardware version")
  @JsonProperty(JSON_PROPERTY_HW_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getHwVersion() {
    return hwVersion;
  }

  @JsonProperty(JSON_PROPERTY_HW_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHwVersion(Long hwVersion) {
    this.hwVersion = hwVersion;
  }

  public DeviceInfoDto fwType(Long fwType) {

    this.fwType = fwType;
    return this;
  }

  /**
   * Firmware type
   *
   * @return fwType
   */
  @Nullable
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

  public DeviceInfoDto apiVersion(Long apiVersion) {

    this.apiVersion = apiVersion;
    return this;
  }

  /**
   * API version
   *
   * @return apiVersion
   */
  @Nullable
  @ApiModelProperty(value = "API version")
  @JsonProperty(JSON_PROPERTY_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getApiVersion() {
    return apiVersion;
  }

  @JsonProperty(JSON_PROPERTY_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setApiVersion(Long apiVersion) {
    this.apiVersion = apiVersion;
  }

  public DeviceInfoDto fwVersion(String fwVersion) {

    this.fwVersion = fwVersion;
    return this;
  }

  /**
   * Firmware version
   *
   * @return fwVersion
   */
  @Nullable
  @ApiModelProperty(value = "Firmware version")
  @JsonProperty(JSON_PROPERTY_FW_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getFwVersion() {
    return fwVersion;
  }

  @JsonProperty(JSON_PROPERTY_FW_VERSION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFwVersion(String fwVersion) {
    this.fwVersion = fwVersion;
  }

  public DeviceInfoDto manufacturer(String manufacturer) {

    this.manufacturer = manufacturer;
    return this;
  }

  /**
   * Manufacturer
   *
   * @return manufacturer
   */
  @Nullable
  @ApiModelProperty(value = "Manufacturer")
  @JsonProperty(JSON_PROPERTY_MANUFACTURER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getManufacturer() {
    return manufacturer;
  }

  @JsonProperty(JSON_PROPERTY_MANUFACTURER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  @Override
  public boolean equals(Object o) {
    // Identity match first; the getClass test below excludes subclasses so equality stays
    // symmetric.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceInfoDto deviceInfoDto = (DeviceInfoDto) o;
    // Null-safe comparison of all seven fields, so two fresh instances with every field null are
    // equal.
    return Objects.equals(this.name, deviceInfoDto.name)
        && Objects.equals(this.hwType, deviceInfoDto.hwType)
        && Objects.equals(this.hwVersion, deviceInfoDto.hwVersion)
        && Objects.equals(this.fwType, deviceInfoDto.fwType)
        && Objects.equals(this.apiVersion, deviceInfoDto.apiVersion)
        && Objects.equals(this.fwVersion, deviceInfoDto.fwVersion)
        && Objects.equals(this.manufacturer, deviceInfoDto.manufacturer);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields equals compares, which keeps equal objects at equal hashes.
    return Objects.hash(name, hwType, hwVersion, fwType, apiVersion, fwVersion, manufacturer);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // One field per line after the class header, each value run through toIndentedString.
    sb.append("class DeviceInfoDto {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    hwType: ").append(toIndentedString(hwType)).append("\n");
    sb.append("    hwVersion: ").append(toIndentedString(hwVersion)).append("\n");
    sb.append("    fwType: ").append(toIndentedString(fwType)).append("\n");
    sb.append("    apiVersion: ").append(toIndentedString(apiVersion)).append("\n");
    sb.append("    fwVersion: ").append(toIndentedString(fwVersion)).append("\n");
    sb.append("    manufacturer: ").append(toIndentedString(manufacturer)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null.
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first by 4 spaces; with these flat fields that changes output
    // only when a String value itself contains a newline.
    return o.toString().replace("\n", "\n    ");
  }
}
