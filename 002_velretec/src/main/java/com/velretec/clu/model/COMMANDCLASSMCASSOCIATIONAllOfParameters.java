/*
 * Holds one association parameter set as a Jackson-mapped bean: five optional integer counters,
 * two 0/1 flags typed as nested enums, and an optional list of
 * COMMANDCLASSMCASSOCIATIONAllOfParametersGroups entries. Each field has a fluent method that
 * returns this for chaining, plus a getter/setter pair that Jackson uses, all keyed by the
 * JSON_PROPERTY_* constants. Nothing is validated or cross-checked, so values such as freeRec and
 * totalRec are stored exactly as given. equals, hashCode and toString all cover the same eight
 * fields, and toString nests each group's own text through toIndentedString.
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
 * Fixes the key order Jackson writes; a new field whose constant is not listed here is written
 * after these eight.
 */
@JsonPropertyOrder({
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_MAX_GROUPS,
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_CURRENT_GROUP,
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_CONFIGURABLE,
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_CONFIG_TYPE,
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_MAX_LEN,
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_FREE_REC,
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_TOTAL_REC,
  COMMANDCLASSMCASSOCIATIONAllOfParameters.JSON_PROPERTY_GROUPS
})

public class COMMANDCLASSMCASSOCIATIONAllOfParameters {
  // The order list above and the @JsonProperty on both the getter and the setter all use this
  // constant, so changing the string here renames the JSON key in all three places at once.
  public static final String JSON_PROPERTY_MAX_GROUPS = "maxGroups";
  // Boxed Integer so an absent key stays null instead of becoming 0; every numeric field here
  // follows the same rule.
  private Integer maxGroups;

  public static final String JSON_PROPERTY_CURRENT_GROUP = "currentGroup";
  private Integer currentGroup;

  /**
   * Gets or Sets configurable
   */
  public enum ConfigurableEnum {
    /**
     * Only 0 and 1 are mapped; the constant names just spell the number.
     */
    NUMBER_0(0),
    NUMBER_1(1);

    private Integer value;

    ConfigurableEnum(Integer value) {
      this.value = value;
    }

    /**
     * Makes Jackson write the bare number, so NUMBER_1 appears as 1 in JSON rather than as its
     * constant name.
     */
    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the number as text, which is what the outer toString shows for this field.
      return String.valueOf(value);
    }

