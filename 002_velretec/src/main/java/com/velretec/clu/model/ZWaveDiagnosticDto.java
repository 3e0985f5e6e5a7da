package com.velretec.clu.model;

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
 * Diagnostics of one Z-Wave device of a CLU (part of DIAGNOSTIC_PACK.JSON).
 */
@JsonPropertyOrder({
  ZWaveDiagnosticDto.JSON_PROPERTY_SN,
  ZWaveDiagnosticDto.JSON_PROPERTY_STATUS,
  ZWaveDiagnosticDto.JSON_PROPERTY_NODE_ID,
  ZWaveDiagnosticDto.JSON_PROPERTY_HOME_ID,
  ZWaveDiagnosticDto.JSON_PROPERTY_PRODUCT_ID,
  ZWaveDiagnosticDto.JSON_PROPERTY_TYPE_ID,
  ZWaveDiagnosticDto.JSON_PROPERTY_MANUFACTURER_ID,
  ZWaveDiagnosticDto.JSON_PROPERTY_FAILS,
  ZWaveDiagnosticDto.JSON_PROPERTY_BANNED,
  ZWaveDiagnosticDto.JSON_PROPERTY_SIGNAL,
  ZWaveDiagnosticDto.JSON_PROPERTY_BATTERY,
  ZWaveDiagnosticDto.JSON_PROPERTY_HW_TYPE,
  ZWaveDiagnosticDto.JSON_PROPERTY_FW_API_VER
})
@JsonTypeName("ZWaveDiagnostic")
public class ZWaveDiagnosticDto {
  public static final String JSON_PROPERTY_SN = "sn";
  private Long sn;

  public static final String JSON_PROPERTY_STATUS = "status";
  private String status;

  public static final String JSON_PROPERTY_NODE_ID = "nodeId";
  private Long nodeId;

  public static final String JSON_PROPERTY_HOME_ID = "homeId";
  private String homeId;

  public static final String JSON_PROPERTY_PRODUCT_ID = "productId";
  private String productId;

  public static final String JSON_PROPERTY_TYPE_ID = "typeId";
  private String typeId;

  public static final String JSON_PROPERTY_MANUFACTURER_ID = "manufacturerId";
  private String manufacturerId;

  public static final String JSON_PROPERTY_FAILS = "fails";
  private Long fails;

  public static final String JSON_PROPERTY_BANNED = "banned";
  private Boolean banned;

  public static final String JSON_PROPERTY_SIGNAL = "signal";
  private Long signal;

  public static final String JSON_PROPERTY_BATTERY = "battery";
  private Integer battery;

  public static final String JSON_PROPERTY_HW_TYPE = "hwType";
  private String hwType;

  public static final String JSON_PROPERTY_FW_API_VER = "fwApiVer";
  private Long fwApiVer;

  public ZWaveDiagnosticDto() {
  }

  public ZWaveDiagnosticDto sn(Long sn) {
    this.sn = sn;
    return this;
  }

  /**
   * Get sn
   * @return sn
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getSn() {
    return sn;
  }

  @JsonProperty(JSON_PROPERTY_SN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSn(Long sn) {
    this.sn = sn;
  }

  public ZWaveDiagnosticDto status(String status) {
    this.status = status;
    return this;
  }

  /**
   * Get status
   * @return status
   */
  @Nullable
  @ApiModelProperty(value = "")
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

  public ZWaveDiagnosticDto nodeId(Long nodeId) {
    this.nodeId = nodeId;
    return this;
  }

