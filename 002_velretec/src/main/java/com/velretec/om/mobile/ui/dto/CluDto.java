/*
 * Describes a CLU connection entry as a mutable JSON data object: an id marked required plus an
 * optional name, serial number, ip, port and connection type. Each field is set through a chaining
 * method or a setter and read through a getter, all annotated with the field's JSON name constant.
 * The connection type is an enum that converts to and from its string and yields null for an
 * unknown string. Nothing here validates the ip or port; they are stored exactly as given. equals,
 * hashCode and toString cover all six fields.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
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
 * A CLU the mobile application connects to.
 */
@JsonPropertyOrder({
  CluDto.JSON_PROPERTY_ID,
  CluDto.JSON_PROPERTY_NAME,
  CluDto.JSON_PROPERTY_SERIAL_NUMBER,
  CluDto.JSON_PROPERTY_IP,
  CluDto.JSON_PROPERTY_PORT,
  CluDto.JSON_PROPERTY_CONNECTION_TYPE
})
@JsonTypeName("Clu")
public class CluDto {
  /**
   * ConnectionType as sent to the mobile application.
   */
  public enum ConnectionTypeEnum {
    /**
     * Constant names double as wire strings, so CLOUD_CAPABLE is written as "CLOUD_CAPABLE".
     */
    LOCAL_ONLY("LOCAL_ONLY"),
    CLOUD_CAPABLE("CLOUD_CAPABLE"),
    CLOUD("CLOUD");

    private String value;

    ConnectionTypeEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /** Null when no constant has the given value. */
    @JsonCreator
    public static ConnectionTypeEnum fromValue(String value) {
      // Case-sensitive scan: "CLOUD" gives CLOUD, while "cloud" or null give null.
      for (ConnectionTypeEnum b : ConnectionTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  // id is the only required property of this class; because of Include.ALWAYS it is written even
  // when null.
  public static final String JSON_PROPERTY_ID = "id";
  private String id;

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_SERIAL_NUMBER = "serialNumber";
  private String serialNumber;

  public static final String JSON_PROPERTY_IP = "ip";
  private String ip;

  // port is a boxed Integer so that an absent port can be null; any int value, including 0 or a
  // negative number, is accepted without a range check.
  public static final String JSON_PROPERTY_PORT = "port";
  private Integer port;

  public static final String JSON_PROPERTY_CONNECTION_TYPE = "connectionType";
  private ConnectionTypeEnum connectionType;

  public CluDto() {
  }

  public CluDto id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Get id
   * @return id
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getId() {
    // Returns null until an id is set; the non-null annotation only documents the requirement and
    // enforces nothing.
    return id;
  }

  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setId(String id) {
    this.id = id;
  }

  public CluDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getName() {
    return name;
  }

  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setName(String name) {
    this.name = name;
  }

  public CluDto serialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
    return this;
  }

  /**
   * Get serialNumber
   * @return serialNumber
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SERIAL_NUMBER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getSerialNumber() {
    return serialNumber;
  }

  @JsonProperty(JSON_PROPERTY_SERIAL_NUMBER)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public CluDto ip(String ip) {
    this.ip = ip;
    return this;
  }

  /**
   * Get ip
   * @return ip
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_IP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getIp() {
    return ip;
  }

  @JsonProperty(JSON_PROPERTY_IP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIp(String ip) {
    this.ip = ip;
  }

  // Chaining setter for the port; passing null clears it, and under the mapper's default inclusion
  // the port may then be left out of the JSON.
  public CluDto port(Integer port) {
    this.port = port;
    return this;
  }

  /**
   * Get port
   * @return port
   */
  @Nullable
  @ApiModelProperty(value = "")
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

  public CluDto connectionType(ConnectionTypeEnum connectionType) {
    this.connectionType = connectionType;
    return this;
  }

  /**
   * Get connectionType
   * @return connectionType
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CONNECTION_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ConnectionTypeEnum getConnectionType() {
    return connectionType;
  }

  @JsonProperty(JSON_PROPERTY_CONNECTION_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setConnectionType(ConnectionTypeEnum connectionType) {
    this.connectionType = connectionType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, then compares each field with null-safe equals; port is
    // compared by Integer value, not by reference.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CluDto other = (CluDto) o;
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.name, other.name) &&
        Objects.equals(this.serialNumber, other.serialNumber) &&
        Objects.equals(this.ip, other.ip) &&
        Objects.equals(this.port, other.port) &&
        Objects.equals(this.connectionType, other.connectionType);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals so that equal entries hash alike; changing a field
    // after the object is used as a HashSet element or HashMap key makes later lookups miss it.
    return Objects.hash(id, name, serialNumber, ip, port, connectionType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CluDto {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    ip: ").append(toIndentedString(ip)).append("\n");
    // A missing port prints as "null" rather than failing, because toIndentedString handles null
    // before calling toString.
    sb.append("    port: ").append(toIndentedString(port)).append("\n");
    sb.append("    connectionType: ").append(toIndentedString(connectionType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts each line after the first of a multi-line value four spaces right so that nested
    // output lines up under its key.
    return o.toString().replace("\n", "\n    ");
  }
}
