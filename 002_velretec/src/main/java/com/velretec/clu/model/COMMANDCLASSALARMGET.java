/*
 * Carries the three values of an alarm get request, vtype, ztype and evt, as a Jackson bean
 * written in that key order. Each value is set through a chaining method or a setter and read
 * through a @Nullable getter. Nothing checks the values, so the 0 and -1 meanings in the docs pass
 * through unchanged. equals, hashCode and toString cover all three fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

@JsonPropertyOrder({
  COMMANDCLASSALARMGET.JSON_PROPERTY_VTYPE,
  COMMANDCLASSALARMGET.JSON_PROPERTY_ZTYPE,
  COMMANDCLASSALARMGET.JSON_PROPERTY_EVT
})

public class COMMANDCLASSALARMGET {
  public static final String JSON_PROPERTY_VTYPE = "vtype";
  // An Integer rather than an int, so an unset value stays null and is told apart from both 0 and
  // -1.
  private Integer vtype;

  public static final String JSON_PROPERTY_ZTYPE = "ztype";
  private COMMANDCLASSALARMXXX ztype;

  public static final String JSON_PROPERTY_EVT = "evt";
  // Like vtype, the event code has no range check; any Integer, including null, is stored and
  // written.
  private Integer evt;


  // Assigns the field and returns this, so a request can be built in one chained expression, for
  // example new COMMANDCLASSALARMGET().vtype(-1).evt(0).
  public COMMANDCLASSALARMGET vtype(Integer vtype) {
    
    this.vtype = vtype;
    return this;
  }

   /**
   * Vendor specific alarm type. Zero if this field is not used ; -1 to indicate \&quot;don&#39;t care\&quot; for cache get.
   * @return vtype
  **/
  @ApiModelProperty(value = "Vendor specific alarm type. Zero if this field is not used ; -1 to indicate \"don't care\" for cache get.")
  @JsonProperty(JSON_PROPERTY_VTYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public Integer getVtype() {
    return vtype;
  }

  @JsonProperty(JSON_PROPERTY_VTYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setVtype(Integer vtype) {
    this.vtype = vtype;
  }


  public COMMANDCLASSALARMGET ztype(COMMANDCLASSALARMXXX ztype) {
    
    this.ztype = ztype;
    return this;
  }

   /**
   * Get ztype
   * @return ztype
  **/
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ZTYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public COMMANDCLASSALARMXXX getZtype() {
    return ztype;
  }

  @JsonProperty(JSON_PROPERTY_ZTYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setZtype(COMMANDCLASSALARMXXX ztype) {
    this.ztype = ztype;
  }


  public COMMANDCLASSALARMGET evt(Integer evt) {
    
    this.evt = evt;
    return this;
  }

   /**
   * Event corresponding to Z-Wave alarm/Notification type (ZW_ALRM_EVT_XXX). Zero if this field is not used. This parameter is valid for push mode only
   * @return evt
  **/
  @ApiModelProperty(value = "Event corresponding to Z-Wave alarm/Notification type (ZW_ALRM_EVT_XXX). Zero if this field is not used. This parameter is valid for push mode only")
  @JsonProperty(JSON_PROPERTY_EVT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  @Nullable
  public Integer getEvt() {
    return evt;
  }

  @JsonProperty(JSON_PROPERTY_EVT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public void setEvt(Integer evt) {
    this.evt = evt;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes rather than using instanceof keeps equals symmetric when subclasses are
    // involved.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSALARMGET commandclassalarmget = (COMMANDCLASSALARMGET) o;
    return Objects.equals(this.vtype, commandclassalarmget.vtype) &&
        Objects.equals(this.ztype, commandclassalarmget.ztype) &&
        Objects.equals(this.evt, commandclassalarmget.evt);
  }

  @Override
  public int hashCode() {
    // The hash uses the same three fields as equals, so equal requests hash alike.
    return Objects.hash(vtype, ztype, evt);
  }


  @Override
  public String toString() {
    
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSALARMGET {\n");
    
    sb.append("    vtype: ").append(toIndentedString(vtype)).append("\n");
    sb.append("    ztype: ").append(toIndentedString(ztype)).append("\n");
    sb.append("    evt: ").append(toIndentedString(evt)).append("\n");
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
    // Adds four spaces after each newline so a multi-line nested value, such as ztype's, stays
    // indented under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
