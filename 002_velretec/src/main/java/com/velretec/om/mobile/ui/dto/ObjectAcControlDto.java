/*
 * Holds the values and actions of one AC control object as a mutable bean that Jackson writes to
 * and reads from JSON. It has fifteen ValueDto readings and eight ActionDto entries, each in its
 * own field with no checks. Callers fill it either by chaining the fluent methods, which assign
 * and return this, or through the plain setters Jackson binds on reading. Both forms write the
 * same field, so the last call wins. Twelve readings and all actions are written even when null,
 * while humidity, errorCode and unitError follow the mapper's default inclusion.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the JSON key order to this list, which matches the field declaration order. None of the
 * other members are derived from this list, so a new property also needs its own field, accessors
 * and entries in equals, hashCode and toString.
 */
@JsonPropertyOrder({
        ObjectAcControlDto.JSON_PROPERTY_SUPPORTED_MODES,
        ObjectAcControlDto.JSON_PROPERTY_SUPPORTED_FAN_SPEEDS,
        ObjectAcControlDto.JSON_PROPERTY_SUPPORTED_VERTICAL_LOUVERS,
        ObjectAcControlDto.JSON_PROPERTY_SUPPORTED_HORIZONTAL_LOUVERS,
        ObjectAcControlDto.JSON_PROPERTY_CONNECTION_STATUS,
        ObjectAcControlDto.JSON_PROPERTY_STATE,
        ObjectAcControlDto.JSON_PROPERTY_MODE,
        ObjectAcControlDto.JSON_PROPERTY_FAN_SPEED,
        ObjectAcControlDto.JSON_PROPERTY_VERTICAL_LOUVER,
        ObjectAcControlDto.JSON_PROPERTY_HORIZONTAL_LOUVER,
        ObjectAcControlDto.JSON_PROPERTY_TARGET_TEMP,
        ObjectAcControlDto.JSON_PROPERTY_ROOM_TEMP,
        ObjectAcControlDto.JSON_PROPERTY_HUMIDITY,
        ObjectAcControlDto.JSON_PROPERTY_ERROR_CODE,
        ObjectAcControlDto.JSON_PROPERTY_UNIT_ERROR,
        ObjectAcControlDto.JSON_PROPERTY_SET_STATE_ACTION,
        ObjectAcControlDto.JSON_PROPERTY_SET_MODE_ACTION,
        ObjectAcControlDto.JSON_PROPERTY_SET_FAN_SPEED_ACTION,
        ObjectAcControlDto.JSON_PROPERTY_SET_VERTICAL_LOUVER_ACTION,
        ObjectAcControlDto.JSON_PROPERTY_SET_HORIZONTAL_LOUVER_ACTION,
        ObjectAcControlDto.JSON_PROPERTY_SET_TARGET_TEMP_ACTION,
        ObjectAcControlDto.JSON_PROPERTY_TURN_ON_ACTION,
        ObjectAcControlDto.JSON_PROPERTY_TURN_OFF_ACTION
})
public class ObjectAcControlDto {
    // Each JSON_PROPERTY_ constant is the one JSON key for the field below it, and is shared by
    // @JsonPropertyOrder, the getter and the setter. Renaming a key therefore means changing only
    // the constant's value.
    public static final String JSON_PROPERTY_SUPPORTED_MODES = "supportedModes";
    private ValueDto supportedModes;

    public static final String JSON_PROPERTY_SUPPORTED_FAN_SPEEDS = "supportedFanSpeeds";
    private ValueDto supportedFanSpeeds;

    public static final String JSON_PROPERTY_SUPPORTED_VERTICAL_LOUVERS = "supportedVerticalLouvers";
    private ValueDto supportedVerticalLouvers;

    public static final String JSON_PROPERTY_SUPPORTED_HORIZONTAL_LOUVERS = "supportedHorizontalLouvers";
    private ValueDto supportedHorizontalLouvers;

    public static final String JSON_PROPERTY_CONNECTION_STATUS = "connectionStatus";
    private ValueDto connectionStatus;

    public static final String JSON_PROPERTY_STATE = "state";
    private ValueDto state;

    public static final String JSON_PROPERTY_MODE = "mode";
    private ValueDto mode;

