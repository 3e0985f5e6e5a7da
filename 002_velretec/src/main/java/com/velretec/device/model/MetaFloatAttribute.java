/*
 * Describes an attribute whose values are floats, with an optional default, minimum, maximum and a
 * map of named enum values layered on the fields of MetaAttribute. During deserialization, the
 * attributeType property already present in the data decides which attribute class Jackson builds.
 * A static block also passes a name-to-class table to JSON.registerDiscriminator when the class
 * first loads. Chained setters return this, the enum map is created only when an item is first
 * put, and equals, hashCode and toString join these fields with the superclass's versions.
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

/**
 * Attribute with float value
 */
@JsonPropertyOrder({
  MetaFloatAttribute.JSON_PROPERTY_DEFAULT_VALUE,
  MetaFloatAttribute.JSON_PROPERTY_MIN_VALUE,
  MetaFloatAttribute.JSON_PROPERTY_MAX_VALUE,
  MetaFloatAttribute.JSON_PROPERTY_ENUM_VALUES
})
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME, 
  include = JsonTypeInfo.As.EXISTING_PROPERTY, 
  property = "attributeType", 
  visible = true)
@JsonSubTypes({
  // Each name is compared with the attributeType value found in the input. Because the property is
  // existing and visible, the value also stays available to bind as an ordinary field, and "FLOAT"
  // selects this class.
  @JsonSubTypes.Type(value = MetaBooleanAttribute.class, name = "BOOLEAN"),
  @JsonSubTypes.Type(value = MetaDoubleAttribute.class, name = "DOUBLE"),
  @JsonSubTypes.Type(value = MetaFloatAttribute.class, name = "FLOAT"),
  @JsonSubTypes.Type(value = MetaIntegerAttribute.class, name = "INTEGER"),
  @JsonSubTypes.Type(value = MetaLongAttribute.class, name = "LONG"),
  @JsonSubTypes.Type(value = MetaStringAttribute.class, name = "STRING"),
})

public class MetaFloatAttribute extends MetaAttribute {
  public static final String JSON_PROPERTY_DEFAULT_VALUE = "defaultValue";
  private Float defaultValue;

  public static final String JSON_PROPERTY_MIN_VALUE = "minValue";
  private Float minValue;

  public static final String JSON_PROPERTY_MAX_VALUE = "maxValue";
  private Float maxValue;

  public static final String JSON_PROPERTY_ENUM_VALUES = "enumValues";
  // Starts as null instead of an empty map, so an untouched instance carries no enum values.
  // Whether a null is written out follows the mapper defaults that USE_DEFAULTS defers to.
  private Map<String, Object> enumValues = null;

  static {
    // Executed a single time, during class initialization. The table holds the six attributeType
    // names plus this class's simple name "MetaFloatAttribute", seven entries in all.
    Map<String, Class<?>> mappings = new HashMap<String, Class<?>>();
    mappings.put("BOOLEAN", MetaBooleanAttribute.class);
    mappings.put("DOUBLE", MetaDoubleAttribute.class);
    mappings.put("FLOAT", MetaFloatAttribute.class);
    mappings.put("INTEGER", MetaIntegerAttribute.class);
    mappings.put("LONG", MetaLongAttribute.class);
    mappings.put("STRING", MetaStringAttribute.class);
    mappings.put("MetaFloatAttribute", MetaFloatAttribute.class);
    JSON.registerDiscriminator(MetaFloatAttribute.class, "attributeType", mappings);
  }

  public MetaFloatAttribute defaultValue(Float defaultValue) {
    this.defaultValue = defaultValue;
    return this;
  }

   /**
   * Default value
   * @return defaultValue
  **/
  @Nullable
  @ApiModelProperty(value = "Default value")
  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Float getDefaultValue() {
    return defaultValue;
  }

  @JsonProperty(JSON_PROPERTY_DEFAULT_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDefaultValue(Float defaultValue) {
    this.defaultValue = defaultValue;
  }


  // Bounds and default are stored independently; no method compares minValue against maxValue or
  // checks defaultValue against them.
  public MetaFloatAttribute minValue(Float minValue) {
    this.minValue = minValue;
    return this;
  }

   /**
   * Minimum value
   * @return minValue
  **/
  @Nullable
  @ApiModelProperty(value = "Minimum value")
  @JsonProperty(JSON_PROPERTY_MIN_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Float getMinValue() {
    return minValue;
  }

  @JsonProperty(JSON_PROPERTY_MIN_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMinValue(Float minValue) {
    this.minValue = minValue;
  }


  public MetaFloatAttribute maxValue(Float maxValue) {
    this.maxValue = maxValue;
    return this;
  }

   /**
   * Maximum value
   * @return maxValue
  **/
  @Nullable
  @ApiModelProperty(value = "Maximum value")
  @JsonProperty(JSON_PROPERTY_MAX_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Float getMaxValue() {
    return maxValue;
  }

  @JsonProperty(JSON_PROPERTY_MAX_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxValue(Float maxValue) {
    this.maxValue = maxValue;
  }


  public MetaFloatAttribute enumValues(Map<String, Object> enumValues) {
    this.enumValues = enumValues;
    return this;
  }

  public MetaFloatAttribute putEnumValuesItem(String key, Object enumValuesItem) {
    // Lazily allocates a HashMap so the first put succeeds on a new instance. Putting an existing
    // key overwrites its previous value.
    if (this.enumValues == null) {
      this.enumValues = new HashMap<String, Object>();
    }
    this.enumValues.put(key, enumValuesItem);
    return this;
  }

   /**
   * Enum values
   * @return enumValues
  **/
  @Nullable
  @ApiModelProperty(value = "Enum values")
  @JsonProperty(JSON_PROPERTY_ENUM_VALUES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Map<String, Object> getEnumValues() {
    // Gives back the held map reference, not a copy, or null if no enum values were ever supplied.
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
    // The exact-class check means a MetaFloatAttribute never equals a MetaDoubleAttribute, even
    // when both hold the same numbers.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaFloatAttribute metaFloatAttribute = (MetaFloatAttribute) o;
    // Float.equals treats NaN as equal to NaN and 0.0f as different from -0.0f. The superclass
    // comparison is reached only once the four local fields all match.
    return Objects.equals(this.defaultValue, metaFloatAttribute.defaultValue) &&
        Objects.equals(this.minValue, metaFloatAttribute.minValue) &&
        Objects.equals(this.maxValue, metaFloatAttribute.maxValue) &&
        Objects.equals(this.enumValues, metaFloatAttribute.enumValues) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // The superclass hash joins the four local fields as a fifth input, consistent with equals
    // also consulting the superclass.
    return Objects.hash(defaultValue, minValue, maxValue, enumValues, super.hashCode());
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaFloatAttribute {\n");
    // Prints the inherited part first, indented as a nested block, and then this class's four
    // fields.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
    sb.append("    minValue: ").append(toIndentedString(minValue)).append("\n");
    sb.append("    maxValue: ").append(toIndentedString(maxValue)).append("\n");
    sb.append("    enumValues: ").append(toIndentedString(enumValues)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Each newline gains four trailing spaces, so lines from nested objects are pushed inward
    // beneath this object's header; a null argument becomes the literal text null.
    return o.toString().replace("\n", "\n    ");
  }

}
