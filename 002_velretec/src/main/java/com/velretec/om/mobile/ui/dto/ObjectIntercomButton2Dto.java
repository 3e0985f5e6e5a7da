/*
 * Describes the second intercom button as an optional label plus a required ActionDto that runs
 * when the button is clicked. Jackson writes them as label then clickAction. clickAction is always
 * included even when null, while label follows the mapper's default inclusion. The class mirrors
 * ObjectIntercomButton1Dto field for field but is a separate type, so a button-2 object never
 * equals a button-1 object with the same contents.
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
 * Button 2 of the intercom widget: its label and the action run on click.
 */
@JsonPropertyOrder({
  ObjectIntercomButton2Dto.JSON_PROPERTY_LABEL,
  ObjectIntercomButton2Dto.JSON_PROPERTY_CLICK_ACTION
})
@JsonTypeName("ObjectIntercomButton2")
public class ObjectIntercomButton2Dto {
  public static final String JSON_PROPERTY_LABEL = "label";
  // Optional text. When it is null, whether the label property is written depends on the mapper's
  // default inclusion.
  private String label;

  public static final String JSON_PROPERTY_CLICK_ACTION = "clickAction";
  // Required in the schema and always written, even as null. No setter here rejects null, so a new
  // instance holds null until an action is set.
  private ActionDto clickAction;

  public ObjectIntercomButton2Dto() {
  }

  // Returns this for chaining; for example, new
  // ObjectIntercomButton2Dto().label("Light").clickAction(action) builds a complete button.
  public ObjectIntercomButton2Dto label(String label) {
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

  public ObjectIntercomButton2Dto clickAction(ActionDto clickAction) {
    this.clickAction = clickAction;
    return this;
  }

  /**
   * Get clickAction
   * @return clickAction
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_CLICK_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public ActionDto getClickAction() {
    return clickAction;
  }

  @JsonProperty(JSON_PROPERTY_CLICK_ACTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setClickAction(ActionDto clickAction) {
    this.clickAction = clickAction;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // Comparing with getClass makes objects of different classes unequal, including an
      // ObjectIntercomButton1Dto with identical fields.
      return false;
    }
    ObjectIntercomButton2Dto other = (ObjectIntercomButton2Dto) o;
    return Objects.equals(this.label, other.label) &&
        Objects.equals(this.clickAction, other.clickAction);
  }

  @Override
  public int hashCode() {
    return Objects.hash(label, clickAction);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ObjectIntercomButton2Dto {\n");
    sb.append("    label: ").append(toIndentedString(label)).append("\n");
    sb.append("    clickAction: ").append(toIndentedString(clickAction)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Pushes each inner line of a nested ActionDto's text four spaces deeper, so it nests under
  // clickAction. A null value prints as null.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