    public static final String JSON_PROPERTY_FAN_SPEED = "fanSpeed";
    private ValueDto fanSpeed;

    public static final String JSON_PROPERTY_VERTICAL_LOUVER = "verticalLouver";
    private ValueDto verticalLouver;

    public static final String JSON_PROPERTY_HORIZONTAL_LOUVER = "horizontalLouver";
    private ValueDto horizontalLouver;

    public static final String JSON_PROPERTY_TARGET_TEMP = "targetTemp";
    private ValueDto targetTemp;

    public static final String JSON_PROPERTY_ROOM_TEMP = "roomTemp";
    private ValueDto roomTemp;

    public static final String JSON_PROPERTY_HUMIDITY = "humidity";
    // humidity, errorCode and unitError are the only readings whose getters carry @Nullable and
    // USE_DEFAULTS. A null in one of them may therefore be left out of the JSON, depending on
    // mapper settings, unlike the other twelve ValueDto fields.
    private ValueDto humidity;

    public static final String JSON_PROPERTY_ERROR_CODE = "errorCode";
    private ValueDto errorCode;

    public static final String JSON_PROPERTY_UNIT_ERROR = "unitError";
    private ValueDto unitError;

    // The eight ActionDto fields follow the readings in the key order. All are marked required in
    // the API model and always serialized, so an unset action appears as an explicit null key
    // rather than being dropped.
    public static final String JSON_PROPERTY_SET_STATE_ACTION = "setStateAction";
    private ActionDto setStateAction;

    public static final String JSON_PROPERTY_SET_MODE_ACTION = "setModeAction";
    private ActionDto setModeAction;

    public static final String JSON_PROPERTY_SET_FAN_SPEED_ACTION = "setFanSpeedAction";
    private ActionDto setFanSpeedAction;

    public static final String JSON_PROPERTY_SET_VERTICAL_LOUVER_ACTION = "setVerticalLouverAction";
    private ActionDto setVerticalLouverAction;

    public static final String JSON_PROPERTY_SET_HORIZONTAL_LOUVER_ACTION = "setHorizontalLouverAction";
    private ActionDto setHorizontalLouverAction;

    public static final String JSON_PROPERTY_SET_TARGET_TEMP_ACTION = "setTargetTempAction";
    private ActionDto setTargetTempAction;

    public static final String JSON_PROPERTY_TURN_ON_ACTION = "turnOnAction";
    private ActionDto turnOnAction;

    public static final String JSON_PROPERTY_TURN_OFF_ACTION = "turnOffAction";
    private ActionDto turnOffAction;

    // Fluent form: stores the argument as is, null included, and returns this so calls chain. For
    // example, new ObjectAcControlDto().supportedModes(m).state(s) leaves both fields set on the
    // same instance.
    public ObjectAcControlDto supportedModes(ValueDto supportedModes) {
        this.supportedModes = supportedModes;
        return this;
    }

