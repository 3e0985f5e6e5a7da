/*
 * Holds one entry of a CLU's Z-Wave diagnostic list as thirteen nullable fields. Each field is
 * bound by Jackson to the JSON key of the same name through its getter and setter pair. Objects
 * are built by the implicit no-argument constructor and filled field by field, and equals and
 * hashCode compare all thirteen values.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Diagnostic state of one Z-Wave device of a CLU, as listed under "zwaveDiagnostic" in the
 * CLU's diagnostic pack.
 */
public class ZWaveDiagnosticDto {
  /**
   * Wrapper types are used throughout, so a key absent from the JSON leaves null rather than 0 or
   * false, and callers must check before unboxing.
   */
  private Long sn;
  private Long nodeId;
  /**
   * The identifiers are kept as text; no parsing or format check happens here.
   */
  private String homeId;
  private String productId;
  private String typeId;
  private String manufacturerId;
  private Long fails;
  private Boolean banned;
  private Long signal;
  /**
   * battery is Integer, unlike the Long counters, so its JSON value must fit in 32 bits to bind.
   */
  private Integer battery;
  private String hwType;
  private Long fwApiVer;
  private String status;

  /**
   * The explicit key on each accessor ties the JSON name to the field. The class sets no
   * ignoreUnknown, so under Jackson's default configuration an unexpected key fails the read.
   */
  @JsonProperty("sn")
  public Long getSn() {
    return sn;
  }

  @JsonProperty("sn")
  public void setSn(Long sn) {
    this.sn = sn;
  }

  @JsonProperty("nodeId")
  public Long getNodeId() {
    return nodeId;
  }

  @JsonProperty("nodeId")
  public void setNodeId(Long nodeId) {
    this.nodeId = nodeId;
  }

  @JsonProperty("homeId")
  public String getHomeId() {
    return homeId;
  }

  @JsonProperty("homeId")
  public void setHomeId(String homeId) {
    this.homeId = homeId;
  }

  @JsonProperty("productId")
  public String getProductId() {
    return productId;
  }

  @JsonProperty("productId")
  public void setProductId(String productId) {
    this.productId = productId;
  }

  @JsonProperty("typeId")
  public String getTypeId() {
    return typeId;
  }

  @JsonProperty("typeId")
  public void setTypeId(String typeId) {
    this.typeId = typeId;
  }

  @JsonProperty("manufacturerId")
  public String getManufacturerId() {
    return manufacturerId;
  }

  @JsonProperty("manufacturerId")
  public void setManufacturerId(String manufacturerId) {
    this.manufacturerId = manufacturerId;
  }

  @JsonProperty("fails")
  public Long getFails() {
    return fails;
  }

  @JsonProperty("fails")
  public void setFails(Long fails) {
    this.fails = fails;
  }

  @JsonProperty("banned")
  public Boolean getBanned() {
    return banned;
  }

  @JsonProperty("banned")
  public void setBanned(Boolean banned) {
    this.banned = banned;
  }

  @JsonProperty("signal")
  public Long getSignal() {
    return signal;
  }

  @JsonProperty("signal")
  public void setSignal(Long signal) {
    this.signal = signal;
  }

  @JsonProperty("battery")
  public Integer getBattery() {
    return battery;
  }

  @JsonProperty("battery")
  public void setBattery(Integer battery) {
    this.battery = battery;
  }

  @JsonProperty("hwType")
  public String getHwType() {
    return hwType;
  }

  @JsonProperty("hwType")
  public void setHwType(String hwType) {
    this.hwType = hwType;
  }

  @JsonProperty("fwApiVer")
  public Long getFwApiVer() {
    return fwApiVer;
  }

  @JsonProperty("fwApiVer")
  public void setFwApiVer(Long fwApiVer) {
    this.fwApiVer = fwApiVer;
  }

  @JsonProperty("status")
  public String getStatus() {
    return status;
  }

  @JsonProperty("status")
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Compares field by field with Objects.equals, so two nulls match; getClass keeps subclasses
   * apart.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZWaveDiagnosticDto other = (ZWaveDiagnosticDto) o;
    return Objects.equals(sn, other.sn) && Objects.equals(nodeId, other.nodeId) && Objects.equals(homeId, other.homeId) && Objects.equals(productId, other.productId) && Objects.equals(typeId, other.typeId) && Objects.equals(manufacturerId, other.manufacturerId) && Objects.equals(fails, other.fails) && Objects.equals(banned, other.banned) && Objects.equals(signal, other.signal) && Objects.equals(battery, other.battery) && Objects.equals(hwType, other.hwType) && Objects.equals(fwApiVer, other.fwApiVer) && Objects.equals(status, other.status);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal objects share a hash and the class
    // works as a map key or set member.
    return Objects.hash(sn, nodeId, homeId, productId, typeId, manufacturerId, fails, banned, signal, battery, hwType, fwApiVer, status);
  }
}
