/*
 * Carries two strings, key and iv, which Jackson writes in that order; both are required and both
 * are written even when null. Nothing here decodes these strings or checks their format or length.
 * They are stored and returned exactly as given. Values come in through chained builder calls,
 * setters or Jackson, and equals and hashCode compare both fields.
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
 * Base64 key and IV of the project cipher, so the phone can talk to the CLUs.
 */
@JsonPropertyOrder({
  EncryptionDto.JSON_PROPERTY_KEY,
  EncryptionDto.JSON_PROPERTY_IV
})
@JsonTypeName("Encryption")
public class EncryptionDto {
  public static final String JSON_PROPERTY_KEY = "key";
  private String key;

  public static final String JSON_PROPERTY_IV = "iv";
  private String iv;

  public EncryptionDto() {
  }

  // Returns this, so a value can be built in one expression, for example new
  // EncryptionDto().key(k).iv(v).
  public EncryptionDto key(String key) {
    this.key = key;
    return this;
  }

  /**
   * Get key
   * @return key
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_KEY)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getKey() {
    return key;
  }

  @JsonProperty(JSON_PROPERTY_KEY)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setKey(String key) {
    this.key = key;
  }

  public EncryptionDto iv(String iv) {
    this.iv = iv;
    return this;
  }

  /**
   * Get iv
   * @return iv
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_IV)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getIv() {
    return iv;
  }

  @JsonProperty(JSON_PROPERTY_IV)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIv(String iv) {
    this.iv = iv;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EncryptionDto other = (EncryptionDto) o;
    // Both fields must match for equality, so swapping key and iv gives an unequal object. Two
    // nulls in the same field count as equal.
    return Objects.equals(this.key, other.key) &&
        Objects.equals(this.iv, other.iv);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, iv);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EncryptionDto {\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    iv: ").append(toIndentedString(iv)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // A null value becomes the text null. Any other value has each newline followed by four spaces,
  // so multi-line text stays indented inside the braces.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
