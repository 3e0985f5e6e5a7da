/*
 * Describes a string attribute: an optional String default, Integer bounds on length rather than
 * on value, and a map of named enum values. Jackson serializes and deserializes it through the
 * annotated accessors. It resolves the concrete class from the attributeType value in the JSON, so
 * this type shares one six-name table with its siblings. The static block registers that table,
 * extended with this class's own name, through JSON.registerDiscriminator when the class loads.
 * The fields are written either by chained builder calls or by setters, and read back by the
 * getters, equals, hashCode and toString.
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
  // Puts defaultValue, minLength, maxLength and enumValues first in the written JSON, in this
  // order; other properties follow.
  MetaStringAttribute.JSON_PROPERTY_DEFAULT_VALUE,
  MetaStringAttribute.JSON_PROPERTY_MIN_LENGTH,
  MetaStringAttribute.JSON_PROPERTY_MAX_LENGTH,
  MetaStringAttribute.JSON_PROPERTY_ENUM_VALUES
})
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "attributeType",
    visible = true)
@JsonSubTypes({
  // On read, attributeType "STRING" maps to this class and the other five names to their siblings.
  // Since the id is an existing property, no type field is added on write, and visible=true keeps
  // attributeType available as regular data.
  @JsonSubTypes.Type(value = MetaBooleanAttribute.class, name = "BOOLEAN"),
  @JsonSubTypes.Type(value = MetaDoubleAttribute.class, name = "DOUBLE"),
  @JsonSubTypes.Type(value = MetaFloatAttribute.class, name = "FLOAT"),
  @JsonSubTypes.Type(value = MetaIntegerAttribute.class, name = "INTEGER"),
  @JsonSubTypes.Type(value = MetaLongAttribute.class, name = "LONG"),
  @JsonSubTypes.Type(value = MetaStringAttribute.class, name = "STRING")
})
public class MetaStringAttribute extends MetaAttribute {
  // Key names reused by @JsonProperty and @JsonPropertyOrder; editing one alters the JSON
  // contract.
  public static final String JSON_PROPERTY_DEFAULT_VALUE = "defaultValue";
  // Unlike the numeric siblings, the default here is a String while the length bounds stay
  // Integer.
  private String defaultValue;

  public static final String JSON_PROPERTY_MIN_LENGTH = "minLength";
  // Length limits, null when unset; this class never checks minLength against maxLength or the
  // length of defaultValue.
  private Integer minLength;

  public static final String JSON_PROPERTY_MAX_LENGTH = "maxLength";
  private Integer maxLength;

  public static final String JSON_PROPERTY_ENUM_VALUES = "enumValues";
  // Null until set, so getEnumValues can return null rather than an empty map.
  private Map<String, Object> enumValues = null;

  public MetaStringAttribute() {}

  // Sets the field and returns this for chaining, e.g. new
  // MetaStringAttribute().minLength(1).maxLength(32).
  public MetaStringAttribute defaultValue(String defaultValue) {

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
  public String getDefaultValue() {
    return defaultValue;
  }

  // Jackson's entry point when reading; USE_DEFAULTS means null handling follows the mapper's
  // default.
  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public MetaStringAttribute minLength(Integer minLength) {

    this.minLength = minLength;
    return this;
  }

  /**
   * Minimum length
   *
   * @return minLength
   */
  @Nullable
  @ApiModelProperty("Minimum length")
  @JsonProperty(JSON_PROPERTY_MIN_LENGTH)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getMinLength() {
    return minLength;
  }

  @JsonProperty(JSON_PROPERTY_MIN_LENGTH)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinLength(Integer minLength) {
    this.minLength = minLength;
  }

  public MetaStringAttribute maxLength(Integer maxLength) {

    this.maxLength = maxLength;
    return this;
  }

  /**
   * Maximum length
   *
   * @return maxLength
   */
  @Nullable
  @ApiModelProperty("Maximum length")
  @JsonProperty(JSON_PROPERTY_MAX_LENGTH)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getMaxLength() {
    return maxLength;
  }

  @JsonProperty(JSON_PROPERTY_MAX_LENGTH)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxLength(Integer maxLength) {
    this.maxLength = maxLength;
  }

  // Stores the reference it is given, so the caller and this object share one map.
  public MetaStringAttribute enumValues(Map<String, Object> enumValues) {

    this.enumValues = enumValues;
    return this;
  }

  public MetaStringAttribute putEnumValuesItem(String key, Object enumValuesItem) {
    // Creates a HashMap lazily, so putting into a fresh instance works; a key already present gets
    // its value replaced.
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
    // Exposes the stored map directly, not a copy, or null.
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
    // Requires the exact same class, so a sibling attribute type with matching fields is never
    // equal to this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaStringAttribute metaStringAttribute = (MetaStringAttribute) o;
    // Two null fields count as equal; super.equals(o) also requires the inherited fields to agree.
    return Objects.equals(this.defaultValue, metaStringAttribute.defaultValue)
        && Objects.equals(this.minLength, metaStringAttribute.minLength)
        && Objects.equals(this.maxLength, metaStringAttribute.maxLength)
        && Objects.equals(this.enumValues, metaStringAttribute.enumValues)
        && super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, plus the superclass hash, so the two stay
    // consistent.
    return Objects.hash(defaultValue, minLength, maxLength, enumValues, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaStringAttribute {\n");
    // Indenting the superclass text keeps its extra lines aligned inside this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
    sb.append("    minLength: ").append(toIndentedString(minLength)).append("\n");
    sb.append("    maxLength: ").append(toIndentedString(maxLength)).append("\n");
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
    // A null becomes "null"; otherwise each newline gains four trailing spaces, e.g. "p\nq" turns
    // into "p\n    q".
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
    // Also maps the simple class name to this class, in addition to the six attributeType names.
    mappings.put("MetaStringAttribute", MetaStringAttribute.class);
    // Called once at class initialization with this class, the property name attributeType and the
    // seven-entry table.
    JSON.registerDiscriminator(MetaStringAttribute.class, "attributeType", mappings);
  }
}
