/*
 * Holds the JSON form of a thermostat: eleven ValueDto readings and settings, then eight ActionDto
 * entries, which Jackson writes in the order fixed by the class-level property list. Each field
 * has three entry points that write the same field: a fluent method that returns this for
 * chaining, a getter annotated for output, and a void setter annotated for input. All three are
 * tied to one JSON name through a shared constant. Fourteen fields are marked required and always
 * written, while controlDirection, fanMode, fanControlOutValue, setControlDirection and setFanMode
 * are nullable and follow the mapper's default inclusion. equals, hashCode and toString each cover
 * all nineteen fields, so a new field has to be added to the order list and to all three.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Fixes the order in which Jackson writes the properties, using the constants below rather than
 * literals. A property left out of this list is written after the listed ones, so any new field
 * belongs here too.
 */
@JsonPropertyOrder({
  ObjectThermostatV2Dto.JSON_PROPERTY_STATE,
  ObjectThermostatV2Dto.JSON_PROPERTY_MODE,
  ObjectThermostatV2Dto.JSON_PROPERTY_CURRENT_TEMPERATURE,
  ObjectThermostatV2Dto.JSON_PROPERTY_TARGET_TEMPERATURE,
  ObjectThermostatV2Dto.JSON_PROPERTY_CONTROL_OUT_VALUE,
  ObjectThermostatV2Dto.JSON_PROPERTY_SCHEDULE_DATA,
  ObjectThermostatV2Dto.JSON_PROPERTY_MIN_TEMPERATURE,
  ObjectThermostatV2Dto.JSON_PROPERTY_MAX_TEMPERATURE,
  ObjectThermostatV2Dto.JSON_PROPERTY_CONTROL_DIRECTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_FAN_MODE,
  ObjectThermostatV2Dto.JSON_PROPERTY_FAN_CONTROL_OUT_VALUE,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_STATE_ACTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_MODE_ACTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_TARGET_TEMPERATURE_ACTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_SCHEDULE_DATA_ACTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_MIN_TEMPERATURE_ACTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_MAX_TEMPERATURE_ACTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_CONTROL_DIRECTION,
  ObjectThermostatV2Dto.JSON_PROPERTY_SET_FAN_MODE
})
public class ObjectThermostatV2Dto {
  // Each JSON name is kept in one constant that the order list, the getter annotation and the
  // setter annotation all share. Changing the string therefore renames the key for both output and
  // input at once.
  public static final String JSON_PROPERTY_STATE = "state";
  // A required value: its getter and setter use Include.ALWAYS, so a null here is written as an
  // explicit null key rather than dropped from the output.
  private ValueDto state;

  public static final String JSON_PROPERTY_MODE = "mode";
  private ValueDto mode;

  public static final String JSON_PROPERTY_CURRENT_TEMPERATURE = "currentTemperature";
  private ValueDto currentTemperature;

  public static final String JSON_PROPERTY_TARGET_TEMPERATURE = "targetTemperature";
  private ValueDto targetTemperature;

  public static final String JSON_PROPERTY_CONTROL_OUT_VALUE = "controlOutValue";
  private ValueDto controlOutValue;

  public static final String JSON_PROPERTY_SCHEDULE_DATA = "scheduleData";
  private ValueDto scheduleData;

  public static final String JSON_PROPERTY_MIN_TEMPERATURE = "minTemperature";
  private ValueDto minTemperature;

  public static final String JSON_PROPERTY_MAX_TEMPERATURE = "maxTemperature";
  private ValueDto maxTemperature;

  // controlDirection is the first of the optional fields. Its accessors use Include.USE_DEFAULTS
  // and the class sets no inclusion of its own, so whether a null appears in the output depends on
  // how the ObjectMapper is configured.
  public static final String JSON_PROPERTY_CONTROL_DIRECTION = "controlDirection";
  private ValueDto controlDirection;

  public static final String JSON_PROPERTY_FAN_MODE = "fanMode";
  private ValueDto fanMode;

  public static final String JSON_PROPERTY_FAN_CONTROL_OUT_VALUE = "fanControlOutValue";
  private ValueDto fanControlOutValue;

  // From here on the fields hold ActionDto instead of ValueDto. The first six are required like
  // the first eight value fields; the last two are optional.
  public static final String JSON_PROPERTY_SET_STATE_ACTION = "setStateAction";
  private ActionDto setStateAction;

