/*
 * Describes one virtual object type as a tree node: a type name, minimum and maximum instance
 * counts, and a list of child nodes of the same class. Jackson reads and writes it through the
 * annotated getters and setters, and the nested list lets a whole object hierarchy be expressed in
 * one JSON document. equals, hashCode and toString each walk the child list, so they recurse
 * through the entire subtree below a node.
 */
package com.velretec.device.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reference to virtual object
 */
@ApiModel(description = "Reference to virtual object")
@JsonPropertyOrder({
    // Keeps childVirtualObjects last, so in the JSON each node's scalar fields appear before its
    // nested children.
    MetaVirtualObjectRef.JSON_PROPERTY_TYPE_NAME,
    MetaVirtualObjectRef.JSON_PROPERTY_MIN_INSTANCES,
    MetaVirtualObjectRef.JSON_PROPERTY_MAX_INSTANCES,
    MetaVirtualObjectRef.JSON_PROPERTY_CHILD_VIRTUAL_OBJECTS
})

public class MetaVirtualObjectRef {
  public static final String JSON_PROPERTY_TYPE_NAME = "typeName";
  private String typeName;

  public static final String JSON_PROPERTY_MIN_INSTANCES = "minInstances";
  private Integer minInstances;

  public static final String JSON_PROPERTY_MAX_INSTANCES = "maxInstances";
  private Integer maxInstances;

  public static final String JSON_PROPERTY_CHILD_VIRTUAL_OBJECTS = "childVirtualObjects";
  // Starts as an empty ArrayList, so addChildVirtualObjectsItem works on a new instance and an
  // untouched list serializes as [] rather than null.
  private List<MetaVirtualObjectRef> childVirtualObjects = new ArrayList<>();

  public MetaVirtualObjectRef typeName(String typeName) {
    this.typeName = typeName;
    return this;
   }

  /**
   * Object type name
   * @return typeName
  **/
  @ApiModelProperty(required = true, value = "Object type name")
  @JsonProperty(JSON_PROPERTY_TYPE_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getTypeName() {
    return typeName;
  }

  @JsonProperty(JSON_PROPERTY_TYPE_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  // Instance counts are boxed Integers, so an unset count stays null, distinct from zero, and is
  // written as null in JSON.
  public MetaVirtualObjectRef minInstances(Integer minInstances) {
    this.minInstances = minInstances;
    return this;
   }

  /**
   * Minimum object instances
   * @return minInstances
  **/
  @ApiModelProperty(required = true, value = "Minimum object instances")
  @JsonProperty(JSON_PROPERTY_MIN_INSTANCES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Integer getMinInstances() {
    return minInstances;
  }

  @JsonProperty(JSON_PROPERTY_MIN_INSTANCES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMinInstances(Integer minInstances) {
    this.minInstances = minInstances;
  }

  public MetaVirtualObjectRef maxInstances(Integer maxInstances) {
    this.maxInstances = maxInstances;
    return this;
   }

  /**
   * Maximum object instances
   * @return maxInstances
  **/
  @ApiModelProperty(required = true, value = "Maximum object instances")
  @JsonProperty(JSON_PROPERTY_MAX_INSTANCES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Integer getMaxInstances() {
    return maxInstances;
  }

  @JsonProperty(JSON_PROPERTY_MAX_INSTANCES)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setMaxInstances(Integer maxInstances) {
    this.maxInstances = maxInstances;
  }

  // Stores the caller's list itself rather than a copy, so later changes to that list show up
  // here; passing null makes the next addChildVirtualObjectsItem call throw NullPointerException.
  public MetaVirtualObjectRef childVirtualObjects(List<MetaVirtualObjectRef> childVirtualObjects) {
    this.childVirtualObjects = childVirtualObjects;
    return this;
   }

  // Appends to the current list in place and returns this, e.g.
  // parent.addChildVirtualObjectsItem(a).addChildVirtualObjectsItem(b) leaves the children as [a,
  // b] in that order.
  public MetaVirtualObjectRef addChildVirtualObjectsItem(MetaVirtualObjectRef childVirtualObjectsItem) {
    this.childVirtualObjects.add(childVirtualObjectsItem);
    return this;
  }

  /**
   * Child device objects
   * @return childVirtualObjects
  **/
  @ApiModelProperty(required = true, value = "Child device objects")
  @JsonProperty(JSON_PROPERTY_CHILD_VIRTUAL_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public List<MetaVirtualObjectRef> getChildVirtualObjects() {
    // Returns the live list, so a caller that adds to it changes this object directly.
    return childVirtualObjects;
  }

  @JsonProperty(JSON_PROPERTY_CHILD_VIRTUAL_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setChildVirtualObjects(List<MetaVirtualObjectRef> childVirtualObjects) {
    // Jackson calls this with the deserialized list, replacing the default empty list; a JSON null
    // leaves the field null.
    this.childVirtualObjects = childVirtualObjects;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaVirtualObjectRef metaVirtualObjectRef = (MetaVirtualObjectRef) o;
    // List equality is ordered and element by element, so it compares child subtrees recursively,
    // and the same children in a different order are not equal.
    return Objects.equals(this.typeName, metaVirtualObjectRef.typeName) &&
        Objects.equals(this.minInstances, metaVirtualObjectRef.minInstances) &&
        Objects.equals(this.maxInstances, metaVirtualObjectRef.maxInstances) &&
        Objects.equals(this.childVirtualObjects, metaVirtualObjectRef.childVirtualObjects);
  }

  @Override
  public int hashCode() {
    // The list's hash combines each child's hashCode, so hashing cost grows with the size of the
    // subtree below this node.
    return Objects.hash(typeName, minInstances, maxInstances, childVirtualObjects);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaVirtualObjectRef {\n");
    
    sb.append("    typeName: ").append(toIndentedString(typeName)).append("\n");
    sb.append("    minInstances: ").append(toIndentedString(minInstances)).append("\n");
    sb.append("    maxInstances: ").append(toIndentedString(maxInstances)).append("\n");
    // The list's toString calls each child's toString, and toIndentedString then indents those
    // lines, so every nesting level adds four more spaces.
    sb.append("    childVirtualObjects: ").append(toIndentedString(childVirtualObjects)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Covers a child list that was set to null through a setter, printing the text null.
    if (o == null) {
      return "null";
    }
    // Indentation is added once per level, so a grandchild's field lines end up eight spaces
    // deeper than the grandparent's own field lines.
    return o.toString().replace("\n", "\n    ");
  }
}
