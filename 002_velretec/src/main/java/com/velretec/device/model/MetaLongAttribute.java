/*
 * Carries the meta information for a long-valued attribute: a nullable Long default, Long minimum
 * and maximum, and a map of named enum values. Jackson reads and writes it through the annotated
 * accessors. On read it chooses among six attribute classes by the attributeType value already
 * present in the JSON. When the class loads, the static block gives the same type table plus this
 * class's own name to JSON.registerDiscriminator. Chained builder methods and setters are two
 * routes to the same fields.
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
  // Fixes the output order of these four keys; properties not named here are written after them.
  MetaLongAttribute.JSON_PROPERTY_DEFAULT_VALUE,
  MetaLongAttribute.JSON_PROPERTY_MIN_VALUE,
  MetaLongAttribute.JSON_PROPERTY_MAX_VALUE,
  MetaLongAttribute.JSON_PROPERTY_ENUM_VALUES
})
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "attributeType",
    visible = true)
@JsonSubTypes({
  // Type names select the concrete class on read, so "LONG" yields this class while "STRING"
  // yields MetaStringAttribute. No separate type field is written because the id lives in the
  // existing attributeType property, which visible=true also delivers as normal data.
  @JsonSubTypes.Type(value = MetaBooleanAttribute.class, name = "BOOLEAN"),
  @JsonSubTypes.Type(value = MetaDoubleAttribute.class, name = "DOUBLE"),
  @JsonSubTypes.Type(value = MetaFloatAttribute.class, name = "FLOAT"),
  @JsonSubTypes.Type(value = MetaIntegerAttribute.class, name = "INTEGER"),
  @JsonSubTypes.Type(value = MetaLongAttribute.class, name = "LONG"),
  @JsonSubTypes.Type(value = MetaStringAttribute.class, name = "STRING")
})
public class MetaLongAttribute extends MetaAttribute {
  // Shared by @JsonProperty and @JsonPropertyOrder, so these strings are the JSON key names.
  public static final String JSON_PROPERTY_DEFAULT_VALUE = "defaultValue";
  private Long defaultValue;

  public static final String JSON_PROPERTY_MIN_VALUE = "minValue";
  // Long bounds, null when unset; they are stored without checking one against the other or
  // against defaultValue.
  private Long minValue;

  public static final String JSON_PROPERTY_MAX_VALUE = "maxValue";
  private Long maxValue;

  public static final String JSON_PROPERTY_ENUM_VALUES = "enumValues";
  // Null until assigned, not an empty map.
  private Map<String, Object> enumValues = null;

  public MetaLongAttribute() {}

  // Builder-style setter returning this, e.g. new
  // MetaLongAttribute().defaultValue(5L).maxValue(100L).
  public MetaLongAttribute defaultValue(Long defaultValue) {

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
  public Long getDefaultValue() {
    return defaultValue;
  }

  // Setter Jackson calls when deserializing; USE_DEFAULTS defers null inclusion to the mapper
  // configuration.
  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDefaultValue(Long defaultValue) {
    this.defaultValue = defaultValue;
  }

  public MetaLongAttribute minValue(Long minValue) {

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
  public Long getMinValue() {
    return minValue;
  }

  @JsonProperty(JSON_PROPERTY_MIN_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinValue(Long minValue) {
    this.minValue = minValue;
  }

  public MetaLongAttribute maxValue(Long maxValue) {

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
  public Long getMaxValue() {
    return maxValue;
  }

  @JsonProperty(JSON_PROPERTY_MAX_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxValue(Long maxValue) {
    this.maxValue = maxValue;
  }

  // Takes the given map as-is, without copying, so it stays shared with the caller.
  public MetaLongAttribute enumValues(Map<String, Object> enumValues) {

    this.enumValues = enumValues;
    return this;
  }

  public MetaLongAttribute putEnumValuesItem(String key, Object enumValuesItem) {
    // Makes a HashMap on first use, so the first put works even when no map was set; if one was
    // set, the put lands in that shared map and a duplicate key overwrites its old value.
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
    // Hands out the stored map itself, or null.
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
    // Exact class match: a MetaIntegerAttribute holding the same numbers is still unequal, even if
    // its other fields agree.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaLongAttribute metaLongAttribute = (MetaLongAttribute) o;
    // Nulls compare equal through Objects.equals, and super.equals(o) adds the inherited fields to
    // the check.
    return Objects.equals(this.defaultValue, metaLongAttribute.defaultValue)
        && Objects.equals(this.minValue, metaLongAttribute.minValue)
        && Objects.equals(this.maxValue, metaLongAttribute.maxValue)
        && Objects.equals(this.enumValues, metaLongAttribute.enumValues)
        && super.equals(o);
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing the same four fields plus the superclass hash.
    return Objects.hash(defaultValue, minValue, maxValue, enumValues, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaLongAttribute {\n");
    // The parent's output is indented so a multi-line parent string stays inside the braces.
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
    // Returns "null" for null; otherwise adds four spaces after each newline, e.g. "x\ny" becomes
    // "x\n    y".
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
    // An extra key, the simple class name, maps to this class alongside the six attributeType
    // names.
    mappings.put("MetaLongAttribute", MetaLongAttribute.class);
    // Executes once when the class is initialized, with the seven-entry table keyed for
    // attributeType.
    JSON.registerDiscriminator(MetaLongAttribute.class, "attributeType", mappings);
  }
}
