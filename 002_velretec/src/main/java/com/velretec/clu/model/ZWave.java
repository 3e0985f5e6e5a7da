/*
 * Holds one Z-Wave device record (type, object ID, parent object ID, CLU number, Z-Wave network
 * number and a nested ZWaveState) that Jackson maps to and from JSON. Values can be set through
 * the chainable methods that return this or through the plain setters Jackson calls on reading.
 * Equality, hashing and the printed form all use the same six fields, so two records that compare
 * equal also hash alike.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * ZWave
 */
@JsonPropertyOrder({
    // Fixes the order of keys when Jackson writes the object, so output lists type first and state
    // last whatever order the fields are declared or set in.
    ZWave.JSON_PROPERTY_TYPE,
    ZWave.JSON_PROPERTY_ID,
    ZWave.JSON_PROPERTY_PARENT,
    ZWave.JSON_PROPERTY_CLU,
    ZWave.JSON_PROPERTY_ZWAVE,
    ZWave.JSON_PROPERTY_STATE
})

public class ZWave {
  // The key constants are shared by the ordering list and by every @JsonProperty, so renaming a
  // JSON key here changes reading and writing together.
  public static final String JSON_PROPERTY_TYPE = "type";
  private String type;

  public static final String JSON_PROPERTY_ID = "id";
  private String id;

  public static final String JSON_PROPERTY_PARENT = "parent";
  private String parent;

  public static final String JSON_PROPERTY_CLU = "clu";
  // Held as BigDecimal, not a primitive, so a missing value stays null instead of turning into 0.
  private BigDecimal clu;

  public static final String JSON_PROPERTY_ZWAVE = "zwave";
  private BigDecimal zwave;

  public static final String JSON_PROPERTY_STATE = "state";
  // Nested object, serialised as a JSON sub-object under the key "state".
  private ZWaveState state;


  // Sets the field and returns the same instance, so calls chain, e.g. new
  // ZWave().type("t").id("x").clu(v).
  public ZWave type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Device type
   * @return type
  **/
  @Nullable
  @ApiModelProperty(value = "Device type")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getType() {
    return type;
  }

  // Setter annotations point Jackson at the same key as the getter, and USE_DEFAULTS defers null
  // handling to the mapper's own inclusion settings.
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setType(String type) {
    this.type = type;
  }

  public ZWave id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Object ID (lua object name)
   * @return id
  **/
  @Nullable
  @ApiModelProperty(value = "Object ID (lua object name)")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getId() {
    return id;
  }

  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setId(String id) {
    this.id = id;
  }

  public ZWave parent(String parent) {
    this.parent = parent;
    return this;
  }

   /**
   * Parent object ID
   * @return parent
  **/
  @Nullable
  @ApiModelProperty(value = "Parent object ID")
  @JsonProperty(JSON_PROPERTY_PARENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getParent() {
    return parent;
  }

  @JsonProperty(JSON_PROPERTY_PARENT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setParent(String parent) {
    this.parent = parent;
  }

  public ZWave clu(BigDecimal clu) {
    this.clu = clu;
    return this;
  }

   /**
   * CLU ID
   * @return clu
  **/
  @Nullable
  @ApiModelProperty(value = "CLU ID")
  @JsonProperty(JSON_PROPERTY_CLU)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public BigDecimal getClu() {
    return clu;
  }

  @JsonProperty(JSON_PROPERTY_CLU)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setClu(BigDecimal clu) {
    this.clu = clu;
  }

  public ZWave zwave(BigDecimal zwave) {
    this.zwave = zwave;
    return this;
  }

   /**
   * Z-Wave network ID
   * @return zwave
  **/
  @Nullable
  @ApiModelProperty(value = "Z-Wave network ID")
  @JsonProperty(JSON_PROPERTY_ZWAVE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public BigDecimal getZwave() {
    return zwave;
  }

  @JsonProperty(JSON_PROPERTY_ZWAVE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setZwave(BigDecimal zwave) {
    this.zwave = zwave;
  }

  public ZWave state(ZWaveState state) {
    this.state = state;
    return this;
  }

   /**
   * Get state
   * @return state
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public ZWaveState getState() {
    return state;
  }

  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setState(ZWaveState state) {
    this.state = state;
  }


  // Two records are equal only when all six fields match, with nulls matching nulls.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so an instance of a subclass is never equal to a plain ZWave
    // even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZWave zwave = (ZWave) o;
    // Uses BigDecimal.equals for clu and zwave, which also compares scale: a clu of 1 and one of
    // 1.00 make two otherwise identical records unequal.
    return Objects.equals(this.type, zwave.type) &&
        Objects.equals(this.id, zwave.id) &&
        Objects.equals(this.parent, zwave.parent) &&
        Objects.equals(this.clu, zwave.clu) &&
        Objects.equals(this.zwave, zwave.zwave) &&
        Objects.equals(this.state, zwave.state);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, keeping equal records in the same hash
    // bucket.
    return Objects.hash(type, id, parent, clu, zwave, state);
  }


  // Builds a multi-line form with one field per line, each indented four spaces inside "class
  // ZWave { ... }".
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZWave {\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    parent: ").append(toIndentedString(parent)).append("\n");
    sb.append("    clu: ").append(toIndentedString(clu)).append("\n");
    sb.append("    zwave: ").append(toIndentedString(zwave)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints absent fields as the word null rather than throwing on a null toString call.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces, so a nested state printing "class
    // ZWaveState {\n    a: 1\n}" appears as a block indented under "state:".
    return o.toString().replace("\n", "\n    ");
  }

}
