/*
 * Holds the scheduler widget's fields for JSON exchange through Jackson: two optional strings,
 * five ValueDto readings and five ActionDto actions. Each field can be filled by a chaining method
 * that returns this, or by a plain setter. Each getter and setter pair carries the JSON name used
 * both when reading and when writing. Properties whose getter is marked required are written even
 * when null, while the optional ones follow the mapper's default inclusion. equals, hashCode and
 * toString all cover the same twelve fields, so they stay consistent only if a new field is added
 * to all three.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Widget SCHEDULER
 */
@ApiModel(description = "Widget SCHEDULER")
@JsonPropertyOrder({
  // This array fixes the order in which properties appear in serialized JSON; a property whose
  // constant is left out of it is still written, but after the listed ones.
  WidgetSchedulerAllOfDto.JSON_PROPERTY_LABEL,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_ICON,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_SCHEDULE,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_STATE,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_VALUE,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_MIN,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_MAX,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_SET_SCHEDULE,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_SET_MIN,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_SET_MAX,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_START,
  WidgetSchedulerAllOfDto.JSON_PROPERTY_STOP
})
public class WidgetSchedulerAllOfDto {
  // Each JSON_PROPERTY_ constant is shared by the order list and by the annotations on its getter
  // and setter, so changing a JSON key means changing only the constant's value.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_SCHEDULE = "schedule";
  private com.velretec.om.mobile.ui.dto.ValueDto schedule;

  public static final String JSON_PROPERTY_STATE = "state";
  private com.velretec.om.mobile.ui.dto.ValueDto state;

  public static final String JSON_PROPERTY_VALUE = "value";
  private com.velretec.om.mobile.ui.dto.ValueDto value;

  public static final String JSON_PROPERTY_MIN = "min";
  private com.velretec.om.mobile.ui.dto.ValueDto min;

  public static final String JSON_PROPERTY_MAX = "max";
  private com.velretec.om.mobile.ui.dto.ValueDto max;

  public static final String JSON_PROPERTY_SET_SCHEDULE = "setSchedule";
  private com.velretec.om.mobile.ui.dto.ActionDto setSchedule;

  public static final String JSON_PROPERTY_SET_MIN = "setMin";
  private com.velretec.om.mobile.ui.dto.ActionDto setMin;

  public static final String JSON_PROPERTY_SET_MAX = "setMax";
  private com.velretec.om.mobile.ui.dto.ActionDto setMax;

  public static final String JSON_PROPERTY_START = "start";
  private com.velretec.om.mobile.ui.dto.ActionDto start;

  public static final String JSON_PROPERTY_STOP = "stop";
  private com.velretec.om.mobile.ui.dto.ActionDto stop;

  // Jackson uses this no-argument constructor to create the instance before calling the setters,
  // so every field starts as null until a setter or chaining method assigns it.
  public WidgetSchedulerAllOfDto() {
  }

  // Assigns and returns this so calls can be chained, for example new
  // WidgetSchedulerAllOfDto().label("A").icon("B") fills both strings in one expression.
  public WidgetSchedulerAllOfDto label(String label) {
    
    this.label = label;
    return this;
  }

   /**
   * Label
   * @return label
  **/
  @Nullable
  @ApiModelProperty(value = "Label")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getLabel() {
    return label;
  }


  // Jackson binds an incoming "label" through this setter. With USE_DEFAULTS here and on the
  // getter, a null label is written or omitted according to the mapper's global inclusion setting.
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  public WidgetSchedulerAllOfDto icon(String icon) {
    
    this.icon = icon;
    return this;
  }

   /**
   * Icon
   * @return icon
  **/
  @Nullable
  @ApiModelProperty(value = "Icon")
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


  public WidgetSchedulerAllOfDto schedule(ValueDto schedule) {
    
    this.schedule = schedule;
    return this;
  }

   /**
   * Get schedule
   * @return schedule
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_SCHEDULE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getSchedule() {
    return schedule;
  }


  // ALWAYS means a null schedule is still written as "schedule": null whatever the mapper is
  // configured to do. The required flag on the getter only feeds the generated API docs, and
  // nothing in this class rejects a null.
  @JsonProperty(JSON_PROPERTY_SCHEDULE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSchedule(ValueDto schedule) {
    this.schedule = schedule;
  }


  public WidgetSchedulerAllOfDto state(ValueDto state) {
    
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


  public WidgetSchedulerAllOfDto value(ValueDto value) {
    
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getValue() {
    return value;
  }


  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setValue(ValueDto value) {
    this.value = value;
  }


  public WidgetSchedulerAllOfDto min(ValueDto min) {
    
    this.min = min;
    return this;
  }

   /**
   * Get min
   * @return min
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getMin() {
    return min;
  }


  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMin(ValueDto min) {
    this.min = min;
  }


  public WidgetSchedulerAllOfDto max(ValueDto max) {
    
    this.max = max;
    return this;
  }

   /**
   * Get max
   * @return max
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ValueDto getMax() {
    return max;
  }


  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMax(ValueDto max) {
    this.max = max;
  }


  // This overloads setSchedule(ValueDto), and Java chooses between them by argument type. This one
  // fills the setSchedule action field and returns this, while the other fills the schedule value
  // field. A bare null argument needs a cast to pick one.
  public WidgetSchedulerAllOfDto setSchedule(ActionDto setSchedule) {
    
    this.setSchedule = setSchedule;
    return this;
  }

   /**
   * Get setSchedule
   * @return setSchedule
  **/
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


