/*
 * Identifies an object by a required numeric cluId, a required string objectId and an optional
 * objectType, mapped to JSON by Jackson under the type name PushNotification. Each field has a
 * chaining method plus a getter and setter. equals and hashCode compare and hash all three fields
 * together, and toString prints them one per line.
 */
package com.velretec.om.mobile.ui.dto;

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
 * An object of a CLU whose events the phone shows as push notifications.
 */
@JsonPropertyOrder({
  PushNotificationDto.JSON_PROPERTY_CLU_ID,
  PushNotificationDto.JSON_PROPERTY_OBJECT_ID,
  PushNotificationDto.JSON_PROPERTY_OBJECT_TYPE
})
@JsonTypeName("PushNotification")
public class PushNotificationDto {
  public static final String JSON_PROPERTY_CLU_ID = "cluId";
  // A boxed Long, so it can be null even though the API marks it required. ValueDto holds its
  // cluId as a String, but this one is written as a JSON number.
  private Long cluId;

  public static final String JSON_PROPERTY_OBJECT_ID = "objectId";
  // Required and written with Include.ALWAYS, so a missing objectId goes out as "objectId":null.
  // Nothing in this class stops a null from being set.
  private String objectId;

  public static final String JSON_PROPERTY_OBJECT_TYPE = "objectType";
  // Optional. Under USE_DEFAULTS, the mapper or class-level inclusion setting decides whether a
  // null objectType is written or dropped.
  private String objectType;

  public PushNotificationDto() {
  }

  public PushNotificationDto cluId(Long cluId) {
    this.cluId = cluId;
    return this;
  }

  /**
   * Get cluId
   * @return cluId
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_CLU_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getCluId() {
    return cluId;
  }

  @JsonProperty(JSON_PROPERTY_CLU_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCluId(Long cluId) {
    this.cluId = cluId;
  }

  public PushNotificationDto objectId(String objectId) {
    this.objectId = objectId;
    return this;
  }

  /**
   * Get objectId
   * @return objectId
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getObjectId() {
    return objectId;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setObjectId(String objectId) {
    this.objectId = objectId;
  }

  public PushNotificationDto objectType(String objectType) {
    this.objectType = objectType;
    return this;
  }

  /**
   * Get objectType
   * @return objectType
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getObjectType() {
    return objectType;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PushNotificationDto other = (PushNotificationDto) o;
    // Two notifications match only when all three fields match. The same cluId and objectId with a
    // different objectType count as separate entries, for example in a HashSet.
    return Objects.equals(this.cluId, other.cluId) &&
        Objects.equals(this.objectId, other.objectId) &&
        Objects.equals(this.objectType, other.objectType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(cluId, objectId, objectType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PushNotificationDto {\n");
    sb.append("    cluId: ").append(toIndentedString(cluId)).append("\n");
    sb.append("    objectId: ").append(toIndentedString(objectId)).append("\n");
    sb.append("    objectType: ").append(toIndentedString(objectType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts each continuation line of a field's text right by four spaces. Text without newlines,
    // such as a Long cluId, passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
