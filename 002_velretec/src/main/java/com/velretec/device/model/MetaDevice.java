/*
 * Jackson and Swagger model of a device type: a name and a list of references to its device
 * objects. The fluent methods (name, deviceObjects, addDeviceObjectsItem) return this so calls can
 * be chained, while the plain setters are the ones Jackson binds to. Equality and the hash code
 * use both fields, and toString indents nested values so that they line up under their field.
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
 * Meta model of a device type: its name and the objects it has.
 */
@JsonPropertyOrder({
  MetaDevice.JSON_PROPERTY_NAME,
  MetaDevice.JSON_PROPERTY_DEVICE_OBJECTS
})
@JsonTypeName("MetaDevice")
public class MetaDevice {
  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_DEVICE_OBJECTS = "deviceObjects";
  // Starts as an empty list, so the getter marked Nonnull returns a list unless null is passed to
  // deviceObjects or setDeviceObjects.
  private List<MetaDeviceObjectRef> deviceObjects = new ArrayList<>();

  public MetaDevice() {
  }

  public MetaDevice name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getName() {
    return name;
  }

  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setName(String name) {
    this.name = name;
  }

  public MetaDevice deviceObjects(List<MetaDeviceObjectRef> deviceObjects) {
    // Keeps the caller's list itself, not a copy, so later changes to that list show up here, and
    // addDeviceObjectsItem appends to it.
    this.deviceObjects = deviceObjects;
    return this;
  }

  public MetaDevice addDeviceObjectsItem(MetaDeviceObjectRef deviceObjectsItem) {
    // Recreates the list when an earlier call set it to null, so adding an item after
    // deviceObjects(null) still works.
    if (this.deviceObjects == null) {
      this.deviceObjects = new ArrayList<>();
    }
    this.deviceObjects.add(deviceObjectsItem);
    return this;
  }

  /**
   * Get deviceObjects
   * @return deviceObjects
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<MetaDeviceObjectRef> getDeviceObjects() {
    return deviceObjects;
  }

  @JsonProperty(JSON_PROPERTY_DEVICE_OBJECTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDeviceObjects(List<MetaDeviceObjectRef> deviceObjects) {
    this.deviceObjects = deviceObjects;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares the exact runtime classes, so an instance of a subclass is never equal to a plain
    // MetaDevice.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MetaDevice other = (MetaDevice) o;
    return Objects.equals(this.name, other.name) &&
        Objects.equals(this.deviceObjects, other.deviceObjects);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, deviceObjects);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MetaDevice {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    deviceObjects: ").append(toIndentedString(deviceObjects)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Pushes every line after the first four spaces to the right. For example, "a\nb" becomes "a\n
    // b", so a nested object's fields sit under its field name.
    return o.toString().replace("\n", "\n    ");
  }
}
