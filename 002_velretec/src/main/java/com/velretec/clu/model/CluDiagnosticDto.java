/*
 * Carries one diagnostic snapshot for a CLU as a Jackson-mapped bean, with twelve nullable
 * properties whose JSON names come from the public constants. Values arrive either through
 * Jackson, via the annotated setters, or through the chainable one-argument methods that return
 * this. Two of the properties are lists of nested TF-bus and Z-Wave diagnostic DTOs, which can
 * also be filled one item at a time. equals, hashCode and toString all cover the same twelve
 * fields, so changing a field means updating all three together.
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
 * CLU diagnostic information
 */
@JsonPropertyOrder({
  // Fixes the order of keys in serialized JSON to this list, regardless of how fields or getters
  // are arranged in the class; a new property should be added here too or it will be written after
  // these.
  CluDiagnosticDto.JSON_PROPERTY_SN,
  CluDiagnosticDto.JSON_PROPERTY_STATUS,
  CluDiagnosticDto.JSON_PROPERTY_VOLTAGE,
  CluDiagnosticDto.JSON_PROPERTY_IP_ADDRESS,
  CluDiagnosticDto.JSON_PROPERTY_CLOUD_CONN,
  CluDiagnosticDto.JSON_PROPERTY_HW_TYPE,
  CluDiagnosticDto.JSON_PROPERTY_HW_VER,
  CluDiagnosticDto.JSON_PROPERTY_FW_TYPE,
  CluDiagnosticDto.JSON_PROPERTY_FW_VER,
  CluDiagnosticDto.JSON_PROPERTY_FW_API_VER,
  CluDiagnosticDto.JSON_PROPERTY_TFBUS_DIAGNOSTIC,
  CluDiagnosticDto.JSON_PROPERTY_ZWAVE_DIAGNOSTIC
})
public class CluDiagnosticDto {
  // Each JSON_PROPERTY_ constant is used both here and in the getter/setter annotations, so
  // renaming a JSON key only needs the constant changed.
  public static final String JSON_PROPERTY_SN = "sn";
  // All fields use wrapper types, so a key missing from JSON stays null and can be told apart from
  // a real zero or false.
  private Long sn;

  public static final String JSON_PROPERTY_STATUS = "status";
  private String status;

  public static final String JSON_PROPERTY_VOLTAGE = "voltage";
  private Double voltage;

  public static final String JSON_PROPERTY_IP_ADDRESS = "ipAddress";
  private String ipAddress;

  public static final String JSON_PROPERTY_CLOUD_CONN = "cloudConn";
  private Boolean cloudConn;

  public static final String JSON_PROPERTY_HW_TYPE = "hwType";
  private Long hwType;

  public static final String JSON_PROPERTY_HW_VER = "hwVer";
  private Long hwVer;

  public static final String JSON_PROPERTY_FW_TYPE = "fwType";
  private Long fwType;

  public static final String JSON_PROPERTY_FW_VER = "fwVer";
  private String fwVer;

  public static final String JSON_PROPERTY_FW_API_VER = "fwApiVer";
  private Long fwApiVer;

  public static final String JSON_PROPERTY_TFBUS_DIAGNOSTIC = "tfbusDiagnostic";
  // Starts as null rather than an empty list, so a response without this key round-trips as
  // absent; callers of the getter must handle null.
  private List<TfBusDiagnosticDto> tfbusDiagnostic = null;

  public static final String JSON_PROPERTY_ZWAVE_DIAGNOSTIC = "zwaveDiagnostic";
  private List<ZWaveDiagnosticDto> zwaveDiagnostic = null;


  // Chainable form of setSn, e.g. new CluDiagnosticDto().sn(5L).status("ok"); the same pattern
  // repeats for every property below.
  public CluDiagnosticDto sn(Long sn) {

    this.sn = sn;
    return this;
  }

   /**
   * Serial number
   * @return sn
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Serial number")
  @JsonProperty(JSON_PROPERTY_SN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Long getSn() {
    // Returns the stored value unchanged; null means the value was never set or was absent from
    // the JSON.
    return sn;
  }


  // The setter carries the same annotations as the getter so Jackson binds the "sn" key on both
  // read and write; USE_DEFAULTS defers null handling to the mapper's settings, since the class
  // declares no inclusion rule of its own.
  @JsonProperty(JSON_PROPERTY_SN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSn(Long sn) {
    this.sn = sn;
  }


  public CluDiagnosticDto status(String status) {

    this.status = status;
    return this;
  }

   /**
   * Device status
   * @return status
  **/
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


