/*
 * Groups the handle states of four handles, keyed handle1 to handle4 in JSON, and is the type of
 * the outMode field in the door-lock state parameters. Its structure mirrors the inMode class
 * field for field, but the two stay separate types. Jackson binds it through the annotated getters
 * and setters, and code may chain the fluent handle methods instead. equals, hashCode and toString
 * all cover the four nullable fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Outside door handles mode.
 */
@ApiModel(description = "Outside door handles mode.")
@JsonPropertyOrder({ COMMANDCLASSDOORLOCKAllOfParametersStateOutMode.JSON_PROPERTY_HANDLE1,
  COMMANDCLASSDOORLOCKAllOfParametersStateOutMode.JSON_PROPERTY_HANDLE2,
  COMMANDCLASSDOORLOCKAllOfParametersStateOutMode.JSON_PROPERTY_HANDLE3,
  COMMANDCLASSDOORLOCKAllOfParametersStateOutMode.JSON_PROPERTY_HANDLE4 })
public class COMMANDCLASSDOORLOCKAllOfParametersStateOutMode {
  // Key constant shared by the getter's and the setter's @JsonProperty, so editing the string
  // renames handle1 in both directions; the other three constants work the same way.
  public static final String JSON_PROPERTY_HANDLE1 = "handle1";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle1;

  public static final String JSON_PROPERTY_HANDLE2 = "handle2";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle2;

  public static final String JSON_PROPERTY_HANDLE3 = "handle3";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle3;

  public static final String JSON_PROPERTY_HANDLE4 = "handle4";
  private COMMANDCLASSDOORLOCKHANDLESTATE handle4;

  // Jackson needs this to instantiate the object before the setters run; every handle is null at
  // first.
  public COMMANDCLASSDOORLOCKAllOfParametersStateOutMode() {}

  // Fluent form of setHandle1: it returns this, so one expression can set several handles, e.g.
  // handle1(a).handle4(b).
  public COMMANDCLASSDOORLOCKAllOfParametersStateOutMode handle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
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
    // Under USE_DEFAULTS, the mapper's or class's inclusion setting decides whether a null handle
    // is emitted.
    return handle1;
  }


  // The key is repeated on the setter so reading binds to the same name the getter writes.
  @JsonProperty(JSON_PROPERTY_HANDLE1)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setHandle1(COMMANDCLASSDOORLOCKHANDLESTATE handle1) {
    this.handle1 = handle1;
  }


  public COMMANDCLASSDOORLOCKAllOfParametersStateOutMode handle2(COMMANDCLASSDOORLOCKHANDLESTATE handle2) {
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


  public COMMANDCLASSDOORLOCKAllOfParametersStateOutMode handle3(COMMANDCLASSDOORLOCKHANDLESTATE handle3) {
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


  public COMMANDCLASSDOORLOCKAllOfParametersStateOutMode handle4(COMMANDCLASSDOORLOCKHANDLESTATE handle4) {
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
    // An exact class match is required, so an inMode object with identical handles is still
    // unequal because its class differs.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSDOORLOCKAllOfParametersStateOutMode other = (COMMANDCLASSDOORLOCKAllOfParametersStateOutMode) o;
    // Each handle is compared with Objects.equals, so null matches null and non-null values use
    // their own equals.
    return Objects.equals(this.handle1, other.handle1) &&
        Objects.equals(this.handle2, other.handle2) &&
        Objects.equals(this.handle3, other.handle3) &&
        Objects.equals(this.handle4, other.handle4);
  }

  @Override
  public int hashCode() {
    // Built from the same fields as equals; null handles add 0 to the hash.
    return Objects.hash(handle1, handle2, handle3, handle4);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header line names this class, so printed inMode and outMode values stay distinguishable
    // despite identical field layouts.
    sb.append("class COMMANDCLASSDOORLOCKAllOfParametersStateOutMode {\n");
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
    // Returns the text null so unset handles print instead of raising an exception.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every newline and leaves the first line alone, because the caller
    // already placed it after a label.
    return o.toString().replace("\n", "\n    ");
  }

}
