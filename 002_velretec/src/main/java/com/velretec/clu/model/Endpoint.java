/*
 * Plain data holder for one endpoint record, mapped to and from JSON by Jackson, with every field
 * nullable and no validation. Each field has a key constant, a fluent setter that returns the
 * object for chaining, and a getter/setter pair that Jackson binds through the annotations. The
 * fixed property order controls key order in serialized output. equals, hashCode and toString all
 * cover the same full set of fields, so a new field must be added to each of them.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Endpoint
 */
@JsonPropertyOrder({
    // Serialized keys come out in this order; a field whose constant is missing here is still
    // written, but after these listed keys.
    Endpoint.JSON_PROPERTY_TYPE,
  Endpoint.JSON_PROPERTY_ID,
  Endpoint.JSON_PROPERTY_PARENT,
  Endpoint.JSON_PROPERTY_CLU,
  Endpoint.JSON_PROPERTY_ZWAVE,
  Endpoint.JSON_PROPERTY_NODE,
  Endpoint.JSON_PROPERTY_ENDPOINT,
  Endpoint.JSON_PROPERTY_NAME,
  Endpoint.JSON_PROPERTY_GENERIC,
  Endpoint.JSON_PROPERTY_SPECIFIC
})

public class Endpoint {
  // The key constant is shared by the property order list and by both accessor annotations, so
  // changing its value renames the JSON key everywhere at once.
  public static final String JSON_PROPERTY_TYPE = "type";
  private String type;

  // Jackson needs this no-argument constructor to create an empty instance before it calls the
  // annotated setters.
  public Endpoint() { 
  }

