/*
 * Describes a request to add members to one association group: a group number and a list of
 * endpoint members, both serialized to JSON under fixed keys. Members can be supplied as a whole
 * list or appended one at a time, and the list is created on the first append. No check ties the
 * group number to the members or limits either value.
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
  COMMANDCLASSMCASSOCIATIONADD.JSON_PROPERTY_GROUP,
  COMMANDCLASSMCASSOCIATIONADD.JSON_PROPERTY_ENDPOINTS
})
public class COMMANDCLASSMCASSOCIATIONADD   {
  public static final String JSON_PROPERTY_GROUP = "group";
  // Boxed so that a missing group in the input JSON stays null instead of becoming group 0.
  private Integer group;

  public static final String JSON_PROPERTY_ENDPOINTS = "endpoints";
  // Starts null; only addEndpointsItem or one of the list setters ever makes it non-null.
  private List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> endpoints = null;


  public COMMANDCLASSMCASSOCIATIONADD group(Integer group) {
    
    this.group = group;
    return this;
  }

   /**
   * Group identifier.
   * @return group
  **/
  @Nullable
  @ApiModelProperty(value = "Group identifier.")
  @JsonProperty(JSON_PROPERTY_GROUP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public Integer getGroup() {
    return group;
  }


  @JsonProperty(JSON_PROPERTY_GROUP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGroup(Integer group) {
    this.group = group;
  }


  public COMMANDCLASSMCASSOCIATIONADD endpoints(List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> endpoints) {

    // Keeps the given list itself, so the caller and this object share it; passing null resets the
    // field, and the next addEndpointsItem then starts a new empty ArrayList.
    this.endpoints = endpoints;
    return this;
  }

  // Appends to the existing list when there is one, otherwise creates an ArrayList first; calling
  // it twice with the same member stores that member twice, because a list keeps duplicates.
  public COMMANDCLASSMCASSOCIATIONADD addEndpointsItem(COMMANDCLASSMCASSOCIATIONGROUPMEMBER endpointsItem) {
    if (this.endpoints == null) {
      this.endpoints = new ArrayList<>();
    }

    this.endpoints.add(endpointsItem);
    return this;
  }

   /**
   * Get endpoints
   * @return endpoints
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ENDPOINTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> getEndpoints() {
    return endpoints;
  }


  @JsonProperty(JSON_PROPERTY_ENDPOINTS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEndpoints(List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> endpoints) {
    this.endpoints = endpoints;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSMCASSOCIATIONADD commandclassmcassociationadd = (COMMANDCLASSMCASSOCIATIONADD) o;
    // Group and endpoints must both match; a null group equals only another null group, and the
    // endpoint lists must hold equal members in the same order.
    return Objects.equals(this.group, commandclassmcassociationadd.group) &&
        Objects.equals(this.endpoints, commandclassmcassociationadd.endpoints);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so reordering the endpoint list changes the
    // hash as well as equality.
    return Objects.hash(group, endpoints);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSMCASSOCIATIONADD {\n");
    sb.append("    group: ").append(toIndentedString(group)).append("\n");
    sb.append("    endpoints: ").append(toIndentedString(endpoints)).append("\n");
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
    // Indents the continuation lines of the nested list's text by four spaces, keeping them under
    // the endpoints label.
    return o.toString().replace("\n", "\n    ");
  }

}
