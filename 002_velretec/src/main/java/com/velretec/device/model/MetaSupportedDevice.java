/*
 * Holds one supported hardware and firmware combination as five nullable Long fields, which
 * Jackson converts to and from JSON through the annotated getters and setters. Each field can be
 * set through a plain setter or through a fluent method that returns this, so calls chain like new
 * MetaSupportedDevice().hardwareType(1L).firmwareType(2L). equals, hashCode and toString all work
 * over the same five fields, so two instances built from identical values compare equal and hash
 * alike.
 */
package com.velretec.device.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fixes the JSON field order to the order of the constants listed here, so serialized output
 * always puts hardwareType first and maxFirmwareApiVersion last.
 */
@JsonPropertyOrder({
    MetaSupportedDevice.JSON_PROPERTY_HARDWARE_TYPE,
    MetaSupportedDevice.JSON_PROPERTY_HARDWARE_VERSION,
    MetaSupportedDevice.JSON_PROPERTY_FIRMWARE_TYPE,
    MetaSupportedDevice.JSON_PROPERTY_MIN_FIRMWARE_API_VERSION,
    MetaSupportedDevice.JSON_PROPERTY_MAX_FIRMWARE_API_VERSION
})

public class MetaSupportedDevice {
  // Each JSON_PROPERTY constant is the JSON key shared by the ordering annotation and by the
  // getter and setter annotations, so changing a key here changes all three together.
  public static final String JSON_PROPERTY_HARDWARE_TYPE = "hardwareType";
  private Long hardwareType;

  public static final String JSON_PROPERTY_HARDWARE_VERSION = "hardwareVersion";
  private Long hardwareVersion;

  public static final String JSON_PROPERTY_FIRMWARE_TYPE = "firmwareType";
  private Long firmwareType;

  public static final String JSON_PROPERTY_MIN_FIRMWARE_API_VERSION = "minFirmwareApiVersion";
  private Long minFirmwareApiVersion;

  public static final String JSON_PROPERTY_MAX_FIRMWARE_API_VERSION = "maxFirmwareApiVersion";
  private Long maxFirmwareApiVersion;

  // Fluent setter: stores the value just as setHardwareType does but returns this for chaining;
  // null is accepted and stored.
  public MetaSupportedDevice hardwareType(Long hardwareType) {
    this.hardwareType = hardwareType;
    return this;
   }

