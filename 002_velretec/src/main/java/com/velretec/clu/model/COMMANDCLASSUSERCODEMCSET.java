/*
 * Wraps a master code as a list of Integer values under the single JSON key masterCode, with
 * chaining, append and Jackson setter paths that all write the same field.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonPropertyOrder({
  COMMANDCLASSUSERCODEMCSET.JSON_PROPERTY_MASTER_CODE
})

public class COMMANDCLASSUSERCODEMCSET {
  public static final String JSON_PROPERTY_MASTER_CODE = "masterCode";
  // Null until set or first appended to; elements are stored exactly as given, with no length or
  // range limit.
  private List<Integer> masterCode = null;

  public COMMANDCLASSUSERCODEMCSET masterCode(List<Integer> masterCode) {
    this.masterCode = masterCode;
    return this;
  }

  // Appends in call order, so addMasterCodeItem(1) then addMasterCodeItem(2) yields [1, 2], which
  // equals only another list holding 1 then 2.
  public COMMANDCLASSUSERCODEMCSET addMasterCodeItem(Integer masterCodeItem) {
    if (this.masterCode == null) {
      this.masterCode = new ArrayList<>();
    }
    this.masterCode.add(masterCodeItem);
    return this;
  }

  /**
   * 
   * @return masterCode
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_MASTER_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<Integer> getMasterCode() {
    return masterCode;
  }


  @JsonProperty(JSON_PROPERTY_MASTER_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMasterCode(List<Integer> masterCode) {
    this.masterCode = masterCode;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSUSERCODEMCSET other = (COMMANDCLASSUSERCODEMCSET) o;
    // Two instances whose lists are both null are equal, but a null list and an empty list are
    // not.
    return Objects.equals(this.masterCode, other.masterCode);
  }

  @Override
  public int hashCode() {
    return Objects.hash(masterCode);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSUSERCODEMCSET {\n");
    sb.append("    masterCode: ").append(toIndentedString(masterCode)).append("\n");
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
