/*
 * Carries five nullable Boolean grant flags for a Z-Wave security grant, each readable and
 * writable by Jackson under its JSON name. Code can set each flag through a chaining method or a
 * plain setter, and both store the value the same way. Equality, hashing and toString cover all
 * five flags in the same fixed order.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Serialization writes the flags in this order regardless of the order in which they were set.
 */
@JsonPropertyOrder({
  ZWAVEGRANTSACCEPT.JSON_PROPERTY_ACCESS,
  ZWAVEGRANTSACCEPT.JSON_PROPERTY_AUTHENTICATED,
  ZWAVEGRANTSACCEPT.JSON_PROPERTY_UNAUTHENTICATED,
  ZWAVEGRANTSACCEPT.JSON_PROPERTY_S0,
  ZWAVEGRANTSACCEPT.JSON_PROPERTY_CSA
})
public class ZWAVEGRANTSACCEPT {
  public static final String JSON_PROPERTY_ACCESS = "access";
  // Boxed Boolean, so null (not given) stays distinct from false (explicitly refused).
  private Boolean access;

  public static final String JSON_PROPERTY_AUTHENTICATED = "authenticated";
  private Boolean authenticated;

  public static final String JSON_PROPERTY_UNAUTHENTICATED = "unauthenticated";
  private Boolean unauthenticated;

  public static final String JSON_PROPERTY_S0 = "s0";
  private Boolean s0;

  public static final String JSON_PROPERTY_CSA = "csa";
  private Boolean csa;

  public ZWAVEGRANTSACCEPT() { 
  }

  // Chaining form of setAccess. It assigns the flag and returns this, so calls can be strung
  // together, as in new ZWAVEGRANTSACCEPT().access(true).s0(false). The other four flags have the
  // same pair of methods.
  public ZWAVEGRANTSACCEPT access(Boolean access) {
    this.access = access;
    return this;
  }

  /**
   * S2 - Class key 2 (Access control devices)
   * @return access
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "S2 - Class key 2 (Access control devices)")
  @JsonProperty(JSON_PROPERTY_ACCESS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getAccess() {
    return access;
  }


  // Annotated so Jackson writes the JSON "access" value here. The chaining method above has the
  // same effect in code.
  @JsonProperty(JSON_PROPERTY_ACCESS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAccess(Boolean access) {
    this.access = access;
  }


  public ZWAVEGRANTSACCEPT authenticated(Boolean authenticated) {
    this.authenticated = authenticated;
    return this;
  }

  /**
   * S2 - Class key 1 (Authenticated devices)
   * @return authenticated
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "S2 - Class key 1 (Authenticated devices)")
  @JsonProperty(JSON_PROPERTY_AUTHENTICATED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getAuthenticated() {
    return authenticated;
  }


  @JsonProperty(JSON_PROPERTY_AUTHENTICATED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAuthenticated(Boolean authenticated) {
    this.authenticated = authenticated;
  }


  public ZWAVEGRANTSACCEPT unauthenticated(Boolean unauthenticated) {
    this.unauthenticated = unauthenticated;
    return this;
  }

  /**
   * S2 - Class key 0 (Unauthenticated devices)
   * @return unauthenticated
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "S2 - Class key 0 (Unauthenticated devices)")
  @JsonProperty(JSON_PROPERTY_UNAUTHENTICATED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getUnauthenticated() {
    return unauthenticated;
  }


  @JsonProperty(JSON_PROPERTY_UNAUTHENTICATED)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUnauthenticated(Boolean unauthenticated) {
    this.unauthenticated = unauthenticated;
  }


  public ZWAVEGRANTSACCEPT s0(Boolean s0) {
    this.s0 = s0;
    return this;
  }

  /**
   * S0 - Legacy security network key
   * @return s0
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "S0 - Legacy security network key")
  @JsonProperty(JSON_PROPERTY_S0)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getS0() {
    return s0;
  }


  @JsonProperty(JSON_PROPERTY_S0)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setS0(Boolean s0) {
    this.s0 = s0;
  }


  public ZWAVEGRANTSACCEPT csa(Boolean csa) {
    this.csa = csa;
    return this;
  }

  /**
   * Grant client-side authentication (CSA)
   * @return csa
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Grant client-side authentication (CSA)")
  @JsonProperty(JSON_PROPERTY_CSA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getCsa() {
    return csa;
  }


  @JsonProperty(JSON_PROPERTY_CSA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCsa(Boolean csa) {
    this.csa = csa;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZWAVEGRANTSACCEPT other = (ZWAVEGRANTSACCEPT) o;
    // Compares flags with Objects.equals, so null equals only null. An object with s0 unset does
    // not equal one with s0 false, even if every other flag matches.
    return Objects.equals(this.access, other.access) &&
        Objects.equals(this.authenticated, other.authenticated) &&
        Objects.equals(this.unauthenticated, other.unauthenticated) &&
        Objects.equals(this.s0, other.s0) &&
        Objects.equals(this.csa, other.csa);
  }

  @Override
  public int hashCode() {
    // Hashes the same five flags that equals compares, in the same order, keeping the two
    // consistent.
    return Objects.hash(access, authenticated, unauthenticated, s0, csa);
  }

  @Override
  public String toString() {
    // Prints every flag on its own line, with "null" for unset flags rather than leaving them out.
    StringBuilder sb = new StringBuilder();
    sb.append("class ZWAVEGRANTSACCEPT {\n");
    sb.append("    access: ").append(toIndentedString(access)).append("\n");
    sb.append("    authenticated: ").append(toIndentedString(authenticated)).append("\n");
    sb.append("    unauthenticated: ").append(toIndentedString(unauthenticated)).append("\n");
    sb.append("    s0: ").append(toIndentedString(s0)).append("\n");
    sb.append("    csa: ").append(toIndentedString(csa)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Flags print as "true", "false" or "null" on a single line, so the newline replacement only
    // matters for multi-line values.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
