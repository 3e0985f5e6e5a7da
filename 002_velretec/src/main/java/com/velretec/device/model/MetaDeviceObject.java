/*
 * Jackson and Swagger model of a device object type: a type name and the list of its attribute
 * meta data. Chainable methods (typeName, attributes, addAttributesItem) return this, while
 * Jackson reads and writes through the plain getters and setters. Equality and the hash code
 * combine the type name and the attribute list, and toString indents nested output so that it
 * stays readable inside the enclosing object.
 */
package com.velretec.device.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Meta model of a device object type: its attributes.
 */
@JsonPropertyOrder({
  MetaDeviceObject.JSON_PROPERTY_TYPE_NAME,
  MetaDeviceObject.JSON_PROPERTY_ATTRIBUTES
})
@JsonTypeName("MetaDeviceObject")
public class MetaDeviceObject {
  public static final String JSON_PROPERTY_TYPE_NAME = "typeName";
  private String typeName;

  public static final String JSON_PROPERTY_ATTRIBUTES = "attributes";
  // Empty by default, which backs the Nonnull on getAttributes. Only passing null to attributes or
  // setAttributes makes it null.
  private List<MetaAttribute> attributes = new ArrayList<>();

  public MetaDeviceObject() {
  }

  public MetaDeviceObject typeName(String typeName) {
    this.typeName = typeName;
    return this;
  }

  /**
   * Get typeName
   * @return typeName
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_TYPE_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getTypeName() {
    return typeName;
  }

  @JsonProperty(JSON_PROPERTY_TYPE_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public MetaDeviceObject attributes(List<MetaAttribute> attributes) {
    // Stores the given list as it is. The caller and this object share it afterwards, so adding
    // items changes the caller's list too.
    this.attributes = attributes;
    return this;
  }

  public MetaDeviceObject addAttributesItem(MetaAttribute attributesItem) {
    // Guards against an earlier null assignment: a new empty list is created before the item is
    // added.
    if (this.attributes == null) {
      this.attributes = new ArrayList<>();
    }
    this.attributes.add(attributesItem);
    return this;
  }

  /**
   * Get attributes
   * @return attributes
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ATTRIBUTES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<MetaAttribute> getAttributes() {
    return attributes;
  }

  @JsonProperty(JSON_PROPERTY_ATTRIBUTES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAttributes(List<MetaAttribute> attributes) {
    this.attributes = attributes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so objects of different subclasses are never equal
    // even when their fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaDeviceObject other = (MetaDeviceObject) o;
    // List equality is by order and element equals, so the same attributes in another order make
    // two objects unequal.
    return Objects.equals(this.typeName, other.typeName) &&
        Objects.equals(this.attributes, other.attributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(typeName, attributes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaDeviceObject {\n");
    sb.append("    typeName: ").append(toIndentedString(typeName)).append("\n");
    sb.append("    attributes: ").append(toIndentedString(attributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents each following line by four spaces. For example, "x\ny" turns into "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