  // This overloads setMin(ValueDto) by argument type in the same way: this one assigns the setMin
  // action field and returns this, not the min value.
  public WidgetSchedulerAllOfDto setMin(ActionDto setMin) {
    
    this.setMin = setMin;
    return this;
  }

   /**
   * Use this attribute can cause problems with the operation of ObjectManager
   * @return setMin
  **/
  @Nullable
  @ApiModelProperty(value = "Use this attribute can cause problems with the operation of ObjectManager")
  @JsonProperty(JSON_PROPERTY_SET_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ActionDto getSetMin() {
    return setMin;
  }


  // Unlike the required actions, setMin uses USE_DEFAULTS, so a null setMin is dropped from the
  // output when the mapper excludes nulls.
  @JsonProperty(JSON_PROPERTY_SET_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSetMin(ActionDto setMin) {
    this.setMin = setMin;
  }


  // This overloads setMax(ValueDto) by argument type: passing an ActionDto assigns the setMax
  // action field and returns this, not max.
  public WidgetSchedulerAllOfDto setMax(ActionDto setMax) {
    
    this.setMax = setMax;
    return this;
  }

   /**
   * Use this attribute can cause problems with the operation of ObjectManager
   * @return setMax
  **/
  @Nullable
  @ApiModelProperty(value = "Use this attribute can cause problems with the operation of ObjectManager")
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


  public WidgetSchedulerAllOfDto start(ActionDto start) {
    
    this.start = start;
    return this;
  }

   /**
   * Get start
   * @return start
  **/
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


  // Last of the chaining methods. Like the others it replaces the field outright and returns the
  // same instance rather than a new one.
  public WidgetSchedulerAllOfDto stop(ActionDto stop) {
    
    this.stop = stop;
    return this;
  }

   /**
   * Get stop
   * @return stop
  **/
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


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass instead of instanceof means an instance of any subclass never equals
    // an instance of this class, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetSchedulerAllOfDto widgetSchedulerAllOf = (WidgetSchedulerAllOfDto) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances with all
    // fields null compare equal.
    return Objects.equals(this.label, widgetSchedulerAllOf.label) &&
        Objects.equals(this.icon, widgetSchedulerAllOf.icon) &&
        Objects.equals(this.schedule, widgetSchedulerAllOf.schedule) &&
        Objects.equals(this.state, widgetSchedulerAllOf.state) &&
        Objects.equals(this.value, widgetSchedulerAllOf.value) &&
        Objects.equals(this.min, widgetSchedulerAllOf.min) &&
        Objects.equals(this.max, widgetSchedulerAllOf.max) &&
        Objects.equals(this.setSchedule, widgetSchedulerAllOf.setSchedule) &&
        Objects.equals(this.setMin, widgetSchedulerAllOf.setMin) &&
        Objects.equals(this.setMax, widgetSchedulerAllOf.setMax) &&
        Objects.equals(this.start, widgetSchedulerAllOf.start) &&
        Objects.equals(this.stop, widgetSchedulerAllOf.stop);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, so equal objects get equal hash codes; a
    // field added to one must be added to the other.
    return Objects.hash(label, icon, schedule, state, value, min, max, setSchedule, setMin, setMax, start, stop);
  }

  @Override
  public String toString() {
    // Builds one line per field, so a null label gives "    label: null". Nested DTOs go through
    // toIndentedString so that their own lines sit under this block.
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetSchedulerAllOfDto {\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    schedule: ").append(toIndentedString(schedule)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    min: ").append(toIndentedString(min)).append("\n");
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("    setSchedule: ").append(toIndentedString(setSchedule)).append("\n");
    sb.append("    setMin: ").append(toIndentedString(setMin)).append("\n");
    sb.append("    setMax: ").append(toIndentedString(setMax)).append("\n");
    sb.append("    start: ").append(toIndentedString(start)).append("\n");
    sb.append("    stop: ").append(toIndentedString(stop)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of throwing when toString is called on it.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline of the nested text. For example, "class ValueDto {\n
    // x: 1\n}" becomes "class ValueDto {\n        x: 1\n    }", which puts nested fields one level
    // deeper.
    return o.toString().replace("\n", "\n    ");
  }

}
