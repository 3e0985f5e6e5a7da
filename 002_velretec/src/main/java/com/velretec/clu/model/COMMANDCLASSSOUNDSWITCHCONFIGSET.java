/*
 * Request body for configuring a sound switch, giving the volume to set and the default tone to
 * use, each a nullable Integer under its own JSON key. Values are stored without checks, so the 0,
 * 1..100 and 255 meanings in the getter descriptions are left to whoever builds or reads the
 * object. Fluent methods and setters write the same fields, and equals, hashCode and toString
 * cover both.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * COMMANDCLASSSOUNDSWITCHCONFIGSET
 */
@JsonPropertyOrder({
  COMMANDCLASSSOUNDSWITCHCONFIGSET.JSON_PROPERTY_VOLUME,
  COMMANDCLASSSOUNDSWITCHCONFIGSET.JSON_PROPERTY_DEFAULT_TONE_ID
})

public class COMMANDCLASSSOUNDSWITCHCONFIGSET {
  public static final String JSON_PROPERTY_VOLUME = "volume";
  // Per its description, 0 mutes, and 255 with a non-zero defaultToneId changes only the tone and
  // leaves the volume setting as it was.
  private Integer volume;

  public static final String JSON_PROPERTY_DEFAULT_TONE_ID = "defaultToneId";
  // Per its description, 0 leaves the default tone unchanged, so volume 0 with defaultToneId 0
  // only mutes.
  private Integer defaultToneId;

  public COMMANDCLASSSOUNDSWITCHCONFIGSET volume(Integer volume) {
    this.volume = volume;
    return this;
  }

  /**
   * Volume setting. 0 means mute volume. 1..100 indicates actual volume from 1% to 100%. 255 means unmute volume, or modify default tone only without modifying volume setting.
   * @return volume
  **/
  @Nullable
  @ApiModelProperty(value = "Volume setting. 0 means mute volume. 1..100 indicates actual volume from 1% to 100%. 255 means unmute volume, or modify default tone only without modifying volume setting.")
  @JsonProperty(JSON_PROPERTY_VOLUME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getVolume() {
    return volume;
  }

  @JsonProperty(JSON_PROPERTY_VOLUME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setVolume(Integer volume) {
    this.volume = volume;
  }

  public COMMANDCLASSSOUNDSWITCHCONFIGSET defaultToneId(Integer defaultToneId) {
    this.defaultToneId = defaultToneId;
    return this;
  }

  /**
   * Default tone ID to set. 0 means no change on the default tone.
   * @return defaultToneId
  **/
  @Nullable
  @ApiModelProperty(value = "Default tone ID to set. 0 means no change on the default tone.")
  @JsonProperty(JSON_PROPERTY_DEFAULT_TONE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getDefaultToneId() {
    return defaultToneId;
  }

  @JsonProperty(JSON_PROPERTY_DEFAULT_TONE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDefaultToneId(Integer defaultToneId) {
    this.defaultToneId = defaultToneId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSOUNDSWITCHCONFIGSET commandclasssoundswitchconfigset = (COMMANDCLASSSOUNDSWITCHCONFIGSET) o;
    // Two instances are equal only when both fields match. Two nulls count as a match, but null
    // against 255 does not.
    return Objects.equals(this.volume, commandclasssoundswitchconfigset.volume) &&
        Objects.equals(this.defaultToneId, commandclasssoundswitchconfigset.defaultToneId);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always get equal hashes.
    return Objects.hash(volume, defaultToneId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSOUNDSWITCHCONFIGSET {\n");
    
    sb.append("    volume: ").append(toIndentedString(volume)).append("\n");
    sb.append("    defaultToneId: ").append(toIndentedString(defaultToneId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
