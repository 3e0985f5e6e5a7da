/*
 * Holds the widget-level part of an AC_CONTROL widget as a mutable Jackson bean: a label, an icon,
 * the range a target temperature may take, and the ObjectAcControlDto with the device data. Fields
 * are filled through fluent methods, plain setters or JSON. They are read through annotated
 * getters and compared, hashed and printed field by field. The two bounds start at 10 and 30 and
 * keep those values until something overwrites them.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/** Widget AC_CONTROL */
@ApiModel(description = "Widget AC_CONTROL")
@JsonPropertyOrder({
  // Serialized keys follow this order: label, icon, minTargetTemp, maxTargetTemp, object.
  WidgetAcControlAllOfDto.JSON_PROPERTY_LABEL,
  WidgetAcControlAllOfDto.JSON_PROPERTY_ICON,
  WidgetAcControlAllOfDto.JSON_PROPERTY_MIN_TARGET_TEMP,
  WidgetAcControlAllOfDto.JSON_PROPERTY_MAX_TARGET_TEMP,
  WidgetAcControlAllOfDto.JSON_PROPERTY_OBJECT
})
public class WidgetAcControlAllOfDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  @Nullable private String label;

  public static final String JSON_PROPERTY_ICON = "icon";

  @Nullable private String icon;

  public static final String JSON_PROPERTY_MIN_TARGET_TEMP = "minTargetTemp";
  // Starts at 10F, so an object built with new, or by Jackson from JSON that lacks minTargetTemp,
  // reports 10.0. An explicit JSON null replaces it with null, because the setter stores whatever
  // it receives.
  @Nullable private Float minTargetTemp = 10F;

  public static final String JSON_PROPERTY_MAX_TARGET_TEMP = "maxTargetTemp";
  // Starts at 30F, with the same absent-versus-null behaviour as the minimum. The class does not
  // compare the two bounds with each other.
  @Nullable private Float maxTargetTemp = 30F;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The field is named _object, while its JSON key is object and its accessors are getObject and
  // setObject. Only the fluent method keeps the underscore.
  @Nullable private ObjectAcControlDto _object;

  public WidgetAcControlAllOfDto label(@Nullable String label) {
    this.label = label;
    return this;
  }

  /**
   * Label of the widget
   *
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
  public void setLabel(@Nullable String label) {
    this.label = label;
  }

  public WidgetAcControlAllOfDto icon(@Nullable String icon) {
    this.icon = icon;
    return this;
  }

  /**
   * Icon of the widget
   *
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
  public void setIcon(@Nullable String icon) {
    this.icon = icon;
  }

  public WidgetAcControlAllOfDto minTargetTemp(@Nullable Float minTargetTemp) {
    this.minTargetTemp = minTargetTemp;
    return this;
  }

  /**
   * minimal value which can be set as a target temp
   *
   * @return minTargetTemp
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MIN_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Float getMinTargetTemp() {
    return minTargetTemp;
  }

  @JsonProperty(JSON_PROPERTY_MIN_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinTargetTemp(@Nullable Float minTargetTemp) {
    this.minTargetTemp = minTargetTemp;
  }

  public WidgetAcControlAllOfDto maxTargetTemp(@Nullable Float maxTargetTemp) {
    this.maxTargetTemp = maxTargetTemp;
    return this;
  }

  /**
   * maximal value which can be set as a target temp
   *
   * @return maxTargetTemp
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MAX_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Float getMaxTargetTemp() {
    return maxTargetTemp;
  }

  @JsonProperty(JSON_PROPERTY_MAX_TARGET_TEMP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxTargetTemp(@Nullable Float maxTargetTemp) {
    this.maxTargetTemp = maxTargetTemp;
  }

  public WidgetAcControlAllOfDto _object(@Nullable ObjectAcControlDto _object) {
    this._object = _object;
    return this;
  }

  /**
   * Object of AC CONTROL widget
   *
   * @return _object
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectAcControlDto getObject() {
    return _object;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(@Nullable ObjectAcControlDto _object) {
    this._object = _object;
  }

  // The Float fields compare through Float.equals, which compares bit patterns. Two NaN bounds
  // count as equal, while 0.0 and -0.0 do not.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetAcControlAllOfDto widgetAcControlAllOf = (WidgetAcControlAllOfDto) o;
    return Objects.equals(this.label, widgetAcControlAllOf.label)
        && Objects.equals(this.icon, widgetAcControlAllOf.icon)
        && Objects.equals(this.minTargetTemp, widgetAcControlAllOf.minTargetTemp)
        && Objects.equals(this.maxTargetTemp, widgetAcControlAllOf.maxTargetTemp)
        && Objects.equals(this._object, widgetAcControlAllOf._object);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields equals compares, so equal widgets give equal codes.
    return Objects.hash(label, icon, minTargetTemp, maxTargetTemp, _object);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetAcControlAllOfDto {\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    // A default bound prints in Float's own text form, as 10.0 or 30.0.
    sb.append("    minTargetTemp: ").append(toIndentedString(minTargetTemp)).append("\n");
    sb.append("    maxTargetTemp: ").append(toIndentedString(maxTargetTemp)).append("\n");
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset label, icon or object prints as null instead of throwing.
    if (o == null) {
      return "null";
    }
    // A nested _object whose toString spans several lines has each line after its first shifted
    // four spaces right, under this widget's field indent.
    return o.toString().replace("\n", "\n    ");
  }
}