    /**
     * Get supportedModes
     *
     * @return supportedModes
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_SUPPORTED_MODES)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ValueDto getSupportedModes() {
        // Returns the stored reference, not a copy. Because of Include.ALWAYS, a null here is
        // written as "supportedModes": null instead of being omitted.
        return supportedModes;
    }


    // Setter that Jackson binds to the "supportedModes" key on reading. It repeats the getter's
    // key and inclusion so both directions use the same name, and it returns void as a plain bean
    // setter.
    @JsonProperty(JSON_PROPERTY_SUPPORTED_MODES)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSupportedModes(ValueDto supportedModes) {
        this.supportedModes = supportedModes;
    }

    // Same chaining pattern as supportedModes. The value is taken unchecked, so nothing here ties
    // the supported list to the current fanSpeed reading.
    public ObjectAcControlDto supportedFanSpeeds(ValueDto supportedFanSpeeds) {
        this.supportedFanSpeeds = supportedFanSpeeds;
        return this;
    }

    /**
     * Get supportedFanSpeeds
     *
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

    // Vertical and horizontal louvers each have three independent fields: a supported list, a
    // current reading and a set action. No method in this class keeps the three consistent with
    // each other.
    public ObjectAcControlDto supportedVerticalLouvers(ValueDto supportedVerticalLouvers) {
        this.supportedVerticalLouvers = supportedVerticalLouvers;
        return this;
    }

    /**
     * Get supportedVerticalLouvers
     *
     * @return supportedVerticalLouvers
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_SUPPORTED_VERTICAL_LOUVERS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ValueDto getSupportedVerticalLouvers() {
        return supportedVerticalLouvers;
    }


    @JsonProperty(JSON_PROPERTY_SUPPORTED_VERTICAL_LOUVERS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSupportedVerticalLouvers(ValueDto supportedVerticalLouvers) {
        this.supportedVerticalLouvers = supportedVerticalLouvers;
    }

    // A null passed here is kept, and is later written as an explicit null key because the
    // matching getter uses Include.ALWAYS.
    public ObjectAcControlDto supportedHorizontalLouvers(ValueDto supportedHorizontalLouvers) {
        this.supportedHorizontalLouvers = supportedHorizontalLouvers;
        return this;
    }

    /**
     * Get supportedHorizontalLouvers
     *
     * @return supportedHorizontalLouvers
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_SUPPORTED_HORIZONTAL_LOUVERS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ValueDto getSupportedHorizontalLouvers() {
        return supportedHorizontalLouvers;
    }


    @JsonProperty(JSON_PROPERTY_SUPPORTED_HORIZONTAL_LOUVERS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSupportedHorizontalLouvers(ValueDto supportedHorizontalLouvers) {
        this.supportedHorizontalLouvers = supportedHorizontalLouvers;
    }

    // connectionStatus is stored as a plain ValueDto like the readings. No method of this class
    // inspects it, so equality and output treat it like any other field.
    public ObjectAcControlDto connectionStatus(ValueDto connectionStatus) {
        this.connectionStatus = connectionStatus;
        return this;
    }

    /**
     * Get connectionStatus
     *
     * @return connectionStatus
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_CONNECTION_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ValueDto getConnectionStatus() {
        return connectionStatus;
    }


    @JsonProperty(JSON_PROPERTY_CONNECTION_STATUS)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setConnectionStatus(ValueDto connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    // state is separate from setStateAction, turnOnAction and turnOffAction. Assigning any one of
    // these fields leaves the others unchanged.
    public ObjectAcControlDto state(ValueDto state) {
        this.state = state;
        return this;
    }

    /**
     * Get state
     *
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

    // The JSON key comes from JSON_PROPERTY_MODE, which also gives mode its seventh place in the
    // output order, right after state.
    public ObjectAcControlDto mode(ValueDto mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Get mode
     *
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

    // Nothing checks fanSpeed against supportedFanSpeeds; any ValueDto, or null, is accepted and
    // stored.
    public ObjectAcControlDto fanSpeed(ValueDto fanSpeed) {
        this.fanSpeed = fanSpeed;
        return this;
    }

    /**
     * Get fanSpeed
     *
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

    // Holds the current vertical louver reading; it is written ninth, between fanSpeed and
    // horizontalLouver, per the key order list.
    public ObjectAcControlDto verticalLouver(ValueDto verticalLouver) {
        this.verticalLouver = verticalLouver;
        return this;
    }

    /**
     * Get verticalLouver
     *
     * @return verticalLouver
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_VERTICAL_LOUVER)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ValueDto getVerticalLouver() {
        return verticalLouver;
    }


    @JsonProperty(JSON_PROPERTY_VERTICAL_LOUVER)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setVerticalLouver(ValueDto verticalLouver) {
        this.verticalLouver = verticalLouver;
    }

    public ObjectAcControlDto horizontalLouver(ValueDto horizontalLouver) {
        this.horizontalLouver = horizontalLouver;
        return this;
    }

    /**
     * Get horizontalLouver
     *
     * @return horizontalLouver
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_HORIZONTAL_LOUVER)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ValueDto getHorizontalLouver() {
        return horizontalLouver;
    }


    @JsonProperty(JSON_PROPERTY_HORIZONTAL_LOUVER)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setHorizontalLouver(ValueDto horizontalLouver) {
        this.horizontalLouver = horizontalLouver;
    }

    // targetTemp and roomTemp are both plain ValueDto fields. This class applies no range or unit
    // check to either temperature.
    public ObjectAcControlDto targetTemp(ValueDto targetTemp) {
        this.targetTemp = targetTemp;
        return this;
    }

    /**
     * Get targetTemp
     *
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

    public ObjectAcControlDto roomTemp(ValueDto roomTemp) {
        this.roomTemp = roomTemp;
        return this;
    }

    /**
     * Get roomTemp
     *
     * @return roomTemp
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_ROOM_TEMP)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ValueDto getRoomTemp() {
        return roomTemp;
    }


    @JsonProperty(JSON_PROPERTY_ROOM_TEMP)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setRoomTemp(ValueDto roomTemp) {
        this.roomTemp = roomTemp;
    }

    // First of the three optional readings. The fluent form behaves like the others, but a null
    // stored here is serialized according to inclusion defaults instead of always.
    public ObjectAcControlDto humidity(ValueDto humidity) {
        this.humidity = humidity;
        return this;
    }

    /**
     * Get humidity
     *
     * @return humidity
     **/
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_HUMIDITY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ValueDto getHumidity() {
        // Marked @Nullable and not required in the API model, so code reading this DTO must handle
        // a null humidity.
        return humidity;
    }


