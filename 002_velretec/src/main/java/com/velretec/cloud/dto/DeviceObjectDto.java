/*
 * Holds one device object for JSON exchange through Jackson, with fields read and written by
 * annotated getters and setters and a fluent method per field for building instances by chaining.
 * The property names live in the string constants, which feed both the class-level output order
 * and each accessor's annotation. The nested enum is turned to and from a plain string by its
 * JsonValue and JsonCreator methods. `equals`, `hashCode` and `toString` all cover the same nine
 * fields.
 */
package com.velretec.cloud.dto;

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
 * An object of a CLU or of one of its modules, as the cloud knows it.
 */
@JsonPropertyOrder({
  // Jackson writes the properties in this order, so a new field also needs its constant listed
  // here to get a fixed place in the output.
  DeviceObjectDto.JSON_PROPERTY_ID,
  DeviceObjectDto.JSON_PROPERTY_MODULE_INDEX,
  DeviceObjectDto.JSON_PROPERTY_TYPE,
  DeviceObjectDto.JSON_PROPERTY_NAME,
  DeviceObjectDto.JSON_PROPERTY_DEVICE_TYPE,
  DeviceObjectDto.JSON_PROPERTY_LABELS,
  DeviceObjectDto.JSON_PROPERTY_LOCATION,
  DeviceObjectDto.JSON_PROPERTY_DESCRIPTION,
  DeviceObjectDto.JSON_PROPERTY_ATTRIBUTES
})
@JsonTypeName("DeviceObject")
public class DeviceObjectDto {
  /**
   * DeviceType as sent to the mobile application.
   */
  public enum DeviceTypeEnum {
    /**
     * Each constant's string equals its own name, and `fromValue` matches on this string rather
     * than on the name, so the string is what appears in JSON.
     */
    NONE("NONE"),
    LIGHT("LIGHT"),
    SHUTTER("SHUTTER"),
    GATE("GATE"),
    GARAGE("GARAGE"),
    DOOR("DOOR"),
    WINDOW("WINDOW"),
    AWNING("AWNING"),
    VALVE("VALVE"),
    HEATER("HEATER"),
    FAN("FAN");

    private String value;

    DeviceTypeEnum(String value) {
      this.value = value;
    }

    /**
     * With JsonValue, Jackson writes a constant as its bare string, so LIGHT is written as "LIGHT"
     * and not as an object.
     */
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
    public static DeviceTypeEnum fromValue(String value) {
      // This is a linear, case-sensitive scan: "LIGHT" matches, but "light" or "Light" does not.
      // Because every constant holds a non-null literal, a null input makes `equals` return false
      // rather than throw.
      for (DeviceTypeEnum b : DeviceTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // An unknown or null string returns null instead of throwing, so as the JsonCreator this
      // gives Jackson a null device type for such input.
      return null;
    }
  }

  // Each name constant is used both in JsonPropertyOrder and in the accessor annotations, so a
  // property is renamed by changing only its constant.
  public static final String JSON_PROPERTY_ID = "id";
  private String id;

  public static final String JSON_PROPERTY_MODULE_INDEX = "moduleIndex";
  private Integer moduleIndex;

  public static final String JSON_PROPERTY_TYPE = "type";
  private String type;

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_DEVICE_TYPE = "deviceType";
  private DeviceTypeEnum deviceType;

  public static final String JSON_PROPERTY_LABELS = "labels";
  private List<String> labels;

  public static final String JSON_PROPERTY_LOCATION = "location";
  private String location;

  public static final String JSON_PROPERTY_DESCRIPTION = "description";
  private String description;

  public static final String JSON_PROPERTY_ATTRIBUTES = "attributes";
  private List<String> attributes;

  // Jackson needs this no-argument constructor to create an empty instance before filling it
  // through the setters.
  public DeviceObjectDto() {
  }

  // Sets the field and returns this, so calls chain, as in new
  // DeviceObjectDto().id("a").type("b").
  public DeviceObjectDto id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Get id
   * @return id
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getId() {
    // Include.ALWAYS makes Jackson write "id" even when it is null, as "id": null. The required
    // and Nonnull markers only document this field and are not checked here.
    return id;
  }

  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setId(String id) {
    this.id = id;
  }

  public DeviceObjectDto moduleIndex(Integer moduleIndex) {
    this.moduleIndex = moduleIndex;
    return this;
  }

