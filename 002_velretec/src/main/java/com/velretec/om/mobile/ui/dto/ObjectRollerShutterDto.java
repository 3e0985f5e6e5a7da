/*
 * Bundles fourteen ValueDto values and seventeen ActionDto values into one mutable object that
 * Jackson maps to and from JSON, with Swagger annotations recording which entries the API model
 * treats as required. Each field can be reached three ways: a chaining method that assigns it and
 * returns the same instance, a getter, and a void setter, and the getter and setter share one JSON
 * key so reading and writing use the same name. Nine entries are always written, even when null,
 * while the other twenty-two follow the mapper's default inclusion rule. Equality, hashing and the
 * text form all walk the same thirty-one fields in declaration order.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the order in which Jackson writes the properties: the ValueDto entries first, then the
 * ActionDto entries, matching the field order below. A property added later should also be listed
 * here, or Jackson writes it after all the listed ones instead of in its intended place.
 */
@JsonPropertyOrder({
  ObjectRollerShutterDto.JSON_PROPERTY_STATE,
  ObjectRollerShutterDto.JSON_PROPERTY_UP,
  ObjectRollerShutterDto.JSON_PROPERTY_DOWN,
  ObjectRollerShutterDto.JSON_PROPERTY_LOAD_CURRENT,
  ObjectRollerShutterDto.JSON_PROPERTY_OVERCURRENT,
  ObjectRollerShutterDto.JSON_PROPERTY_VOLTAGE_TYPE,
  ObjectRollerShutterDto.JSON_PROPERTY_POSITION,
  ObjectRollerShutterDto.JSON_PROPERTY_LAMEL_POSITION,
  ObjectRollerShutterDto.JSON_PROPERTY_LAMEL_MOVE_TIMEOUT,
  ObjectRollerShutterDto.JSON_PROPERTY_DISTRIBUTED_LOGIC_GROUP,
  ObjectRollerShutterDto.JSON_PROPERTY_REVERSE_POSITION,
  ObjectRollerShutterDto.JSON_PROPERTY_BLINDS_UP_MAX_TIME,
  ObjectRollerShutterDto.JSON_PROPERTY_BLINDS_DOWN_MAX_TIME,
  ObjectRollerShutterDto.JSON_PROPERTY_MECHANICAL_OFFSET,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_POSITION_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_LAMEL_POSITION_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_CALIBRATION_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_BLINDS_MAX_TIME_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_LAMEL_MOVE_TIMEOUT_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_MOVE_UP_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_MOVE_DOWN_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_START_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_STOP_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_HOLD_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_HOLD_UP_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_HOLD_DOWN_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_ROLLER_BLOCKED_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_LAMEL_START_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_MECHANICAL_OFFSET_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_BLINDS_UP_MAX_TIME_ACTION,
  ObjectRollerShutterDto.JSON_PROPERTY_SET_BLINDS_DOWN_MAX_TIME_ACTION
})

public class ObjectRollerShutterDto {
  // Each JSON_PROPERTY_ constant is the wire key for the field beneath it and is referenced by the
  // order list above and by the @JsonProperty on both accessors, so editing the string renames the
  // key for serialization and deserialization at once.
  public static final String JSON_PROPERTY_STATE = "state";
  // Required entry; like every field here it starts as null, since the constructor assigns nothing
  // and no default value is given.
  private ValueDto state;

  public static final String JSON_PROPERTY_UP = "up";
  // Optional entry; stays null unless a caller or the incoming JSON supplies it.
  private ValueDto up;

  public static final String JSON_PROPERTY_DOWN = "down";
  private ValueDto down;

  public static final String JSON_PROPERTY_LOAD_CURRENT = "loadCurrent";
  private ValueDto loadCurrent;

  public static final String JSON_PROPERTY_OVERCURRENT = "overcurrent";
  private ValueDto overcurrent;

  public static final String JSON_PROPERTY_VOLTAGE_TYPE = "voltageType";
  private ValueDto voltageType;

  // Second of the three required ValueDto entries, alongside state and lamelPosition.
  public static final String JSON_PROPERTY_POSITION = "position";
  private ValueDto position;

  public static final String JSON_PROPERTY_LAMEL_POSITION = "lamelPosition";
  private ValueDto lamelPosition;

  public static final String JSON_PROPERTY_LAMEL_MOVE_TIMEOUT = "lamelMoveTimeout";
  private ValueDto lamelMoveTimeout;

  public static final String JSON_PROPERTY_DISTRIBUTED_LOGIC_GROUP = "distributedLogicGroup";
  private ValueDto distributedLogicGroup;

