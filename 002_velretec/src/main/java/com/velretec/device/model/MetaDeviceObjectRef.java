/*
 * Describes one device object as a node in a tree: a type name, an instance count, a signal
 * direction and a list of child references of the same class, so a whole object hierarchy can be
 * built or read as nested JSON. Jackson maps each field through the annotated getter and setter
 * pairs and writes all four properties in the declared order, nulls included. The fluent methods
 * set a field and return the same instance so calls can be chained. equals, hashCode and toString
 * descend into the children recursively.
 */
package com.velretec.device.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reference to device object
 */
@ApiModel(description = "Reference to device object")
@JsonPropertyOrder({
  MetaDeviceObjectRef.JSON_PROPERTY_TYPE_NAME,
  MetaDeviceObjectRef.JSON_PROPERTY_INSTANCES_COUNT,
  MetaDeviceObjectRef.JSON_PROPERTY_SIGNAL_DIRECTION,
  MetaDeviceObjectRef.JSON_PROPERTY_CHILD_DEVICE_OBJECTS
})

public class MetaDeviceObjectRef {
  public static final String JSON_PROPERTY_TYPE_NAME = "typeName";
  private String typeName;

  public static final String JSON_PROPERTY_INSTANCES_COUNT = "instancesCount";
  private Integer instancesCount;

  /**
   * Signal direction
   */
  public enum SignalDirectionEnum {
    IN("IN"),
    
    OUT("OUT");

    private String value;

    SignalDirectionEnum(String value) {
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

    @JsonCreator
    public static SignalDirectionEnum fromValue(String value) {
        for (SignalDirectionEnum b : SignalDirectionEnum.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_SIGNAL_DIRECTION = "signalDirection";
  private SignalDirectionEnum signalDirection;

  public static final String JSON_PROPERTY_CHILD_DEVICE_OBJECTS = "childDeviceObjects";
  // Starts as an empty ArrayList so addChildDeviceObjectsItem works on a fresh instance. Both list
  // setters replace it by reference, without copying, and either of them can store null.
  private List<MetaDeviceObjectRef> childDeviceObjects = new ArrayList<>();

  public MetaDeviceObjectRef typeName(String typeName) {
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


  public MetaDeviceObjectRef instancesCount(Integer instancesCount) {
    this.instancesCount = instancesCount;
    return this;
  }

   /**
   * Instances count
   * @return instancesCount
  **/
  @ApiModelProperty(required = true, value = "Instances count")
  @JsonProperty(JSON_PROPERTY_INSTANCES_COUNT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Integer getInstancesCount() {
    return instancesCount;
  }

  @JsonProperty(JSON_PROPERTY_INSTANCES_COUNT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setInstancesCount(Integer instancesCount) {
    this.instancesCount = instancesCount;
  }


  public MetaDeviceObjectRef signalDirection(SignalDirectionEnum signalDirection) {
    this.signalDirection = signalDirection;
    return this;
  }

   /**
   * Signal direction
   * @return signalDirection
  **/
  @ApiModelProperty(required = true, value = "Signal direction")
  @JsonProperty(JSON_PROPERTY_SIGNAL_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public SignalDirectionEnum getSignalDirection() {
    return signalDirection;
  }

  @JsonProperty(JSON_PROPERTY_SIGNAL_DIRECTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSignalDirection(SignalDirectionEnum signalDirection) {
    this.signalDirection = signalDirection;
  }


  public MetaDeviceObjectRef childDeviceObjects(List<MetaDeviceObjectRef> childDeviceObjects) {
    this.childDeviceObjects = childDeviceObjects;
    return this;
  }

  // Appends to the current list in place, so that list must be non-null and mutable. This holds
  // for the initial ArrayList but depends on what childDeviceObjects(...) or
  // setChildDeviceObjects(...) last stored.
  public MetaDeviceObjectRef addChildDeviceObjectsItem(MetaDeviceObjectRef childDeviceObjectsItem) {
    this.childDeviceObjects.add(childDeviceObjectsItem);
    return this;
  }

   /**
   * Child device objects
   * @return childDeviceObjects
  **/
  @ApiModelProperty(required = true, value = "Child device objects")
  @JsonProperty(JSON_PROPERTY_CHILD_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public List<MetaDeviceObjectRef> getChildDeviceObjects() {
    // Returns the live list, so changes made through it show up in this object's equals, hashCode
    // and toString.
    return childDeviceObjects;
  }

  @JsonProperty(JSON_PROPERTY_CHILD_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setChildDeviceObjects(List<MetaDeviceObjectRef> childDeviceObjects) {
    this.childDeviceObjects = childDeviceObjects;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class check means a subclass instance is never equal to a plain
    // MetaDeviceObjectRef, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaDeviceObjectRef metaDeviceObjectRef = (MetaDeviceObjectRef) o;
    // Children are compared through List.equals, element by element and in order. Two trees are
    // therefore equal only when every nested reference matches at the same position.
    return Objects.equals(this.typeName, metaDeviceObjectRef.typeName) &&
        Objects.equals(this.instancesCount, metaDeviceObjectRef.instancesCount) &&
        Objects.equals(this.signalDirection, metaDeviceObjectRef.signalDirection) &&
        Objects.equals(this.childDeviceObjects, metaDeviceObjectRef.childDeviceObjects);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, child list included, so equal trees always
    // produce equal hash codes.
    return Objects.hash(typeName, instancesCount, signalDirection, childDeviceObjects);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaDeviceObjectRef {\n");
    sb.append("    typeName: ").append(toIndentedString(typeName)).append("\n");
    sb.append("    instancesCount: ").append(toIndentedString(instancesCount)).append("\n");
    sb.append("    signalDirection: ").append(toIndentedString(signalDirection)).append("\n");
    // Each child's toString spans several lines, and toIndentedString pushes its inner lines four
    // spaces further in, so each level of nesting shows as one more step of indentation.
    sb.append("    childDeviceObjects: ").append(toIndentedString(childDeviceObjects)).append("\n");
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
    // For example, "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n    }", while the
    // first line stays where the caller placed it.
    return o.toString().replace("\n", "\n    ");
  }

}