  /**
   * Get moduleIndex
   * @return moduleIndex
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MODULE_INDEX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getModuleIndex() {
    // USE_DEFAULTS leaves inclusion to the ObjectMapper's setting, so whether a null moduleIndex
    // appears in the output depends on how the mapper is configured.
    return moduleIndex;
  }

  @JsonProperty(JSON_PROPERTY_MODULE_INDEX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setModuleIndex(Integer moduleIndex) {
    this.moduleIndex = moduleIndex;
  }

  public DeviceObjectDto type(String type) {
    this.type = type;
    return this;
  }

  /**
   * Get type
   * @return type
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getType() {
    // Like id, type is written even when null because of Include.ALWAYS.
    return type;
  }

  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setType(String type) {
    this.type = type;
  }

  public DeviceObjectDto name(String name) {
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

  public DeviceObjectDto deviceType(DeviceTypeEnum deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  /**
   * Get deviceType
   * @return deviceType
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_DEVICE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public DeviceTypeEnum getDeviceType() {
    return deviceType;
  }

  @JsonProperty(JSON_PROPERTY_DEVICE_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDeviceType(DeviceTypeEnum deviceType) {
    this.deviceType = deviceType;
  }

  // Stores the caller's list reference as is, so later changes to that list show up in this
  // object.
  public DeviceObjectDto labels(List<String> labels) {
    this.labels = labels;
    return this;
  }

  // Creates an ArrayList only on first use, so items can be added without first calling
  // `labels(...)`. If a list was set earlier, the item goes into that same list, and an
  // unmodifiable list such as one from `List.of` throws `UnsupportedOperationException`.
  public DeviceObjectDto addLabelsItem(String labelsItem) {
    if (this.labels == null) {
      this.labels = new ArrayList<>();
    }
    this.labels.add(labelsItem);
    return this;
  }

  /**
   * Get labels
   * @return labels
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_LABELS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<String> getLabels() {
    return labels;
  }

  @JsonProperty(JSON_PROPERTY_LABELS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabels(List<String> labels) {
    this.labels = labels;
  }

  public DeviceObjectDto location(String location) {
    this.location = location;
    return this;
  }

  /**
   * Get location
   * @return location
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_LOCATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getLocation() {
    return location;
  }

  @JsonProperty(JSON_PROPERTY_LOCATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLocation(String location) {
    this.location = location;
  }

  public DeviceObjectDto description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Get description
   * @return description
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_DESCRIPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getDescription() {
    return description;
  }

  @JsonProperty(JSON_PROPERTY_DESCRIPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDescription(String description) {
    this.description = description;
  }

  // Keeps the given list reference without copying it, the same as `labels`.
  public DeviceObjectDto attributes(List<String> attributes) {
    this.attributes = attributes;
    return this;
  }

  // Uses the same lazy ArrayList creation as `addLabelsItem`, with the same effect when an earlier
  // list is unmodifiable.
  public DeviceObjectDto addAttributesItem(String attributesItem) {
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
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ATTRIBUTES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<String> getAttributes() {
    return attributes;
  }

  @JsonProperty(JSON_PROPERTY_ATTRIBUTES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAttributes(List<String> attributes) {
    this.attributes = attributes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing `getClass()` instead of using `instanceof` means an instance of a subclass never
    // equals a plain DeviceObjectDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceObjectDto other = (DeviceObjectDto) o;
    // Lists compare element by element in order, so labels ["a","b"] and ["b","a"] make two
    // objects unequal. Two null fields count as equal.
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.moduleIndex, other.moduleIndex) &&
        Objects.equals(this.type, other.type) &&
        Objects.equals(this.name, other.name) &&
        Objects.equals(this.deviceType, other.deviceType) &&
        Objects.equals(this.labels, other.labels) &&
        Objects.equals(this.location, other.location) &&
        Objects.equals(this.description, other.description) &&
        Objects.equals(this.attributes, other.attributes);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that `equals` compares, so equal objects get equal hashes.
    // Changing any field after putting the object in a HashSet or HashMap key changes its hash.
    return Objects.hash(id, moduleIndex, type, name, deviceType, labels, location, description, attributes);
  }

  @Override
  public String toString() {
    // Builds one line per field, each indented four spaces, between the class header and a closing
    // brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceObjectDto {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    moduleIndex: ").append(toIndentedString(moduleIndex)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    deviceType: ").append(toIndentedString(deviceType)).append("\n");
    sb.append("    labels: ").append(toIndentedString(labels)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    attributes: ").append(toIndentedString(attributes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Adds four spaces after each newline in a value's text, so "x\ny" becomes "x\n    y" and its
  // later lines line up under the field indent.
  private String toIndentedString(Object o) {
    if (o == null) {
      // Gives the literal text "null" for an unset field, rather than throwing on `o.toString()`.
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
