/*
 * Holds the fields of a contact sensor widget as a standalone JSON object: label, icon, an
 * onIndication and offIndication text pair, and a nested ObjectContactSensorDto under the key
 * object, written in that order. It extends nothing and registers no discriminator, so Jackson
 * maps it as a plain bean with no "type" handling. Each field has a chained method returning this
 * plus a getter and setter bound to the same JSON key, and equals, hashCode and toString cover
 * exactly those five fields.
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
 * Widget CONTACT_SENSOR
 */
@ApiModel(description = "Widget CONTACT_SENSOR")
@JsonPropertyOrder({WidgetContactSensorAllOfDto.JSON_PROPERTY_LABEL, WidgetContactSensorAllOfDto.JSON_PROPERTY_ICON, WidgetContactSensorAllOfDto.JSON_PROPERTY_ON_INDICATION, WidgetContactSensorAllOfDto.JSON_PROPERTY_OFF_INDICATION, WidgetContactSensorAllOfDto.JSON_PROPERTY_OBJECT})

public class WidgetContactSensorAllOfDto {
  // These constants supply the keys for both @JsonPropertyOrder and the accessor annotations, so
  // one edit renames a key everywhere in this class.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_ON_INDICATION = "onIndication";
  private String onIndication;

  public static final String JSON_PROPERTY_OFF_INDICATION = "offIndication";
  private String offIndication;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The Java name carries a leading underscore while the JSON key and the getter and setter use
  // object.
  private ObjectContactSensorDto _object;


  public WidgetContactSensorAllOfDto label(String label) {

    this.label = label;
    return this;
  }

   /**
   * Label
   * @return label
  **/
  @Nullable
  @ApiModelProperty("Label")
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


  public WidgetContactSensorAllOfDto icon(String icon) {

    this.icon = icon;
    return this;
  }

   /**
   * Icon
   * @return icon
  **/
  @Nullable
  @ApiModelProperty("Icon")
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


  // Accepts null and performs no validation, returning this so the pair can be set as
  // .onIndication("Open").offIndication("Closed").
  public WidgetContactSensorAllOfDto onIndication(String onIndication) {

    this.onIndication = onIndication;
    return this;
  }

   /**
   * OnIndication
   * @return onIndication
  **/
  @Nullable
  @ApiModelProperty("OnIndication")
  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getOnIndication() {
    return onIndication;
  }


  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOnIndication(String onIndication) {
    this.onIndication = onIndication;
  }


  public WidgetContactSensorAllOfDto offIndication(String offIndication) {

    this.offIndication = offIndication;
    return this;
  }

   /**
   * OffIndication
   * @return offIndication
  **/
  @Nullable
  @ApiModelProperty("OffIndication")
  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getOffIndication() {
    return offIndication;
  }


  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOffIndication(String offIndication) {
    this.offIndication = offIndication;
  }


  public WidgetContactSensorAllOfDto _object(ObjectContactSensorDto _object) {

    this._object = _object;
    return this;
  }

   /**
   * Get _object
   * @return _object
  **/
  @Nullable
  @ApiModelProperty("")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ObjectContactSensorDto getObject() {
    return _object;
  }


  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObject(ObjectContactSensorDto _object) {
    this._object = _object;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required, so a subclass with identical field values is never equal
    // to this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetContactSensorAllOfDto widgetContactSensorAllOf = (WidgetContactSensorAllOfDto) o;
    // With no superclass state involved, equality rests only on these five fields, each compared
    // null-safely through Objects.equals.
    return Objects.equals(this.label, widgetContactSensorAllOf.label) &&
        Objects.equals(this.icon, widgetContactSensorAllOf.icon) &&
        Objects.equals(this.onIndication, widgetContactSensorAllOf.onIndication) &&
        Objects.equals(this.offIndication, widgetContactSensorAllOf.offIndication) &&
        Objects.equals(this._object, widgetContactSensorAllOf._object);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects always hash alike.
    return Objects.hash(label, icon, onIndication, offIndication, _object);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetContactSensorAllOfDto {\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    onIndication: ").append(toIndentedString(onIndication)).append("\n");
    sb.append("    offIndication: ").append(toIndentedString(offIndication)).append("\n");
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
    // Indents the continuation lines of a nested value, such as a multi-line _object, by four
    // spaces so it nests under its key; null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
