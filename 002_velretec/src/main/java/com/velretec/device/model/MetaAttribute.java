/*
 * Pairs an attribute's name with its type string for JSON binding. Both values are nullable, set
 * through Jackson-annotated setters, and compared, hashed and printed together.
 */
package com.velretec.device.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/** Meta information common to every device attribute: its name and attribute type. */
public class MetaAttribute {
  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_ATTRIBUTE_TYPE = "attributeType";
  private String attributeType;

  @Nullable
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getName() {
    return name;
  }

  @JsonProperty(JSON_PROPERTY_NAME)
  public void setName(String name) {
    this.name = name;
  }

  @Nullable
  @JsonProperty(JSON_PROPERTY_ATTRIBUTE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getAttributeType() {
    return attributeType;
  }

  @JsonProperty(JSON_PROPERTY_ATTRIBUTE_TYPE)
  public void setAttributeType(String attributeType) {
    this.attributeType = attributeType;
  }

  /**
   * Equal only for the same concrete class with matching name and attributeType, where null
   * matches null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaAttribute other = (MetaAttribute) o;
    return Objects.equals(name, other.name) && Objects.equals(attributeType, other.attributeType);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so the hash stays consistent with it.
    return Objects.hash(name, attributeType);
  }

  @Override
  public String toString() {
    // Plain concatenation, so a null field prints as the text "null", and values containing
    // newlines are not indented.
    return "class MetaAttribute {\n    name: " + name + "\n    attributeType: " + attributeType + "\n}";
  }
}
