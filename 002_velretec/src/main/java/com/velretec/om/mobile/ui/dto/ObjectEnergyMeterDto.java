/*
 * Carries the readings of one energy-meter object as a Jackson-mapped bean with eight fields:
 * seven held as ValueDto and statisticsObjectId as a plain String. Each field has a chainable
 * fluent method, a getter and a setter, and all three use one shared JSON name constant. The
 * property-order annotation fixes the key order on output, and per-property JsonInclude settings
 * decide whether a null field is still written. equals, hashCode and toString all walk the same
 * eight fields, so a new field must be added to the order list, to all three of those methods and
 * as a new accessor trio.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Class representing the properties of an object of type energy meter
 */
@JsonPropertyOrder({
  // Keys are serialized in this listed order; a property left out of this list is placed after the
  // listed ones.
  ObjectEnergyMeterDto.JSON_PROPERTY_EM_ACTIVE_POWER,
  ObjectEnergyMeterDto.JSON_PROPERTY_EM_VOLTAGE_L1,
  ObjectEnergyMeterDto.JSON_PROPERTY_EM_VOLTAGE_L2,
  ObjectEnergyMeterDto.JSON_PROPERTY_EM_VOLTAGE_L3,
  ObjectEnergyMeterDto.JSON_PROPERTY_EM_SUPPORTED_PHASES,
  ObjectEnergyMeterDto.JSON_PROPERTY_EM_CONNECTION_STATUS,
  ObjectEnergyMeterDto.JSON_PROPERTY_STATISTICS_ENABLED,
  ObjectEnergyMeterDto.JSON_PROPERTY_STATISTICS_OBJECT_ID
})

public class ObjectEnergyMeterDto {
  // Each JSON_PROPERTY constant is the one source of a key name, used by both the getter and
  // setter annotations, so changing a constant renames the key for reading and writing alike.
  public static final String JSON_PROPERTY_EM_ACTIVE_POWER = "emActivePower";
  private ValueDto emActivePower;

  public static final String JSON_PROPERTY_EM_VOLTAGE_L1 = "emVoltageL1";
  private ValueDto emVoltageL1;

  public static final String JSON_PROPERTY_EM_VOLTAGE_L2 = "emVoltageL2";
  private ValueDto emVoltageL2;

  public static final String JSON_PROPERTY_EM_VOLTAGE_L3 = "emVoltageL3";
  private ValueDto emVoltageL3;

  public static final String JSON_PROPERTY_EM_SUPPORTED_PHASES = "emSupportedPhases";
  private ValueDto emSupportedPhases;

  public static final String JSON_PROPERTY_EM_CONNECTION_STATUS = "emConnectionStatus";
  private ValueDto emConnectionStatus;

  public static final String JSON_PROPERTY_STATISTICS_ENABLED = "statisticsEnabled";
  private ValueDto statisticsEnabled;

  public static final String JSON_PROPERTY_STATISTICS_OBJECT_ID = "statisticsObjectId";
  private String statisticsObjectId;

  // Fluent setter: it assigns the field and returns this so calls can be chained, e.g. new
  // ObjectEnergyMeterDto().emActivePower(p).statisticsEnabled(s); it performs no checks and
  // accepts null.
  public ObjectEnergyMeterDto emActivePower(ValueDto emActivePower) {

    this.emActivePower = emActivePower;
    return this;
  }

