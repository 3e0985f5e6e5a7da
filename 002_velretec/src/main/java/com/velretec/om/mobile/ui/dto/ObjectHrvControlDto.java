/*
 * Holds the state and available commands of one HRV device as a mutable bean that Jackson writes
 * to and reads from JSON. Every property has three entry points on the same field: a fluent method
 * that returns this for chaining, a void setter that Jackson calls on input, and a getter that
 * Jackson reads on output. Readings are ValueDto references and commands are ActionDto references.
 * The class only stores them and adds field-by-field equality, hashing and a text dump.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fixes the key order of serialized JSON to this list, whatever the order of fields or getters in
 * the class. A new property needs an entry here and must also be added to equals, hashCode and
 * toString so that all four stay aligned.
 */
@JsonPropertyOrder({
  ObjectHrvControlDto.JSON_PROPERTY_IS_ON,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_CONNECTION_STATUS,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_MODE,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_FAN_LEVEL,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_OUTDOOR_AIR_TEMP,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_EXHAUST_AIR_TEMP,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_SUPPLY_AIR_TEMP,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_EXTRACT_AIR_TEMP,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_SUPPORTED_MODES,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_SUPPORTED_FAN_LEVELS,
  ObjectHrvControlDto.JSON_PROPERTY_HRV_SUPPORTED_AIR_TEMP,
  ObjectHrvControlDto.JSON_PROPERTY_SWITCH_ON_ACTION,
  ObjectHrvControlDto.JSON_PROPERTY_SWITCH_OFF_ACTION,
  ObjectHrvControlDto.JSON_PROPERTY_CHANGE_HRV_MODE_ACTION,
  ObjectHrvControlDto.JSON_PROPERTY_CHANGE_HRV_FAN_LEVEL_ACTION
})
public class ObjectHrvControlDto {
  // Each JSON_PROPERTY constant holds the JSON key for the field below it. @JsonPropertyOrder and
  // the @JsonProperty marks on the getter and setter all read it, so renaming a key means editing
  // only the constant.
  public static final String JSON_PROPERTY_IS_ON = "isOn";
  // @Nonnull here and on the accessors informs tools only; nothing in this class rejects null. A
  // null passed to isOn or setIsOn is stored as is, and a JSON null for isOn is also stored as
  // null.
  @Nonnull private ValueDto isOn;

  public static final String JSON_PROPERTY_HRV_CONNECTION_STATUS = "hrvConnectionStatus";
  // Optional value: its getter uses Include.USE_DEFAULTS, so whether an unset (null) value is
  // written or dropped depends on the ObjectMapper's inclusion setting. Required properties use
  // Include.ALWAYS and always appear.
  @Nullable private ValueDto hrvConnectionStatus;

  public static final String JSON_PROPERTY_HRV_MODE = "hrvMode";
  @Nonnull private ValueDto hrvMode;

  public static final String JSON_PROPERTY_HRV_FAN_LEVEL = "hrvFanLevel";
  @Nonnull private ValueDto hrvFanLevel;

  public static final String JSON_PROPERTY_HRV_OUTDOOR_AIR_TEMP = "hrvOutdoorAirTemp";
  @Nullable private ValueDto hrvOutdoorAirTemp;

  public static final String JSON_PROPERTY_HRV_EXHAUST_AIR_TEMP = "hrvExhaustAirTemp";
  @Nullable private ValueDto hrvExhaustAirTemp;

  public static final String JSON_PROPERTY_HRV_SUPPLY_AIR_TEMP = "hrvSupplyAirTemp";
  @Nullable private ValueDto hrvSupplyAirTemp;

  public static final String JSON_PROPERTY_HRV_EXTRACT_AIR_TEMP = "hrvExtractAirTemp";
  @Nullable private ValueDto hrvExtractAirTemp;

  public static final String JSON_PROPERTY_HRV_SUPPORTED_MODES = "hrvSupportedModes";
  @Nullable private ValueDto hrvSupportedModes;

  public static final String JSON_PROPERTY_HRV_SUPPORTED_FAN_LEVELS = "hrvSupportedFanLevels";
  @Nullable private ValueDto hrvSupportedFanLevels;

