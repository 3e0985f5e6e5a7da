package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * COMMANDCLASSSOUNDSWITCHTONEPLAYSET
 */
@JsonPropertyOrder({
  // This fixes the key order of the serialized JSON, with toneId written before toneVolume.
  COMMANDCLASSSOUNDSWITCHTONEPLAYSET.JSON_PROPERTY_TONE_ID,
  COMMANDCLASSSOUNDSWITCHTONEPLAYSET.JSON_PROPERTY_TONE_VOLUME
})

public class COMMANDCLASSSOUNDSWITCHTONEPLAYSET {
  public static final String JSON_PROPERTY_TONE_ID = "toneId";
  // 0 stops any playing tone and 255 plays the default tone. Both are commands, so an unset field
  // must stay null and not become 0.
  private Integer toneId;

  public static final String JSON_PROPERTY_TONE_VOLUME = "toneVolume";
  // Devices that do not support a tone volume ignore this field. 0 uses the configured volume, and
  // 1..100 sets 1% to 100%. 255 acts like 0 unless the device is muted, in which case it uses the
  // last non-zero volume.
  private Integer toneVolume;

  public COMMANDCLASSSOUNDSWITCHTONEPLAYSET toneId(Integer toneId) {
    this.toneId = toneId;
    return this;
  }

  /**
   * Tone ID of which to play. 0 means stop playing any tone. 255 means play the default tone.
   * @return toneId
  **/
  @Nullable
  @ApiModelProperty(value = "Tone ID of which to play. 0 means stop playing any tone. 255 means play the default tone.")
  @JsonProperty(JSON_PROPERTY_TONE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getToneId() {
    return toneId;
  }

  @JsonProperty(JSON_PROPERTY_TONE_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setToneId(Integer toneId) {
    this.toneId = toneId;
  }

  public COMMANDCLASSSOUNDSWITCHTONEPLAYSET toneVolume(Integer toneVolume) {
    this.toneVolume = toneVolume;
    return this;
  }

  /**
   * Tone volume if the device supports it; else this parameter will be ignored. 0 = use the configured current volume. Value 1 to 100 indicate the actual volume setting from respectively 1% to 100%. 255 = use most recent non-zero volume setting if the current volume is muted (0). If the current configured volume is not muted (&gt; 0), this value (255) indicates to use the configured current volume
   * @return toneVolume
  **/
  @Nullable
  @ApiModelProperty(value = "Tone volume if the device supports it; else this parameter will be ignored. 0 = use the configured current volume. Value 1 to 100 indicate the actual volume setting from respectively 1% to 100%. 255 = use most recent non-zero volume setting if the current volume is muted (0). If the current configured volume is not muted (> 0), this value (255) indicates to use the configured current volume")
  @JsonProperty(JSON_PROPERTY_TONE_VOLUME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getToneVolume() {
    return toneVolume;
  }

  @JsonProperty(JSON_PROPERTY_TONE_VOLUME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setToneVolume(Integer toneVolume) {
    this.toneVolume = toneVolume;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSOUNDSWITCHTONEPLAYSET commandclasssoundswitchtoneplayset = (COMMANDCLASSSOUNDSWITCHTONEPLAYSET) o;
    // Both fields decide equality, and null equals only null. Keep this in step with hashCode.
    return Objects.equals(this.toneId, commandclasssoundswitchtoneplayset.toneId) &&
        Objects.equals(this.toneVolume, commandclasssoundswitchtoneplayset.toneVolume);
  }

  @Override
  public int hashCode() {
    return Objects.hash(toneId, toneVolume);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSOUNDSWITCHTONEPLAYSET {\n");
    
    sb.append("    toneId: ").append(toIndentedString(toneId)).append("\n");
    sb.append("    toneVolume: ").append(toIndentedString(toneVolume)).append("\n");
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
