/*
 * Carries the reported state of a sound switch: current volume, configured default tone, the tone
 * now playing and that tone's volume, each as a nullable Integer bound to its own JSON key. Fluent
 * methods and setters write the same fields, so either can fill an instance before Jackson writes
 * it in the order the property-order annotation gives. No field is range-checked: a volume of 150
 * is stored as given. equals, hashCode and toString each cover all four fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * COMMANDCLASSSOUNDSWITCHAllOfParameters
 */
@JsonPropertyOrder({
  // This list fixes the key order in serialized JSON as volume, defaultToneId, toneId, toneVolume.
  // Reordering it changes the output text but not how input is read.
  COMMANDCLASSSOUNDSWITCHAllOfParameters.JSON_PROPERTY_VOLUME,
  COMMANDCLASSSOUNDSWITCHAllOfParameters.JSON_PROPERTY_DEFAULT_TONE_ID,
  COMMANDCLASSSOUNDSWITCHAllOfParameters.JSON_PROPERTY_TONE_ID,
  COMMANDCLASSSOUNDSWITCHAllOfParameters.JSON_PROPERTY_TONE_VOLUME
})

public class COMMANDCLASSSOUNDSWITCHAllOfParameters {
  public static final String JSON_PROPERTY_VOLUME = "volume";
  // Null means the value was not supplied, and it stays distinct from 0, which for toneId and
  // toneVolume has its own meaning per their descriptions.
  private Integer volume;

  public static final String JSON_PROPERTY_DEFAULT_TONE_ID = "defaultToneId";
  private Integer defaultToneId;

  public static final String JSON_PROPERTY_TONE_ID = "toneId";
  private Integer toneId;

  public static final String JSON_PROPERTY_TONE_VOLUME = "toneVolume";
  private Integer toneVolume;

  // Returns this so calls chain: volume(50).toneId(0) describes a switch at 50% with no tone
  // playing.
  public COMMANDCLASSSOUNDSWITCHAllOfParameters volume(Integer volume) {
    this.volume = volume;
    return this;
  }

  /**
   * Device current volume in percentage. In the range of 0..100.
   * @return volume
  **/
  @Nullable
  @ApiModelProperty(value = "Device current volume in percentage. In the range of 0..100.")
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

  public COMMANDCLASSSOUNDSWITCHAllOfParameters defaultToneId(Integer defaultToneId) {
    this.defaultToneId = defaultToneId;
    return this;
  }

  /**
   * Current configured default tone.
   * @return defaultToneId
  **/
  @Nullable
  @ApiModelProperty(value = "Current configured default tone.")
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

  public COMMANDCLASSSOUNDSWITCHAllOfParameters toneId(Integer toneId) {
    this.toneId = toneId;
    return this;
  }

  /**
   * Tone ID of the tone which is currently being played. 0 indicates no tone is playing.
   * @return toneId
  **/
  @Nullable
  @ApiModelProperty(value = "Tone ID of the tone which is currently being played. 0 indicates no tone is playing.")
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

  // Per the description below, 255 depends on the current volume: with volume 0 it means the last
  // non-zero level, and with volume 40 it means 40.
  public COMMANDCLASSSOUNDSWITCHAllOfParameters toneVolume(Integer toneVolume) {
    this.toneVolume = toneVolume;
    return this;
  }

  /**
   * Tone volume. 0 = use the configured current volume. Value 1 to 100 indicate the actual volume setting from respectively 1% to 100%. 255 = use most recent non-zero volume setting if the current volume is muted (0). If the current configured volume is not muted (&gt; 0), this value (255) indicates to use the configured current volume
   * @return toneVolume
  **/
  @Nullable
  @ApiModelProperty(value = "Tone volume. 0 = use the configured current volume. Value 1 to 100 indicate the actual volume setting from respectively 1% to 100%. 255 = use most recent non-zero volume setting if the current volume is muted (0). If the current configured volume is not muted (> 0), this value (255) indicates to use the configured current volume")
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
    COMMANDCLASSSOUNDSWITCHAllOfParameters commandclasssoundswitchAllOfParameters = (COMMANDCLASSSOUNDSWITCHAllOfParameters) o;
    // Compares field by field with Objects.equals, so two nulls match but null and 0 do not. The
    // exact-class check above means an instance of a subclass never equals this one.
    return Objects.equals(this.volume, commandclasssoundswitchAllOfParameters.volume) &&
        Objects.equals(this.defaultToneId, commandclasssoundswitchAllOfParameters.defaultToneId) &&
        Objects.equals(this.toneId, commandclasssoundswitchAllOfParameters.toneId) &&
        Objects.equals(this.toneVolume, commandclasssoundswitchAllOfParameters.toneVolume);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hashes, as
    // hash-based collections require.
    return Objects.hash(volume, defaultToneId, toneId, toneVolume);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSOUNDSWITCHAllOfParameters {\n");
    
    // Integer values print with no line breaks, so toIndentedString only changes the output when a
    // field is null, which prints null.
    sb.append("    volume: ").append(toIndentedString(volume)).append("\n");
    sb.append("    defaultToneId: ").append(toIndentedString(defaultToneId)).append("\n");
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
