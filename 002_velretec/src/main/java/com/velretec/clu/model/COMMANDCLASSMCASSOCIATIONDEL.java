/*
 * Holds a group number and a list of group-member endpoints as a Jackson-mapped bean whose JSON
 * keys come from the public constants. Values go in through the chained builder methods or through
 * the plain setters, which Jackson uses when reading JSON. They come out through the getters,
 * which Jackson uses when writing, with keys in the order the class annotation fixes. equals,
 * hashCode and toString all read the same two fields, so a new field must be added to all three to
 * keep them consistent.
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
    COMMANDCLASSMCASSOCIATIONDEL.JSON_PROPERTY_GROUP,
    COMMANDCLASSMCASSOCIATIONDEL.JSON_PROPERTY_ENDPOINTS
})
public class COMMANDCLASSMCASSOCIATIONDEL {
  public static final String JSON_PROPERTY_GROUP = "group";
  private Integer group;

  public static final String JSON_PROPERTY_ENDPOINTS = "endpoints";
  // Starts as null rather than empty, so getEndpoints returns null until a list is set or an item
  // is added.
  private List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> endpoints = null;

  public COMMANDCLASSMCASSOCIATIONDEL() { 
  }

  public COMMANDCLASSMCASSOCIATIONDEL group(Integer group) {
    
    this.group = group;
    return this;
  }

   /**
   * Group identifier.
   * @return group
  **/
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Group identifier.")
  @JsonProperty(JSON_PROPERTY_GROUP)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public Integer getGroup() {
    return group;
  }


  @JsonProperty(JSON_PROPERTY_GROUP)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setGroup(Integer group) {
    this.group = group;
  }


  public COMMANDCLASSMCASSOCIATIONDEL endpoints(List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> endpoints) {
    
    this.endpoints = endpoints;
    return this;
  }

  // Creates the ArrayList on first use and then appends to whatever list is stored; a list passed
  // to endpoints or setEndpoints is kept by reference, so it is changed in place and must accept
  // add.
  public COMMANDCLASSMCASSOCIATIONDEL addEndpointsItem(COMMANDCLASSMCASSOCIATIONGROUPMEMBER endpointsItem) {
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
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ENDPOINTS)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)

  public List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> getEndpoints() {
    return endpoints;
  }


  @JsonProperty(JSON_PROPERTY_ENDPOINTS)
  @JsonInclude(value =  JsonInclude.Include.USE_DEFAULTS)
  public void setEndpoints(List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> endpoints) {
    this.endpoints = endpoints;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance is never equal to an instance of this
    // class, even when the field values match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSMCASSOCIATIONDEL commandclassMcAssociationDel = (COMMANDCLASSMCASSOCIATIONDEL) o;
    // A null endpoints list and an empty one are not equal here, so an object built with
    // addEndpointsItem and then emptied differs from a fresh one.
    return Objects.equals(this.group, commandclassMcAssociationDel.group) &&
        Objects.equals(this.endpoints, commandclassMcAssociationDel.endpoints);
  }

  @Override
  public int hashCode() {
    return Objects.hash(group, endpoints);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSMCASSOCIATIONDEL {\n");
    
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
    // Shifts every line after the first four spaces right, so a nested "class X {\n    a: 1\n}"
    // lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
