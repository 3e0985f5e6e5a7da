/*
 * Holds the JSON shape of a widget whose "type" is TEXT: a label, an icon, a flag for showing the
 * icon, and a required text value as a ValueDto. Jackson chooses this class when a widget's "type"
 * property reads TEXT, using the name table in the annotations. The static block registers the
 * same table with JSON.registerDiscriminator once, when the class loads. Fields are filled by
 * Jackson through the annotated setters, or by callers through chained methods that return this.
 * equals, hashCode and toString each cover all four local fields and defer to WidgetDto for
 * inherited state.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.velretec.om.mobile.ui.client.JSON;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * WidgetTextDto
 */
@JsonPropertyOrder({
  // Jackson writes these four properties in this order; any property not named here follows after
  // them.
  WidgetTextDto.JSON_PROPERTY_LABEL,
  WidgetTextDto.JSON_PROPERTY_ICON,
  WidgetTextDto.JSON_PROPERTY_ICON_VISIBLE,
  WidgetTextDto.JSON_PROPERTY_TEXT
})
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME, 
  include = JsonTypeInfo.As.EXISTING_PROPERTY, 
  property = "type", 
  visible = true
)
@JsonSubTypes({
  // Reading uses the "type" value to pick a class; several names resolve to GenericWidgetDto and
  // two to WidgetSchedulerDto. With EXISTING_PROPERTY, Jackson adds no type id of its own when
  // writing, and visible = true leaves the value available when reading.
  @JsonSubTypes.Type(value = WidgetAudioRemoteControlDto.class, name = "AUDIO_REMOTE_CONTROL"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "CAMERA"),
  @JsonSubTypes.Type(value = WidgetContactSensorDto.class, name = "CONTACT_SENSOR"),
  @JsonSubTypes.Type(value = WidgetContactSensorDoubleDto.class, name = "CONTACT_SENSOR_DOUBLE"),
  @JsonSubTypes.Type(value = WidgetCoolMasterDto.class, name = "COOL_MASTER"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "DIMMER"),
  @JsonSubTypes.Type(value = WidgetDimmerV2Dto.class, name = "DIMMER_V2"),
  @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "EVENT_SCHEDULER"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "GATE_CONTROL"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "HEADER"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "LED"),
  @JsonSubTypes.Type(value = WidgetMultisensorDto.class, name = "MULTISENSOR"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ON_OFF"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ON_OFF_DOUBLE"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ROLLER_SHUTTER"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "ROLLER_SHUTTER_V2"),
  @JsonSubTypes.Type(value = WidgetRollerShutter3Dto.class, name = "ROLLER_SHUTTER_V3"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "SCENE"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "SCENE_DOUBLE"),
  @JsonSubTypes.Type(value = WidgetSchedulerDto.class, name = "SCHEDULER"),
  @JsonSubTypes.Type(value = WidgetSliderDto.class, name = "SLIDER"),
  @JsonSubTypes.Type(value = WidgetTextDto.class, name = "TEXT"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "THERMOSTAT"),
  @JsonSubTypes.Type(value = WidgetTvRemoteControlDto.class, name = "TV_REMOTE_CONTROL"),
  @JsonSubTypes.Type(value = GenericWidgetDto.class, name = "VALUE"),
  @JsonSubTypes.Type(value = WidgetValueDoubleDto.class, name = "VALUE_DOUBLE"),
  @JsonSubTypes.Type(value = WidgetValue2Dto.class, name = "VALUE_V2")
})

@JsonTypeName("WidgetText")
public class WidgetTextDto extends WidgetDto {

  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_ICON_VISIBLE = "iconVisible";
  // A Boolean rather than a boolean, so it has three states: true, false, and null when the JSON
  // omits it.
  private Boolean iconVisible;

  public static final String JSON_PROPERTY_TEXT = "text";
  // The only field marked required; its accessors use Include.ALWAYS, so it appears in output even
  // when unset.
  private ValueDto text;

