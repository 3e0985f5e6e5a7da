/*
 * Maps one object's twelve ValueDto readings and eleven ActionDto actions to and from JSON through
 * Jackson, with Swagger annotations describing the model. Each of the twenty-three properties has
 * a key constant, a private field, a chaining method that assigns it and returns this, and an
 * annotated getter and void setter that Jackson uses to write and read the key. Nothing here
 * checks field values, so callers may fill fields in any order and through either style of setter.
 * equals, hashCode and toString each cover every field, and toString indents nested output through
 * toIndentedString.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Jackson writes the properties in exactly this order rather than declaration or alphabetical
 * order; a property left out of this list is still written, but after all listed ones, so add each
 * new constant here to keep the output order deliberate.
 */
@JsonPropertyOrder({
  ObjectCoolMasterDto.JSON_PROPERTY_COOL_MASTER_I_D,
  ObjectCoolMasterDto.JSON_PROPERTY_UIDS,
  ObjectCoolMasterDto.JSON_PROPERTY_SUPPORTED_MODES,
  ObjectCoolMasterDto.JSON_PROPERTY_SUPPORTED_FAN_SPEEDS,
  ObjectCoolMasterDto.JSON_PROPERTY_SUPPORTED_LOUVER_POSITIONS,
  ObjectCoolMasterDto.JSON_PROPERTY_STATE,
  ObjectCoolMasterDto.JSON_PROPERTY_MODE,
  ObjectCoolMasterDto.JSON_PROPERTY_TARGET_TEMP,
  ObjectCoolMasterDto.JSON_PROPERTY_FAN_SPEED,
  ObjectCoolMasterDto.JSON_PROPERTY_LOUVER_POSITION,
  ObjectCoolMasterDto.JSON_PROPERTY_AMBIENT_TEMP,
  ObjectCoolMasterDto.JSON_PROPERTY_FAILURE_CODE,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_SUPPORTED_MODES,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_SUPPORTED_FAN_SPEEDS,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_SUPPORTED_LOUVER_POSITIONS,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_STATE_ACTION,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_MODE_ACTION,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_TARGET_TEMP_ACTION,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_FAN_SPEED_ACTION,
  ObjectCoolMasterDto.JSON_PROPERTY_SET_LOUVER_POSITION,
  ObjectCoolMasterDto.JSON_PROPERTY_TURN_ON_ACTION,
  ObjectCoolMasterDto.JSON_PROPERTY_TURN_OFF_ACTION,
  ObjectCoolMasterDto.JSON_PROPERTY_SWITCH_MODE_ACTION
})

public class ObjectCoolMasterDto {

