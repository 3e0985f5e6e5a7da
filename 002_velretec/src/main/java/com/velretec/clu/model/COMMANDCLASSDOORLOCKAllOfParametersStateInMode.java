/*
 * Groups the handle states of four handles, keyed handle1 to handle4 in JSON, and is the type of
 * the inMode field in the door-lock state parameters. Jackson fills it through the setters and
 * writes it through the getters in the fixed key order; code can chain the fluent handle methods
 * instead. equals, hashCode and toString cover all four fields, any of which may be null.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Inside door handles mode.
 */
@ApiModel(description = "Inside door handles mode.")
@JsonPropertyOrder({ COMMANDCLASSDOORLOCKAllOfParametersStateInMode.JSON_PROPERTY_HANDLE1,
  COMMANDCLASSDOORLOCKAllOfParametersStateInMode.JSON_PROPERTY_HANDLE2,
  COMMANDCLASSDOORLOCKAllOfParametersStateInMode.JSON_PROPERTY_HANDLE3,
  COMMANDCLASSDOORLOCKAllOfParametersStateInMode.JSON_PROPERTY_HANDLE4 })
public class COMMANDCLASSDOORLOCKAllOfParametersStateInMode {
  // Each key constant feeds both the getter's and the setter's @JsonProperty; the four handle
  // fields share one type and are independent, with no rule linking them.
  public static final String JSON_PROPERTY_HANDLE1 = "handle1";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle1;

  public static final String JSON_PROPERTY_HANDLE2 = "handle2";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle2;

  public static final String JSON_PROPERTY_HANDLE3 = "handle3";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle3;

  public static final String JSON_PROPERTY_HANDLE4 = "handle4";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle4;

  // No-argument constructor used by Jackson; all four handles start null until set.
  public COMMANDCLASSDOORLOCKAllOfParametersStateInMode() {}

  // Assigns and returns this, so handle1(a).handle2(b) fills two handles on one instance.
  public COMMANDCLASSDOORLOCKAllOfParametersStateInMode handle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
    this.handle1 = handle1;
    return this;
  }

   /**
   * Get handle1
   * @return handle1
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HANDLE1)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKHANDLESTATE getHandle1() {
    // USE_DEFAULTS leaves null handling to the ObjectMapper or class setting, so an unset handle
    // may or may not appear in the JSON output.
    return handle1;
  }


  @JsonProperty(JSON_PROPERTY_HANDLE1)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHandle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
    this.handle1 = handle1;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersStateInMode handle2(COMMANDCLASSDOORLOCKHANDLESTATE handle2) {
    this.handle2 = handle2;
    return this;
  }

   /**
   * Get handle2
   * @return handle2
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HANDLE2)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKHANDLESTATE getHandle2() {
    return handle2;
  }


  @JsonProperty(JSON_PROPERTY_HANDLE2)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHandle2(COMMANDCLASSDOORLOCKHANDLESTATE handle2) {
    this.handle2 = handle2;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersStateInMode handle3(COMMANDCLASSDOORLOCKHANDLESTATE handle3) {
    this.handle3 = handle3;
    return this;
  }

   /**
   * Get handle3
   * @return handle3
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HANDLE3)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKHANDLESTATE getHandle3() {
    return handle3;
  }


  @JsonProperty(JSON_PROPERTY_HANDLE3)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHandle3(COMMANDCLASSDOORLOCKHANDLESTATE handle3) {
    this.handle3 = handle3;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersStateInMode handle4(COMMANDCLASSDOORLOCKHANDLESTATE handle4) {
    this.handle4 = handle4;
    return this;
  }

   /**
   * Get handle4
   * @return handle4
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_HANDLE4)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public COMMANDCLASSDOORLOCKHANDLESTATE getHandle4() {
    return handle4;
  }


  @JsonProperty(JSON_PROPERTY_HANDLE4)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHandle4(COMMANDCLASSDOORLOCKHANDLESTATE handle4) {
    this.handle4 = handle4;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means this class never equals the outMode class, even when all four
    // handles match, since they are separate types.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSDOORLOCKAllOfParametersStateInMode other = (COMMANDCLASSDOORLOCKAllOfParametersStateInMode) o;
    // Null-tolerant field-by-field comparison, so two empty instances are equal.
    return Objects.equals(this.handle1, other.handle1) &&
        Objects.equals(this.handle2, other.handle2) &&
        Objects.equals(this.handle3, other.handle3) &&
        Objects.equals(this.handle4, other.handle4);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields, in the same order, as equals, which keeps hash and equality
    // consistent.
    return Objects.hash(handle1, handle2, handle3, handle4);
  }

  @Override
  public String toString() {
    // Prints one handle per line; toIndentedString indents a handle object's multi-line text so it
    // sits under its label.
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSDOORLOCKAllOfParametersStateInMode {\n");
    sb.append("    handle1: ").append(toIndentedString(handle1)).append("\n");
    sb.append("    handle2: ").append(toIndentedString(handle2)).append("\n");
    sb.append("    handle3: ").append(toIndentedString(handle3)).append("\n");
    sb.append("    handle4: ").append(toIndentedString(handle4)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Unset handles print as null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Each newline gains four spaces, so a two-line nested value 'A' then 'B' becomes 'A' then '
    // B'.
    return o.toString().replace("\n", "\n    ");
  }

}