  public static final String JSON_PROPERTY_SET_MODE_ACTION = "setModeAction";
  private ActionDto setModeAction;

  public static final String JSON_PROPERTY_SET_TARGET_TEMPERATURE_ACTION = "setTargetTemperatureAction";
  private ActionDto setTargetTemperatureAction;

  public static final String JSON_PROPERTY_SET_SCHEDULE_DATA_ACTION = "setScheduleDataAction";
  private ActionDto setScheduleDataAction;

  public static final String JSON_PROPERTY_SET_MIN_TEMPERATURE_ACTION = "setMinTemperatureAction";
  private ActionDto setMinTemperatureAction;

  public static final String JSON_PROPERTY_SET_MAX_TEMPERATURE_ACTION = "setMaxTemperatureAction";
  private ActionDto setMaxTemperatureAction;

  // This constant and the one below lack the Action suffix. As a result, their fluent methods are
  // named setControlDirection and setFanMode, which are the same names as the void setters of the
  // controlDirection and fanMode value fields. They differ only in parameter type.
  public static final String JSON_PROPERTY_SET_CONTROL_DIRECTION = "setControlDirection";
  private ActionDto setControlDirection;

  public static final String JSON_PROPERTY_SET_FAN_MODE = "setFanMode";
  private ActionDto setFanMode;

  // Jackson can build the object with this no-argument constructor and then fill it through the
  // annotated setters. Every field starts as null, including the required ones.
  public ObjectThermostatV2Dto() { 
  }

  // Stores the argument and returns this, so calls chain, for example new
  // ObjectThermostatV2Dto().state(s).mode(m).targetTemperature(t). There is no null check, so a
  // required field can still end up null.
  public ObjectThermostatV2Dto state(ValueDto state) {
    this.state = state;
    return this;
  }

    /**
   * Get state
   * @return state
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getState() {
    // Returns the stored reference without copying it, so any change made through the returned
    // object is also seen by this DTO.
    return state;
  }


  // Repeating the JSON name on the setter makes Jackson bind an incoming "state" key here. If the
  // key is absent the setter is never called and the field keeps the null from the constructor;
  // the required marker does not prevent this.
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setState(ValueDto state) {
    this.state = state;
  }


  public ObjectThermostatV2Dto mode(ValueDto mode) {
    this.mode = mode;
    return this;
  }

    /**
   * Get mode
   * @return mode
   */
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


  // currentTemperature and the other value fields follow the same pattern as state: a fluent
  // method, then an annotated getter and setter, all writing one field.
  public ObjectThermostatV2Dto currentTemperature(ValueDto currentTemperature) {
    this.currentTemperature = currentTemperature;
    return this;
  }

    /**
   * Get currentTemperature
   * @return currentTemperature
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_CURRENT_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getCurrentTemperature() {
    return currentTemperature;
  }


  @JsonProperty(JSON_PROPERTY_CURRENT_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setCurrentTemperature(ValueDto currentTemperature) {
    this.currentTemperature = currentTemperature;
  }


  public ObjectThermostatV2Dto targetTemperature(ValueDto targetTemperature) {
    this.targetTemperature = targetTemperature;
    return this;
  }

    /**
   * Get targetTemperature
   * @return targetTemperature
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_TARGET_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getTargetTemperature() {
    return targetTemperature;
  }


  @JsonProperty(JSON_PROPERTY_TARGET_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setTargetTemperature(ValueDto targetTemperature) {
    this.targetTemperature = targetTemperature;
  }


  public ObjectThermostatV2Dto controlOutValue(ValueDto controlOutValue) {
    this.controlOutValue = controlOutValue;
    return this;
  }

    /**
   * Get controlOutValue
   * @return controlOutValue
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_CONTROL_OUT_VALUE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getControlOutValue() {
    return controlOutValue;
  }


  @JsonProperty(JSON_PROPERTY_CONTROL_OUT_VALUE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setControlOutValue(ValueDto controlOutValue) {
    this.controlOutValue = controlOutValue;
  }


  public ObjectThermostatV2Dto scheduleData(ValueDto scheduleData) {
    this.scheduleData = scheduleData;
    return this;
  }

    /**
   * Get scheduleData
   * @return scheduleData
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SCHEDULE_DATA)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getScheduleData() {
    return scheduleData;
  }


  @JsonProperty(JSON_PROPERTY_SCHEDULE_DATA)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setScheduleData(ValueDto scheduleData) {
    this.scheduleData = scheduleData;
  }


  // minTemperature, maxTemperature and targetTemperature are stored independently. Nothing in this
  // class relates one to another, so any range rule between them has to be applied by the code
  // that fills or reads the DTO.
  public ObjectThermostatV2Dto minTemperature(ValueDto minTemperature) {
    this.minTemperature = minTemperature;
    return this;
  }

    /**
   * Get minTemperature
   * @return minTemperature
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_MIN_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getMinTemperature() {
    return minTemperature;
  }


  @JsonProperty(JSON_PROPERTY_MIN_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setMinTemperature(ValueDto minTemperature) {
    this.minTemperature = minTemperature;
  }


  public ObjectThermostatV2Dto maxTemperature(ValueDto maxTemperature) {
    this.maxTemperature = maxTemperature;
    return this;
  }

    /**
   * Get maxTemperature
   * @return maxTemperature
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_MAX_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getMaxTemperature() {
    return maxTemperature;
  }


  @JsonProperty(JSON_PROPERTY_MAX_TEMPERATURE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setMaxTemperature(ValueDto maxTemperature) {
    this.maxTemperature = maxTemperature;
  }


  // The fluent form for the optional controlDirection value. It is unaffected by the overload
  // clash below because its name has no set prefix.
  public ObjectThermostatV2Dto controlDirection(ValueDto controlDirection) {
    this.controlDirection = controlDirection;
    return this;
  }

    /**
   * Get controlDirection
   * @return controlDirection
   */
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_CONTROL_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getControlDirection() {
    // The getter is marked @Nullable and not required, so callers reading it must expect null
    // whenever the source JSON omits the key.
    return controlDirection;
  }