  /**
   * Hardware type
   * @return hardwareType
  **/
  @ApiModelProperty(required = true, value = "Hardware type")
  @JsonProperty(JSON_PROPERTY_HARDWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Long getHardwareType() {
    // Because of Include.ALWAYS, a null here is written as "hardwareType": null instead of the key
    // being left out of the JSON.
    return hardwareType;
  }

  // Carries the same key as the getter, so during deserialization Jackson reads the incoming
  // hardwareType field through this setter.
  @JsonProperty(JSON_PROPERTY_HARDWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setHardwareType(Long hardwareType) {
    this.hardwareType = hardwareType;
  }

  public MetaSupportedDevice hardwareVersion(Long hardwareVersion) {
    this.hardwareVersion = hardwareVersion;
    return this;
   }

  /**
   * Hardware version
   * @return hardwareVersion
  **/
  @ApiModelProperty(required = true, value = "Hardware version")
  @JsonProperty(JSON_PROPERTY_HARDWARE_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getHardwareVersion() {
    return hardwareVersion;
  }

  @JsonProperty(JSON_PROPERTY_HARDWARE_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setHardwareVersion(Long hardwareVersion) {
    this.hardwareVersion = hardwareVersion;
  }

  public MetaSupportedDevice firmwareType(Long firmwareType) {
    this.firmwareType = firmwareType;
    return this;
   }

  /**
   * Firmware type
   * @return firmwareType
  **/
  @ApiModelProperty(required = true, value = "Firmware type")
  @JsonProperty(JSON_PROPERTY_FIRMWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getFirmwareType() {
    return firmwareType;
  }

  @JsonProperty(JSON_PROPERTY_FIRMWARE_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setFirmwareType(Long firmwareType) {
    this.firmwareType = firmwareType;
  }

  // Stored independently of maxFirmwareApiVersion; nothing in this class compares the two bounds.
  public MetaSupportedDevice minFirmwareApiVersion(Long minFirmwareApiVersion) {
    this.minFirmwareApiVersion = minFirmwareApiVersion;
    return this;
   }

  /**
   * Minimum firmware API version
   * @return minFirmwareApiVersion
  **/
  @ApiModelProperty(required = true, value = "Minimum firmware API version")
  @JsonProperty(JSON_PROPERTY_MIN_FIRMWARE_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getMinFirmwareApiVersion() {
    return minFirmwareApiVersion;
  }

  @JsonProperty(JSON_PROPERTY_MIN_FIRMWARE_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMinFirmwareApiVersion(Long minFirmwareApiVersion) {
    this.minFirmwareApiVersion = minFirmwareApiVersion;
  }

  public MetaSupportedDevice maxFirmwareApiVersion(Long maxFirmwareApiVersion) {
    this.maxFirmwareApiVersion = maxFirmwareApiVersion;
    return this;
   }

  /**
   * Maximum firmware API version
   * @return maxFirmwareApiVersion
  **/
  @ApiModelProperty(required = true, value = "Maximum firmware API version")
  @JsonProperty(JSON_PROPERTY_MAX_FIRMWARE_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getMaxFirmwareApiVersion() {
    return maxFirmwareApiVersion;
  }

  @JsonProperty(JSON_PROPERTY_MAX_FIRMWARE_API_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMaxFirmwareApiVersion(Long maxFirmwareApiVersion) {
    this.maxFirmwareApiVersion = maxFirmwareApiVersion;
  }

  // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
  // MetaSupportedDevice, even when every field matches.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaSupportedDevice metaSupportedDevice = (MetaSupportedDevice) o;
    // Objects.equals treats two nulls as equal, so fields left unset on both sides still match,
    // and Long values compare by numeric value, e.g. 5L equals Long.valueOf(5).
    return Objects.equals(this.hardwareType, metaSupportedDevice.hardwareType) &&
        Objects.equals(this.hardwareVersion, metaSupportedDevice.hardwareVersion) &&
        Objects.equals(this.firmwareType, metaSupportedDevice.firmwareType) &&
        Objects.equals(this.minFirmwareApiVersion, metaSupportedDevice.minFirmwareApiVersion) &&
        Objects.equals(this.maxFirmwareApiVersion, metaSupportedDevice.maxFirmwareApiVersion);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, which keeps equal objects' hash codes
    // equal as HashMap and HashSet require; Objects.hash counts a null field as zero.
    return Objects.hash(hardwareType, hardwareVersion, firmwareType, minFirmwareApiVersion, maxFirmwareApiVersion);
  }

  @Override
  public String toString() {
    // Produces one line per field inside braces, e.g. a line "    hardwareType: 3", and prints
    // null for fields that were never set.
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaSupportedDevice {\n");
    
    sb.append("    hardwareType: ").append(toIndentedString(hardwareType)).append("\n");
    sb.append("    hardwareVersion: ").append(toIndentedString(hardwareVersion)).append("\n");
    sb.append("    firmwareType: ").append(toIndentedString(firmwareType)).append("\n");
    sb.append("    minFirmwareApiVersion: ").append(toIndentedString(minFirmwareApiVersion)).append("\n");
    sb.append("    maxFirmwareApiVersion: ").append(toIndentedString(maxFirmwareApiVersion)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints the text null instead of calling toString on a null reference.
    if (o == null) {
      return "null";
    }
    // Pads each line after the first with four spaces, so a value "a\nb" becomes "a\n    b" and
    // stays nested under its field label; Long values contain no newline and pass through
    // unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
