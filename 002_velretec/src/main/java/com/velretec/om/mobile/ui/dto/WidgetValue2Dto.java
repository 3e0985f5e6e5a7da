/*
 * Carries the plain value widget description sent to the mobile application as JSON: label, icon,
 * unit, value type, precision and the required value object, on top of the fields inherited from
 * WidgetDto. Jackson writes the properties in the order set by the class annotation under the type
 * name WidgetValue2. When the class loads, the static block registers that name for the "type"
 * discriminator with the client's JSON helper. Fields are filled through chaining methods or
 * through the setters Jackson calls. equals, hashCode and toString each add the superclass's
 * result to this class's own six fields.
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
 * WidgetValue2Dto
 */
@JsonPropertyOrder({
  // Serialized order: unit comes before valueType here, and object is always written last.
  WidgetValue2Dto.JSON_PROPERTY_LABEL,
  WidgetValue2Dto.JSON_PROPERTY_ICON,
  WidgetValue2Dto.JSON_PROPERTY_UNIT,
  WidgetValue2Dto.JSON_PROPERTY_VALUE_TYPE,
  WidgetValue2Dto.JSON_PROPERTY_PRECISION,
  WidgetValue2Dto.JSON_PROPERTY_OBJECT
})
@JsonTypeName("WidgetValue2")
public class WidgetValue2Dto extends WidgetDto {
  /**
   * Unit as sent to the mobile application.
   */
  public enum UnitEnum {
    /**
     * Serialized as the string value through getValue; the string value is turned back into a
     * constant by fromValue.
     */
    UNKNOWN("UNKNOWN"),
    PERCENT("PERCENT"),
    DEGREE("DEGREE");

    private String value;

    UnitEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /** Null when no constant has the given value. */
    @JsonCreator
    public static UnitEnum fromValue(String value) {
      // Returns the first constant whose value equals the argument exactly, so the match is
      // case-sensitive. A null or unknown string returns null instead of throwing.
      for (UnitEnum b : UnitEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  /**
   * ValueType as sent to the mobile application.
   */
  public enum ValueTypeEnum {
    /**
     * Names the kind of the displayed value; like UnitEnum, it goes over JSON as its string value.
     */
    STRING("STRING"),
    FLOAT("FLOAT"),
    INTEGER("INTEGER");

    private String value;

    ValueTypeEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /** Null when no constant has the given value. */
    @JsonCreator
    public static ValueTypeEnum fromValue(String value) {
      // Same exact, case-sensitive scan as UnitEnum.fromValue: for example "FLOAT" gives FLOAT,
      // while "float" gives null.
      for (ValueTypeEnum b : ValueTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  // The key constants are shared by the property order and the accessor annotations, so renaming a
  // key changes it in every one of those places.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_UNIT = "unit";
  private UnitEnum unit;

  public static final String JSON_PROPERTY_VALUE_TYPE = "valueType";
  private ValueTypeEnum valueType;

  public static final String JSON_PROPERTY_PRECISION = "precision";
  // Boxed, so it can stay null and be absent instead of defaulting to zero.
  private Integer precision;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The required property. Its getter and setter use Include.ALWAYS, so the key appears in the
  // JSON even when the value is null.
  private ObjectValueDto object;

  static {
    // Maps the discriminator value WidgetValue2 to this class and registers the mapping for the
    // "type" property with the client's JSON helper.
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("WidgetValue2", WidgetValue2Dto.class);
    JSON.registerDiscriminator(WidgetValue2Dto.class, "type", mappings);
  }

  public WidgetValue2Dto() {
  }

  // Chaining setter: each one returns this, e.g. new
  // WidgetValue2Dto().unit(UnitEnum.PERCENT).precision(1).
  public WidgetValue2Dto label(String label) {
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

  public WidgetValue2Dto icon(String icon) {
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

  public WidgetValue2Dto unit(UnitEnum unit) {
    this.unit = unit;
    return this;
  }

  /**
   * Get unit
   * @return unit
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_UNIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public UnitEnum getUnit() {
    return unit;
  }

  @JsonProperty(JSON_PROPERTY_UNIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUnit(UnitEnum unit) {
    this.unit = unit;
  }

  public WidgetValue2Dto valueType(ValueTypeEnum valueType) {
    this.valueType = valueType;
    return this;
  }

  /**
   * Get valueType
   * @return valueType
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VALUE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueTypeEnum getValueType() {
    return valueType;
  }

  @JsonProperty(JSON_PROPERTY_VALUE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setValueType(ValueTypeEnum valueType) {
    this.valueType = valueType;
  }

  public WidgetValue2Dto precision(Integer precision) {
    this.precision = precision;
    return this;
  }

  /**
   * Get precision
   * @return precision
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PRECISION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getPrecision() {
    return precision;
  }

  @JsonProperty(JSON_PROPERTY_PRECISION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPrecision(Integer precision) {
    this.precision = precision;
  }

  public WidgetValue2Dto object(ObjectValueDto object) {
    this.object = object;
    return this;
  }

  /**
   * Get object
   * @return object
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ObjectValueDto getObject() {
    return object;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setObject(ObjectValueDto object) {
    this.object = object;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison: an instance of a subclass or of another widget DTO is never equal to
    // this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetValue2Dto other = (WidgetValue2Dto) o;
    // Each field is compared with Objects.equals, so two nulls count as equal. super.equals then
    // covers the inherited fields.
    return Objects.equals(this.label, other.label) &&
        Objects.equals(this.icon, other.icon) &&
        Objects.equals(this.unit, other.unit) &&
        Objects.equals(this.valueType, other.valueType) &&
        Objects.equals(this.precision, other.precision) &&
        Objects.equals(this.object, other.object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Combines the same six fields with the superclass hash, matching what equals compares.
    return Objects.hash(label, icon, unit, valueType, precision, object, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetValue2Dto {\n");
    // The superclass's text comes first, nested and indented under this class's header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
    sb.append("    valueType: ").append(toIndentedString(valueType)).append("\n");
    sb.append("    precision: ").append(toIndentedString(precision)).append("\n");
    sb.append("    object: ").append(toIndentedString(object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Turns null into the text null; otherwise indents every line after the first by four spaces, so
  // multi-line nested values line up under their key.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
