/*
 * Describes one row of a widget as a mutable JSON data object. A row carries a required row id and
 * type, optional text fields, a nested state value, a nested range, a list of actions, and three
 * enums for type, unit and indication. Fields are set through chaining methods or setters and read
 * through getters, all keyed by shared JSON name constants; actions can also be built up one item
 * at a time, with the list created on first use. equals, hashCode and toString cover all twelve
 * fields and delegate to the nested objects' own implementations.
 */
package com.velretec.om.mobile.ui.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * One row of a generic widget.
 */
@JsonPropertyOrder({
  // Fixes the JSON key order to the twelve properties as listed, from rowId through offIndication.
  ComponentDto.JSON_PROPERTY_ROW_ID,
  ComponentDto.JSON_PROPERTY_TYPE,
  ComponentDto.JSON_PROPERTY_LABEL,
  ComponentDto.JSON_PROPERTY_IMAGE,
  ComponentDto.JSON_PROPERTY_VALUE,
  ComponentDto.JSON_PROPERTY_STATE,
  ComponentDto.JSON_PROPERTY_ACTIONS,
  ComponentDto.JSON_PROPERTY_RANGE,
  ComponentDto.JSON_PROPERTY_UNIT,
  ComponentDto.JSON_PROPERTY_INDICATION,
  ComponentDto.JSON_PROPERTY_ON_INDICATION,
  ComponentDto.JSON_PROPERTY_OFF_INDICATION
})
@JsonTypeName("Component")
public class ComponentDto {
  /**
   * Type as sent to the mobile application.
   */
  public enum TypeEnum {
    /**
     * Twenty-four row types; each wire string is identical to its constant name, so SLIDER_HUE is
     * written as "SLIDER_HUE".
     */
    BUTTON_BISTABLE("BUTTON_BISTABLE"),
    BUTTON_BISTABLE_SHORTER("BUTTON_BISTABLE_SHORTER"),
    BUTTON_BISTABLE_V2("BUTTON_BISTABLE_V2"),
    BUTTON_MONOSTABLE("BUTTON_MONOSTABLE"),
    BUTTON_MONOSTABLE_SHORTER("BUTTON_MONOSTABLE_SHORTER"),
    CAMERA_STREAM("CAMERA_STREAM"),
    DESCRIBED_STATUS("DESCRIBED_STATUS"),
    HEADER("HEADER"),
    INTERCOM_BUTTON_1("INTERCOM_BUTTON_1"),
    INTERCOM_BUTTON_2("INTERCOM_BUTTON_2"),
    SLIDER("SLIDER"),
    SLIDER_BRIGHTNESS("SLIDER_BRIGHTNESS"),
    SLIDER_COLOR_TEMP("SLIDER_COLOR_TEMP"),
    SLIDER_HUE("SLIDER_HUE"),
    SLIDER_SATURATION("SLIDER_SATURATION"),
    STATUS("STATUS"),
    THERMOSTAT_CURRENT_TEMP("THERMOSTAT_CURRENT_TEMP"),
    THERMOSTAT_MODE("THERMOSTAT_MODE"),
    THERMOSTAT_OPERATIONAL_STATE("THERMOSTAT_OPERATIONAL_STATE"),
    THERMOSTAT_SCHEDULE("THERMOSTAT_SCHEDULE"),
    THERMOSTAT_SCHEDULE_MAX_TEMP("THERMOSTAT_SCHEDULE_MAX_TEMP"),
    THERMOSTAT_SCHEDULE_MIN_TEMP("THERMOSTAT_SCHEDULE_MIN_TEMP"),
    THERMOSTAT_STATE("THERMOSTAT_STATE"),
    THERMOSTAT_TARGET_TEMP("THERMOSTAT_TARGET_TEMP");

    private String value;

    TypeEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /** Null when no constant has the given value. */
    @JsonCreator
    public static TypeEnum fromValue(String value) {
      // Case-sensitive scan over all type constants; a string with different case, a misspelling
      // or null returns null rather than throwing.
      for (TypeEnum b : TypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  /**
   * Unit as sent to the mobile application.
   */
  public enum UnitEnum {
    /**
     * UNKNOWN is an ordinary constant matched by the string "UNKNOWN"; it is distinct from the
     * null that fromValue returns for an unmatched string.
     */
    UNKNOWN("UNKNOWN"),
    PERCENT("PERCENT"),
    DEGREE("DEGREE");

    private String value;

    UnitEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /** Null when no constant has the given value. */
    @JsonCreator
    public static UnitEnum fromValue(String value) {
      for (UnitEnum b : UnitEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  /**
   * Indication as sent to the mobile application.
   */
  public enum IndicationEnum {
    /**
     * Four indication kinds whose wire strings equal their names, e.g. OPEN_LOCKED is written as
     * "OPEN_LOCKED".
     */
    ON_OFF("ON_OFF"),
    OPEN_CLOSED("OPEN_CLOSED"),
    OPEN_LOCKED("OPEN_LOCKED"),
    UP_DOWN("UP_DOWN");

    private String value;

    IndicationEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /** Null when no constant has the given value. */
    @JsonCreator
    public static IndicationEnum fromValue(String value) {
      for (IndicationEnum b : IndicationEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  // rowId and type are the only required properties here; because of Include.ALWAYS both are
  // written even when null.
  public static final String JSON_PROPERTY_ROW_ID = "rowId";
  private Integer rowId;

  public static final String JSON_PROPERTY_TYPE = "type";
  private TypeEnum type;

  public static final String JSON_PROPERTY_LABEL = "label";
  private String label;

  public static final String JSON_PROPERTY_IMAGE = "image";
  private String image;

  public static final String JSON_PROPERTY_VALUE = "value";
  private String value;

  public static final String JSON_PROPERTY_STATE = "state";
  // state is stored by reference, so changes made to the same ValueDto through another reference
  // show up in this row and in its equals and hashCode.
  private ValueDto state;

  public static final String JSON_PROPERTY_ACTIONS = "actions";
  // Starts out null and stays null until actions(...), setActions or addActionsItem supplies a
  // list, so readers must allow for a null list as well as an empty one.
  private List<ActionDto> actions;

  public static final String JSON_PROPERTY_RANGE = "range";
  private ComponentRangeDto range;

  public static final String JSON_PROPERTY_UNIT = "unit";
  private UnitEnum unit;

  public static final String JSON_PROPERTY_INDICATION = "indication";
  private IndicationEnum indication;

  public static final String JSON_PROPERTY_ON_INDICATION = "onIndication";
  private String onIndication;

  public static final String JSON_PROPERTY_OFF_INDICATION = "offIndication";
  private String offIndication;

  // Leaves every field null, including actions, and validates nothing.
  public ComponentDto() {
  }

  public ComponentDto rowId(Integer rowId) {
    this.rowId = rowId;
    return this;
  }

  /**
   * Get rowId
   * @return rowId
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_ROW_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Integer getRowId() {
    // Boxed Integer that returns null until a row id is set; the non-null annotation does not
    // enforce it.
    return rowId;
  }

  @JsonProperty(JSON_PROPERTY_ROW_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setRowId(Integer rowId) {
    this.rowId = rowId;
  }

  public ComponentDto type(TypeEnum type) {
    this.type = type;
    return this;
  }

  /**
   * Get type
   * @return type
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public TypeEnum getType() {
    return type;
  }

  @JsonProperty(JSON_PROPERTY_TYPE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setType(TypeEnum type) {
    this.type = type;
  }

  public ComponentDto label(String label) {
    this.label = label;
    return this;
  }

  /**
   * Get label
   * @return label
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getLabel() {
    return label;
  }

  @JsonProperty(JSON_PROPERTY_LABEL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setLabel(String label) {
    this.label = label;
  }

  public ComponentDto image(String image) {
    this.image = image;
    return this;
  }

  /**
   * Get image
   * @return image
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_IMAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getImage() {
    return image;
  }

  @JsonProperty(JSON_PROPERTY_IMAGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setImage(String image) {
    this.image = image;
  }

  public ComponentDto value(String value) {
    this.value = value;
    return this;
  }

  /**
   * Get value
   * @return value
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getValue() {
    return value;
  }

  @JsonProperty(JSON_PROPERTY_VALUE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setValue(String value) {
    this.value = value;
  }

  public ComponentDto state(ValueDto state) {
    this.state = state;
    return this;
  }

  /**
   * Get state
   * @return state
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ValueDto getState() {
    return state;
  }

  @JsonProperty(JSON_PROPERTY_STATE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setState(ValueDto state) {
    this.state = state;
  }

  // Stores the caller's list itself, not a copy, so later changes to that list change this row,
  // and addActionsItem will append to that same list.
  public ComponentDto actions(List<ActionDto> actions) {
    this.actions = actions;
    return this;
  }

  public ComponentDto addActionsItem(ActionDto actionsItem) {
    // Creates a mutable ArrayList on first use so items can be added to a row built without a
    // list; a list set earlier is kept and appended to.
    if (this.actions == null) {
      this.actions = new ArrayList<>();
    }
    // Appends in call order and accepts null items and duplicates; if the stored list came from a
    // caller and is unmodifiable, this add throws UnsupportedOperationException.
    this.actions.add(actionsItem);
    return this;
  }

  /**
   * Get actions
   * @return actions
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ACTIONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<ActionDto> getActions() {
    // Returns the live list, not a copy, so adding or removing through it changes this row and its
    // hash code.
    return actions;
  }

  @JsonProperty(JSON_PROPERTY_ACTIONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setActions(List<ActionDto> actions) {
    // Like actions(...), keeps the given list reference; passing null clears it.
    this.actions = actions;
  }

  // Chaining setter for the nested range, stored by reference; null clears it.
  public ComponentDto range(ComponentRangeDto range) {
    this.range = range;
    return this;
  }

  /**
   * Get range
   * @return range
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_RANGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ComponentRangeDto getRange() {
    return range;
  }

  @JsonProperty(JSON_PROPERTY_RANGE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRange(ComponentRangeDto range) {
    this.range = range;
  }

  public ComponentDto unit(UnitEnum unit) {
    this.unit = unit;
    return this;
  }

  /**
   * Get unit
   * @return unit
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_UNIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public UnitEnum getUnit() {
    return unit;
  }

  @JsonProperty(JSON_PROPERTY_UNIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setUnit(UnitEnum unit) {
    this.unit = unit;
  }

  public ComponentDto indication(IndicationEnum indication) {
    this.indication = indication;
    return this;
  }

  /**
   * Get indication
   * @return indication
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public IndicationEnum getIndication() {
    return indication;
  }

  @JsonProperty(JSON_PROPERTY_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIndication(IndicationEnum indication) {
    this.indication = indication;
  }

  public ComponentDto onIndication(String onIndication) {
    this.onIndication = onIndication;
    return this;
  }

  /**
   * Get onIndication
   * @return onIndication
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getOnIndication() {
    return onIndication;
  }

  @JsonProperty(JSON_PROPERTY_ON_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOnIndication(String onIndication) {
    this.onIndication = onIndication;
  }

  public ComponentDto offIndication(String offIndication) {
    this.offIndication = offIndication;
    return this;
  }

  /**
   * Get offIndication
   * @return offIndication
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getOffIndication() {
    return offIndication;
  }

  @JsonProperty(JSON_PROPERTY_OFF_INDICATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setOffIndication(String offIndication) {
    this.offIndication = offIndication;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so a subclass instance never compares equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ComponentDto other = (ComponentDto) o;
    // Fields are compared null-safely in declaration order and the first mismatch ends the check;
    // actions compares as lists, element by element with ActionDto.equals, so the same actions in
    // a different order are not equal.
    return Objects.equals(this.rowId, other.rowId) &&
        Objects.equals(this.type, other.type) &&
        Objects.equals(this.label, other.label) &&
        Objects.equals(this.image, other.image) &&
        Objects.equals(this.value, other.value) &&
        Objects.equals(this.state, other.state) &&
        Objects.equals(this.actions, other.actions) &&
        Objects.equals(this.range, other.range) &&
        Objects.equals(this.unit, other.unit) &&
        Objects.equals(this.indication, other.indication) &&
        Objects.equals(this.onIndication, other.onIndication) &&
        Objects.equals(this.offIndication, other.offIndication);
  }

  @Override
  public int hashCode() {
    // Combines all twelve fields, including the current contents of the actions list, so an action
    // added after the row is placed in a hash-based collection changes its hash and the row can no
    // longer be found there.
    return Objects.hash(rowId, type, label, image, value, state, actions, range, unit, indication, onIndication, offIndication);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ComponentDto {\n");
    sb.append("    rowId: ").append(toIndentedString(rowId)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    // The action list's toString spans several lines when it holds ActionDto items, because each
    // item's own toString does, so toIndentedString indents those lines to nest them under the
    // actions key.
    sb.append("    actions: ").append(toIndentedString(actions)).append("\n");
    sb.append("    range: ").append(toIndentedString(range)).append("\n");
    sb.append("    unit: ").append(toIndentedString(unit)).append("\n");
    sb.append("    indication: ").append(toIndentedString(indication)).append("\n");
    sb.append("    onIndication: ").append(toIndentedString(onIndication)).append("\n");
    sb.append("    offIndication: ").append(toIndentedString(offIndication)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline of a nested value's toString; e.g. an action printed as
    // "class ActionDto {\n    callType: METHOD\n..." has each following line shifted four more
    // spaces, so its fields appear eight spaces in. Null prints as "null".
    return o.toString().replace("\n", "\n    ");
  }
}
