/*
 * Carries a cloud project as a Jackson-mapped JSON object. It has a required id, an optional name,
 * description and encryption (an EncryptionDto), and a list of CluDeviceDto entries under
 * "cluDevices". Each field has a fluent method that returns this and a plain setter that Jackson
 * uses. The list also has addCluDevicesItem, which creates the list on first use. equals, hashCode
 * and toString walk the five fields in declaration order and delegate to the nested DTOs. As a
 * result, two projects are equal only when their encryption and their device lists are equal
 * element by element.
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
 * A project in the cloud: its CLUs with their objects.
 */
@JsonPropertyOrder({
  // JSON output order is id, name, description, encryption, cluDevices.
  ProjectDto.JSON_PROPERTY_ID,
  ProjectDto.JSON_PROPERTY_NAME,
  ProjectDto.JSON_PROPERTY_DESCRIPTION,
  ProjectDto.JSON_PROPERTY_ENCRYPTION,
  ProjectDto.JSON_PROPERTY_CLU_DEVICES
})
@JsonTypeName("Project")
public class ProjectDto {
  public static final String JSON_PROPERTY_ID = "id";
  private String id;

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_DESCRIPTION = "description";
  private String description;

  public static final String JSON_PROPERTY_ENCRYPTION = "encryption";
  private EncryptionDto encryption;

  public static final String JSON_PROPERTY_CLU_DEVICES = "cluDevices";
  private List<CluDeviceDto> cluDevices;

  public ProjectDto() {
  }

  // Returns the same instance, so a project can be built as new
  // ProjectDto().id(a).name(b).cluDevices(list).
  public ProjectDto id(String id) {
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
    // Include.ALWAYS keeps id in the output even when it is null. The optional fields below use
    // USE_DEFAULTS, which defers to the mapper's own inclusion setting.
    return id;
  }

  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setId(String id) {
    this.id = id;
  }

  public ProjectDto name(String name) {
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

  public ProjectDto description(String description) {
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

  public ProjectDto encryption(EncryptionDto encryption) {
    this.encryption = encryption;
    return this;
  }

  /**
   * Get encryption
   * @return encryption
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ENCRYPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public EncryptionDto getEncryption() {
    return encryption;
  }

  @JsonProperty(JSON_PROPERTY_ENCRYPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEncryption(EncryptionDto encryption) {
    this.encryption = encryption;
  }

  // Stores the given list itself, not a copy, so later changes the caller makes to that list show
  // up in this project.
  public ProjectDto cluDevices(List<CluDeviceDto> cluDevices) {
    this.cluDevices = cluDevices;
    return this;
  }

  public ProjectDto addCluDevicesItem(CluDeviceDto cluDevicesItem) {
    // cluDevices starts as null, and the first added item creates an ArrayList. For example, a new
    // ProjectDto holds [d1] after addCluDevicesItem(d1), and [d1, d2] after a second call.
    if (this.cluDevices == null) {
      this.cluDevices = new ArrayList<>();
    }
    this.cluDevices.add(cluDevicesItem);
    return this;
  }

  /**
   * Get cluDevices
   * @return cluDevices
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CLU_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<CluDeviceDto> getCluDevices() {
    // Returns null when no devices were set or added; otherwise it returns the stored list itself.
    return cluDevices;
  }

  @JsonProperty(JSON_PROPERTY_CLU_DEVICES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCluDevices(List<CluDeviceDto> cluDevices) {
    this.cluDevices = cluDevices;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Objects.equals counts two nulls as equal but null and an empty list as different. So a
    // project with no cluDevices does not equal one with an empty list.
    ProjectDto other = (ProjectDto) o;
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.name, other.name) &&
        Objects.equals(this.description, other.description) &&
        Objects.equals(this.encryption, other.encryption) &&
        Objects.equals(this.cluDevices, other.cluDevices);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal projects always get the same hash
    // code.
    return Objects.hash(id, name, description, encryption, cluDevices);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProjectDto {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    encryption: ").append(toIndentedString(encryption)).append("\n");
    // The list's text, including each CluDeviceDto's own multi-line output, is shifted right by
    // toIndentedString.
    sb.append("    cluDevices: ").append(toIndentedString(cluDevices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Replaces each newline with a newline plus four spaces so nested blocks indent one level. A
  // null value prints as the text null.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