  // Each constant is the JSON key of the field beneath it and is used by @JsonPropertyOrder and by
  // the getter's and setter's @JsonProperty, so editing the string renames the key for reading and
  // writing at once; the I_D spelling in the constant name leaves the key itself as coolMasterID.
  public static final String JSON_PROPERTY_COOL_MASTER_I_D = "coolMasterID";
  // The class declares no constructor, so Jackson and callers build instances through the implicit
  // no-argument one, and every field stays null until a setter or chaining method assigns it.
  private ValueDto coolMasterID;
  public static final String JSON_PROPERTY_UIDS = "uids";
  private ValueDto uids;
  // The three supported fields share the ValueDto type with single readings such as mode; this
  // class does not check that mode is one of supportedModes, or that any reading lies in a range.
  public static final String JSON_PROPERTY_SUPPORTED_MODES = "supportedModes";
  private ValueDto supportedModes;
  public static final String JSON_PROPERTY_SUPPORTED_FAN_SPEEDS = "supportedFanSpeeds";
  private ValueDto supportedFanSpeeds;
  public static final String JSON_PROPERTY_SUPPORTED_LOUVER_POSITIONS = "supportedLouverPositions";
  private ValueDto supportedLouverPositions;
  public static final String JSON_PROPERTY_STATE = "state";
  private ValueDto state;
  public static final String JSON_PROPERTY_MODE = "mode";
  private ValueDto mode;
  public static final String JSON_PROPERTY_TARGET_TEMP = "targetTemp";
  private ValueDto targetTemp;
  public static final String JSON_PROPERTY_FAN_SPEED = "fanSpeed";
  private ValueDto fanSpeed;
  public static final String JSON_PROPERTY_LOUVER_POSITION = "louverPosition";
  private ValueDto louverPosition;
  public static final String JSON_PROPERTY_AMBIENT_TEMP = "ambientTemp";
  private ValueDto ambientTemp;
  public static final String JSON_PROPERTY_FAILURE_CODE = "failureCode";
  private ValueDto failureCode;
  // From here on the fields hold ActionDto rather than ValueDto; several of their names begin with
  // set, which makes their chaining methods look like setters and, in some cases, overload real
  // setters (see setSupportedModes below).
  public static final String JSON_PROPERTY_SET_SUPPORTED_MODES = "setSupportedModes";
  private ActionDto setSupportedModes;
  public static final String JSON_PROPERTY_SET_SUPPORTED_FAN_SPEEDS = "setSupportedFanSpeeds";
  private ActionDto setSupportedFanSpeeds;
  public static final String JSON_PROPERTY_SET_SUPPORTED_LOUVER_POSITIONS = "setSupportedLouverPositions";
  private ActionDto setSupportedLouverPositions;
  public static final String JSON_PROPERTY_SET_STATE_ACTION = "setStateAction";
  private ActionDto setStateAction;
  public static final String JSON_PROPERTY_SET_MODE_ACTION = "setModeAction";
  private ActionDto setModeAction;
  public static final String JSON_PROPERTY_SET_TARGET_TEMP_ACTION = "setTargetTempAction";
  private ActionDto setTargetTempAction;
  public static final String JSON_PROPERTY_SET_FAN_SPEED_ACTION = "setFanSpeedAction";
  private ActionDto setFanSpeedAction;
  // Unlike its neighbours this key has no Action suffix, so the JSON name is setLouverPosition;
  // renaming it to match would change the key that is read and written.
  public static final String JSON_PROPERTY_SET_LOUVER_POSITION = "setLouverPosition";
  private ActionDto setLouverPosition;
  public static final String JSON_PROPERTY_TURN_ON_ACTION = "turnOnAction";
  private ActionDto turnOnAction;
  public static final String JSON_PROPERTY_TURN_OFF_ACTION = "turnOffAction";
  private ActionDto turnOffAction;
  public static final String JSON_PROPERTY_SWITCH_MODE_ACTION = "switchModeAction";
  private ActionDto switchModeAction;

  // Assigns the field and returns this, so new ObjectCoolMasterDto().coolMasterID(id).state(s)
  // yields one instance with both fields set; the name has no get or set prefix, so Jackson's
  // default detection does not treat it as an accessor.
  public ObjectCoolMasterDto coolMasterID(ValueDto coolMasterID) {
    this.coolMasterID = coolMasterID;
    return this;
  }

