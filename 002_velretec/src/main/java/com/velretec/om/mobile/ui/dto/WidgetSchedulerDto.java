/*
 * Extends WidgetDto with twelve properties, serialized by Jackson under the type name
 * WidgetScheduler: label and icon text, five ValueDto references (state, value, schedule, min,
 * max) and five ActionDto references (start, stop, setSchedule, setMin, setMax). state, schedule,
 * start, stop and setSchedule are marked required and written even when null; the other seven are
 * optional. A static block registers the class with JSON under the property name type. Several
 * chaining methods share names with bean setters for other fields, so the argument type decides
 * which field a call writes.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;
import com.velretec.om.mobile.ui.client.JSON;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * WidgetSchedulerDto
 */
@JsonPropertyOrder({
  // JSON output follows this order: the two text fields first, then the ValueDto readings, then
  // the ActionDto entries.
  WidgetSchedulerDto.JSON_PROPERTY_LABEL,
  WidgetSchedulerDto.JSON_PROPERTY_ICON,
  WidgetSchedulerDto.JSON_PROPERTY_STATE,
  WidgetSchedulerDto.JSON_PROPERTY_VALUE,
  WidgetSchedulerDto.JSON_PROPERTY_SCHEDULE,
  WidgetSchedulerDto.JSON_PROPERTY_MIN,
  WidgetSchedulerDto.JSON_PROPERTY_MAX,
  WidgetSchedulerDto.JSON_PROPERTY_START,
  WidgetSchedulerDto.JSON_PROPERTY_STOP,
  WidgetSchedulerDto.JSON_PROPERTY_SET_SCHEDULE,
  WidgetSchedulerDto.JSON_PROPERTY_SET_MIN,
  WidgetSchedulerDto.JSON_PROPERTY_SET_MAX
})
@JsonTypeName("WidgetScheduler")
public class WidgetSchedulerDto extends WidgetDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_STATE = "state";
  // Required and written with Include.ALWAYS, so an unset state appears as "state":null. Neither
  // setter rejects null.
  private ValueDto state;

  public static final String JSON_PROPERTY_VALUE = "value";
  private ValueDto value;

  public static final String JSON_PROPERTY_SCHEDULE = "schedule";
  // Written by the chaining schedule(ValueDto) and by the void setSchedule(ValueDto). The same
  // name called with an ActionDto writes the separate setSchedule field below instead.
  private ValueDto schedule;

  public static final String JSON_PROPERTY_MIN = "min";
  // These hold ValueDto references, not numbers, unlike the Float min and max of
  // WidgetDimmerV2Dto.
  private ValueDto min;

  public static final String JSON_PROPERTY_MAX = "max";
  private ValueDto max;

  public static final String JSON_PROPERTY_START = "start";
  // start and stop are both required and written with Include.ALWAYS. setMin and setMax further
  // down are optional and follow USE_DEFAULTS.
  private ActionDto start;

  public static final String JSON_PROPERTY_STOP = "stop";
  private ActionDto stop;

  public static final String JSON_PROPERTY_SET_SCHEDULE = "setSchedule";
  // Backs the JSON key setSchedule. Jackson reads and writes it through getSetSchedule and
  // setSetSchedule, while code can also fill it through the chaining setSchedule(ActionDto).
  private ActionDto setSchedule;

  public static final String JSON_PROPERTY_SET_MIN = "setMin";
  private ActionDto setMin;

  public static final String JSON_PROPERTY_SET_MAX = "setMax";
  private ActionDto setMax;

  static {
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("WidgetScheduler", WidgetSchedulerDto.class);
    // Executes once, on class initialization. It passes JSON.registerDiscriminator this class, the
    // property name type, and a one-entry map from WidgetScheduler, the same string as
    // @JsonTypeName, to this class.
    JSON.registerDiscriminator(WidgetSchedulerDto.class, "type", mappings);
  }

  public WidgetSchedulerDto() {
  }

  public WidgetSchedulerDto label(String label) {
    this.label = label;
    return this;
  }

  /**
   * Get label
   * @return label
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getLabel() {
    return label;
  }

  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }

  public WidgetSchedulerDto icon(String icon) {
    this.icon = icon;
    return this;
  }

  /**
   * Get icon
   * @return icon
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getIcon() {
    return icon;
  }

  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIcon(String icon) {
    this.icon = icon;
  }

  public WidgetSchedulerDto state(ValueDto state) {
    this.state = state;
    return this;
  }

  /**
   * Get state
   * @return state
   */
  @javax.annotation.Nonnull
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

  public WidgetSchedulerDto value(ValueDto value) {
    this.value = value;
    return this;
  }

  /**
   * Get value
   * @return value
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getValue() {
    return value;
  }

  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setValue(ValueDto value) {
    this.value = value;
  }

  public WidgetSchedulerDto schedule(ValueDto schedule) {
    this.schedule = schedule;
    return this;
  }

  /**
   * Get schedule
   * @return schedule
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SCHEDULE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getSchedule() {
    return schedule;
  }

  @JsonProperty(JSON_PROPERTY_SCHEDULE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSchedule(ValueDto schedule) {
    // This void overload, annotated for the schedule key, writes the schedule field. A call with
    // an ActionDto argument goes to the chaining setSchedule further down, which writes a
    // different field.
    this.schedule = schedule;
  }

  public WidgetSchedulerDto min(ValueDto min) {
    this.min = min;
    return this;
  }

  /**
   * Get min
   * @return min
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getMin() {
    return min;
  }

  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMin(ValueDto min) {
    // Reached only with a ValueDto argument, and writes min. An ActionDto argument selects the
    // chaining setMin below, which fills the setMin field.
    this.min = min;
  }

  public WidgetSchedulerDto max(ValueDto max) {
    this.max = max;
    return this;
  }

  /**
   * Get max
   * @return max
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getMax() {
    return max;
  }

  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMax(ValueDto max) {
    // Writes max. The same name with an ActionDto argument writes setMax instead and returns this.
    this.max = max;
  }

  public WidgetSchedulerDto start(ActionDto start) {
    this.start = start;
    return this;
  }

  /**
   * Get start
   * @return start
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_START)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getStart() {
    return start;
  }

  @JsonProperty(JSON_PROPERTY_START)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setStart(ActionDto start) {
    this.start = start;
  }

  public WidgetSchedulerDto stop(ActionDto stop) {
    this.stop = stop;
    return this;
  }

  /**
   * Get stop
   * @return stop
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_STOP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getStop() {
    return stop;
  }

  @JsonProperty(JSON_PROPERTY_STOP)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setStop(ActionDto stop) {
    this.stop = stop;
  }

  // Chaining method for the setSchedule ActionDto field. setSchedule(action) changes setSchedule
  // and returns this, whereas setSchedule(valueDto) changes schedule and returns nothing. Check
  // the argument type whenever editing a call to either.
  public WidgetSchedulerDto setSchedule(ActionDto setSchedule) {
    this.setSchedule = setSchedule;
    return this;
  }

  /**
   * Get setSchedule
   * @return setSchedule
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SET_SCHEDULE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getSetSchedule() {
    return setSchedule;
  }

  @JsonProperty(JSON_PROPERTY_SET_SCHEDULE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSetSchedule(ActionDto setSchedule) {
    this.setSchedule = setSchedule;
  }

  // setMin(ActionDto) fills the setMin field and returns this, while setMin(ValueDto) above is
  // void and fills min.
  public WidgetSchedulerDto setMin(ActionDto setMin) {
    this.setMin = setMin;
    return this;
  }

  /**
   * Get setMin
   * @return setMin
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SET_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetMin() {
    return setMin;
  }

  @JsonProperty(JSON_PROPERTY_SET_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetMin(ActionDto setMin) {
    // The bean setter for the setMin field, bound by Jackson to the key setMin. The chaining
    // setMin(ActionDto) writes the same field.
    this.setMin = setMin;
  }

  // setMax(ActionDto) fills setMax and chains, while setMax(ValueDto), the void bean setter for
  // max, fills max.
  public WidgetSchedulerDto setMax(ActionDto setMax) {
    this.setMax = setMax;
    return this;
  }

  /**
   * Get setMax
   * @return setMax
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SET_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetMax() {
    return setMax;
  }

  @JsonProperty(JSON_PROPERTY_SET_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetMax(ActionDto setMax) {
    this.setMax = setMax;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // Because of the getClass test, this never equals another WidgetDto type, even one holding
      // the same inherited values.
      return false;
    }
    WidgetSchedulerDto other = (WidgetSchedulerDto) o;
    // Twelve field comparisons, followed by super.equals(o). Nested ValueDto objects compare field
    // by field through ValueDto.equals, and ActionDto objects through their own equals.
    return Objects.equals(this.label, other.label) &&
        Objects.equals(this.icon, other.icon) &&
        Objects.equals(this.state, other.state) &&
        Objects.equals(this.value, other.value) &&
        Objects.equals(this.schedule, other.schedule) &&
        Objects.equals(this.min, other.min) &&
        Objects.equals(this.max, other.max) &&
        Objects.equals(this.start, other.start) &&
        Objects.equals(this.stop, other.stop) &&
        Objects.equals(this.setSchedule, other.setSchedule) &&
        Objects.equals(this.setMin, other.setMin) &&
        Objects.equals(this.setMax, other.setMax) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the twelve fields plus super.hashCode() in one Objects.hash call, matching what
    // equals checks. Changing any of them while the object sits in a hash-based set leaves it
    // filed under the old hash.
    return Objects.hash(label, icon, state, value, schedule, min, max, start, stop, setSchedule, setMin, setMax, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetSchedulerDto {\n");
    // Prints the inherited WidgetDto text first, indented, then the twelve fields in the same
    // order as @JsonPropertyOrder.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    schedule: ").append(toIndentedString(schedule)).append("\n");
    sb.append("    min: ").append(toIndentedString(min)).append("\n");
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("    start: ").append(toIndentedString(start)).append("\n");
    sb.append("    stop: ").append(toIndentedString(stop)).append("\n");
    sb.append("    setSchedule: ").append(toIndentedString(setSchedule)).append("\n");
    sb.append("    setMin: ").append(toIndentedString(setMin)).append("\n");
    sb.append("    setMax: ").append(toIndentedString(setMax)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A nested ValueDto prints over several lines, and each newline gains four spaces so those
    // lines sit one level deeper than the field label. For example, "class ValueDto {\n
    // callType: ..." becomes "class ValueDto {\n        callType: ...".
    return o.toString().replace("\n", "\n    ");
  }
}