  // The fluent form returns this so values can be chained, as in new Endpoint().type("a").id("b");
  // Jackson does not bind it because its name lacks the set prefix.
  public Endpoint type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Device type
   * @return type
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Device type")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getType() {
    return type;
  }


  // USE_DEFAULTS leaves null handling to the ObjectMapper's own inclusion setting, so whether a
  // null type is written or omitted depends on the mapper's configuration.
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setType(String type) {
    this.type = type;
  }

  public static final String JSON_PROPERTY_ID = "id";
  private String id;

  public Endpoint id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Object ID (lua object name)
   * @return id
  **/
  @javax.annotation.Nullable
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

  public static final String JSON_PROPERTY_PARENT = "parent";
  private String parent;

  public Endpoint parent(String parent) {
    this.parent = parent;
    return this;
  }

   /**
   * Parent object ID
   * @return parent
  **/
  @javax.annotation.Nullable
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

  public static final String JSON_PROPERTY_CLU = "clu";
  // clu and zwave are BigDecimal while node, endpoint, generic and specific are Integer, so those
  // two can hold fractional or very large JSON numbers.
  private BigDecimal clu;

  public Endpoint clu(BigDecimal clu) {
    this.clu = clu;
    return this;
  }

   /**
   * CLU ID
   * @return clu
  **/
  @javax.annotation.Nullable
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

  public static final String JSON_PROPERTY_ZWAVE = "zwave";
  private BigDecimal zwave;

  public Endpoint zwave(BigDecimal zwave) {
    this.zwave = zwave;
    return this;
  }

   /**
   * Z-Wave network ID
   * @return zwave
  **/
  @javax.annotation.Nullable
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

  public static final String JSON_PROPERTY_NODE = "node";
  // The boxed Integer lets a missing JSON value stay null instead of defaulting to 0.
  private Integer node;

  public Endpoint node(Integer node) {
    this.node = node;
    return this;
  }

   /**
   * Node ID
   * @return node
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Node ID")
  @JsonProperty(JSON_PROPERTY_NODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getNode() {
    return node;
  }


  @JsonProperty(JSON_PROPERTY_NODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setNode(Integer node) {
    this.node = node;
  }

  public static final String JSON_PROPERTY_ENDPOINT = "endpoint";
  private Integer endpoint;

  public Endpoint endpoint(Integer endpoint) {
    this.endpoint = endpoint;
    return this;
  }

   /**
   * Endpoint ID
   * @return endpoint
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Endpoint ID")
  @JsonProperty(JSON_PROPERTY_ENDPOINT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getEndpoint() {
    return endpoint;
  }


  @JsonProperty(JSON_PROPERTY_ENDPOINT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEndpoint(Integer endpoint) {
    this.endpoint = endpoint;
  }

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public Endpoint name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Endpoint name
   * @return name
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Endpoint name")
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getName() {
    return name;
  }


  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setName(String name) {
    this.name = name;
  }

  public static final String JSON_PROPERTY_GENERIC = "generic";
  private Integer generic;

  public Endpoint generic(Integer generic) {
    this.generic = generic;
    return this;
  }

   /**
   * Generic device class number
   * @return generic
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Generic device class number")
  @JsonProperty(JSON_PROPERTY_GENERIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getGeneric() {
    return generic;
  }


  @JsonProperty(JSON_PROPERTY_GENERIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGeneric(Integer generic) {
    this.generic = generic;
  }

  public static final String JSON_PROPERTY_SPECIFIC = "specific";
  private Integer specific;

  public Endpoint specific(Integer specific) {
    this.specific = specific;
    return this;
  }

   /**
   * Specific device class number
   * @return specific
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Specific device class number")
  @JsonProperty(JSON_PROPERTY_SPECIFIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getSpecific() {
    return specific;
  }


  @JsonProperty(JSON_PROPERTY_SPECIFIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSpecific(Integer specific) {
    this.specific = specific;
  }


  @Override
  public boolean equals(Object o) {
    // Comparing an object with itself takes this shortcut and skips the field checks.
    if (this == o) {
      return true;
    }
    // Comparing exact runtime classes means an instance of a subclass never equals a plain
    // Endpoint, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The local variable shares its name with the endpoint field, so this.endpoint is the field on
    // this object and endpoint.endpoint is the field on the other one.
    Endpoint endpoint = (Endpoint) o;
    // Objects.equals treats two nulls as equal; BigDecimal.equals also compares scale, so a clu of
    // 1 and a clu of 1.0 make the two endpoints unequal.
    return Objects.equals(this.type, endpoint.type) &&
        Objects.equals(this.id, endpoint.id) &&
        Objects.equals(this.parent, endpoint.parent) &&
        Objects.equals(this.clu, endpoint.clu) &&
        Objects.equals(this.zwave, endpoint.zwave) &&
        Objects.equals(this.node, endpoint.node) &&
        Objects.equals(this.endpoint, endpoint.endpoint) &&
        Objects.equals(this.name, endpoint.name) &&
        Objects.equals(this.generic, endpoint.generic) &&
        Objects.equals(this.specific, endpoint.specific);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects get equal hashes; BigDecimal's
    // hash also depends on scale, which keeps it consistent with equals.
    return Objects.hash(type, id, parent, clu, zwave, node, endpoint, name, generic, specific);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces a multi-line debug dump with one indented line per field, in the same order as the
    // JSON properties.
    sb.append("class Endpoint {\n");
    // Each value goes through toIndentedString, so a null field prints as null and a multi-line
    // value keeps its indentation.
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    parent: ").append(toIndentedString(parent)).append("\n");
    sb.append("    clu: ").append(toIndentedString(clu)).append("\n");
    sb.append("    zwave: ").append(toIndentedString(zwave)).append("\n");
    sb.append("    node: ").append(toIndentedString(node)).append("\n");
    sb.append("    endpoint: ").append(toIndentedString(endpoint)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    generic: ").append(toIndentedString(generic)).append("\n");
    sb.append("    specific: ").append(toIndentedString(specific)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value becomes the literal text null rather than raising an exception.
    if (o == null) {
      return "null";
    }
    // Each line break gets four spaces after it so that later lines of a nested value line up
    // under the field; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  
}