    // USE_DEFAULTS defers to class or mapper inclusion settings. With a mapper set to NON_NULL, a
    // null humidity is omitted, while the twelve ALWAYS readings still appear as null keys.
    @JsonProperty(JSON_PROPERTY_HUMIDITY)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setHumidity(ValueDto humidity) {
        this.humidity = humidity;
    }

    // errorCode shares humidity's optional handling, so it may be null both when read from JSON
    // and when written.
    public ObjectAcControlDto errorCode(ValueDto errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Get errorCode
     *
     * @return errorCode
     **/
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_ERROR_CODE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ValueDto getErrorCode() {
        return errorCode;
    }


    @JsonProperty(JSON_PROPERTY_ERROR_CODE)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setErrorCode(ValueDto errorCode) {
        this.errorCode = errorCode;
    }

    // unitError is the last optional reading and the last ValueDto in the key order; the action
    // entries follow it.
    public ObjectAcControlDto unitError(ValueDto unitError) {
        this.unitError = unitError;
        return this;
    }

    /**
     * Get unitError
     *
     * @return unitError
     **/
    @Nullable
    @ApiModelProperty(value = "")
    @JsonProperty(JSON_PROPERTY_UNIT_ERROR)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

    public ValueDto getUnitError() {
        return unitError;
    }


    @JsonProperty(JSON_PROPERTY_UNIT_ERROR)
    @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
    public void setUnitError(ValueDto unitError) {
        this.unitError = unitError;
    }

    // The fluent methods for action fields already begin with "set", so their bean setters are
    // named setSetStateAction and so on. Keep this split when renaming: the fluent form returns
    // this, while the bean setter returns void.
    public ObjectAcControlDto setStateAction(ActionDto setStateAction) {
        this.setStateAction = setStateAction;
        return this;
    }

    /**
     * Get setStateAction
     *
     * @return setStateAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_SET_STATE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ActionDto getSetStateAction() {
        return setStateAction;
    }


    // Bean setter for the "setStateAction" key. The doubled prefix exists because the fluent
    // method above already uses the name setStateAction.
    @JsonProperty(JSON_PROPERTY_SET_STATE_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSetStateAction(ActionDto setStateAction) {
        this.setStateAction = setStateAction;
    }

    // Chains like every fluent method; the mode action is stored independently of the mode reading
    // and of supportedModes.
    public ObjectAcControlDto setModeAction(ActionDto setModeAction) {
        this.setModeAction = setModeAction;
        return this;
    }

    /**
     * Get setModeAction
     *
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

    // Stores the fan speed action reference unchecked; null is accepted and later written as an
    // explicit null key.
    public ObjectAcControlDto setFanSpeedAction(ActionDto setFanSpeedAction) {
        this.setFanSpeedAction = setFanSpeedAction;
        return this;
    }

    /**
     * Get setFanSpeedAction
     *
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

    // Same pattern for the vertical louver action; its bean setter below is
    // setSetVerticalLouverAction, following the doubled-prefix naming.
    public ObjectAcControlDto setVerticalLouverAction(ActionDto setVerticalLouverAction) {
        this.setVerticalLouverAction = setVerticalLouverAction;
        return this;
    }

    /**
     * Get setVerticalLouverAction
     *
     * @return setVerticalLouverAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_SET_VERTICAL_LOUVER_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ActionDto getSetVerticalLouverAction() {
        return setVerticalLouverAction;
    }


    @JsonProperty(JSON_PROPERTY_SET_VERTICAL_LOUVER_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSetVerticalLouverAction(ActionDto setVerticalLouverAction) {
        this.setVerticalLouverAction = setVerticalLouverAction;
    }

    // Same pattern for the horizontal louver action, which sits twentieth in the key order.
    public ObjectAcControlDto setHorizontalLouverAction(ActionDto setHorizontalLouverAction) {
        this.setHorizontalLouverAction = setHorizontalLouverAction;
        return this;
    }

    /**
     * Get setHorizontalLouverAction
     *
     * @return setHorizontalLouverAction
     **/
    @ApiModelProperty(required = true, value = "")
    @JsonProperty(JSON_PROPERTY_SET_HORIZONTAL_LOUVER_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)

    public ActionDto getSetHorizontalLouverAction() {
        return setHorizontalLouverAction;
    }


    @JsonProperty(JSON_PROPERTY_SET_HORIZONTAL_LOUVER_ACTION)
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    public void setSetHorizontalLouverAction(ActionDto setHorizontalLouverAction) {
        this.setHorizontalLouverAction = setHorizontalLouverAction;
    }

    // Stores the target temperature action; nothing here relates it to the targetTemp reading's
    // current value.
    public ObjectAcControlDto setTargetTempAction(ActionDto setTargetTempAction) {
        this.setTargetTempAction = setTargetTempAction;
        return this;
    }

    /**
     * Get setTargetTempAction
     *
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

    // turnOnAction and turnOffAction come last in the key order and, like the other actions, are
    // always written even when null.
    public ObjectAcControlDto turnOnAction(ActionDto turnOnAction) {
        this.turnOnAction = turnOnAction;
        return this;
    }

    /**
     * Get turnOnAction
     *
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

    // Last fluent method; its field is also the last one compared in equals, hashed in hashCode
    // and printed in toString.
    public ObjectAcControlDto turnOffAction(ActionDto turnOffAction) {
        this.turnOffAction = turnOffAction;
        return this;
    }

    /**
     * Get turnOffAction
     *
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


    @Override
    public boolean equals(java.lang.Object o) {
        // The same reference short-cuts all 23 field comparisons.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // ObjectAcControlDto; this keeps the comparison symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ObjectAcControlDto objectAcControl = (ObjectAcControlDto) o;
        // Compares each field with its own equals through Objects.equals, which treats two nulls
        // as equal. Two fresh instances with nothing set therefore compare equal, while a single
        // difference, such as mode set on one side only, makes the result false.
        return Objects.equals(this.supportedModes, objectAcControl.supportedModes) &&
                Objects.equals(this.supportedFanSpeeds, objectAcControl.supportedFanSpeeds) &&
                Objects.equals(this.supportedVerticalLouvers, objectAcControl.supportedVerticalLouvers) &&
                Objects.equals(this.supportedHorizontalLouvers, objectAcControl.supportedHorizontalLouvers) &&
                Objects.equals(this.connectionStatus, objectAcControl.connectionStatus) &&
                Objects.equals(this.state, objectAcControl.state) &&
                Objects.equals(this.mode, objectAcControl.mode) &&
                Objects.equals(this.fanSpeed, objectAcControl.fanSpeed) &&
                Objects.equals(this.verticalLouver, objectAcControl.verticalLouver) &&
                Objects.equals(this.horizontalLouver, objectAcControl.horizontalLouver) &&
                Objects.equals(this.targetTemp, objectAcControl.targetTemp) &&
                Objects.equals(this.roomTemp, objectAcControl.roomTemp) &&
                Objects.equals(this.humidity, objectAcControl.humidity) &&
                Objects.equals(this.errorCode, objectAcControl.errorCode) &&
                Objects.equals(this.unitError, objectAcControl.unitError) &&
                Objects.equals(this.setStateAction, objectAcControl.setStateAction) &&
                Objects.equals(this.setModeAction, objectAcControl.setModeAction) &&
                Objects.equals(this.setFanSpeedAction, objectAcControl.setFanSpeedAction) &&
                Objects.equals(this.setVerticalLouverAction, objectAcControl.setVerticalLouverAction) &&
                Objects.equals(this.setHorizontalLouverAction, objectAcControl.setHorizontalLouverAction) &&
                Objects.equals(this.setTargetTempAction, objectAcControl.setTargetTempAction) &&
                Objects.equals(this.turnOnAction, objectAcControl.turnOnAction) &&
                Objects.equals(this.turnOffAction, objectAcControl.turnOffAction);
    }

    @Override
    public int hashCode() {
        // Hashes the same 23 fields as equals, so equal objects get equal hashes. Objects.hash
        // accepts nulls. Changing a field after the object is stored as a map key changes its
        // hash.
        return Objects.hash(supportedModes, supportedFanSpeeds, supportedVerticalLouvers, supportedHorizontalLouvers, connectionStatus, state, mode, fanSpeed, verticalLouver, horizontalLouver, targetTemp, roomTemp, humidity, errorCode, unitError, setStateAction, setModeAction, setFanSpeedAction, setVerticalLouverAction, setHorizontalLouverAction, setTargetTempAction, turnOnAction, turnOffAction);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one "name: value" line per field in declaration order,
        // including fields that are null.
        StringBuilder sb = new StringBuilder();
        sb.append("class ObjectAcControlDto {\n");
        // Each value goes through toIndentedString, so a nested multi-line toString stays indented
        // under its key.
        sb.append("    supportedModes: ").append(toIndentedString(supportedModes)).append("\n");
        sb.append("    supportedFanSpeeds: ").append(toIndentedString(supportedFanSpeeds)).append("\n");
        sb.append("    supportedVerticalLouvers: ").append(toIndentedString(supportedVerticalLouvers)).append("\n");
        sb.append("    supportedHorizontalLouvers: ").append(toIndentedString(supportedHorizontalLouvers)).append("\n");
        sb.append("    connectionStatus: ").append(toIndentedString(connectionStatus)).append("\n");
        sb.append("    state: ").append(toIndentedString(state)).append("\n");
        sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
        sb.append("    fanSpeed: ").append(toIndentedString(fanSpeed)).append("\n");
        sb.append("    verticalLouver: ").append(toIndentedString(verticalLouver)).append("\n");
        sb.append("    horizontalLouver: ").append(toIndentedString(horizontalLouver)).append("\n");
        sb.append("    targetTemp: ").append(toIndentedString(targetTemp)).append("\n");
        sb.append("    roomTemp: ").append(toIndentedString(roomTemp)).append("\n");
        sb.append("    humidity: ").append(toIndentedString(humidity)).append("\n");
        sb.append("    errorCode: ").append(toIndentedString(errorCode)).append("\n");
        sb.append("    unitError: ").append(toIndentedString(unitError)).append("\n");
        sb.append("    setStateAction: ").append(toIndentedString(setStateAction)).append("\n");
        sb.append("    setModeAction: ").append(toIndentedString(setModeAction)).append("\n");
        sb.append("    setFanSpeedAction: ").append(toIndentedString(setFanSpeedAction)).append("\n");
        sb.append("    setVerticalLouverAction: ").append(toIndentedString(setVerticalLouverAction)).append("\n");
        sb.append("    setHorizontalLouverAction: ").append(toIndentedString(setHorizontalLouverAction)).append("\n");
        sb.append("    setTargetTempAction: ").append(toIndentedString(setTargetTempAction)).append("\n");
        sb.append("    turnOnAction: ").append(toIndentedString(turnOnAction)).append("\n");
        sb.append("    turnOffAction: ").append(toIndentedString(turnOffAction)).append("\n");
        // The closing brace is written with no trailing newline. When this object is nested in a
        // parent's output, the parent's toIndentedString then shifts only the inner lines and this
        // brace.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of throwing from o.toString().
        if (o == null) {
            return "null";
        }
        // Example: a nested value printing "class X {\n    a: 1\n}" becomes "class X {\n        a:
        // 1\n    }". Its inner lines move four spaces right, and the first line stays right after
        // the key.
        return o.toString().replace("\n", "\n    ");
    }
}
