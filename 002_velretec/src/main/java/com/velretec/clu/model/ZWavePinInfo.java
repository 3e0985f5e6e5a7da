package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Incomplete Device Specific Key (DSK) of a joining Z-Wave node for user verification
 */
@JsonPropertyOrder({
    // Only one property, so this order has no effect on the JSON until more are added.
    ZWavePinInfo.JSON_PROPERTY_INCOMPLETE_DSK
})

public class ZWavePinInfo {
  public static final String JSON_PROPERTY_INCOMPLETE_DSK = "incompleteDsk";
  // Held as a String with no length or digit check; whatever the sender gives is stored.
  private String incompleteDsk;


  public ZWavePinInfo incompleteDsk(String incompleteDsk) {
    this.incompleteDsk = incompleteDsk;
    return this;
  }

   /**
   * Device Specific Key (DSK) of the joining node for user to verify. Note that the first five digits of DSK are missing
   * @return incompleteDsk
  **/
  @Nullable
  @ApiModelProperty(value = "Device Specific Key (DSK) of the joining node for user to verify. Note that the first five digits of DSK are missing")
  @JsonProperty(JSON_PROPERTY_INCOMPLETE_DSK)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getIncompleteDsk() {
    return incompleteDsk;
  }

  @JsonProperty(JSON_PROPERTY_INCOMPLETE_DSK)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIncompleteDsk(String incompleteDsk) {
    this.incompleteDsk = incompleteDsk;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Two instances are equal exactly when their incompleteDsk strings match, both null counting
    // as equal.
    ZWavePinInfo zwavePinInfo = (ZWavePinInfo) o;
    return Objects.equals(this.incompleteDsk, zwavePinInfo.incompleteDsk);
  }

  @Override
  public int hashCode() {
    // Hashes the one field equals compares.
    return Objects.hash(incompleteDsk);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZWavePinInfo {\n");
    sb.append("    incompleteDsk: ").append(toIndentedString(incompleteDsk)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A missing key prints as the word null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