  /**
   * Get coolMasterID
   * @return coolMasterID
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_COOL_MASTER_I_D)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getCoolMasterID() {
    // Returns the stored reference itself rather than a copy, so a change made through the
    // returned object is seen by this instance; an unset field is returned as null.
    return coolMasterID;
  }

  // Repeating the key on the setter makes deserialization route an incoming coolMasterID here; an
  // explicit JSON null calls it with null, while a missing key never calls it and the field keeps
  // its current value.
  @JsonProperty(JSON_PROPERTY_COOL_MASTER_I_D)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCoolMasterID(ValueDto coolMasterID) {
    this.coolMasterID = coolMasterID;
  }

  public ObjectCoolMasterDto uids(ValueDto uids) {
    this.uids = uids;
    return this;
  }

  /**
   * Get uids
   * @return uids
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_UIDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getUids() {
    // Because the getter carries @JsonInclude ALWAYS, a null uids is still written as "uids": null
    // instead of being dropped, overriding a mapper-wide setting that would omit nulls.
    return uids;
  }

  @JsonProperty(JSON_PROPERTY_UIDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setUids(ValueDto uids) {
    this.uids = uids;
  }

  public ObjectCoolMasterDto supportedModes(ValueDto supportedModes) {
    this.supportedModes = supportedModes;
    return this;
  }

  /**
   * Get supportedModes
   * @return supportedModes
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getSupportedModes() {
    // required = true on the getter only marks the property as required in the Swagger model;
    // neither Jackson nor this class rejects a missing or null supportedModes.
    return supportedModes;
  }

  @JsonProperty(JSON_PROPERTY_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSupportedModes(ValueDto supportedModes) {
    // This void setter takes a ValueDto; the ActionDto method of the same name further down fills
    // a different field, so the argument type decides which field changes.
    this.supportedModes = supportedModes;
  }

  public ObjectCoolMasterDto supportedFanSpeeds(ValueDto supportedFanSpeeds) {
    this.supportedFanSpeeds = supportedFanSpeeds;
    return this;
  }

  /**
   * Get supportedFanSpeeds
   * @return supportedFanSpeeds
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_FAN_SPEEDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getSupportedFanSpeeds() {
    return supportedFanSpeeds;
  }

  @JsonProperty(JSON_PROPERTY_SUPPORTED_FAN_SPEEDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSupportedFanSpeeds(ValueDto supportedFanSpeeds) {
    this.supportedFanSpeeds = supportedFanSpeeds;
  }

  public ObjectCoolMasterDto supportedLouverPositions(ValueDto supportedLouverPositions) {
    this.supportedLouverPositions = supportedLouverPositions;
    return this;
  }

  /**
   * Get supportedLouverPositions
   * @return supportedLouverPositions
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_LOUVER_POSITIONS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getSupportedLouverPositions() {
    return supportedLouverPositions;
  }

  @JsonProperty(JSON_PROPERTY_SUPPORTED_LOUVER_POSITIONS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSupportedLouverPositions(ValueDto supportedLouverPositions) {
    this.supportedLouverPositions = supportedLouverPositions;
  }

  public ObjectCoolMasterDto state(ValueDto state) {
    this.state = state;
    return this;
  }

  /**
   * Get state
   * @return state
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getState() {
    return state;
  }

  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setState(ValueDto state) {
    this.state = state;
  }

  public ObjectCoolMasterDto mode(ValueDto mode) {
    this.mode = mode;
    return this;
  }

  /**
   * Get mode
   * @return mode
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getMode() {
    return mode;
  }

  @JsonProperty(JSON_PROPERTY_MODE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMode(ValueDto mode) {
    this.mode = mode;
  }

  public ObjectCoolMasterDto targetTemp(ValueDto targetTemp) {
    this.targetTemp = targetTemp;
    return this;
  }

  /**
   * Get targetTemp
   * @return targetTemp
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getTargetTemp() {
    return targetTemp;
  }

  @JsonProperty(JSON_PROPERTY_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTargetTemp(ValueDto targetTemp) {
    this.targetTemp = targetTemp;
  }

  public ObjectCoolMasterDto fanSpeed(ValueDto fanSpeed) {
    this.fanSpeed = fanSpeed;
    return this;
  }

  /**
   * Get fanSpeed
   * @return fanSpeed
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_FAN_SPEED)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getFanSpeed() {
    return fanSpeed;
  }

  @JsonProperty(JSON_PROPERTY_FAN_SPEED)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setFanSpeed(ValueDto fanSpeed) {
    this.fanSpeed = fanSpeed;
  }

  public ObjectCoolMasterDto louverPosition(ValueDto louverPosition) {
    this.louverPosition = louverPosition;
    return this;
  }

  /**
   * Get louverPosition
   * @return louverPosition
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_LOUVER_POSITION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getLouverPosition() {
    return louverPosition;
  }

  @JsonProperty(JSON_PROPERTY_LOUVER_POSITION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setLouverPosition(ValueDto louverPosition) {
    this.louverPosition = louverPosition;
  }

  public ObjectCoolMasterDto ambientTemp(ValueDto ambientTemp) {
    this.ambientTemp = ambientTemp;
    return this;
  }

  /**
   * Get ambientTemp
   * @return ambientTemp
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_AMBIENT_TEMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getAmbientTemp() {
    return ambientTemp;
  }

  @JsonProperty(JSON_PROPERTY_AMBIENT_TEMP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setAmbientTemp(ValueDto ambientTemp) {
    this.ambientTemp = ambientTemp;
  }

  public ObjectCoolMasterDto failureCode(ValueDto failureCode) {
    this.failureCode = failureCode;
    return this;
  }

  /**
   * Get failureCode
   * @return failureCode
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_FAILURE_CODE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getFailureCode() {
    return failureCode;
  }

  @JsonProperty(JSON_PROPERTY_FAILURE_CODE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setFailureCode(ValueDto failureCode) {
    this.failureCode = failureCode;
  }

  // Shares its name with the void setSupportedModes(ValueDto) above, so Java picks by argument
  // type: a ValueDto fills supportedModes, an ActionDto fills this field and returns this; a bare
  // null literal is ambiguous between the two unless one type extends the other, so cast it, for
  // example (ActionDto) null.
  public ObjectCoolMasterDto setSupportedModes(ActionDto setSupportedModes) {
    this.setSupportedModes = setSupportedModes;
    return this;
  }

  /**
   * Get setSupportedModes
   * @return setSupportedModes
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetSupportedModes() {
    return setSupportedModes;
  }

  // JSON binding for the setSupportedModes key goes through this setSetSupportedModes setter,
  // whose @JsonProperty names the key explicitly, not through the chaining method that shares the
  // field's name.
  @JsonProperty(JSON_PROPERTY_SET_SUPPORTED_MODES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetSupportedModes(ActionDto setSupportedModes) {
    this.setSupportedModes = setSupportedModes;
  }

  // Overloads setSupportedFanSpeeds(ValueDto) in the same way: a ValueDto argument fills
  // supportedFanSpeeds and returns nothing, an ActionDto argument fills this field and returns
  // this.
  public ObjectCoolMasterDto setSupportedFanSpeeds(ActionDto setSupportedFanSpeeds) {
    this.setSupportedFanSpeeds = setSupportedFanSpeeds;
    return this;
  }

  /**
   * Get setSupportedFanSpeeds
   * @return setSupportedFanSpeeds
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_SUPPORTED_FAN_SPEEDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetSupportedFanSpeeds() {
    return setSupportedFanSpeeds;
  }

  @JsonProperty(JSON_PROPERTY_SET_SUPPORTED_FAN_SPEEDS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetSupportedFanSpeeds(ActionDto setSupportedFanSpeeds) {
    this.setSupportedFanSpeeds = setSupportedFanSpeeds;
  }

  // Overloads setSupportedLouverPositions(ValueDto); the argument type selects whether
  // supportedLouverPositions or this action field is assigned, and only this form can be chained.
  public ObjectCoolMasterDto setSupportedLouverPositions(ActionDto setSupportedLouverPositions) {
    this.setSupportedLouverPositions = setSupportedLouverPositions;
    return this;
  }

  /**
   * Get setSupportedLouverPositions
   * @return setSupportedLouverPositions
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_SUPPORTED_LOUVER_POSITIONS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetSupportedLouverPositions() {
    return setSupportedLouverPositions;
  }

  @JsonProperty(JSON_PROPERTY_SET_SUPPORTED_LOUVER_POSITIONS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetSupportedLouverPositions(ActionDto setSupportedLouverPositions) {
    this.setSupportedLouverPositions = setSupportedLouverPositions;
  }

  public ObjectCoolMasterDto setStateAction(ActionDto setStateAction) {
    this.setStateAction = setStateAction;
    return this;
  }

  /**
   * Get setStateAction
   * @return setStateAction
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_STATE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetStateAction() {
    return setStateAction;
  }

  @JsonProperty(JSON_PROPERTY_SET_STATE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetStateAction(ActionDto setStateAction) {
    this.setStateAction = setStateAction;
  }

  public ObjectCoolMasterDto setModeAction(ActionDto setModeAction) {
    this.setModeAction = setModeAction;
    return this;
  }

  /**
   * Get setModeAction
   * @return setModeAction
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_MODE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetModeAction() {
    return setModeAction;
  }

  @JsonProperty(JSON_PROPERTY_SET_MODE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetModeAction(ActionDto setModeAction) {
    this.setModeAction = setModeAction;
  }

  public ObjectCoolMasterDto setTargetTempAction(ActionDto setTargetTempAction) {
    this.setTargetTempAction = setTargetTempAction;
    return this;
  }

  /**
   * Get setTargetTempAction
   * @return setTargetTempAction
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_TARGET_TEMP_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetTargetTempAction() {
    return setTargetTempAction;
  }

  @JsonProperty(JSON_PROPERTY_SET_TARGET_TEMP_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetTargetTempAction(ActionDto setTargetTempAction) {
    this.setTargetTempAction = setTargetTempAction;
  }

  public ObjectCoolMasterDto setFanSpeedAction(ActionDto setFanSpeedAction) {
    this.setFanSpeedAction = setFanSpeedAction;
    return this;
  }

  /**
   * Get setFanSpeedAction
   * @return setFanSpeedAction
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_FAN_SPEED_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetFanSpeedAction() {
    return setFanSpeedAction;
  }

  @JsonProperty(JSON_PROPERTY_SET_FAN_SPEED_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetFanSpeedAction(ActionDto setFanSpeedAction) {
    this.setFanSpeedAction = setFanSpeedAction;
  }

  // Overloads setLouverPosition(ValueDto), which fills louverPosition; with an ActionDto argument
  // this chaining form fills the action field of the same name instead, so check the argument type
  // when editing calls.
  public ObjectCoolMasterDto setLouverPosition(ActionDto setLouverPosition) {
    this.setLouverPosition = setLouverPosition;
    return this;
  }

  /**
   * Get setLouverPosition
   * @return setLouverPosition
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_LOUVER_POSITION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetLouverPosition() {
    return setLouverPosition;
  }

  @JsonProperty(JSON_PROPERTY_SET_LOUVER_POSITION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetLouverPosition(ActionDto setLouverPosition) {
    this.setLouverPosition = setLouverPosition;
  }

  // Chaining methods can be mixed with the void setters on the same instance; whichever call runs
  // last for a field decides its value.
  public ObjectCoolMasterDto turnOnAction(ActionDto turnOnAction) {
    this.turnOnAction = turnOnAction;
    return this;
  }

  /**
   * Get turnOnAction
   * @return turnOnAction
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_TURN_ON_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getTurnOnAction() {
    return turnOnAction;
  }

  @JsonProperty(JSON_PROPERTY_TURN_ON_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTurnOnAction(ActionDto turnOnAction) {
    this.turnOnAction = turnOnAction;
  }

  public ObjectCoolMasterDto turnOffAction(ActionDto turnOffAction) {
    this.turnOffAction = turnOffAction;
    return this;
  }

  /**
   * Get turnOffAction
   * @return turnOffAction
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_TURN_OFF_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getTurnOffAction() {
    return turnOffAction;
  }

  @JsonProperty(JSON_PROPERTY_TURN_OFF_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTurnOffAction(ActionDto turnOffAction) {
    this.turnOffAction = turnOffAction;
  }

  public ObjectCoolMasterDto switchModeAction(ActionDto switchModeAction) {
    this.switchModeAction = switchModeAction;
    return this;
  }

  /**
   * Get switchModeAction
   * @return switchModeAction
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SWITCH_MODE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSwitchModeAction() {
    return switchModeAction;
  }

  // When adding a property, add its constant, field, chaining method, getter, setter, order entry,
  // equals term, hashCode argument and toString line together; equals and hashCode must list the
  // same fields or equal objects could hash differently.
  @JsonProperty(JSON_PROPERTY_SWITCH_MODE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSwitchModeAction(ActionDto switchModeAction) {
    this.switchModeAction = switchModeAction;
  }


  // Value equality over all twenty-three fields, used together with hashCode by hash-based
  // collections such as HashSet and HashMap keys.
  @Override
  public boolean equals(Object o) {
    // The same reference returns true at once, before any field is compared.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an ObjectCoolMasterDto, even with identical fields, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ObjectCoolMasterDto objectCoolMaster = (ObjectCoolMasterDto) o;
    // Objects.equals counts two nulls as equal and otherwise calls the ValueDto or ActionDto
    // equals, so two fresh instances with every field null are equal; the && chain stops at the
    // first field that differs.
    return Objects.equals(coolMasterID, objectCoolMaster.coolMasterID) &&
        Objects.equals(uids, objectCoolMaster.uids) &&
        Objects.equals(supportedModes, objectCoolMaster.supportedModes) &&
        Objects.equals(supportedFanSpeeds, objectCoolMaster.supportedFanSpeeds) &&
        Objects.equals(supportedLouverPositions, objectCoolMaster.supportedLouverPositions) &&
        Objects.equals(state, objectCoolMaster.state) &&
        Objects.equals(mode, objectCoolMaster.mode) &&
        Objects.equals(targetTemp, objectCoolMaster.targetTemp) &&
        Objects.equals(fanSpeed, objectCoolMaster.fanSpeed) &&
        Objects.equals(louverPosition, objectCoolMaster.louverPosition) &&
        Objects.equals(ambientTemp, objectCoolMaster.ambientTemp) &&
        Objects.equals(failureCode, objectCoolMaster.failureCode) &&
        Objects.equals(setSupportedModes, objectCoolMaster.setSupportedModes) &&
        Objects.equals(setSupportedFanSpeeds, objectCoolMaster.setSupportedFanSpeeds) &&
        Objects.equals(setSupportedLouverPositions, objectCoolMaster.setSupportedLouverPositions) &&
        Objects.equals(setStateAction, objectCoolMaster.setStateAction) &&
        Objects.equals(setModeAction, objectCoolMaster.setModeAction) &&
        Objects.equals(setTargetTempAction, objectCoolMaster.setTargetTempAction) &&
        Objects.equals(setFanSpeedAction, objectCoolMaster.setFanSpeedAction) &&
        Objects.equals(setLouverPosition, objectCoolMaster.setLouverPosition) &&
        Objects.equals(turnOnAction, objectCoolMaster.turnOnAction) &&
        Objects.equals(turnOffAction, objectCoolMaster.turnOffAction) &&
        Objects.equals(switchModeAction, objectCoolMaster.switchModeAction);
  }

  @Override
  public int hashCode() {
    // Hashes the same twenty-three fields as equals, so equal instances give equal hashes, and a
    // null field contributes 0; changing a field of an instance already stored in a HashSet or
    // used as a HashMap key changes its hash, and lookups can then miss it.
    return Objects.hash(coolMasterID, uids, supportedModes, supportedFanSpeeds, supportedLouverPositions, state, mode, targetTemp, fanSpeed, louverPosition, ambientTemp, failureCode, setSupportedModes, setSupportedFanSpeeds, setSupportedLouverPositions, setStateAction, setModeAction, setTargetTempAction, setFanSpeedAction, setLouverPosition, turnOnAction, turnOffAction, switchModeAction);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line debug text: this header, one line of four spaces, name, colon and value
    // per field in the same order as @JsonPropertyOrder, then a closing brace with no trailing
    // newline.
    sb.append("class ObjectCoolMasterDto {\n");
    
    // Each value goes through toIndentedString so that the continuation lines of a nested object's
    // text sit four spaces further in, under this field, instead of starting at column zero.
    sb.append("    coolMasterID: ").append(toIndentedString(coolMasterID)).append("\n");
    sb.append("    uids: ").append(toIndentedString(uids)).append("\n");
    sb.append("    supportedModes: ").append(toIndentedString(supportedModes)).append("\n");
    sb.append("    supportedFanSpeeds: ").append(toIndentedString(supportedFanSpeeds)).append("\n");
    sb.append("    supportedLouverPositions: ").append(toIndentedString(supportedLouverPositions)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
    sb.append("    targetTemp: ").append(toIndentedString(targetTemp)).append("\n");
    sb.append("    fanSpeed: ").append(toIndentedString(fanSpeed)).append("\n");
    sb.append("    louverPosition: ").append(toIndentedString(louverPosition)).append("\n");
    sb.append("    ambientTemp: ").append(toIndentedString(ambientTemp)).append("\n");
    sb.append("    failureCode: ").append(toIndentedString(failureCode)).append("\n");
    sb.append("    setSupportedModes: ").append(toIndentedString(setSupportedModes)).append("\n");
    sb.append("    setSupportedFanSpeeds: ").append(toIndentedString(setSupportedFanSpeeds)).append("\n");
    sb.append("    setSupportedLouverPositions: ").append(toIndentedString(setSupportedLouverPositions)).append("\n");
    sb.append("    setStateAction: ").append(toIndentedString(setStateAction)).append("\n");
    sb.append("    setModeAction: ").append(toIndentedString(setModeAction)).append("\n");
    sb.append("    setTargetTempAction: ").append(toIndentedString(setTargetTempAction)).append("\n");
    sb.append("    setFanSpeedAction: ").append(toIndentedString(setFanSpeedAction)).append("\n");
    sb.append("    setLouverPosition: ").append(toIndentedString(setLouverPosition)).append("\n");
    sb.append("    turnOnAction: ").append(toIndentedString(turnOnAction)).append("\n");
    sb.append("    turnOffAction: ").append(toIndentedString(turnOffAction)).append("\n");
    sb.append("    switchModeAction: ").append(toIndentedString(switchModeAction)).append("\n");
    // For a fresh instance the result is the header, twenty-three lines each ending in null, and
    // this brace.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returning the text null instead of calling toString keeps toString from throwing, since any
    // field may be unset.
    if (o == null) {
      return "null";
    }
    // Only line breaks inside the text gain indentation: "class X {\n    a: 1\n}" becomes "class X
    // {\n        a: 1\n    }", and the first line stays as is because it follows the "name: "
    // label on the same line.
    return o.toString().replace("\n", "\n    ");
  }

}
