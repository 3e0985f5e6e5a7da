/*
 * Models the integer variant of attribute meta information: an optional default, a lower and an
 * upper bound, and a map of named enum values, each null until assigned. Jackson builds and writes
 * instances through the annotated getters and setters. It picks this class or one of its five
 * sibling types from the attributeType value in the incoming JSON. The static block hands the same
 * name-to-class table to JSON.registerDiscriminator when the class loads. Fluent methods and plain
 * setters write the same fields, so either style can fill an instance before it is serialized.
 */
package com.velretec.device.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.velretec.clu.client.JSON;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/** Meta information */
@JsonPropertyOrder({
  // Listed properties are written first and in this order; any property not named here comes after
  // them.
  MetaIntegerAttribute.JSON_PROPERTY_DEFAULT_VALUE,
  MetaIntegerAttribute.JSON_PROPERTY_MIN_VALUE,
  MetaIntegerAttribute.JSON_PROPERTY_MAX_VALUE,
  MetaIntegerAttribute.JSON_PROPERTY_ENUM_VALUES
})
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "attributeType",
    visible = true)
@JsonSubTypes({
  // Maps type names to classes on read: an object whose existing attributeType value is "INTEGER"
  // becomes this class, "LONG" a MetaLongAttribute, and so on. With EXISTING_PROPERTY Jackson
  // writes no extra type field, and visible=true still passes attributeType on as an ordinary
  // property.
  @JsonSubTypes.Type(value = MetaBooleanAttribute.class, name = "BOOLEAN"),
  @JsonSubTypes.Type(value = MetaDoubleAttribute.class, name = "DOUBLE"),
  @JsonSubTypes.Type(value = MetaFloatAttribute.class, name = "FLOAT"),
  @JsonSubTypes.Type(value = MetaIntegerAttribute.class, name = "INTEGER"),
  @JsonSubTypes.Type(value = MetaLongAttribute.class, name = "LONG"),
  @JsonSubTypes.Type(value = MetaStringAttribute.class, name = "STRING")
})
public class MetaIntegerAttribute extends MetaAttribute {
  // Each key constant serves both as the @JsonProperty name and as an entry of @JsonPropertyOrder,
  // so changing one string renames the JSON key in both places.
  public static final String JSON_PROPERTY_DEFAULT_VALUE = "defaultValue";
  private Integer defaultValue;

  public static final String JSON_PROPERTY_MIN_VALUE = "minValue";
  // Bounds are kept exactly as given; nothing in this class compares minValue, maxValue and
  // defaultValue with each other.
  private Integer minValue;

  public static final String JSON_PROPERTY_MAX_VALUE = "maxValue";
  private Integer maxValue;

  public static final String JSON_PROPERTY_ENUM_VALUES = "enumValues";
  // Starts as null rather than an empty map, so a fresh instance has no enum map until one is
  // assigned or the first item is put.
  private Map<String, Object> enumValues = null;

  public MetaIntegerAttribute() {}

  // Assigns the field and returns this so calls chain, e.g. new
  // MetaIntegerAttribute().minValue(0).maxValue(10).
  public MetaIntegerAttribute defaultValue(Integer defaultValue) {

    this.defaultValue = defaultValue;
    return this;
  }

  /**
   * Default value
   *
   * @return defaultValue
   */
  @Nullable
  @ApiModelProperty("Default value")
  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getDefaultValue() {
    return defaultValue;
  }

  // Used by Jackson when reading; USE_DEFAULTS leaves the null-inclusion choice to the mapper's
  // own default.
  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDefaultValue(Integer defaultValue) {
    this.defaultValue = defaultValue;
  }

  public MetaIntegerAttribute minValue(Integer minValue) {

    this.minValue = minValue;
    return this;
  }

