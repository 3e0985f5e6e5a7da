/*
 * Holds the TV remote control widget's JSON fields: three optional strings and a nested
 * ObjectTvRemoteControlDto. Each field is set either by a chaining method that returns this or by
 * a Jackson-annotated setter. All four properties use USE_DEFAULTS inclusion, so whether nulls are
 * written depends on the mapper's configuration. equals, hashCode and toString compare, hash and
 * print the same four fields and must be kept in step.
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
 * Widget TV_REMOTE_CONTROL
 */
@ApiModel(description = "Widget TV_REMOTE_CONTROL")
@JsonPropertyOrder({
  WidgetTvRemoteControlAllOfDto.JSON_PROPERTY_LABEL,
  WidgetTvRemoteControlAllOfDto.JSON_PROPERTY_ICON,
  WidgetTvRemoteControlAllOfDto.JSON_PROPERTY_VOD_LABEL,
  WidgetTvRemoteControlAllOfDto.JSON_PROPERTY_OBJECT
})
public class WidgetTvRemoteControlAllOfDto {
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_VOD_LABEL = "vodLabel";
  private String vodLabel;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The field is named _object, but its JSON key is "object" and its accessors are getObject and
  // setObject. Jackson maps it by these annotations, so the underscore never appears in the JSON.
  private ObjectTvRemoteControlDto _object;

  // Jackson calls this no-argument constructor before the setters, leaving all four fields null
  // until they are set.
  public WidgetTvRemoteControlAllOfDto() {
  }

  public WidgetTvRemoteControlAllOfDto label(String label) {
    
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


  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }


  public WidgetTvRemoteControlAllOfDto icon(String icon) {
    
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


  public WidgetTvRemoteControlAllOfDto vodLabel(String vodLabel) {
    
    this.vodLabel = vodLabel;
    return this;
  }

   /**
   * VOD label
   * @return vodLabel
  **/
  @Nullable
  @ApiModelProperty(value = "VOD label")
  @JsonProperty(JSON_PROPERTY_VOD_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getVodLabel() {
    return vodLabel;
  }


  @JsonProperty(JSON_PROPERTY_VOD_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVodLabel(String vodLabel) {
    this.vodLabel = vodLabel;
  }


  // Assigns the nested object and returns this for chaining, the same as setObject apart from the
  // return value.
  public WidgetTvRemoteControlAllOfDto _object(ObjectTvRemoteControlDto _object) {
    
    this._object = _object;
    return this;
  }

   /**
   * Get _object
   * @return _object
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ObjectTvRemoteControlDto getObject() {
    return _object;
  }


  // Incoming "object" JSON is bound here; a missing or null key leaves _object null.
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectTvRemoteControlDto _object) {
    this._object = _object;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing with getClass means a subclass instance with identical fields still compares
    // unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetTvRemoteControlAllOfDto widgetTvRemoteControlAllOf = (WidgetTvRemoteControlAllOfDto) o;
    // All four fields must match, with nulls compared equal, so two empty instances are equal.
    return Objects.equals(this.label, widgetTvRemoteControlAllOf.label) &&
        Objects.equals(this.icon, widgetTvRemoteControlAllOf.icon) &&
        Objects.equals(this.vodLabel, widgetTvRemoteControlAllOf.vodLabel) &&
        Objects.equals(this._object, widgetTvRemoteControlAllOf._object);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields compared in equals, keeping hash codes consistent with equality.
    return Objects.hash(label, icon, vodLabel, _object);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetTvRemoteControlAllOfDto {\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    vodLabel: ").append(toIndentedString(vodLabel)).append("\n");
    // The printed label is the field name _object, not the JSON key "object".
    sb.append("    _object: ").append(toIndentedString(_object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents each nested line by four spaces so the nested object's fields sit under this block;
    // a null field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
