/*
 * Points the mobile application at one value on a CLU. callType picks ATTRIBUTE or VARIABLE, cluId
 * and objectName select the object, and index is optional. Jackson writes it under the type name
 * Value and turns callType into a plain string through the nested enum. Other DTOs here hold
 * ValueDto fields, so its equals, hashCode and toString feed into theirs.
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
 * A value the mobile application reads from a CLU object attribute or a variable.
 */
@JsonPropertyOrder({
  ValueDto.JSON_PROPERTY_CALL_TYPE,
  ValueDto.JSON_PROPERTY_CLU_ID,
  ValueDto.JSON_PROPERTY_OBJECT_NAME,
  ValueDto.JSON_PROPERTY_INDEX
})
@JsonTypeName("Value")
public class ValueDto {
  /**
   * CallType as sent to the mobile application.
   */
  public enum CallTypeEnum {
    /**
     * The string passed to each constant is what appears in JSON, both when writing through
     * getValue and when reading through fromValue. Renaming a constant leaves the JSON unchanged
     * as long as this string stays the same.
     */
    ATTRIBUTE("ATTRIBUTE"),
    VARIABLE("VARIABLE");

    private String value;

    CallTypeEnum(String value) {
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

    /** Null when no constant has the given value. */
    @JsonCreator
    public static CallTypeEnum fromValue(String value) {
      // The match is exact and case-sensitive: "VARIABLE" yields VARIABLE, while "variable" or an
      // empty string yields null. A null argument cannot throw here, because equals is called on
      // the constant's own string.
      for (CallTypeEnum b : CallTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  public static final String JSON_PROPERTY_CALL_TYPE = "callType";
  private CallTypeEnum callType;

  public static final String JSON_PROPERTY_CLU_ID = "cluId";
  // A String here, while PushNotificationDto holds cluId as a Long, so the two are written as a
  // JSON string and a JSON number respectively.
  private String cluId;

  public static final String JSON_PROPERTY_OBJECT_NAME = "objectName";
  private String objectName;

  public static final String JSON_PROPERTY_INDEX = "index";
  // The one optional field. It is held as a String, and when null it is written or omitted
  // according to the mapper's inclusion setting under USE_DEFAULTS.
  private String index;

  public ValueDto() {
  }

  public ValueDto callType(CallTypeEnum callType) {
    this.callType = callType;
    return this;
  }

  /**
   * Get callType
   * @return callType
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_CALL_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public CallTypeEnum getCallType() {
    return callType;
  }

  @JsonProperty(JSON_PROPERTY_CALL_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCallType(CallTypeEnum callType) {
    this.callType = callType;
  }

  public ValueDto cluId(String cluId) {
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
  public String getCluId() {
    return cluId;
  }

  @JsonProperty(JSON_PROPERTY_CLU_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCluId(String cluId) {
    this.cluId = cluId;
  }

  public ValueDto objectName(String objectName) {
    this.objectName = objectName;
    return this;
  }

  /**
   * Get objectName
   * @return objectName
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_OBJECT_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getObjectName() {
    return objectName;
  }

  @JsonProperty(JSON_PROPERTY_OBJECT_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public ValueDto index(String index) {
    this.index = index;
    return this;
  }

  /**
   * Get index
   * @return index
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INDEX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getIndex() {
    return index;
  }

  @JsonProperty(JSON_PROPERTY_INDEX)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIndex(String index) {
    this.index = index;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ValueDto other = (ValueDto) o;
    // All four fields take part, so two ValueDto objects that differ only in index, say "1" versus
    // null, are not equal. callType is compared by enum identity.
    return Objects.equals(this.callType, other.callType) &&
        Objects.equals(this.cluId, other.cluId) &&
        Objects.equals(this.objectName, other.objectName) &&
        Objects.equals(this.index, other.index);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals checks. A ValueDto used as a HashMap key must not have
    // its fields changed after insertion, or the lookup misses it.
    return Objects.hash(callType, cluId, objectName, index);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ValueDto {\n");
    sb.append("    callType: ").append(toIndentedString(callType)).append("\n");
    sb.append("    cluId: ").append(toIndentedString(cluId)).append("\n");
    sb.append("    objectName: ").append(toIndentedString(objectName)).append("\n");
    sb.append("    index: ").append(toIndentedString(index)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