  /**
   * Get nodeId
   * @return nodeId
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_NODE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getNodeId() {
    return nodeId;
  }

  @JsonProperty(JSON_PROPERTY_NODE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setNodeId(Long nodeId) {
    this.nodeId = nodeId;
  }

  public ZWaveDiagnosticDto homeId(String homeId) {
    this.homeId = homeId;
    return this;
  }

  /**
   * Get homeId
   * @return homeId
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HOME_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getHomeId() {
    return homeId;
  }

  @JsonProperty(JSON_PROPERTY_HOME_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHomeId(String homeId) {
    this.homeId = homeId;
  }

  public ZWaveDiagnosticDto productId(String productId) {
    this.productId = productId;
    return this;
  }

  /**
   * Get productId
   * @return productId
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PRODUCT_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getProductId() {
    return productId;
  }

  @JsonProperty(JSON_PROPERTY_PRODUCT_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setProductId(String productId) {
    this.productId = productId;
  }

  public ZWaveDiagnosticDto typeId(String typeId) {
    this.typeId = typeId;
    return this;
  }

  /**
   * Get typeId
   * @return typeId
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_TYPE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getTypeId() {
    return typeId;
  }

  @JsonProperty(JSON_PROPERTY_TYPE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTypeId(String typeId) {
    this.typeId = typeId;
  }

  public ZWaveDiagnosticDto manufacturerId(String manufacturerId) {
    this.manufacturerId = manufacturerId;
    return this;
  }

  /**
   * Get manufacturerId
   * @return manufacturerId
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MANUFACTURER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getManufacturerId() {
    return manufacturerId;
  }

  @JsonProperty(JSON_PROPERTY_MANUFACTURER_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setManufacturerId(String manufacturerId) {
    this.manufacturerId = manufacturerId;
  }

  public ZWaveDiagnosticDto fails(Long fails) {
    this.fails = fails;
    return this;
  }

  /**
   * Get fails
   * @return fails
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_FAILS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getFails() {
    return fails;
  }

  @JsonProperty(JSON_PROPERTY_FAILS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFails(Long fails) {
    this.fails = fails;
  }

  public ZWaveDiagnosticDto banned(Boolean banned) {
    this.banned = banned;
    return this;
  }

  /**
   * Get banned
   * @return banned
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_BANNED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Boolean getBanned() {
    return banned;
  }

  @JsonProperty(JSON_PROPERTY_BANNED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBanned(Boolean banned) {
    this.banned = banned;
  }

  public ZWaveDiagnosticDto signal(Long signal) {
    this.signal = signal;
    return this;
  }

  /**
   * Get signal
   * @return signal
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SIGNAL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getSignal() {
    return signal;
  }

  @JsonProperty(JSON_PROPERTY_SIGNAL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSignal(Long signal) {
    this.signal = signal;
  }

  public ZWaveDiagnosticDto battery(Integer battery) {
    this.battery = battery;
    return this;
  }

  /**
   * Get battery
   * @return battery
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_BATTERY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getBattery() {
    return battery;
  }

  @JsonProperty(JSON_PROPERTY_BATTERY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBattery(Integer battery) {
    this.battery = battery;
  }

  public ZWaveDiagnosticDto hwType(String hwType) {
    this.hwType = hwType;
    return this;
  }

  /**
   * Get hwType
   * @return hwType
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getHwType() {
    return hwType;
  }

  @JsonProperty(JSON_PROPERTY_HW_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHwType(String hwType) {
    this.hwType = hwType;
  }

  public ZWaveDiagnosticDto fwApiVer(Long fwApiVer) {
    this.fwApiVer = fwApiVer;
    return this;
  }

  /**
   * Get fwApiVer
   * @return fwApiVer
   */
  @Nullable
  @ApiModelProperty(value = "")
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZWaveDiagnosticDto other = (ZWaveDiagnosticDto) o;
    return Objects.equals(this.sn, other.sn) &&
        Objects.equals(this.status, other.status) &&
        Objects.equals(this.nodeId, other.nodeId) &&
        Objects.equals(this.homeId, other.homeId) &&
        Objects.equals(this.productId, other.productId) &&
        Objects.equals(this.typeId, other.typeId) &&
        Objects.equals(this.manufacturerId, other.manufacturerId) &&
        Objects.equals(this.fails, other.fails) &&
        Objects.equals(this.banned, other.banned) &&
        Objects.equals(this.signal, other.signal) &&
        Objects.equals(this.battery, other.battery) &&
        Objects.equals(this.hwType, other.hwType) &&
        Objects.equals(this.fwApiVer, other.fwApiVer);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sn, status, nodeId, homeId, productId, typeId, manufacturerId, fails, banned, signal, battery, hwType, fwApiVer);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZWaveDiagnosticDto {\n");
    sb.append("    sn: ").append(toIndentedString(sn)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    nodeId: ").append(toIndentedString(nodeId)).append("\n");
    sb.append("    homeId: ").append(toIndentedString(homeId)).append("\n");
    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    typeId: ").append(toIndentedString(typeId)).append("\n");
    sb.append("    manufacturerId: ").append(toIndentedString(manufacturerId)).append("\n");
    sb.append("    fails: ").append(toIndentedString(fails)).append("\n");
    sb.append("    banned: ").append(toIndentedString(banned)).append("\n");
    sb.append("    signal: ").append(toIndentedString(signal)).append("\n");
    sb.append("    battery: ").append(toIndentedString(battery)).append("\n");
    sb.append("    hwType: ").append(toIndentedString(hwType)).append("\n");
    sb.append("    fwApiVer: ").append(toIndentedString(fwApiVer)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