    /**
     * Jackson calls this to turn an incoming number into a constant. The loop compares with
     * equals, so 1 gives NUMBER_1, while 2 or null matches nothing and reaches the throw, which
     * fails deserialization of the whole object.
     */
    @JsonCreator
    public static ConfigurableEnum fromValue(Integer value) {
      for (ConfigurableEnum b : ConfigurableEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_CONFIGURABLE = "configurable";
  private ConfigurableEnum configurable;

  /**
   * Gets or Sets configType
   */
  public enum ConfigTypeEnum {
    /**
     * Same 0/1 mapping and lookup as ConfigurableEnum, but a separate type, so the two flags
     * cannot be assigned to each other.
     */
    NUMBER_0(0),
    NUMBER_1(1);

    private Integer value;

    ConfigTypeEnum(Integer value) {
      this.value = value;
    }

    @JsonValue
    public Integer getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    @JsonCreator
    public static ConfigTypeEnum fromValue(Integer value) {
      for (ConfigTypeEnum b : ConfigTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_CONFIG_TYPE = "configType";
  private ConfigTypeEnum configType;

  public static final String JSON_PROPERTY_MAX_LEN = "maxLen";
  private Integer maxLen;

  public static final String JSON_PROPERTY_FREE_REC = "freeRec";
  private Integer freeRec;

  public static final String JSON_PROPERTY_TOTAL_REC = "totalRec";
  private Integer totalRec;

  public static final String JSON_PROPERTY_GROUPS = "groups";
  // Starts as null rather than an empty list. An object built without groups therefore differs in
  // equals from one given an empty list, and it may also differ in the JSON written, depending on
  // the mapper's inclusion defaults that USE_DEFAULTS defers to.
  private List<COMMANDCLASSMCASSOCIATIONAllOfParametersGroups> groups = null;


  // Fluent form of setMaxGroups: stores the value unchecked, null or negative included, and
  // returns this so calls can be chained, e.g. new
  // COMMANDCLASSMCASSOCIATIONAllOfParameters().maxGroups(4).currentGroup(1).
  public COMMANDCLASSMCASSOCIATIONAllOfParameters maxGroups(Integer maxGroups) {
    this.maxGroups = maxGroups;
    return this;
  }

   /**
   * Maximum number of groups.
   * @return maxGroups
  **/
  @Nullable
  @ApiModelProperty(value = "Maximum number of groups.")
  
  @JsonProperty(JSON_PROPERTY_MAX_GROUPS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getMaxGroups() {
    return maxGroups;
  }

  // Carries the same key as the getter, so Jackson binds the incoming value through this setter.
  @JsonProperty(JSON_PROPERTY_MAX_GROUPS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxGroups(Integer maxGroups) {
    this.maxGroups = maxGroups;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParameters currentGroup(Integer currentGroup) {
    this.currentGroup = currentGroup;
    return this;
  }

   /**
   * Current active group
   * @return currentGroup
  **/
  @Nullable
  @ApiModelProperty(value = "Current active group")
  
  @JsonProperty(JSON_PROPERTY_CURRENT_GROUP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getCurrentGroup() {
    return currentGroup;
  }

  @JsonProperty(JSON_PROPERTY_CURRENT_GROUP)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCurrentGroup(Integer currentGroup) {
    this.currentGroup = currentGroup;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParameters configurable(ConfigurableEnum configurable) {
    this.configurable = configurable;
    return this;
  }

   /**
   * Get configurable
   * @return configurable
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  @JsonProperty(JSON_PROPERTY_CONFIGURABLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public ConfigurableEnum getConfigurable() {
    return configurable;
  }

  @JsonProperty(JSON_PROPERTY_CONFIGURABLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setConfigurable(ConfigurableEnum configurable) {
    this.configurable = configurable;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParameters configType(ConfigTypeEnum configType) {
    this.configType = configType;
    return this;
  }

   /**
   * Get configType
   * @return configType
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  @JsonProperty(JSON_PROPERTY_CONFIG_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public ConfigTypeEnum getConfigType() {
    return configType;
  }

  @JsonProperty(JSON_PROPERTY_CONFIG_TYPE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setConfigType(ConfigTypeEnum configType) {
    this.configType = configType;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParameters maxLen(Integer maxLen) {
    this.maxLen = maxLen;
    return this;
  }

   /**
   * Maximum command length that can be set.
   * @return maxLen
  **/
  @Nullable
  @ApiModelProperty(value = "Maximum command length that can be set.")
  
  @JsonProperty(JSON_PROPERTY_MAX_LEN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getMaxLen() {
    return maxLen;
  }

  @JsonProperty(JSON_PROPERTY_MAX_LEN)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMaxLen(Integer maxLen) {
    this.maxLen = maxLen;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParameters freeRec(Integer freeRec) {
    this.freeRec = freeRec;
    return this;
  }

   /**
   * Number of free command records that can be set.
   * @return freeRec
  **/
  @Nullable
  @ApiModelProperty(value = "Number of free command records that can be set.")
  
  @JsonProperty(JSON_PROPERTY_FREE_REC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getFreeRec() {
    return freeRec;
  }

  @JsonProperty(JSON_PROPERTY_FREE_REC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setFreeRec(Integer freeRec) {
    this.freeRec = freeRec;
  }


  public COMMANDCLASSMCASSOCIATIONAllOfParameters totalRec(Integer totalRec) {
    this.totalRec = totalRec;
    return this;
  }

   /**
   * Total number of command records supported.
   * @return totalRec
  **/
  @Nullable
  @ApiModelProperty(value = "Total number of command records supported.")
  
  @JsonProperty(JSON_PROPERTY_TOTAL_REC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public Integer getTotalRec() {
    return totalRec;
  }

  @JsonProperty(JSON_PROPERTY_TOTAL_REC)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTotalRec(Integer totalRec) {
    this.totalRec = totalRec;
  }


  // Stores the caller's list reference itself, so any later change the caller makes to that list
  // shows up here.
  public COMMANDCLASSMCASSOCIATIONAllOfParameters groups(List<COMMANDCLASSMCASSOCIATIONAllOfParametersGroups> groups) {
    this.groups = groups;
    return this;
  }

  public COMMANDCLASSMCASSOCIATIONAllOfParameters addGroupsItem(COMMANDCLASSMCASSOCIATIONAllOfParametersGroups groupsItem) {
    // Creates the list on first use so items can be added while the field is still null. If a list
    // passed to groups or setGroups does not support add, that list's exception propagates
    // instead.
    if (this.groups == null) {
      this.groups = new ArrayList<COMMANDCLASSMCASSOCIATIONAllOfParametersGroups>();
    }
    // Duplicates and null items are appended as given, keeping insertion order.
    this.groups.add(groupsItem);
    return this;
  }

   /**
   * Get groups
   * @return groups
  **/
  @Nullable
  @ApiModelProperty(value = "")
  
  @JsonProperty(JSON_PROPERTY_GROUPS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)


  public List<COMMANDCLASSMCASSOCIATIONAllOfParametersGroups> getGroups() {
    // Returns the stored list, not a copy, so callers can change it in place.
    return groups;
  }

  @JsonProperty(JSON_PROPERTY_GROUPS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setGroups(List<COMMANDCLASSMCASSOCIATIONAllOfParametersGroups> groups) {
    this.groups = groups;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so an instance of a subclass never equals an instance of
    // this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSMCASSOCIATIONAllOfParameters other = (COMMANDCLASSMCASSOCIATIONAllOfParameters) o;
    // Objects.equals treats two nulls as equal; groups compares element by element in order, using
    // each group's own equals.
    return Objects.equals(this.maxGroups, other.maxGroups) &&
        Objects.equals(this.currentGroup, other.currentGroup) &&
        Objects.equals(this.configurable, other.configurable) &&
        Objects.equals(this.configType, other.configType) &&
        Objects.equals(this.maxLen, other.maxLen) &&
        Objects.equals(this.freeRec, other.freeRec) &&
        Objects.equals(this.totalRec, other.totalRec) &&
        Objects.equals(this.groups, other.groups);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, keeping the two consistent. Changing a field or the
    // groups list after the object is stored in a hash-based collection changes its hash.
    return Objects.hash(maxGroups, currentGroup, configurable, configType, maxLen, freeRec, totalRec, groups);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSMCASSOCIATIONAllOfParameters {\n");
    
    // Every value goes through toIndentedString, so nulls print as null and nested multi-line text
    // keeps its indentation.
    sb.append("    maxGroups: ").append(toIndentedString(maxGroups)).append("\n");
    sb.append("    currentGroup: ").append(toIndentedString(currentGroup)).append("\n");
    sb.append("    configurable: ").append(toIndentedString(configurable)).append("\n");
    sb.append("    configType: ").append(toIndentedString(configType)).append("\n");
    sb.append("    maxLen: ").append(toIndentedString(maxLen)).append("\n");
    sb.append("    freeRec: ").append(toIndentedString(freeRec)).append("\n");
    sb.append("    totalRec: ").append(toIndentedString(totalRec)).append("\n");
    sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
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
    // Adds four spaces after each newline so nested output lines up under its key; for example the
    // text "class G {\n    group: 1\n}" becomes "class G {\n        group: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

}