  public CluDiagnosticDto voltage(Double voltage) {

    this.voltage = voltage;
    return this;
  }

   /**
   * Voltage on CLU Power Supply
   * @return voltage
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Voltage on CLU Power Supply")
  @JsonProperty(JSON_PROPERTY_VOLTAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Double getVoltage() {
    return voltage;
  }


  @JsonProperty(JSON_PROPERTY_VOLTAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVoltage(Double voltage) {
    this.voltage = voltage;
  }


  public CluDiagnosticDto ipAddress(String ipAddress) {

    this.ipAddress = ipAddress;
    return this;
  }

   /**
   * IP Address
   * @return ipAddress
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "IP Address")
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


  public CluDiagnosticDto cloudConn(Boolean cloudConn) {

    this.cloudConn = cloudConn;
    return this;
  }

   /**
   * Cloud connection status
   * @return cloudConn
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Cloud connection status")
  @JsonProperty(JSON_PROPERTY_CLOUD_CONN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getCloudConn() {
    return cloudConn;
  }


  @JsonProperty(JSON_PROPERTY_CLOUD_CONN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCloudConn(Boolean cloudConn) {
    this.cloudConn = cloudConn;
  }


  public CluDiagnosticDto hwType(Long hwType) {

    this.hwType = hwType;
    return this;
  }

   /**
   * Hardware type
   * @return hwType
  **/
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


  public CluDiagnosticDto hwVer(Long hwVer) {

    this.hwVer = hwVer;
    return this;
  }

   /**
   * Hardware version
   * @return hwVer
  **/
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


  public CluDiagnosticDto fwType(Long fwType) {

    this.fwType = fwType;
    return this;
  }

   /**
   * Firmware type
   * @return fwType
  **/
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


  public CluDiagnosticDto fwVer(String fwVer) {

    this.fwVer = fwVer;
    return this;
  }

   /**
   * Firmware version
   * @return fwVer
  **/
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


  public CluDiagnosticDto fwApiVer(Long fwApiVer) {

    this.fwApiVer = fwApiVer;
    return this;
  }

   /**
   * Firmware API version
   * @return fwApiVer
  **/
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


  // Stores the caller's list reference as is, so later addTfbusDiagnosticItem calls add to that
  // same list; passing an unmodifiable list makes those calls throw UnsupportedOperationException.
  public CluDiagnosticDto tfbusDiagnostic(List<TfBusDiagnosticDto> tfbusDiagnostic) {

    this.tfbusDiagnostic = tfbusDiagnostic;
    return this;
  }

  // Creates the list on first use and then appends; two calls on a fresh object leave a list of
  // size 2, and a null item is stored like any other element.
  public CluDiagnosticDto addTfbusDiagnosticItem(TfBusDiagnosticDto tfbusDiagnosticItem) {
    if (this.tfbusDiagnostic == null) {
      this.tfbusDiagnostic = new ArrayList<>();
    }
    this.tfbusDiagnostic.add(tfbusDiagnosticItem);
    return this;
  }