  /**
   * Get emActivePower
   * @return emActivePower
   */
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_EM_ACTIVE_POWER)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getEmActivePower() {
    return emActivePower;
  }


  // Include.ALWAYS on this getter and setter means emActivePower is written even when null, as
  // "emActivePower": null. The required = true on the getter is Swagger description only, and this
  // setter still accepts null.
  @JsonProperty(JSON_PROPERTY_EM_ACTIVE_POWER)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setEmActivePower(ValueDto emActivePower) {
    this.emActivePower = emActivePower;
  }

  public ObjectEnergyMeterDto emVoltageL1(ValueDto emVoltageL1) {

    this.emVoltageL1 = emVoltageL1;
    return this;
  }

  /**
   * Get emVoltageL1
   * @return emVoltageL1
   */
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_EM_VOLTAGE_L1)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getEmVoltageL1() {
    return emVoltageL1;
  }


  // USE_DEFAULTS defers to the inclusion rule set on the ObjectMapper or class. Whether a null
  // emVoltageL1 appears in the JSON or is dropped therefore depends on that outer configuration;
  // the same holds for every property marked this way below.
  @JsonProperty(JSON_PROPERTY_EM_VOLTAGE_L1)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEmVoltageL1(ValueDto emVoltageL1) {
    this.emVoltageL1 = emVoltageL1;
  }

  public ObjectEnergyMeterDto emVoltageL2(ValueDto emVoltageL2) {

    this.emVoltageL2 = emVoltageL2;
    return this;
  }

  /**
   * Get emVoltageL2
   * @return emVoltageL2
   */
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_EM_VOLTAGE_L2)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getEmVoltageL2() {
    return emVoltageL2;
  }


  @JsonProperty(JSON_PROPERTY_EM_VOLTAGE_L2)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEmVoltageL2(ValueDto emVoltageL2) {
    this.emVoltageL2 = emVoltageL2;
  }

  public ObjectEnergyMeterDto emVoltageL3(ValueDto emVoltageL3) {

    this.emVoltageL3 = emVoltageL3;
    return this;
  }

  /**
   * Get emVoltageL3
   * @return emVoltageL3
   */
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_EM_VOLTAGE_L3)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getEmVoltageL3() {
    return emVoltageL3;
  }


  @JsonProperty(JSON_PROPERTY_EM_VOLTAGE_L3)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEmVoltageL3(ValueDto emVoltageL3) {
    this.emVoltageL3 = emVoltageL3;
  }

  public ObjectEnergyMeterDto emSupportedPhases(ValueDto emSupportedPhases) {

    this.emSupportedPhases = emSupportedPhases;
    return this;
  }

  /**
   * Get emSupportedPhases
   * @return emSupportedPhases
   */
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_EM_SUPPORTED_PHASES)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getEmSupportedPhases() {
    return emSupportedPhases;
  }


  @JsonProperty(JSON_PROPERTY_EM_SUPPORTED_PHASES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEmSupportedPhases(ValueDto emSupportedPhases) {
    this.emSupportedPhases = emSupportedPhases;
  }

  public ObjectEnergyMeterDto emConnectionStatus(ValueDto emConnectionStatus) {

    this.emConnectionStatus = emConnectionStatus;
    return this;
  }

  /**
   * Get emConnectionStatus
   * @return emConnectionStatus
   */
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_EM_CONNECTION_STATUS)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getEmConnectionStatus() {
    return emConnectionStatus;
  }


  @JsonProperty(JSON_PROPERTY_EM_CONNECTION_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEmConnectionStatus(ValueDto emConnectionStatus) {
    this.emConnectionStatus = emConnectionStatus;
  }

  // Like emActivePower, statisticsEnabled is one of the two properties marked required and ALWAYS
  // included, so its key is always present in the output.
  public ObjectEnergyMeterDto statisticsEnabled(ValueDto statisticsEnabled) {

    this.statisticsEnabled = statisticsEnabled;
    return this;
  }

  /**
   * Get statisticsEnabled
   * @return statisticsEnabled
   */
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_STATISTICS_ENABLED)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getStatisticsEnabled() {
    return statisticsEnabled;
  }


  @JsonProperty(JSON_PROPERTY_STATISTICS_ENABLED)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setStatisticsEnabled(ValueDto statisticsEnabled) {
    this.statisticsEnabled = statisticsEnabled;
  }

  // statisticsObjectId is the only field typed String rather than ValueDto; the other members
  // treat it the same way as the rest.
  public ObjectEnergyMeterDto statisticsObjectId(String statisticsObjectId) {

    this.statisticsObjectId = statisticsObjectId;
    return this;
  }

  /**
   * Get statisticsObjectId
   * @return statisticsObjectId
   */
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_STATISTICS_OBJECT_ID)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getStatisticsObjectId() {
    return statisticsObjectId;
  }


  @JsonProperty(JSON_PROPERTY_STATISTICS_OBJECT_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStatisticsObjectId(String statisticsObjectId) {
    this.statisticsObjectId = statisticsObjectId;
  }


  // Equal only when both objects have exactly the same runtime class and all eight fields match.
  // The getClass test means a subclass instance never equals a plain ObjectEnergyMeterDto.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ObjectEnergyMeterDto objectEnergyMeter = (ObjectEnergyMeterDto) o;
    // Objects.equals treats two nulls as equal, so unset fields on both sides do not break
    // equality. The && chain stops at the first field that differs, and ValueDto comparison relies
    // on ValueDto's own equals.
    return Objects.equals(this.emActivePower, objectEnergyMeter.emActivePower)
            && Objects.equals(this.emVoltageL1, objectEnergyMeter.emVoltageL1)
            && Objects.equals(this.emVoltageL2, objectEnergyMeter.emVoltageL2)
            && Objects.equals(this.emVoltageL3, objectEnergyMeter.emVoltageL3)
            && Objects.equals(this.emSupportedPhases, objectEnergyMeter.emSupportedPhases)
            && Objects.equals(this.emConnectionStatus, objectEnergyMeter.emConnectionStatus)
            && Objects.equals(this.statisticsEnabled, objectEnergyMeter.statisticsEnabled)
            && Objects.equals(this.statisticsObjectId, objectEnergyMeter.statisticsObjectId);
  }

  // Hashes the same eight fields that equals compares, so equal objects always produce equal
  // hashes; Objects.hash accepts null elements.
  @Override
  public int hashCode() {
    return Objects.hash(emActivePower, emVoltageL1, emVoltageL2, emVoltageL3, emSupportedPhases, emConnectionStatus, statisticsEnabled, statisticsObjectId);
  }

  // Builds multi-line debug text with one line per field, in the same order as the JSON property
  // list.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectEnergyMeterDto {\n");
    sb.append("    emActivePower: ").append(toIndentedString(emActivePower)).append("\n");
    sb.append("    emVoltageL1: ").append(toIndentedString(emVoltageL1)).append("\n");
    sb.append("    emVoltageL2: ").append(toIndentedString(emVoltageL2)).append("\n");
    sb.append("    emVoltageL3: ").append(toIndentedString(emVoltageL3)).append("\n");
    sb.append("    emSupportedPhases: ").append(toIndentedString(emSupportedPhases)).append("\n");
    sb.append("    emConnectionStatus: ").append(toIndentedString(emConnectionStatus)).append("\n");
    sb.append("    statisticsEnabled: ").append(toIndentedString(statisticsEnabled)).append("\n");
    sb.append("    statisticsObjectId: ").append(toIndentedString(statisticsObjectId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null instead of causing a NullPointerException from
    // toString().
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first right by four spaces so nested output stays under its
    // field name. Example: "class X {\n  a: 1\n}" becomes "class X {\n      a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }


}
