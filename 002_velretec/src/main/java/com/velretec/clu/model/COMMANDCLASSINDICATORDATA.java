/*
 * Carries indicator data for JSON exchange: a single version-one value plus an optional list of
 * per-indicator entries. The list starts null and is created only on the first addIndicatorsItem
 * call, so on a fresh object the list is written as null or left out, depending on mapper
 * settings, rather than written as an empty array. Equality, hashing and the text dump all cover
 * both fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

@JsonPropertyOrder({
  COMMANDCLASSINDICATORDATA.JSON_PROPERTY_VAL_V1,
  COMMANDCLASSINDICATORDATA.JSON_PROPERTY_INDICATORS
})
public class COMMANDCLASSINDICATORDATA   {
  public static final String JSON_PROPERTY_VAL_V1 = "valV1";
  private Integer valV1;

  public static final String JSON_PROPERTY_INDICATORS = "indicators";
  // Null by default rather than empty; Objects.equals treats a null list and an empty list as
  // different, so an object whose list was created and then emptied does not equal a fresh one.
  private List<COMMANDCLASSINDICATORSINGLE> indicators = null;


  public COMMANDCLASSINDICATORDATA valV1(Integer valV1) {
    
    this.valV1 = valV1;
    return this;
  }

   /**
   * Value of version 1 indicator. The value can be either 0x00 (off/disable) or 0xFF (on/enable). Furthermore it can take values from 1 to 99 (0x01 - 0x63).
   * @return valV1
  **/
  @Nullable
  @ApiModelProperty(value = "Value of version 1 indicator. The value can be either 0x00 (off/disable) or 0xFF (on/enable). Furthermore it can take values from 1 to 99 (0x01 - 0x63).")
  @JsonProperty(JSON_PROPERTY_VAL_V1)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getValV1() {
    return valV1;
  }


  @JsonProperty(JSON_PROPERTY_VAL_V1)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setValV1(Integer valV1) {
    this.valV1 = valV1;
  }


  public COMMANDCLASSINDICATORDATA indicators(List<COMMANDCLASSINDICATORSINGLE> indicators) {

    // Stores the caller's list reference without copying it, so later changes to that list show up
    // in this object, and later addIndicatorsItem calls write into the caller's list.
    this.indicators = indicators;
    return this;
  }

  // Creates an ArrayList on first use, so building with addIndicatorsItem alone needs no prior
  // indicators call; the item, even null, is passed to the list's add unchanged.
  public COMMANDCLASSINDICATORDATA addIndicatorsItem(COMMANDCLASSINDICATORSINGLE indicatorsItem) {
    if (this.indicators == null) {
      this.indicators = new ArrayList<>();
    }

    this.indicators.add(indicatorsItem);
    return this;
  }

   /**
   * Get indicators
   * @return indicators
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INDICATORS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSINDICATORSINGLE> getIndicators() {
    return indicators;
  }


  @JsonProperty(JSON_PROPERTY_INDICATORS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIndicators(List<COMMANDCLASSINDICATORSINGLE> indicators) {
    this.indicators = indicators;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSINDICATORDATA commandclassindicatordata = (COMMANDCLASSINDICATORDATA) o;
    // Lists compare element by element in order, so the same indicators in a different order make
    // two objects unequal.
    return Objects.equals(this.valV1, commandclassindicatordata.valV1) &&
        Objects.equals(this.indicators, commandclassindicatordata.indicators);
  }

  @Override
  public int hashCode() {
    // With both fields null the hash is 31 * 31 = 961, the same value every other all-null
    // instance of this class gives.
    return Objects.hash(valV1, indicators);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSINDICATORDATA {\n");
    sb.append("    valV1: ").append(toIndentedString(valV1)).append("\n");
    sb.append("    indicators: ").append(toIndentedString(indicators)).append("\n");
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