   /**
   * Get tfbusDiagnostic
   * @return tfbusDiagnostic
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_TFBUS_DIAGNOSTIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<TfBusDiagnosticDto> getTfbusDiagnostic() {
    // Returns the live list, so changes made through the result also change this object and its
    // equals and hashCode.
    return tfbusDiagnostic;
  }


  @JsonProperty(JSON_PROPERTY_TFBUS_DIAGNOSTIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTfbusDiagnostic(List<TfBusDiagnosticDto> tfbusDiagnostic) {
    this.tfbusDiagnostic = tfbusDiagnostic;
  }


  public CluDiagnosticDto zwaveDiagnostic(List<ZWaveDiagnosticDto> zwaveDiagnostic) {

    this.zwaveDiagnostic = zwaveDiagnostic;
    return this;
  }

  // Works like addTfbusDiagnosticItem: it creates an ArrayList only while the field is null, then
  // appends the item.
  public CluDiagnosticDto addZwaveDiagnosticItem(ZWaveDiagnosticDto zwaveDiagnosticItem) {
    if (this.zwaveDiagnostic == null) {
      this.zwaveDiagnostic = new ArrayList<>();
    }
    this.zwaveDiagnostic.add(zwaveDiagnosticItem);
    return this;
  }

   /**
   * Get zwaveDiagnostic
   * @return zwaveDiagnostic
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ZWAVE_DIAGNOSTIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<ZWaveDiagnosticDto> getZwaveDiagnostic() {
    // May return null when nothing was set or deserialized; the list is not copied.
    return zwaveDiagnostic;
  }


  @JsonProperty(JSON_PROPERTY_ZWAVE_DIAGNOSTIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setZwaveDiagnostic(List<ZWaveDiagnosticDto> zwaveDiagnostic) {
    this.zwaveDiagnostic = zwaveDiagnostic;
  }


  // Two instances are equal only when all twelve fields match, with null equal to null through
  // Objects.equals.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CluDiagnosticDto cluDiagnostic = (CluDiagnosticDto) o;
    // voltage is compared with Double.equals, so two NaN values are equal and 0.0 differs from
    // -0.0; the lists are equal only when they hold equal elements in the same order.
    return Objects.equals(this.sn, cluDiagnostic.sn) &&
        Objects.equals(this.status, cluDiagnostic.status) &&
        Objects.equals(this.voltage, cluDiagnostic.voltage) &&
        Objects.equals(this.ipAddress, cluDiagnostic.ipAddress) &&
        Objects.equals(this.cloudConn, cluDiagnostic.cloudConn) &&
        Objects.equals(this.hwType, cluDiagnostic.hwType) &&
        Objects.equals(this.hwVer, cluDiagnostic.hwVer) &&
        Objects.equals(this.fwType, cluDiagnostic.fwType) &&
        Objects.equals(this.fwVer, cluDiagnostic.fwVer) &&
        Objects.equals(this.fwApiVer, cluDiagnostic.fwApiVer) &&
        Objects.equals(this.tfbusDiagnostic, cluDiagnostic.tfbusDiagnostic) &&
        Objects.equals(this.zwaveDiagnostic, cluDiagnostic.zwaveDiagnostic);
  }

  // Hashes exactly the fields that equals compares, which keeps equal objects on equal hash codes
  // in HashMap or HashSet.
  @Override
  public int hashCode() {
    // Because the lists are hashed by content, adding an item after the object is placed in a hash
    // set changes its hash and the set can no longer find it.
    return Objects.hash(sn, status, voltage, ipAddress, cloudConn, hwType, hwVer, fwType, fwVer, fwApiVer, tfbusDiagnostic, zwaveDiagnostic);
  }

  // Builds a multi-line dump with one field per line, indented four spaces, with nested objects
  // indented further through toIndentedString.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CluDiagnosticDto {\n");
    sb.append("    sn: ").append(toIndentedString(sn)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    voltage: ").append(toIndentedString(voltage)).append("\n");
    sb.append("    ipAddress: ").append(toIndentedString(ipAddress)).append("\n");
    sb.append("    cloudConn: ").append(toIndentedString(cloudConn)).append("\n");
    sb.append("    hwType: ").append(toIndentedString(hwType)).append("\n");
    sb.append("    hwVer: ").append(toIndentedString(hwVer)).append("\n");
    sb.append("    fwType: ").append(toIndentedString(fwType)).append("\n");
    sb.append("    fwVer: ").append(toIndentedString(fwVer)).append("\n");
    sb.append("    fwApiVer: ").append(toIndentedString(fwApiVer)).append("\n");
    sb.append("    tfbusDiagnostic: ").append(toIndentedString(tfbusDiagnostic)).append("\n");
    sb.append("    zwaveDiagnostic: ").append(toIndentedString(zwaveDiagnostic)).append("\n");
    // The closing brace carries no trailing newline, so when a parent DTO nests this output, its
    // indenting leaves the brace on its own line without an extra blank line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints null fields as the literal "null" instead of failing on the toString call.
    if (o == null) {
      return "null";
    }
    // Prefixes four spaces to every line after the first, so a nested "class X {\n    a: 1\n}"
    // becomes "class X {\n        a: 1\n    }" and sits one level deeper than the field name; list
    // elements' lines are shifted the same way.
    return o.toString().replace("\n", "\n    ");
  }

}