  public static final String JSON_PROPERTY_REVERSE_POSITION = "reversePosition";
  private ValueDto reversePosition;

  public static final String JSON_PROPERTY_BLINDS_UP_MAX_TIME = "blindsUpMaxTime";
  private ValueDto blindsUpMaxTime;

  public static final String JSON_PROPERTY_BLINDS_DOWN_MAX_TIME = "blindsDownMaxTime";
  private ValueDto blindsDownMaxTime;

  public static final String JSON_PROPERTY_MECHANICAL_OFFSET = "mechanicalOffset";
  private ValueDto mechanicalOffset;

  // First of the seventeen ActionDto entries; these sit after all fourteen ValueDto entries in
  // both the field order and the JSON order.
  public static final String JSON_PROPERTY_SET_POSITION_ACTION = "setPositionAction";
  private ActionDto setPositionAction;

  public static final String JSON_PROPERTY_SET_LAMEL_POSITION_ACTION = "setLamelPositionAction";
  private ActionDto setLamelPositionAction;

  public static final String JSON_PROPERTY_CALIBRATION_ACTION = "calibrationAction";
  private ActionDto calibrationAction;

  public static final String JSON_PROPERTY_SET_BLINDS_MAX_TIME_ACTION = "setBlindsMaxTimeAction";
  private ActionDto setBlindsMaxTimeAction;

  public static final String JSON_PROPERTY_SET_LAMEL_MOVE_TIMEOUT_ACTION = "setLamelMoveTimeoutAction";
  private ActionDto setLamelMoveTimeoutAction;

  public static final String JSON_PROPERTY_MOVE_UP_ACTION = "moveUpAction";
  private ActionDto moveUpAction;

  public static final String JSON_PROPERTY_MOVE_DOWN_ACTION = "moveDownAction";
  private ActionDto moveDownAction;

  public static final String JSON_PROPERTY_START_ACTION = "startAction";
  private ActionDto startAction;

  public static final String JSON_PROPERTY_STOP_ACTION = "stopAction";
  private ActionDto stopAction;

  public static final String JSON_PROPERTY_HOLD_ACTION = "holdAction";
  private ActionDto holdAction;

  public static final String JSON_PROPERTY_HOLD_UP_ACTION = "holdUpAction";
  private ActionDto holdUpAction;

  public static final String JSON_PROPERTY_HOLD_DOWN_ACTION = "holdDownAction";
  private ActionDto holdDownAction;

  public static final String JSON_PROPERTY_SET_ROLLER_BLOCKED_ACTION = "setRollerBlockedAction";
  private ActionDto setRollerBlockedAction;

  public static final String JSON_PROPERTY_LAMEL_START_ACTION = "lamelStartAction";
  private ActionDto lamelStartAction;

  public static final String JSON_PROPERTY_SET_MECHANICAL_OFFSET_ACTION = "setMechanicalOffsetAction";
  private ActionDto setMechanicalOffsetAction;

  public static final String JSON_PROPERTY_SET_BLINDS_UP_MAX_TIME_ACTION = "setBlindsUpMaxTimeAction";
  private ActionDto setBlindsUpMaxTimeAction;

  public static final String JSON_PROPERTY_SET_BLINDS_DOWN_MAX_TIME_ACTION = "setBlindsDownMaxTimeAction";
  private ActionDto setBlindsDownMaxTimeAction;

  // No-argument constructor that leaves all thirty-one fields null; it lets Jackson create an
  // empty instance and then fill it through the setters, and lets callers fill it through the
  // chaining methods.
  public ObjectRollerShutterDto() {
  }

  // Chaining form of the setter: assigns the field and returns this instance, so a caller can
  // write new ObjectRollerShutterDto().state(s).position(p) in one expression. There is no null
  // check, so passing null clears the field.
  public ObjectRollerShutterDto state(ValueDto state) {
    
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
    // Marked required for the Swagger model and included even when null, so a consumer always sees
    // a state key; the required flag only documents the model and nothing in this class rejects a
    // null.
    return state;
  }

  
  // The setter repeats the key so Jackson binds the incoming state property to this method when
  // reading JSON; its void return keeps it a plain bean setter, unlike the chaining state method.
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setState(ValueDto state) {
    this.state = state;
  }

  public ObjectRollerShutterDto up(ValueDto up) {
    
    this.up = up;
    return this;
  }

