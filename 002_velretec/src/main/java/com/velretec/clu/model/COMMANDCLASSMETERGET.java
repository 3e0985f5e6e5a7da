/*
 * Carries the two inputs of a meter read request, a unit number and a rate type, as a
 * Jackson-mapped bean. Fields are set through chained methods or through setters that Jackson uses
 * when reading, and are read back through getters in the key order the annotation fixes. equals,
 * hashCode and toString all cover both fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@JsonPropertyOrder({
    COMMANDCLASSMETERGET.JSON_PROPERTY_UNIT,
    COMMANDCLASSMETERGET.JSON_PROPERTY_RATE_TYPE
})
public class COMMANDCLASSMETERGET {
  public static final String JSON_PROPERTY_UNIT = "unit";
  // Held as any Integer with no check against the listed unit codes; null means no unit was given.
  private Integer unit;

  public static final String JSON_PROPERTY_RATE_TYPE = "rateType";
  private COMMANDCLASSMETERRATE rateType;

  public COMMANDCLASSMETERGET() { 
  }

  // Returns this so it can be chained, e.g. new COMMANDCLASSMETERGET().unit(0).rateType(r).
  public COMMANDCLASSMETERGET unit(Integer unit) {
    
    this.unit = unit;
    return this;
  }

   /**
   * Electric meter (0x0-kWh, 0x1-kVAh, 0x2-W, 0x3-pulse count, 0x4-V, 0x5-A, 0x6-power factor, 0x8-KVar, 0x9-KVarh) Gas meter (0x0-cubic meters, 0x1-cubic feet, 0x3-pulse count) Water meter (0x0-cubic meters, 0x1-cubic feet, 0x2-US gallons, 0x3-pulse count) Heating meter (0x0-kWh) Cooling meter (0x0-kWh) 
   * @return unit
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Electric meter (0x0-kWh, 0x1-kVAh, 0x2-W, 0x3-pulse count, 0x4-V, 0x5-A, 0x6-power factor, 0x8-KVar, 0x9-KVarh) Gas meter (0x0-cubic meters, 0x1-cubic feet, 0x3-pulse count) Water meter (0x0-cubic meters, 0x1-cubic feet, 0x2-US gallons, 0x3-pulse count) Heating meter (0x0-kWh) Cooling meter (0x0-kWh) ")
  @JsonProperty(JSON_PROPERTY_UNIT)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public Integer getUnit() {
    return unit;
  }


  @JsonProperty(JSON_PROPERTY_UNIT)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setUnit(Integer unit) {
    this.unit = unit;
  }


  public COMMANDCLASSMETERGET rateType(COMMANDCLASSMETERRATE rateType) {
    
    this.rateType = rateType;
    return this;
  }

   /**
   * Get rateType
   * @return rateType
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_RATE_TYPE)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSMETERRATE getRateType() {
    return rateType;
  }


  @JsonProperty(JSON_PROPERTY_RATE_TYPE)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setRateType(COMMANDCLASSMETERRATE rateType) {
    this.rateType = rateType;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSMETERGET commandclassMeterGet = (COMMANDCLASSMETERGET) o;
    // Two requests are equal only when both the unit and the rate type match, with two nulls
    // counting as a match.
    return Objects.equals(this.unit, commandclassMeterGet.unit) &&
        Objects.equals(this.rateType, commandclassMeterGet.rateType);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal requests share a hash code.
    return Objects.hash(unit, rateType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSMETERGET {\n");
    
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
    sb.append("    rateType: ").append(toIndentedString(rateType)).append("\n");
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
    // Null prints as "null"; otherwise line breaks inside the value are indented four spaces so
    // nested output stays under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
