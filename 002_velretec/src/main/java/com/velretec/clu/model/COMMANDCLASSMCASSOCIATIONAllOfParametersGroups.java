/*
 * Holds one entry of the groups list: a group identifier, member limits and counts, a 0/1 dynamic
 * flag, profile and event codes, a name, and two optional lists of COMMANDCLASSMCASSOCIATIONCMD
 * and COMMANDCLASSMCASSOCIATIONGROUPMEMBER items. Jackson reads and writes it through the
 * annotated getters and setters under the JSON_PROPERTY_* keys, while code that builds it by hand
 * can chain the fluent methods. No field is checked against another, so cnt may exceed maxCnt or
 * differ from the size of members without error. equals, hashCode and toString cover all nine
 * fields in the same order.
 */
package com.velretec.clu.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Lists all nine keys, so JSON output follows this order whatever order the fields were set in.
 */
@JsonPropertyOrder({
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_GROUP,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_MAX_CNT,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_CNT,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_DYNAMIC,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_PROFILE,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_EVT_CODE,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_NAME,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_CMD_LIST,
  COMMANDCLASSMCASSOCIATIONAllOfParametersGroups.JSON_PROPERTY_MEMBERS
})

public class COMMANDCLASSMCASSOCIATIONAllOfParametersGroups {
  // Kept as a boxed Integer so a missing group key reads back as null, not 0.
  public static final String JSON_PROPERTY_GROUP = "group";
  private Integer group;

  public static final String JSON_PROPERTY_MAX_CNT = "maxCnt";
  private Integer maxCnt;

  public static final String JSON_PROPERTY_CNT = "cnt";
  // Not derived from members: it holds whatever value was set or read from JSON.
  private Integer cnt;

  /**
   * Flag to indicate the group information is dynamic. 1&#x3D;dynamic; 0&#x3D;static.
   */
  public enum DynamicEnum {
    /**
     * Only 0 and 1 have constants; any other number has no DynamicEnum form.
     */
    NUMBER_0(0),
    NUMBER_1(1);

    private Integer value;

    DynamicEnum(Integer value) {
      this.value = value;
    }