   /**
   * Get up
   * @return up
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_UP)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getUp() {
    // @Nullable tells callers up may be absent. USE_DEFAULTS defers to the mapper's inclusion
    // setting, since this class sets none of its own: with a NON_NULL mapper a null up is left out
    // of the JSON, while under Jackson's own default it is written as null.
    return up;
  }

  
  @JsonProperty(JSON_PROPERTY_UP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUp(ValueDto up) {
    // Reached by Jackson on deserialization; if the JSON lacks the up key this is not called and
    // the field stays null.
    this.up = up;
  }

  public ObjectRollerShutterDto down(ValueDto down) {
    
    this.down = down;
    return this;
  }

   /**
   * Get down
   * @return down
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_DOWN)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getDown() {
    // Returns the stored reference itself, so changes made through the returned ValueDto are
    // visible in this object and in its equals and hashCode results.
    return down;
  }

  
  @JsonProperty(JSON_PROPERTY_DOWN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDown(ValueDto down) {
    this.down = down;
  }

  public ObjectRollerShutterDto loadCurrent(ValueDto loadCurrent) {
    
    this.loadCurrent = loadCurrent;
    return this;
  }

   /**
   * Get loadCurrent
   * @return loadCurrent
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_LOAD_CURRENT)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getLoadCurrent() {
    // Optional like up and down; a null here is omitted or written as null depending on the
    // mapper's inclusion setting.
    return loadCurrent;
  }

  
  @JsonProperty(JSON_PROPERTY_LOAD_CURRENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLoadCurrent(ValueDto loadCurrent) {
    this.loadCurrent = loadCurrent;
  }

  public ObjectRollerShutterDto overcurrent(ValueDto overcurrent) {
    
    this.overcurrent = overcurrent;
    return this;
  }

   /**
   * Get overcurrent
   * @return overcurrent
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_OVERCURRENT)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getOvercurrent() {
    // Optional reading; nothing in this class relates it to loadCurrent, each field is stored and
    // compared on its own.
    return overcurrent;
  }

  
  @JsonProperty(JSON_PROPERTY_OVERCURRENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOvercurrent(ValueDto overcurrent) {
    this.overcurrent = overcurrent;
  }

  public ObjectRollerShutterDto voltageType(ValueDto voltageType) {
    
    this.voltageType = voltageType;
    return this;
  }

   /**
   * Get voltageType
   * @return voltageType
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_VOLTAGE_TYPE)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getVoltageType() {
    // Optional; the getter and setter pair stays consistent only because both use the same
    // JSON_PROPERTY_VOLTAGE_TYPE key.
    return voltageType;
  }

  
  @JsonProperty(JSON_PROPERTY_VOLTAGE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVoltageType(ValueDto voltageType) {
    this.voltageType = voltageType;
  }

  public ObjectRollerShutterDto position(ValueDto position) {
    
    this.position = position;
    return this;
  }

   /**
   * Get position
   * @return position
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_POSITION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getPosition() {
    // Required and always serialized; a null position still appears in the output as an explicit
    // null value.
    return position;
  }

  
  @JsonProperty(JSON_PROPERTY_POSITION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setPosition(ValueDto position) {
    // Void setter for Jackson; the chaining position method assigns the same field and returns
    // this instead.
    this.position = position;
  }

  public ObjectRollerShutterDto lamelPosition(ValueDto lamelPosition) {
    
    this.lamelPosition = lamelPosition;
    return this;
  }

   /**
   * Get lamelPosition
   * @return lamelPosition
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_LAMEL_POSITION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getLamelPosition() {
    // Third required ValueDto entry; its ALWAYS inclusion on both accessors means the key is
    // present in every serialized object.
    return lamelPosition;
  }

  
  @JsonProperty(JSON_PROPERTY_LAMEL_POSITION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setLamelPosition(ValueDto lamelPosition) {
    this.lamelPosition = lamelPosition;
  }

  public ObjectRollerShutterDto lamelMoveTimeout(ValueDto lamelMoveTimeout) {
    
    this.lamelMoveTimeout = lamelMoveTimeout;
    return this;
  }

   /**
   * Get lamelMoveTimeout
   * @return lamelMoveTimeout
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_LAMEL_MOVE_TIMEOUT)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getLamelMoveTimeout() {
    // Optional entry, unlike lamelPosition, which is required; the two are independent fields and
    // setting one never changes the other.
    return lamelMoveTimeout;
  }

  
  @JsonProperty(JSON_PROPERTY_LAMEL_MOVE_TIMEOUT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLamelMoveTimeout(ValueDto lamelMoveTimeout) {
    this.lamelMoveTimeout = lamelMoveTimeout;
  }

  public ObjectRollerShutterDto distributedLogicGroup(ValueDto distributedLogicGroup) {
    
    this.distributedLogicGroup = distributedLogicGroup;
    return this;
  }

   /**
   * Get distributedLogicGroup
   * @return distributedLogicGroup
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_DISTRIBUTED_LOGIC_GROUP)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getDistributedLogicGroup() {
    // Optional; returned exactly as stored, with null meaning it was never set or was cleared.
    return distributedLogicGroup;
  }

  
  @JsonProperty(JSON_PROPERTY_DISTRIBUTED_LOGIC_GROUP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDistributedLogicGroup(ValueDto distributedLogicGroup) {
    this.distributedLogicGroup = distributedLogicGroup;
  }

  public ObjectRollerShutterDto reversePosition(ValueDto reversePosition) {
    
    this.reversePosition = reversePosition;
    return this;
  }

   /**
   * Get reversePosition
   * @return reversePosition
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_REVERSE_POSITION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getReversePosition() {
    // Optional; stored and returned unchanged, with no transformation applied here to the position
    // value it accompanies.
    return reversePosition;
  }

  
  @JsonProperty(JSON_PROPERTY_REVERSE_POSITION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setReversePosition(ValueDto reversePosition) {
    this.reversePosition = reversePosition;
  }

  public ObjectRollerShutterDto blindsUpMaxTime(ValueDto blindsUpMaxTime) {
    
    this.blindsUpMaxTime = blindsUpMaxTime;
    return this;
  }

   /**
   * Get blindsUpMaxTime
   * @return blindsUpMaxTime
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_BLINDS_UP_MAX_TIME)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getBlindsUpMaxTime() {
    // Optional; separate from blindsDownMaxTime, and each has its own setter action further below.
    return blindsUpMaxTime;
  }

  
  @JsonProperty(JSON_PROPERTY_BLINDS_UP_MAX_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBlindsUpMaxTime(ValueDto blindsUpMaxTime) {
    this.blindsUpMaxTime = blindsUpMaxTime;
  }

  public ObjectRollerShutterDto blindsDownMaxTime(ValueDto blindsDownMaxTime) {
    
    this.blindsDownMaxTime = blindsDownMaxTime;
    return this;
  }

   /**
   * Get blindsDownMaxTime
   * @return blindsDownMaxTime
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_BLINDS_DOWN_MAX_TIME)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getBlindsDownMaxTime() {
    // Optional counterpart of blindsUpMaxTime; it is written under its own key and compared on its
    // own in equals.
    return blindsDownMaxTime;
  }

  
  @JsonProperty(JSON_PROPERTY_BLINDS_DOWN_MAX_TIME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setBlindsDownMaxTime(ValueDto blindsDownMaxTime) {
    this.blindsDownMaxTime = blindsDownMaxTime;
  }

  public ObjectRollerShutterDto mechanicalOffset(ValueDto mechanicalOffset) {
    
    this.mechanicalOffset = mechanicalOffset;
    return this;
  }

   /**
   * Get mechanicalOffset
   * @return mechanicalOffset
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_MECHANICAL_OFFSET)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getMechanicalOffset() {
    // Optional; the matching setMechanicalOffsetAction entry is a separate field and is not kept
    // in step with this one by this class.
    return mechanicalOffset;
  }

  
  @JsonProperty(JSON_PROPERTY_MECHANICAL_OFFSET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMechanicalOffset(ValueDto mechanicalOffset) {
    this.mechanicalOffset = mechanicalOffset;
  }

  // Because the property name itself begins with set, the chaining method is named
  // setPositionAction and returns this, while the void bean setter is setSetPositionAction; both
  // assign the same field.
  public ObjectRollerShutterDto setPositionAction(ActionDto setPositionAction) {
    
    this.setPositionAction = setPositionAction;
    return this;
  }

   /**
   * Get setPositionAction
   * @return setPositionAction
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_SET_POSITION_ACTION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetPositionAction() {
    // Required ActionDto entry, always serialized even when null.
    return setPositionAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_POSITION_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetPositionAction(ActionDto setPositionAction) {
    // Bean setter with the doubled set prefix; Jackson locates it through the @JsonProperty key
    // rather than through its method name.
    this.setPositionAction = setPositionAction;
  }

  public ObjectRollerShutterDto setLamelPositionAction(ActionDto setLamelPositionAction) {
    
    this.setLamelPositionAction = setLamelPositionAction;
    return this;
  }

   /**
   * Get setLamelPositionAction
   * @return setLamelPositionAction
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_SET_LAMEL_POSITION_ACTION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetLamelPositionAction() {
    // Required ActionDto entry; always present in the output as a key.
    return setLamelPositionAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_LAMEL_POSITION_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetLamelPositionAction(ActionDto setLamelPositionAction) {
    this.setLamelPositionAction = setLamelPositionAction;
  }

  public ObjectRollerShutterDto calibrationAction(ActionDto calibrationAction) {
    
    this.calibrationAction = calibrationAction;
    return this;
  }

   /**
   * Get calibrationAction
   * @return calibrationAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_CALIBRATION_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getCalibrationAction() {
    // Optional action; a null calibrationAction follows the mapper's inclusion rule rather than
    // being forced into the output.
    return calibrationAction;
  }

  
  @JsonProperty(JSON_PROPERTY_CALIBRATION_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCalibrationAction(ActionDto calibrationAction) {
    this.calibrationAction = calibrationAction;
  }

  public ObjectRollerShutterDto setBlindsMaxTimeAction(ActionDto setBlindsMaxTimeAction) {
    
    this.setBlindsMaxTimeAction = setBlindsMaxTimeAction;
    return this;
  }

   /**
   * Get setBlindsMaxTimeAction
   * @return setBlindsMaxTimeAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_SET_BLINDS_MAX_TIME_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetBlindsMaxTimeAction() {
    // Optional; this field is separate from setBlindsUpMaxTimeAction and
    // setBlindsDownMaxTimeAction, and assigning any one of the three leaves the other two
    // unchanged.
    return setBlindsMaxTimeAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_BLINDS_MAX_TIME_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetBlindsMaxTimeAction(ActionDto setBlindsMaxTimeAction) {
    this.setBlindsMaxTimeAction = setBlindsMaxTimeAction;
  }

  public ObjectRollerShutterDto setLamelMoveTimeoutAction(ActionDto setLamelMoveTimeoutAction) {
    
    this.setLamelMoveTimeoutAction = setLamelMoveTimeoutAction;
    return this;
  }

   /**
   * Get setLamelMoveTimeoutAction
   * @return setLamelMoveTimeoutAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_SET_LAMEL_MOVE_TIMEOUT_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetLamelMoveTimeoutAction() {
    // Optional action; the setLamelMoveTimeoutAction chaining method and
    // setSetLamelMoveTimeoutAction both write this field.
    return setLamelMoveTimeoutAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_LAMEL_MOVE_TIMEOUT_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetLamelMoveTimeoutAction(ActionDto setLamelMoveTimeoutAction) {
    this.setLamelMoveTimeoutAction = setLamelMoveTimeoutAction;
  }

  public ObjectRollerShutterDto moveUpAction(ActionDto moveUpAction) {
    
    this.moveUpAction = moveUpAction;
    return this;
  }

   /**
   * Get moveUpAction
   * @return moveUpAction
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_MOVE_UP_ACTION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getMoveUpAction() {
    // Required and always serialized; moveUpAction and moveDownAction are both required, while the
    // hold actions below are optional.
    return moveUpAction;
  }

  
  @JsonProperty(JSON_PROPERTY_MOVE_UP_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMoveUpAction(ActionDto moveUpAction) {
    this.moveUpAction = moveUpAction;
  }

  public ObjectRollerShutterDto moveDownAction(ActionDto moveDownAction) {
    
    this.moveDownAction = moveDownAction;
    return this;
  }

   /**
   * Get moveDownAction
   * @return moveDownAction
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_MOVE_DOWN_ACTION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getMoveDownAction() {
    // Required counterpart of moveUpAction with its own key and field.
    return moveDownAction;
  }

  
  @JsonProperty(JSON_PROPERTY_MOVE_DOWN_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMoveDownAction(ActionDto moveDownAction) {
    this.moveDownAction = moveDownAction;
  }

  public ObjectRollerShutterDto startAction(ActionDto startAction) {
    
    this.startAction = startAction;
    return this;
  }

   /**
   * Get startAction
   * @return startAction
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_START_ACTION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getStartAction() {
    // Required and always written, unlike stopAction just below, which is optional.
    return startAction;
  }

  
  @JsonProperty(JSON_PROPERTY_START_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setStartAction(ActionDto startAction) {
    this.startAction = startAction;
  }

  public ObjectRollerShutterDto stopAction(ActionDto stopAction) {
    
    this.stopAction = stopAction;
    return this;
  }

   /**
   * Get stopAction
   * @return stopAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_STOP_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getStopAction() {
    // Optional; may be null even when startAction is set, since nothing here ties the two
    // together.
    return stopAction;
  }

  
  @JsonProperty(JSON_PROPERTY_STOP_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setStopAction(ActionDto stopAction) {
    this.stopAction = stopAction;
  }

  public ObjectRollerShutterDto holdAction(ActionDto holdAction) {
    
    this.holdAction = holdAction;
    return this;
  }

   /**
   * Get holdAction
   * @return holdAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_HOLD_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getHoldAction() {
    // Optional; holdAction, holdUpAction and holdDownAction are three independent fields.
    return holdAction;
  }

  
  @JsonProperty(JSON_PROPERTY_HOLD_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHoldAction(ActionDto holdAction) {
    this.holdAction = holdAction;
  }

  public ObjectRollerShutterDto holdUpAction(ActionDto holdUpAction) {
    
    this.holdUpAction = holdUpAction;
    return this;
  }

   /**
   * Get holdUpAction
   * @return holdUpAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_HOLD_UP_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getHoldUpAction() {
    // Optional; returned as stored.
    return holdUpAction;
  }

  
  @JsonProperty(JSON_PROPERTY_HOLD_UP_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHoldUpAction(ActionDto holdUpAction) {
    this.holdUpAction = holdUpAction;
  }

  public ObjectRollerShutterDto holdDownAction(ActionDto holdDownAction) {
    
    this.holdDownAction = holdDownAction;
    return this;
  }

   /**
   * Get holdDownAction
   * @return holdDownAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_HOLD_DOWN_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getHoldDownAction() {
    // Optional; returned as stored, with null when absent.
    return holdDownAction;
  }

  
  @JsonProperty(JSON_PROPERTY_HOLD_DOWN_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHoldDownAction(ActionDto holdDownAction) {
    this.holdDownAction = holdDownAction;
  }

  public ObjectRollerShutterDto setRollerBlockedAction(ActionDto setRollerBlockedAction) {
    
    this.setRollerBlockedAction = setRollerBlockedAction;
    return this;
  }

   /**
   * Get setRollerBlockedAction
   * @return setRollerBlockedAction
  **/
  @ApiModelProperty(required = true, value = "")
      @JsonProperty(JSON_PROPERTY_SET_ROLLER_BLOCKED_ACTION)
      @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetRollerBlockedAction() {
    // Required ActionDto entry and the last of the nine always-included properties in the order
    // list.
    return setRollerBlockedAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_ROLLER_BLOCKED_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetRollerBlockedAction(ActionDto setRollerBlockedAction) {
    this.setRollerBlockedAction = setRollerBlockedAction;
  }

  public ObjectRollerShutterDto lamelStartAction(ActionDto lamelStartAction) {
    
    this.lamelStartAction = lamelStartAction;
    return this;
  }

   /**
   * Get lamelStartAction
   * @return lamelStartAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_LAMEL_START_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getLamelStartAction() {
    // Optional action, independent of setLamelPositionAction, which is required.
    return lamelStartAction;
  }

  
  @JsonProperty(JSON_PROPERTY_LAMEL_START_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLamelStartAction(ActionDto lamelStartAction) {
    this.lamelStartAction = lamelStartAction;
  }

  public ObjectRollerShutterDto setMechanicalOffsetAction(ActionDto setMechanicalOffsetAction) {
    
    this.setMechanicalOffsetAction = setMechanicalOffsetAction;
    return this;
  }

   /**
   * Get setMechanicalOffsetAction
   * @return setMechanicalOffsetAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_SET_MECHANICAL_OFFSET_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetMechanicalOffsetAction() {
    // Optional; paired by name with the mechanicalOffset value but stored and serialized
    // separately.
    return setMechanicalOffsetAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_MECHANICAL_OFFSET_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetMechanicalOffsetAction(ActionDto setMechanicalOffsetAction) {
    this.setMechanicalOffsetAction = setMechanicalOffsetAction;
  }

  public ObjectRollerShutterDto setBlindsUpMaxTimeAction(ActionDto setBlindsUpMaxTimeAction) {
    
    this.setBlindsUpMaxTimeAction = setBlindsUpMaxTimeAction;
    return this;
  }

   /**
   * Get setBlindsUpMaxTimeAction
   * @return setBlindsUpMaxTimeAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_SET_BLINDS_UP_MAX_TIME_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetBlindsUpMaxTimeAction() {
    // Optional; distinct from setBlindsMaxTimeAction and setBlindsDownMaxTimeAction.
    return setBlindsUpMaxTimeAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_BLINDS_UP_MAX_TIME_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetBlindsUpMaxTimeAction(ActionDto setBlindsUpMaxTimeAction) {
    this.setBlindsUpMaxTimeAction = setBlindsUpMaxTimeAction;
  }

  public ObjectRollerShutterDto setBlindsDownMaxTimeAction(ActionDto setBlindsDownMaxTimeAction) {
    
    this.setBlindsDownMaxTimeAction = setBlindsDownMaxTimeAction;
    return this;
  }

   /**
   * Get setBlindsDownMaxTimeAction
   * @return setBlindsDownMaxTimeAction
  **/
  @Nullable
  @ApiModelProperty(value = "")
      @JsonProperty(JSON_PROPERTY_SET_BLINDS_DOWN_MAX_TIME_ACTION)
      @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetBlindsDownMaxTimeAction() {
    // Optional; the final property in both field order and JSON order.
    return setBlindsDownMaxTimeAction;
  }

  
  @JsonProperty(JSON_PROPERTY_SET_BLINDS_DOWN_MAX_TIME_ACTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetBlindsDownMaxTimeAction(ActionDto setBlindsDownMaxTimeAction) {
    this.setBlindsDownMaxTimeAction = setBlindsDownMaxTimeAction;
  }


  // Two instances are equal only when they have exactly the same runtime class and all thirty-one
  // fields match; the getClass test means a subclass instance never equals a plain one even with
  // identical fields.
  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips comparing the fields when both references point to the same
    // object.
    if (this == o) {
      return true;
    }
    // Rejects null and objects of any other class before the cast, so the cast below cannot throw.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ObjectRollerShutterDto objectRollerShutter = (ObjectRollerShutterDto) o;
    // Objects.equals treats two nulls as equal and otherwise calls ValueDto or ActionDto equals;
    // && stops at the first mismatch. For example, two fresh instances whose only set field is an
    // equal position compare equal, because the other thirty fields are null on both sides.
    return Objects.equals(this.state, objectRollerShutter.state) &&
        Objects.equals(this.up, objectRollerShutter.up) &&
        Objects.equals(this.down, objectRollerShutter.down) &&
        Objects.equals(this.loadCurrent, objectRollerShutter.loadCurrent) &&
        Objects.equals(this.overcurrent, objectRollerShutter.overcurrent) &&
        Objects.equals(this.voltageType, objectRollerShutter.voltageType) &&
        Objects.equals(this.position, objectRollerShutter.position) &&
        Objects.equals(this.lamelPosition, objectRollerShutter.lamelPosition) &&
        Objects.equals(this.lamelMoveTimeout, objectRollerShutter.lamelMoveTimeout) &&
        Objects.equals(this.distributedLogicGroup, objectRollerShutter.distributedLogicGroup) &&
        Objects.equals(this.reversePosition, objectRollerShutter.reversePosition) &&
        Objects.equals(this.blindsUpMaxTime, objectRollerShutter.blindsUpMaxTime) &&
        Objects.equals(this.blindsDownMaxTime, objectRollerShutter.blindsDownMaxTime) &&
        Objects.equals(this.mechanicalOffset, objectRollerShutter.mechanicalOffset) &&
        Objects.equals(this.setPositionAction, objectRollerShutter.setPositionAction) &&
        Objects.equals(this.setLamelPositionAction, objectRollerShutter.setLamelPositionAction) &&
        Objects.equals(this.calibrationAction, objectRollerShutter.calibrationAction) &&
        Objects.equals(this.setBlindsMaxTimeAction, objectRollerShutter.setBlindsMaxTimeAction) &&
        Objects.equals(this.setLamelMoveTimeoutAction, objectRollerShutter.setLamelMoveTimeoutAction) &&
        Objects.equals(this.moveUpAction, objectRollerShutter.moveUpAction) &&
        Objects.equals(this.moveDownAction, objectRollerShutter.moveDownAction) &&
        Objects.equals(this.startAction, objectRollerShutter.startAction) &&
        Objects.equals(this.stopAction, objectRollerShutter.stopAction) &&
        Objects.equals(this.holdAction, objectRollerShutter.holdAction) &&
        Objects.equals(this.holdUpAction, objectRollerShutter.holdUpAction) &&
        Objects.equals(this.holdDownAction, objectRollerShutter.holdDownAction) &&
        Objects.equals(this.setRollerBlockedAction, objectRollerShutter.setRollerBlockedAction) &&
        Objects.equals(this.lamelStartAction, objectRollerShutter.lamelStartAction) &&
        Objects.equals(this.setMechanicalOffsetAction, objectRollerShutter.setMechanicalOffsetAction) &&
        Objects.equals(this.setBlindsUpMaxTimeAction, objectRollerShutter.setBlindsUpMaxTimeAction) &&
        Objects.equals(this.setBlindsDownMaxTimeAction, objectRollerShutter.setBlindsDownMaxTimeAction);
  }

  // Hashes the same thirty-one fields as equals, so objects that are equal have equal hash codes,
  // and a field added to one method must be added to the other.
  @Override
  public int hashCode() {
    // Objects.hash folds the fields in order as 31 * result + field hash, starting from 1 and
    // counting null as 0. Every field is mutable, so changing one after the object is used as a
    // HashMap key or HashSet element changes its hash and lookups stop finding the entry.
    return Objects.hash(state, up, down, loadCurrent, overcurrent, voltageType, position, lamelPosition, lamelMoveTimeout, distributedLogicGroup, reversePosition, blindsUpMaxTime, blindsDownMaxTime, mechanicalOffset, setPositionAction, setLamelPositionAction, calibrationAction, setBlindsMaxTimeAction, setLamelMoveTimeoutAction, moveUpAction, moveDownAction, startAction, stopAction, holdAction, holdUpAction, holdDownAction, setRollerBlockedAction, lamelStartAction, setMechanicalOffsetAction, setBlindsUpMaxTimeAction, setBlindsDownMaxTimeAction);
  }


  // Builds a multi-line text form with one line per field in declaration order, each indented four
  // spaces and prefixed by its name.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Header line naming the class; the closing brace is appended after the last field line.
    sb.append("class ObjectRollerShutterDto {\n");
    
    // Each field goes through toIndentedString, so a null field prints as null and a nested
    // multi-line value stays indented under its name.
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    up: ").append(toIndentedString(up)).append("\n");
    sb.append("    down: ").append(toIndentedString(down)).append("\n");
    sb.append("    loadCurrent: ").append(toIndentedString(loadCurrent)).append("\n");
    sb.append("    overcurrent: ").append(toIndentedString(overcurrent)).append("\n");
    sb.append("    voltageType: ").append(toIndentedString(voltageType)).append("\n");
    sb.append("    position: ").append(toIndentedString(position)).append("\n");
    sb.append("    lamelPosition: ").append(toIndentedString(lamelPosition)).append("\n");
    sb.append("    lamelMoveTimeout: ").append(toIndentedString(lamelMoveTimeout)).append("\n");
    sb.append("    distributedLogicGroup: ").append(toIndentedString(distributedLogicGroup)).append("\n");
    sb.append("    reversePosition: ").append(toIndentedString(reversePosition)).append("\n");
    sb.append("    blindsUpMaxTime: ").append(toIndentedString(blindsUpMaxTime)).append("\n");
    sb.append("    blindsDownMaxTime: ").append(toIndentedString(blindsDownMaxTime)).append("\n");
    sb.append("    mechanicalOffset: ").append(toIndentedString(mechanicalOffset)).append("\n");
    sb.append("    setPositionAction: ").append(toIndentedString(setPositionAction)).append("\n");
    sb.append("    setLamelPositionAction: ").append(toIndentedString(setLamelPositionAction)).append("\n");
    sb.append("    calibrationAction: ").append(toIndentedString(calibrationAction)).append("\n");
    sb.append("    setBlindsMaxTimeAction: ").append(toIndentedString(setBlindsMaxTimeAction)).append("\n");
    sb.append("    setLamelMoveTimeoutAction: ").append(toIndentedString(setLamelMoveTimeoutAction)).append("\n");
    sb.append("    moveUpAction: ").append(toIndentedString(moveUpAction)).append("\n");
    sb.append("    moveDownAction: ").append(toIndentedString(moveDownAction)).append("\n");
    sb.append("    startAction: ").append(toIndentedString(startAction)).append("\n");
    sb.append("    stopAction: ").append(toIndentedString(stopAction)).append("\n");
    sb.append("    holdAction: ").append(toIndentedString(holdAction)).append("\n");
    sb.append("    holdUpAction: ").append(toIndentedString(holdUpAction)).append("\n");
    sb.append("    holdDownAction: ").append(toIndentedString(holdDownAction)).append("\n");
    sb.append("    setRollerBlockedAction: ").append(toIndentedString(setRollerBlockedAction)).append("\n");
    sb.append("    lamelStartAction: ").append(toIndentedString(lamelStartAction)).append("\n");
    sb.append("    setMechanicalOffsetAction: ").append(toIndentedString(setMechanicalOffsetAction)).append("\n");
    sb.append("    setBlindsUpMaxTimeAction: ").append(toIndentedString(setBlindsUpMaxTimeAction)).append("\n");
    sb.append("    setBlindsDownMaxTimeAction: ").append(toIndentedString(setBlindsDownMaxTimeAction)).append("\n");
    // The closing brace has no trailing newline, so the result ends exactly at the brace.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the literal text null for a missing field instead of calling toString on a null
    // reference, which would throw.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, so every line after the first of a nested value is
    // shifted right under its field name; for example the text a\nb becomes a\n    b, while a
    // single-line value is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