  /**
   * Minimum value
   *
   * @return minValue
   */
  @Nullable
  @ApiModelProperty("Minimum value")
  @JsonProperty(JSON_PROPERTY_MIN_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getMinValue() {
    return minValue;
  }

  @JsonProperty(JSON_PROPERTY_MIN_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinValue(Integer minValue) {
    this.minValue = minValue;
  }

  public MetaIntegerAttribute maxValue(Integer maxValue) {

    this.maxValue = maxValue;
    return this;
  }

  /**
   * Maximum value
   *
   * @return maxValue
   */
  @Nullable
  @ApiModelProperty("Maximum value")
  @JsonProperty(JSON_PROPERTY_MAX_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getMaxValue() {
    return maxValue;
  }

  @JsonProperty(JSON_PROPERTY_MAX_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxValue(Integer maxValue) {
    this.maxValue = maxValue;
  }

  // Keeps the caller's map by reference, not a copy, so later edits to that map show up here and
  // putEnumValuesItem writes into it.
  public MetaIntegerAttribute enumValues(Map<String, Object> enumValues) {

    this.enumValues = enumValues;
    return this;
  }

  public MetaIntegerAttribute putEnumValuesItem(String key, Object enumValuesItem) {
    // Creates a HashMap lazily on the first put; a repeated key replaces the earlier value, as
    // Map.put does.
    if (this.enumValues == null) {
      this.enumValues = new HashMap<String, Object>();
    }
    this.enumValues.put(key, enumValuesItem);
    return this;
  }

  /**
   * Enum values
   *
   * @return enumValues
   */
  @Nullable
  @ApiModelProperty("Enum values")
  @JsonProperty(JSON_PROPERTY_ENUM_VALUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Map<String, Object> getEnumValues() {
    // Returns the live map, or null if none was ever assigned.
    return enumValues;
  }

  @JsonProperty(JSON_PROPERTY_ENUM_VALUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEnumValues(Map<String, Object> enumValues) {
    this.enumValues = enumValues;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a sibling type with the same field
    // values is never equal to this, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaIntegerAttribute metaIntegerAttribute = (MetaIntegerAttribute) o;
    // Objects.equals counts two nulls as equal; super.equals(o) comes last so inherited state must
    // match as well.
    return Objects.equals(this.defaultValue, metaIntegerAttribute.defaultValue)
        && Objects.equals(this.minValue, metaIntegerAttribute.minValue)
        && Objects.equals(this.maxValue, metaIntegerAttribute.maxValue)
        && Objects.equals(this.enumValues, metaIntegerAttribute.enumValues)
        && super.equals(o);
  }

  @Override
  public int hashCode() {
    // Folds in super.hashCode() so objects that equals accepts, which also agree in inherited
    // state, hash alike.
    return Objects.hash(defaultValue, minValue, maxValue, enumValues, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaIntegerAttribute {\n");
    // Superclass text is passed through toIndentedString so its extra lines nest under this
    // header.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
    sb.append("    minValue: ").append(toIndentedString(minValue)).append("\n");
    sb.append("    maxValue: ").append(toIndentedString(maxValue)).append("\n");
    sb.append("    enumValues: ").append(toIndentedString(enumValues)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces; e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  static {
    // Initialize and register the discriminator mappings.
    Map<String, Class<?>> mappings = new HashMap<String, Class<?>>();
    mappings.put("BOOLEAN", MetaBooleanAttribute.class);
    mappings.put("DOUBLE", MetaDoubleAttribute.class);
    mappings.put("FLOAT", MetaFloatAttribute.class);
    mappings.put("INTEGER", MetaIntegerAttribute.class);
    mappings.put("LONG", MetaLongAttribute.class);
    mappings.put("STRING", MetaStringAttribute.class);
    // Besides the six attributeType names, the simple class name is also a key for this class,
    // giving seven entries.
    mappings.put("MetaIntegerAttribute", MetaIntegerAttribute.class);
    // Runs once at class initialization, passing this class, the property name attributeType and
    // the table above.
    JSON.registerDiscriminator(MetaIntegerAttribute.class, "attributeType", mappings);
  }
}