  public static final String JSON_PROPERTY_HRV_SUPPORTED_AIR_TEMP = "hrvSupportedAirTemp";
  @Nullable private ValueDto hrvSupportedAirTemp;

  public static final String JSON_PROPERTY_SWITCH_ON_ACTION = "switchOnAction";
  @Nonnull private ActionDto switchOnAction;

  public static final String JSON_PROPERTY_SWITCH_OFF_ACTION = "switchOffAction";
  @Nonnull private ActionDto switchOffAction;

  public static final String JSON_PROPERTY_CHANGE_HRV_MODE_ACTION = "changeHrvModeAction";
  @Nonnull private ActionDto changeHrvModeAction;

  public static final String JSON_PROPERTY_CHANGE_HRV_FAN_LEVEL_ACTION = "changeHrvFanLevelAction";
  @Nonnull private ActionDto changeHrvFanLevelAction;

  // Stores the reference and returns this, so new ObjectHrvControlDto().isOn(v).hrvMode(m) fills
  // several fields in one expression. Jackson does not use this method; it binds through the
  // annotated getter and setter.
  public ObjectHrvControlDto isOn(@Nonnull ValueDto isOn) {
    this.isOn = isOn;
    return this;
  }

  /**
   * Value of switch being On
   *
   * @return isOn
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_IS_ON)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  @Nonnull
  public ValueDto getIsOn() {
    // Returns the stored reference, not a copy, so the caller and this object share the same
    // ValueDto.
    return isOn;
  }

  // Jackson binds the isOn key to this setter on input. When the key is absent the setter is not
  // called and the field keeps its current value, which is null on a freshly built object.
  @JsonProperty(JSON_PROPERTY_IS_ON)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIsOn(@Nonnull ValueDto isOn) {
    this.isOn = isOn;
  }

  // Fluent setter for an optional field; passing null clears any earlier value.
  public ObjectHrvControlDto hrvConnectionStatus(@Nullable ValueDto hrvConnectionStatus) {
    this.hrvConnectionStatus = hrvConnectionStatus;
    return this;
  }

  /**
   * Connection status of HRV device
   *
   * @return hrvConnectionStatus
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_CONNECTION_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvConnectionStatus() {
    return hrvConnectionStatus;
  }

  @JsonProperty(JSON_PROPERTY_HRV_CONNECTION_STATUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvConnectionStatus(@Nullable ValueDto hrvConnectionStatus) {
    this.hrvConnectionStatus = hrvConnectionStatus;
  }

  // Like isOn, hrvMode is required in the API model and its getter uses Include.ALWAYS. The
  // hrvMode key therefore appears in every serialized object, written as null when it was never
  // set.
  public ObjectHrvControlDto hrvMode(@Nonnull ValueDto hrvMode) {
    this.hrvMode = hrvMode;
    return this;
  }

  /**
   * Current mode of HRV device
   *
   * @return hrvMode
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_HRV_MODE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  @Nonnull
  public ValueDto getHrvMode() {
    return hrvMode;
  }

  @JsonProperty(JSON_PROPERTY_HRV_MODE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setHrvMode(@Nonnull ValueDto hrvMode) {
    this.hrvMode = hrvMode;
  }

  // Required like hrvMode, so an unset fan level still produces "hrvFanLevel": null in output.
  public ObjectHrvControlDto hrvFanLevel(@Nonnull ValueDto hrvFanLevel) {
    this.hrvFanLevel = hrvFanLevel;
    return this;
  }

  /**
   * Current fan level of HRV device
   *
   * @return hrvFanLevel
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_HRV_FAN_LEVEL)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  @Nonnull
  public ValueDto getHrvFanLevel() {
    return hrvFanLevel;
  }

  @JsonProperty(JSON_PROPERTY_HRV_FAN_LEVEL)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setHrvFanLevel(@Nonnull ValueDto hrvFanLevel) {
    this.hrvFanLevel = hrvFanLevel;
  }

  // This and the next three temperature readings are optional and follow the same pattern. Each
  // may stay null, and whether its key is then written depends on the mapper's inclusion setting.
  public ObjectHrvControlDto hrvOutdoorAirTemp(@Nullable ValueDto hrvOutdoorAirTemp) {
    this.hrvOutdoorAirTemp = hrvOutdoorAirTemp;
    return this;
  }

  /**
   * Current outdoor air temperature of HRV device
   *
   * @return hrvOutdoorAirTemp
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_OUTDOOR_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvOutdoorAirTemp() {
    return hrvOutdoorAirTemp;
  }

  @JsonProperty(JSON_PROPERTY_HRV_OUTDOOR_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvOutdoorAirTemp(@Nullable ValueDto hrvOutdoorAirTemp) {
    this.hrvOutdoorAirTemp = hrvOutdoorAirTemp;
  }

  public ObjectHrvControlDto hrvExhaustAirTemp(@Nullable ValueDto hrvExhaustAirTemp) {
    this.hrvExhaustAirTemp = hrvExhaustAirTemp;
    return this;
  }

  /**
   * Current exhaust air temperature of HRV device
   *
   * @return hrvExhaustAirTemp
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_EXHAUST_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvExhaustAirTemp() {
    return hrvExhaustAirTemp;
  }

  @JsonProperty(JSON_PROPERTY_HRV_EXHAUST_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvExhaustAirTemp(@Nullable ValueDto hrvExhaustAirTemp) {
    this.hrvExhaustAirTemp = hrvExhaustAirTemp;
  }

  public ObjectHrvControlDto hrvSupplyAirTemp(@Nullable ValueDto hrvSupplyAirTemp) {
    this.hrvSupplyAirTemp = hrvSupplyAirTemp;
    return this;
  }

  /**
   * Current supply air temperature of HRV device
   *
   * @return hrvSupplyAirTemp
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_SUPPLY_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvSupplyAirTemp() {
    return hrvSupplyAirTemp;
  }

  @JsonProperty(JSON_PROPERTY_HRV_SUPPLY_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvSupplyAirTemp(@Nullable ValueDto hrvSupplyAirTemp) {
    this.hrvSupplyAirTemp = hrvSupplyAirTemp;
  }

  public ObjectHrvControlDto hrvExtractAirTemp(@Nullable ValueDto hrvExtractAirTemp) {
    this.hrvExtractAirTemp = hrvExtractAirTemp;
    return this;
  }

  /**
   * Current extract air temperature of HRV device
   *
   * @return hrvExtractAirTemp
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_EXTRACT_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvExtractAirTemp() {
    return hrvExtractAirTemp;
  }

  @JsonProperty(JSON_PROPERTY_HRV_EXTRACT_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvExtractAirTemp(@Nullable ValueDto hrvExtractAirTemp) {
    this.hrvExtractAirTemp = hrvExtractAirTemp;
  }

  // The supported modes, fan levels and temperature range are each held in a single ValueDto, the
  // same type as the current readings.
  public ObjectHrvControlDto hrvSupportedModes(@Nullable ValueDto hrvSupportedModes) {
    this.hrvSupportedModes = hrvSupportedModes;
    return this;
  }

  /**
   * Supported modes by HRV device
   *
   * @return hrvSupportedModes
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvSupportedModes() {
    return hrvSupportedModes;
  }

  @JsonProperty(JSON_PROPERTY_HRV_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvSupportedModes(@Nullable ValueDto hrvSupportedModes) {
    this.hrvSupportedModes = hrvSupportedModes;
  }

  public ObjectHrvControlDto hrvSupportedFanLevels(@Nullable ValueDto hrvSupportedFanLevels) {
    this.hrvSupportedFanLevels = hrvSupportedFanLevels;
    return this;
  }

  /**
   * Supported fan levels by HRV device
   *
   * @return hrvSupportedFanLevels
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_SUPPORTED_FAN_LEVELS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvSupportedFanLevels() {
    return hrvSupportedFanLevels;
  }

  @JsonProperty(JSON_PROPERTY_HRV_SUPPORTED_FAN_LEVELS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvSupportedFanLevels(@Nullable ValueDto hrvSupportedFanLevels) {
    this.hrvSupportedFanLevels = hrvSupportedFanLevels;
  }

  public ObjectHrvControlDto hrvSupportedAirTemp(@Nullable ValueDto hrvSupportedAirTemp) {
    this.hrvSupportedAirTemp = hrvSupportedAirTemp;
    return this;
  }

  /**
   * Supported air temperature range of HRV device
   *
   * @return hrvSupportedAirTemp
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HRV_SUPPORTED_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getHrvSupportedAirTemp() {
    return hrvSupportedAirTemp;
  }

  @JsonProperty(JSON_PROPERTY_HRV_SUPPORTED_AIR_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHrvSupportedAirTemp(@Nullable ValueDto hrvSupportedAirTemp) {
    this.hrvSupportedAirTemp = hrvSupportedAirTemp;
  }

  // The four command properties use ActionDto and are all required, so each is written with
  // Include.ALWAYS, as null if unset.
  public ObjectHrvControlDto switchOnAction(@Nonnull ActionDto switchOnAction) {
    this.switchOnAction = switchOnAction;
    return this;
  }

  /**
   * Switch the HRV device on
   *
   * @return switchOnAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SWITCH_ON_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  @Nonnull
  public ActionDto getSwitchOnAction() {
    return switchOnAction;
  }

  @JsonProperty(JSON_PROPERTY_SWITCH_ON_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSwitchOnAction(@Nonnull ActionDto switchOnAction) {
    this.switchOnAction = switchOnAction;
  }

  public ObjectHrvControlDto switchOffAction(@Nonnull ActionDto switchOffAction) {
    this.switchOffAction = switchOffAction;
    return this;
  }

  /**
   * Switch the HRV device off
   *
   * @return switchOffAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SWITCH_OFF_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  @Nonnull
  public ActionDto getSwitchOffAction() {
    return switchOffAction;
  }

  @JsonProperty(JSON_PROPERTY_SWITCH_OFF_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSwitchOffAction(@Nonnull ActionDto switchOffAction) {
    this.switchOffAction = switchOffAction;
  }

  public ObjectHrvControlDto changeHrvModeAction(@Nonnull ActionDto changeHrvModeAction) {
    this.changeHrvModeAction = changeHrvModeAction;
    return this;
  }

  /**
   * Set Hrv device mode
   *
   * @return changeHrvModeAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_CHANGE_HRV_MODE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  @Nonnull
  public ActionDto getChangeHrvModeAction() {
    return changeHrvModeAction;
  }

  @JsonProperty(JSON_PROPERTY_CHANGE_HRV_MODE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setChangeHrvModeAction(@Nonnull ActionDto changeHrvModeAction) {
    this.changeHrvModeAction = changeHrvModeAction;
  }

  public ObjectHrvControlDto changeHrvFanLevelAction(@Nonnull ActionDto changeHrvFanLevelAction) {
    this.changeHrvFanLevelAction = changeHrvFanLevelAction;
    return this;
  }

  /**
   * Set Hrv device fan level
   *
   * @return changeHrvFanLevelAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_CHANGE_HRV_FAN_LEVEL_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  @Nonnull
  public ActionDto getChangeHrvFanLevelAction() {
    return changeHrvFanLevelAction;
  }

  @JsonProperty(JSON_PROPERTY_CHANGE_HRV_FAN_LEVEL_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setChangeHrvFanLevelAction(@Nonnull ActionDto changeHrvFanLevelAction) {
    this.changeHrvFanLevelAction = changeHrvFanLevelAction;
  }

  // Two objects are equal only when all fifteen fields match through Objects.equals, which treats
  // two nulls as equal. The result therefore depends on how ValueDto and ActionDto define equals.
  // Because every field has a setter, changing one after the object is placed in a HashSet or used
  // as a HashMap key changes its hash, and the entry can no longer be found.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain ObjectHrvControlDto, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ObjectHrvControlDto objectHrvControl = (ObjectHrvControlDto) o;
    return Objects.equals(this.isOn, objectHrvControl.isOn)
        && Objects.equals(this.hrvConnectionStatus, objectHrvControl.hrvConnectionStatus)
        && Objects.equals(this.hrvMode, objectHrvControl.hrvMode)
        && Objects.equals(this.hrvFanLevel, objectHrvControl.hrvFanLevel)
        && Objects.equals(this.hrvOutdoorAirTemp, objectHrvControl.hrvOutdoorAirTemp)
        && Objects.equals(this.hrvExhaustAirTemp, objectHrvControl.hrvExhaustAirTemp)
        && Objects.equals(this.hrvSupplyAirTemp, objectHrvControl.hrvSupplyAirTemp)
        && Objects.equals(this.hrvExtractAirTemp, objectHrvControl.hrvExtractAirTemp)
        && Objects.equals(this.hrvSupportedModes, objectHrvControl.hrvSupportedModes)
        && Objects.equals(this.hrvSupportedFanLevels, objectHrvControl.hrvSupportedFanLevels)
        && Objects.equals(this.hrvSupportedAirTemp, objectHrvControl.hrvSupportedAirTemp)
        && Objects.equals(this.switchOnAction, objectHrvControl.switchOnAction)
        && Objects.equals(this.switchOffAction, objectHrvControl.switchOffAction)
        && Objects.equals(this.changeHrvModeAction, objectHrvControl.changeHrvModeAction)
        && Objects.equals(this.changeHrvFanLevelAction, objectHrvControl.changeHrvFanLevelAction);
  }

  @Override
  public int hashCode() {
    // Hashes the same fifteen fields that equals compares, in declaration order, so equal objects
    // give equal codes. Objects.hash counts a null field as 0 and allocates an argument array on
    // each call.
    return Objects.hash(
        isOn,
        hrvConnectionStatus,
        hrvMode,
        hrvFanLevel,
        hrvOutdoorAirTemp,
        hrvExhaustAirTemp,
        hrvSupplyAirTemp,
        hrvExtractAirTemp,
        hrvSupportedModes,
        hrvSupportedFanLevels,
        hrvSupportedAirTemp,
        switchOnAction,
        switchOffAction,
        changeHrvModeAction,
        changeHrvFanLevelAction);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one "    name: value" line per field in declaration order,
    // between "class ObjectHrvControlDto {" and a closing brace. An unset field shows as "
    // isOn: null".
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectHrvControlDto {\n");
    sb.append("    isOn: ").append(toIndentedString(isOn)).append("\n");
    // Split over three lines only for length; it produces the same single "
    // hrvConnectionStatus: ..." line as the others.
    sb.append("    hrvConnectionStatus: ")
        .append(toIndentedString(hrvConnectionStatus))
        .append("\n");
    sb.append("    hrvMode: ").append(toIndentedString(hrvMode)).append("\n");
    sb.append("    hrvFanLevel: ").append(toIndentedString(hrvFanLevel)).append("\n");
    sb.append("    hrvOutdoorAirTemp: ").append(toIndentedString(hrvOutdoorAirTemp)).append("\n");
    sb.append("    hrvExhaustAirTemp: ").append(toIndentedString(hrvExhaustAirTemp)).append("\n");
    sb.append("    hrvSupplyAirTemp: ").append(toIndentedString(hrvSupplyAirTemp)).append("\n");
    sb.append("    hrvExtractAirTemp: ").append(toIndentedString(hrvExtractAirTemp)).append("\n");
    sb.append("    hrvSupportedModes: ").append(toIndentedString(hrvSupportedModes)).append("\n");
    sb.append("    hrvSupportedFanLevels: ")
        .append(toIndentedString(hrvSupportedFanLevels))
        .append("\n");
    sb.append("    hrvSupportedAirTemp: ")
        .append(toIndentedString(hrvSupportedAirTemp))
        .append("\n");
    sb.append("    switchOnAction: ").append(toIndentedString(switchOnAction)).append("\n");
    sb.append("    switchOffAction: ").append(toIndentedString(switchOffAction)).append("\n");
    sb.append("    changeHrvModeAction: ")
        .append(toIndentedString(changeHrvModeAction))
        .append("\n");
    sb.append("    changeHrvFanLevelAction: ")
        .append(toIndentedString(changeHrvFanLevelAction))
        .append("\n");
    // No newline follows the closing brace, so a parent object's toString can append its own line
    // break after it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null and never reaches o.toString(), so dumping a
    // half-filled object does not throw.
    if (o == null) {
      return "null";
    }
    // Only line feeds are indented. A nested value whose toString returns "a\nb" becomes "a\n
    // b", so its later lines line up under this object's four-space field indent.
    return o.toString().replace("\n", "\n    ");
  }
}