  static {
    // Register the "type" discriminator values for polymorphic deserialization
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("AUDIO_REMOTE_CONTROL", WidgetAudioRemoteControlDto.class);
    mappings.put("CAMERA", GenericWidgetDto.class);
    mappings.put("CONTACT_SENSOR", WidgetContactSensorDto.class);
    mappings.put("CONTACT_SENSOR_DOUBLE", WidgetContactSensorDoubleDto.class);
    mappings.put("COOL_MASTER", WidgetCoolMasterDto.class);
    mappings.put("DIMMER", GenericWidgetDto.class);
    mappings.put("DIMMER_V2", WidgetDimmerV2Dto.class);
    mappings.put("EVENT_SCHEDULER", WidgetSchedulerDto.class);
    mappings.put("GATE_CONTROL", GenericWidgetDto.class);
    mappings.put("HEADER", GenericWidgetDto.class);
    mappings.put("LED", GenericWidgetDto.class);
    mappings.put("MULTISENSOR", WidgetMultisensorDto.class);
    mappings.put("ON_OFF", GenericWidgetDto.class);
    mappings.put("ON_OFF_DOUBLE", GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER", GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER_V2", GenericWidgetDto.class);
    mappings.put("ROLLER_SHUTTER_V3", WidgetRollerShutter3Dto.class);
    mappings.put("SCENE", GenericWidgetDto.class);
    mappings.put("SCENE_DOUBLE", GenericWidgetDto.class);
    mappings.put("SCHEDULER", WidgetSchedulerDto.class);
    mappings.put("SLIDER", WidgetSliderDto.class);
    mappings.put("TEXT", WidgetTextDto.class);
    mappings.put("THERMOSTAT", GenericWidgetDto.class);
    mappings.put("TV_REMOTE_CONTROL", WidgetTvRemoteControlDto.class);
    mappings.put("VALUE", GenericWidgetDto.class);
    mappings.put("VALUE_DOUBLE", WidgetValueDoubleDto.class);
    mappings.put("VALUE_V2", WidgetValue2Dto.class);
    // Adds the @JsonTypeName value "WidgetText" as an extra key for this class, beside the TEXT
    // entry.
    mappings.put("WidgetText", WidgetTextDto.class);
    // Runs once when the class initialises. The map must carry the same names as @JsonSubTypes, so
    // a new widget type means editing both lists.
    JSON.registerDiscriminator(WidgetTextDto.class, "type", mappings);
  }

  // No-argument constructor for Jackson, which then sets each field found in the input; missing
  // fields stay null.
  public WidgetTextDto() { 
  }

  // Chained setter, e.g. new WidgetTextDto().label("Status").iconVisible(true).text(value).
  // Nothing is checked, and null is accepted.
  public WidgetTextDto label(String label) {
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

  public WidgetTextDto icon(String icon) {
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

  // Stores the value as given; passing null returns the flag to its unset state rather than false.
  public WidgetTextDto iconVisible(Boolean iconVisible) {
    this.iconVisible = iconVisible;
    return this;
  }

   /**
   * Determines whether the icon should be visible
   * @return iconVisible
  **/
  @Nullable
  @ApiModelProperty(value = "Determines whether the icon should be visible")
  @JsonProperty(JSON_PROPERTY_ICON_VISIBLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getIconVisible() {
    return iconVisible;
  }


  // Called by Jackson for "iconVisible". A JSON null or a missing key both leave the field null.
  @JsonProperty(JSON_PROPERTY_ICON_VISIBLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIconVisible(Boolean iconVisible) {
    this.iconVisible = iconVisible;
  }

  // Keeps the caller's ValueDto reference, so later changes to that object show through this
  // widget.
  public WidgetTextDto text(ValueDto text) {
    this.text = text;
    return this;
  }

   /**
   * Get text
   * @return text
  **/
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_TEXT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public ValueDto getText() {
    return text;
  }


  // Has no null check even though the property is required; nothing here rejects a missing or null
  // text.
  @JsonProperty(JSON_PROPERTY_TEXT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setText(ValueDto text) {
    this.text = text;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because getClass() is compared, a subclass instance is never equal to a WidgetTextDto with
    // the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetTextDto widgetText = (WidgetTextDto) o;
    // Compares the four local fields first and calls super.equals only if all of them match; two
    // null values count as equal.
    return Objects.equals(this.label, widgetText.label) &&
        Objects.equals(this.icon, widgetText.icon) &&
        Objects.equals(this.iconVisible, widgetText.iconVisible) &&
        Objects.equals(this.text, widgetText.text) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Uses the same fields that equals compares, plus super.hashCode(), so equal objects hash
    // alike whenever WidgetDto's equals and hashCode agree.
    return Objects.hash(label, icon, iconVisible, text, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetTextDto {\n");
    // Inherited fields come first, with WidgetDto's own lines indented to sit inside this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    // A null flag prints as "null", which tells it apart from an explicit false.
    sb.append("    iconVisible: ").append(toIndentedString(iconVisible)).append("\n");
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      // Avoids a NullPointerException for unset fields by printing the word null.
      return "null";
    }
    // Example: a nested "x\ny" becomes "x\n    y", so later lines line up under the field name
    // while the first keeps the caller's prefix.
    return o.toString().replace("\n", "\n    ");
  }

}
