/*
 * Carries a set of Z-Wave security grant flags (three S2 class keys, legacy S0 and client-side
 * authentication) plus a PIN string, read from and written to JSON by Jackson. Each flag is a
 * nullable Boolean, so a field can be true, false or left unset. Values are set through chainable
 * methods or plain setters. equals, hashCode and toString all cover the same six fields.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Z-Wave security grants together with the CSA key
 */
@JsonPropertyOrder({
    // Fixes the key order Jackson writes: the three S2 classes from access down to
    // unauthenticated, then s0, csa and csaKey last.
    ZWaveGrantsInfo.JSON_PROPERTY_ACCESS,
    ZWaveGrantsInfo.JSON_PROPERTY_AUTHENTICATED,
    ZWaveGrantsInfo.JSON_PROPERTY_UNAUTHENTICATED,
    ZWaveGrantsInfo.JSON_PROPERTY_S0,
    ZWaveGrantsInfo.JSON_PROPERTY_CSA,
    ZWaveGrantsInfo.JSON_PROPERTY_CSA_KEY
})

public class ZWaveGrantsInfo {
  public static final String JSON_PROPERTY_ACCESS = "access";
  // A boxed Boolean rather than boolean, so an absent JSON key leaves null instead of being read
  // as false.
  private Boolean access;

  public static final String JSON_PROPERTY_AUTHENTICATED = "authenticated";
  private Boolean authenticated;

  public static final String JSON_PROPERTY_UNAUTHENTICATED = "unauthenticated";
  private Boolean unauthenticated;

  public static final String JSON_PROPERTY_S0 = "s0";
  private Boolean s0;

  public static final String JSON_PROPERTY_CSA = "csa";
  private Boolean csa;

  public static final String JSON_PROPERTY_CSA_KEY = "csaKey";
  // Kept as a String rather than a number, so any leading zeros in the PIN are kept.
  private String csaKey;


  // Sets the flag and returns this, allowing chains such as new
  // ZWaveGrantsInfo().access(true).s0(false).csa(true).
  public ZWaveGrantsInfo access(Boolean access) {
    this.access = access;
    return this;
  }

   /**
   * S2 - Class key 2 (Access control devices)
   * @return access
  **/
  @Nullable
  @ApiModelProperty(value = "S2 - Class key 2 (Access control devices)")
  @JsonProperty(JSON_PROPERTY_ACCESS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Boolean getAccess() {
    return access;
  }

  // Uses the same key constant as the getter, so Jackson reads and writes "access" through one
  // name, and USE_DEFAULTS leaves null handling to the mapper's configuration.
  @JsonProperty(JSON_PROPERTY_ACCESS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setAccess(Boolean access) {
    this.access = access;
  }

  public ZWaveGrantsInfo authenticated(Boolean authenticated) {
    this.authenticated = authenticated;
    return this;
  }

   /**
   * S2 - Class key 1 (Authenticated devices)
   * @return authenticated
  **/
  @Nullable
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

  public ZWaveGrantsInfo unauthenticated(Boolean unauthenticated) {
    this.unauthenticated = unauthenticated;
    return this;
  }

   /**
   * S2 - Class key 0 (Unauthenticated devices)
   * @return unauthenticated
  **/
  @Nullable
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

  public ZWaveGrantsInfo s0(Boolean s0) {
    this.s0 = s0;
    return this;
  }

   /**
   * S0 - Legacy security network key
   * @return s0
  **/
  @Nullable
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

  public ZWaveGrantsInfo csa(Boolean csa) {
    this.csa = csa;
    return this;
  }

   /**
   * Grant client-side authentication (CSA)
   * @return csa
  **/
  @Nullable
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

  // Stores the PIN text as given; no length or digit check is made here.
  public ZWaveGrantsInfo csaKey(String csaKey) {
    this.csaKey = csaKey;
    return this;
  }

   /**
   * CSA 10-digit PIN
   * @return csaKey
  **/
  @Nullable
  @ApiModelProperty(value = "CSA 10-digit PIN")
  @JsonProperty(JSON_PROPERTY_CSA_KEY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getCsaKey() {
    return csaKey;
  }

  @JsonProperty(JSON_PROPERTY_CSA_KEY)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCsaKey(String csaKey) {
    this.csaKey = csaKey;
  }


  // Equal only when every flag and the PIN match, where null equals only null and Boolean.FALSE
  // does not equal null.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so a subclass instance never equals a plain
    // ZWaveGrantsInfo.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZWaveGrantsInfo zwaveGrantsInfo = (ZWaveGrantsInfo) o;
    // Objects.equals makes each comparison null-safe, so two objects with all fields unset compare
    // equal.
    return Objects.equals(this.access, zwaveGrantsInfo.access) &&
        Objects.equals(this.authenticated, zwaveGrantsInfo.authenticated) &&
        Objects.equals(this.unauthenticated, zwaveGrantsInfo.unauthenticated) &&
        Objects.equals(this.s0, zwaveGrantsInfo.s0) &&
        Objects.equals(this.csa, zwaveGrantsInfo.csa) &&
        Objects.equals(this.csaKey, zwaveGrantsInfo.csaKey);
  }

  @Override
  public int hashCode() {
    // Combines the same six fields used by equals, keeping the hash consistent with equality; an
    // object with every field null still hashes to a fixed value.
    return Objects.hash(access, authenticated, unauthenticated, s0, csa, csaKey);
  }


  // Writes each field on its own indented line inside "class ZWaveGrantsInfo { ... }", printing
  // Booleans as true, false or null.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZWaveGrantsInfo {\n");
    sb.append("    access: ").append(toIndentedString(access)).append("\n");
    sb.append("    authenticated: ").append(toIndentedString(authenticated)).append("\n");
    sb.append("    unauthenticated: ").append(toIndentedString(unauthenticated)).append("\n");
    sb.append("    s0: ").append(toIndentedString(s0)).append("\n");
    sb.append("    csa: ").append(toIndentedString(csa)).append("\n");
    sb.append("    csaKey: ").append(toIndentedString(csaKey)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text null for unset fields, avoiding a call on a null reference.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break, so multi-line field text stays indented under its
    // key; single-line values such as Booleans pass through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