  @JsonProperty(JSON_PROPERTY_CONTROL_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setControlDirection(ValueDto controlDirection) {
    this.controlDirection = controlDirection;
  }


  public ObjectThermostatV2Dto fanMode(ValueDto fanMode) {
    this.fanMode = fanMode;
    return this;
  }

    /**
   * Get fanMode
   * @return fanMode
   */
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_FAN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getFanMode() {
    return fanMode;
  }


  @JsonProperty(JSON_PROPERTY_FAN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setFanMode(ValueDto fanMode) {
    this.fanMode = fanMode;
  }


  public ObjectThermostatV2Dto fanControlOutValue(ValueDto fanControlOutValue) {
    this.fanControlOutValue = fanControlOutValue;
    return this;
  }

    /**
   * Get fanControlOutValue
   * @return fanControlOutValue
   */
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_FAN_CONTROL_OUT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ValueDto getFanControlOutValue() {
    return fanControlOutValue;
  }


  @JsonProperty(JSON_PROPERTY_FAN_CONTROL_OUT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setFanControlOutValue(ValueDto fanControlOutValue) {
    this.fanControlOutValue = fanControlOutValue;
  }


  // This is the fluent method for the setStateAction field and returns this. The void setter
  // Jackson binds for the same key is setSetStateAction, because the field name already begins
  // with set.
  public ObjectThermostatV2Dto setStateAction(ActionDto setStateAction) {
    this.setStateAction = setStateAction;
    return this;
  }

    /**
   * Get setStateAction
   * @return setStateAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_STATE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ActionDto getSetStateAction() {
    return setStateAction;
  }


  // Through this annotation, Jackson maps the JSON key setStateAction to the setSetStateAction
  // method. The same doubled set prefix appears on every action field's setter.
  @JsonProperty(JSON_PROPERTY_SET_STATE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setSetStateAction(ActionDto setStateAction) {
    this.setStateAction = setStateAction;
  }


  public ObjectThermostatV2Dto setModeAction(ActionDto setModeAction) {
    this.setModeAction = setModeAction;
    return this;
  }

    /**
   * Get setModeAction
   * @return setModeAction
   */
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


  public ObjectThermostatV2Dto setTargetTemperatureAction(ActionDto setTargetTemperatureAction) {
    this.setTargetTemperatureAction = setTargetTemperatureAction;
    return this;
  }

    /**
   * Get setTargetTemperatureAction
   * @return setTargetTemperatureAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_TARGET_TEMPERATURE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ActionDto getSetTargetTemperatureAction() {
    return setTargetTemperatureAction;
  }


  @JsonProperty(JSON_PROPERTY_SET_TARGET_TEMPERATURE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setSetTargetTemperatureAction(ActionDto setTargetTemperatureAction) {
    this.setTargetTemperatureAction = setTargetTemperatureAction;
  }


  public ObjectThermostatV2Dto setScheduleDataAction(ActionDto setScheduleDataAction) {
    this.setScheduleDataAction = setScheduleDataAction;
    return this;
  }

    /**
   * Get setScheduleDataAction
   * @return setScheduleDataAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_SCHEDULE_DATA_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ActionDto getSetScheduleDataAction() {
    return setScheduleDataAction;
  }


  @JsonProperty(JSON_PROPERTY_SET_SCHEDULE_DATA_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setSetScheduleDataAction(ActionDto setScheduleDataAction) {
    this.setScheduleDataAction = setScheduleDataAction;
  }


  public ObjectThermostatV2Dto setMinTemperatureAction(ActionDto setMinTemperatureAction) {
    this.setMinTemperatureAction = setMinTemperatureAction;
    return this;
  }

    /**
   * Get setMinTemperatureAction
   * @return setMinTemperatureAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_MIN_TEMPERATURE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ActionDto getSetMinTemperatureAction() {
    return setMinTemperatureAction;
  }


  @JsonProperty(JSON_PROPERTY_SET_MIN_TEMPERATURE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setSetMinTemperatureAction(ActionDto setMinTemperatureAction) {
    this.setMinTemperatureAction = setMinTemperatureAction;
  }


  public ObjectThermostatV2Dto setMaxTemperatureAction(ActionDto setMaxTemperatureAction) {
    this.setMaxTemperatureAction = setMaxTemperatureAction;
    return this;
  }

    /**
   * Get setMaxTemperatureAction
   * @return setMaxTemperatureAction
   */
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_MAX_TEMPERATURE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ActionDto getSetMaxTemperatureAction() {
    return setMaxTemperatureAction;
  }


  @JsonProperty(JSON_PROPERTY_SET_MAX_TEMPERATURE_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public void setSetMaxTemperatureAction(ActionDto setMaxTemperatureAction) {
    this.setMaxTemperatureAction = setMaxTemperatureAction;
  }


  // This overload takes an ActionDto and returns this, and it writes the action field, not the
  // controlDirection value. Unlike the void ValueDto overload above, it carries no JSON
  // annotation.
  public ObjectThermostatV2Dto setControlDirection(ActionDto setControlDirection) {
    this.setControlDirection = setControlDirection;
    return this;
  }

    /**
   * Get setControlDirection
   * @return setControlDirection
   */
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_SET_CONTROL_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getSetControlDirection() {
    return setControlDirection;
  }


  @JsonProperty(JSON_PROPERTY_SET_CONTROL_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setSetControlDirection(ActionDto setControlDirection) {
    // Jackson binds the setControlDirection key to this method. It is the only setter here that
    // takes an ActionDto for that key.
    this.setControlDirection = setControlDirection;
  }


  // This is the fluent overload that writes the setFanMode action field. setFanMode(ValueDto)
  // above is a different method that writes the fanMode value.
  public ObjectThermostatV2Dto setFanMode(ActionDto setFanMode) {
    this.setFanMode = setFanMode;
    return this;
  }

    /**
   * Get setFanMode
   * @return setFanMode
   */
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_SET_FAN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ActionDto getSetFanMode() {
    return setFanMode;
  }


  @JsonProperty(JSON_PROPERTY_SET_FAN_MODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setSetFanMode(ActionDto setFanMode) {
    // This is the setter Jackson uses for the setFanMode key. Deserialization therefore never goes
    // through the fluent overload above.
    this.setFanMode = setFanMode;
  }


  // Equality is by value over every field, not by identity. Because it compares getClass rather
  // than using instanceof, an instance of a subclass never equals an instance of this class.
  @Override
  public boolean equals(Object o) {
    // When both sides are the same reference, the method returns true without doing the nineteen
    // field comparisons.
    if (this == o) {
      return true;
    }
    // The null test comes first because calling o.getClass() on null would throw a
    // NullPointerException.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // This cast cannot fail, because the class check above has already passed.
    ObjectThermostatV2Dto objectThermostatV2 = (ObjectThermostatV2Dto) o;
    // Compares the fields in declaration order and stops at the first difference. Objects.equals
    // treats two nulls as equal and otherwise delegates to the nested ValueDto or ActionDto
    // equals.
    return Objects.equals(this.state, objectThermostatV2.state) &&
        Objects.equals(this.mode, objectThermostatV2.mode) &&
        Objects.equals(this.currentTemperature, objectThermostatV2.currentTemperature) &&
        Objects.equals(this.targetTemperature, objectThermostatV2.targetTemperature) &&
        Objects.equals(this.controlOutValue, objectThermostatV2.controlOutValue) &&
        Objects.equals(this.scheduleData, objectThermostatV2.scheduleData) &&
        Objects.equals(this.minTemperature, objectThermostatV2.minTemperature) &&
        Objects.equals(this.maxTemperature, objectThermostatV2.maxTemperature) &&
        Objects.equals(this.controlDirection, objectThermostatV2.controlDirection) &&
        Objects.equals(this.fanMode, objectThermostatV2.fanMode) &&
        Objects.equals(this.fanControlOutValue, objectThermostatV2.fanControlOutValue) &&
        Objects.equals(this.setStateAction, objectThermostatV2.setStateAction) &&
        Objects.equals(this.setModeAction, objectThermostatV2.setModeAction) &&
        Objects.equals(this.setTargetTemperatureAction, objectThermostatV2.setTargetTemperatureAction) &&
        Objects.equals(this.setScheduleDataAction, objectThermostatV2.setScheduleDataAction) &&
        Objects.equals(this.setMinTemperatureAction, objectThermostatV2.setMinTemperatureAction) &&
        Objects.equals(this.setMaxTemperatureAction, objectThermostatV2.setMaxTemperatureAction) &&
        Objects.equals(this.setControlDirection, objectThermostatV2.setControlDirection) &&
        Objects.equals(this.setFanMode, objectThermostatV2.setFanMode);
  }

  @Override
  public int hashCode() {
    // Hashes the same nineteen fields that equals compares, so equal objects get equal hashes.
    // Objects.hash counts a null field as 0. Because every field is mutable, changing one after
    // the object is stored in a HashSet or used as a HashMap key leaves it filed under its old
    // hash.
    return Objects.hash(state, mode, currentTemperature, targetTemperature, controlOutValue, scheduleData, minTemperature, maxTemperature, controlDirection, fanMode, fanControlOutValue, setStateAction, setModeAction, setTargetTemperatureAction, setScheduleDataAction, setMinTemperatureAction, setMaxTemperatureAction, setControlDirection, setFanMode);
  }

  @Override
  public String toString() {
    // Builds one "name: value" line per field between a class header and a closing brace. Each
    // value goes through toIndentedString so that nested multi-line output stays inside this
    // block.
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectThermostatV2Dto {\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
    sb.append("    currentTemperature: ").append(toIndentedString(currentTemperature)).append("\n");
    sb.append("    targetTemperature: ").append(toIndentedString(targetTemperature)).append("\n");
    sb.append("    controlOutValue: ").append(toIndentedString(controlOutValue)).append("\n");
    sb.append("    scheduleData: ").append(toIndentedString(scheduleData)).append("\n");
    sb.append("    minTemperature: ").append(toIndentedString(minTemperature)).append("\n");
    sb.append("    maxTemperature: ").append(toIndentedString(maxTemperature)).append("\n");
    sb.append("    controlDirection: ").append(toIndentedString(controlDirection)).append("\n");
    sb.append("    fanMode: ").append(toIndentedString(fanMode)).append("\n");
    sb.append("    fanControlOutValue: ").append(toIndentedString(fanControlOutValue)).append("\n");
    sb.append("    setStateAction: ").append(toIndentedString(setStateAction)).append("\n");
    sb.append("    setModeAction: ").append(toIndentedString(setModeAction)).append("\n");
    sb.append("    setTargetTemperatureAction: ").append(toIndentedString(setTargetTemperatureAction)).append("\n");
    sb.append("    setScheduleDataAction: ").append(toIndentedString(setScheduleDataAction)).append("\n");
    sb.append("    setMinTemperatureAction: ").append(toIndentedString(setMinTemperatureAction)).append("\n");
    sb.append("    setMaxTemperatureAction: ").append(toIndentedString(setMaxTemperatureAction)).append("\n");
    sb.append("    setControlDirection: ").append(toIndentedString(setControlDirection)).append("\n");
    sb.append("    setFanMode: ").append(toIndentedString(setFanMode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing from o.toString(). This is the
    // usual case for the optional fields.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline, indenting every line except the first so that a nested
    // object's lines sit under its field. For example, the text "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
