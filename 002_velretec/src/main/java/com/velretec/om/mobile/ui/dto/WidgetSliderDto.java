/*
 * Carries the slider widget description sent to the mobile application as JSON: label, icon, range
 * bounds, precision, unit and the required slider object, on top of the fields inherited from
 * WidgetDto. Jackson writes the properties in the order set by the class annotation and names the
 * type WidgetSlider. The static block registers that name under the "type" discriminator with the
 * client's JSON helper once, when the class loads. Values are set either through the chaining
 * methods, which return this, or through the plain setters that Jackson calls. equals, hashCode
 * and toString each bring in the inherited part through the matching superclass call.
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
 * WidgetSliderDto
 */
@JsonPropertyOrder({
  // Serialized property order: label first and object last, whatever order the getters are
  // declared in.
  WidgetSliderDto.JSON_PROPERTY_LABEL,
  WidgetSliderDto.JSON_PROPERTY_ICON,
  WidgetSliderDto.JSON_PROPERTY_MIN,
  WidgetSliderDto.JSON_PROPERTY_MAX,
  WidgetSliderDto.JSON_PROPERTY_PRECISION,
  WidgetSliderDto.JSON_PROPERTY_UNIT,
  WidgetSliderDto.JSON_PROPERTY_OBJECT
})
@JsonTypeName("WidgetSlider")
public class WidgetSliderDto extends WidgetDto {
  /**
   * Unit as sent to the mobile application.
   */
  public enum UnitEnum {
    /**
     * Each constant is written to JSON as its string value through getValue, and read back through
     * fromValue.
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
      // Linear scan over the three constants. A null argument matches none, because equals is
      // called on the constant's own value, so it yields null instead of throwing.
      for (UnitEnum b : UnitEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  // Each JSON_PROPERTY_ constant is the JSON key used both in the property order and in the
  // annotations on the getter and setter of its field.
  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_MIN = "min";
  // Boxed types let each numeric field stay null, meaning absent, instead of defaulting to zero.
  private Float min;

  public static final String JSON_PROPERTY_MAX = "max";
  private Float max;

  public static final String JSON_PROPERTY_PRECISION = "precision";
  private Integer precision;

  public static final String JSON_PROPERTY_UNIT = "unit";
  private UnitEnum unit;

  public static final String JSON_PROPERTY_OBJECT = "object";
  // The only property marked required. Its accessors use Include.ALWAYS, so the key is written
  // even when the value is null, while the other properties follow the mapper's default inclusion.
  private ObjectSliderDto object;

  static {
    // Maps the discriminator value WidgetSlider to this class and registers the mapping for the
    // "type" property with the client's JSON helper.
    Map<String, Class<?>> mappings = new HashMap<>();
    mappings.put("WidgetSlider", WidgetSliderDto.class);
    JSON.registerDiscriminator(WidgetSliderDto.class, "type", mappings);
  }

  public WidgetSliderDto() {
  }

  // Chaining setter: it returns this so that calls can be linked, e.g. new
  // WidgetSliderDto().label("x").min(0f).max(100f).
  public WidgetSliderDto label(String label) {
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

  public WidgetSliderDto icon(String icon) {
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

  public WidgetSliderDto min(Float min) {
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
  public Float getMin() {
    return min;
  }

  @JsonProperty(JSON_PROPERTY_MIN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMin(Float min) {
    this.min = min;
  }

  public WidgetSliderDto max(Float max) {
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
  public Float getMax() {
    return max;
  }

  @JsonProperty(JSON_PROPERTY_MAX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMax(Float max) {
    this.max = max;
  }

  public WidgetSliderDto precision(Integer precision) {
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

  public WidgetSliderDto unit(UnitEnum unit) {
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

  public WidgetSliderDto object(ObjectSliderDto object) {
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
  public ObjectSliderDto getObject() {
    return object;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setObject(ObjectSliderDto object) {
    this.object = object;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a WidgetSliderDto,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WidgetSliderDto other = (WidgetSliderDto) o;
    // Compares field by field with null-tolerant Objects.equals, stopping at the first difference,
    // and checks the inherited fields through super.equals last.
    return Objects.equals(this.label, other.label) &&
        Objects.equals(this.icon, other.icon) &&
        Objects.equals(this.min, other.min) &&
        Objects.equals(this.max, other.max) &&
        Objects.equals(this.precision, other.precision) &&
        Objects.equals(this.unit, other.unit) &&
        Objects.equals(this.object, other.object) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, plus the superclass hash, so equal objects get
    // equal hashes.
    return Objects.hash(label, icon, min, max, precision, unit, object, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class WidgetSliderDto {\n");
    // The inherited part is printed first, indented as a nested block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    min: ").append(toIndentedString(min)).append("\n");
    sb.append("    max: ").append(toIndentedString(max)).append("\n");
    sb.append("    precision: ").append(toIndentedString(precision)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
    sb.append("    object: ").append(toIndentedString(object)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Indents each continuation line of a nested value by four spaces so it sits under its key: a
  // value printing as the two lines a and b becomes a, a newline, four spaces, then b. A null
  // value prints as the text null.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