    /**
     * Serializes the flag as the plain number 0 or 1, which is exactly what fromValue accepts
     * back.
     */
    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Linear lookup used by Jackson on read. With two constants the scan makes at most two
     * comparisons, and because equals is called on the stored value, a null argument simply finds
     * no match.
     */
    @JsonCreator
    public static DynamicEnum fromValue(Integer value) {
      for (DynamicEnum b : DynamicEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for any value other than 0 or 1, e.g. fromValue(2); the message echoes the
      // rejected value.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_DYNAMIC = "dynamic";
  private DynamicEnum dynamic;

  public static final String JSON_PROPERTY_PROFILE = "profile";
  private Integer profile;

  public static final String JSON_PROPERTY_EVT_CODE = "evtCode";
  private Integer evtCode;

  public static final String JSON_PROPERTY_NAME = "name";
  // Free text, stored unchanged; null when absent.
  private String name;

  public static final String JSON_PROPERTY_CMD_LIST = "cmdList";
  // Left null until set or added to, so no list is allocated for groups that carry no commands.
  private List<COMMANDCLASSMCASSOCIATIONCMD> cmdList = null;

  public static final String JSON_PROPERTY_MEMBERS = "members";
  // Same null-until-used rule as cmdList; its size is not tied to cnt or maxCnt.
  private List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> members = null;


  // Chaining counterpart of setGroup; like every fluent method here, it assigns without checks and
  // returns this.
  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups group(Integer group) {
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

  // Jackson deserializes the group key through this setter, so any extra handling placed here
  // would also apply to parsed JSON.
  @JsonProperty(JSON_PROPERTY_GROUP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGroup(Integer group) {
    this.group = group;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups maxCnt(Integer maxCnt) {
    this.maxCnt = maxCnt;
    return this;
  }

   /**
   * Maximum number of members the grouping identifier above supports.
   * @return maxCnt
  **/
  @Nullable
  @ApiModelProperty(value = "Maximum number of members the grouping identifier above supports.")
  
  @JsonProperty(JSON_PROPERTY_MAX_CNT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getMaxCnt() {
    return maxCnt;
  }

  @JsonProperty(JSON_PROPERTY_MAX_CNT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxCnt(Integer maxCnt) {
    this.maxCnt = maxCnt;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups cnt(Integer cnt) {
    this.cnt = cnt;
    return this;
  }

   /**
   * Number of end points in this report.
   * @return cnt
  **/
  @Nullable
  @ApiModelProperty(value = "Number of end points in this report.")
  
  @JsonProperty(JSON_PROPERTY_CNT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getCnt() {
    return cnt;
  }

  @JsonProperty(JSON_PROPERTY_CNT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCnt(Integer cnt) {
    this.cnt = cnt;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups dynamic(DynamicEnum dynamic) {
    this.dynamic = dynamic;
    return this;
  }

   /**
   * Flag to indicate the group information is dynamic. 1&#x3D;dynamic; 0&#x3D;static.
   * @return dynamic
  **/
  @Nullable
  @ApiModelProperty(value = "Flag to indicate the group information is dynamic. 1=dynamic; 0=static.")
  
  @JsonProperty(JSON_PROPERTY_DYNAMIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public DynamicEnum getDynamic() {
    return dynamic;
  }

  @JsonProperty(JSON_PROPERTY_DYNAMIC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDynamic(DynamicEnum dynamic) {
    this.dynamic = dynamic;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups profile(Integer profile) {
    this.profile = profile;
    return this;
  }

   /**
   * Profile
   * @return profile
  **/
  @Nullable
  @ApiModelProperty(value = "Profile")
  
  @JsonProperty(JSON_PROPERTY_PROFILE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getProfile() {
    return profile;
  }

  @JsonProperty(JSON_PROPERTY_PROFILE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setProfile(Integer profile) {
    this.profile = profile;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups evtCode(Integer evtCode) {
    this.evtCode = evtCode;
    return this;
  }

   /**
   * Event code
   * @return evtCode
  **/
  @Nullable
  @ApiModelProperty(value = "Event code")
  
  @JsonProperty(JSON_PROPERTY_EVT_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getEvtCode() {
    return evtCode;
  }

  @JsonProperty(JSON_PROPERTY_EVT_CODE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEvtCode(Integer evtCode) {
    this.evtCode = evtCode;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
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


  // Replaces the whole list with the caller's reference rather than merging into the existing one.
  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups cmdList(List<COMMANDCLASSMCASSOCIATIONCMD> cmdList) {
    this.cmdList = cmdList;
    return this;
  }

  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups addCmdListItem(COMMANDCLASSMCASSOCIATIONCMD cmdListItem) {
    // Allocates an ArrayList on the first add so chaining works from the default null state; a
    // list supplied through cmdList or setCmdList is added to directly.
    if (this.cmdList == null) {
      this.cmdList = new ArrayList<COMMANDCLASSMCASSOCIATIONCMD>();
    }
    this.cmdList.add(cmdListItem);
    return this;
  }

   /**
   * Get cmdList
   * @return cmdList
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  @JsonProperty(JSON_PROPERTY_CMD_LIST)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public List<COMMANDCLASSMCASSOCIATIONCMD> getCmdList() {
    return cmdList;
  }

  @JsonProperty(JSON_PROPERTY_CMD_LIST)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCmdList(List<COMMANDCLASSMCASSOCIATIONCMD> cmdList) {
    this.cmdList = cmdList;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups members(List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> members) {
    this.members = members;
    return this;
  }

  // Works like addCmdListItem: two calls on a fresh object leave a two-element ArrayList in call
  // order, with duplicates kept.
  public COMMANDCLASSMCASSOCIATIONAllOfParametersGroups addMembersItem(COMMANDCLASSMCASSOCIATIONGROUPMEMBER membersItem) {
    if (this.members == null) {
      this.members = new ArrayList<COMMANDCLASSMCASSOCIATIONGROUPMEMBER>();
    }
    this.members.add(membersItem);
    return this;
  }

   /**
   * Get members
   * @return members
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  @JsonProperty(JSON_PROPERTY_MEMBERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> getMembers() {
    // Returns the live list, or null if none was ever set or added.
    return members;
  }

  @JsonProperty(JSON_PROPERTY_MEMBERS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMembers(List<COMMANDCLASSMCASSOCIATIONGROUPMEMBER> members) {
    this.members = members;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so a subclass instance is never equal to this one even when
    // its fields are equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSMCASSOCIATIONAllOfParametersGroups other = (COMMANDCLASSMCASSOCIATIONAllOfParametersGroups) o;
    // Null-safe field-by-field comparison. The two lists must hold equal elements in the same
    // order, judged by their element types' equals, and a null list does not equal an empty one.
    return Objects.equals(this.group, other.group) &&
        Objects.equals(this.maxCnt, other.maxCnt) &&
        Objects.equals(this.cnt, other.cnt) &&
        Objects.equals(this.dynamic, other.dynamic) &&
        Objects.equals(this.profile, other.profile) &&
        Objects.equals(this.evtCode, other.evtCode) &&
        Objects.equals(this.name, other.name) &&
        Objects.equals(this.cmdList, other.cmdList) &&
        Objects.equals(this.members, other.members);
  }

  @Override
  public int hashCode() {
    // Built from the same nine fields as equals, so equal objects hash alike; mutating a list
    // after the object is used as a hash key changes the result.
    return Objects.hash(group, maxCnt, cnt, dynamic, profile, evtCode, name, cmdList, members);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSMCASSOCIATIONAllOfParametersGroups {\n");
    
    sb.append("    group: ").append(toIndentedString(group)).append("\n");
    sb.append("    maxCnt: ").append(toIndentedString(maxCnt)).append("\n");
    sb.append("    cnt: ").append(toIndentedString(cnt)).append("\n");
    sb.append("    dynamic: ").append(toIndentedString(dynamic)).append("\n");
    sb.append("    profile: ").append(toIndentedString(profile)).append("\n");
    sb.append("    evtCode: ").append(toIndentedString(evtCode)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    // The whole list's toString text is re-indented at once, so multi-line elements inside it
    // shift along with it.
    sb.append("    cmdList: ").append(toIndentedString(cmdList)).append("\n");
    sb.append("    members: ").append(toIndentedString(members)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints null for unset fields instead of calling toString on null below.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline so a nested value's lines sit one level deeper; a
    // single-line value such as 5 passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
