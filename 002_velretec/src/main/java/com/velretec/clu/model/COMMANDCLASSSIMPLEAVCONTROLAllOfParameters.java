/*
 * Holds the optional list of supported button codes for a simple AV control command and maps it to
 * the JSON key "supportedButtons" through Jackson. Callers either hand over a whole list through
 * the fluent method or the setter, or grow the list one item at a time. equals, hashCode and
 * toString all read that one field.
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

/**
 * COMMANDCLASSSIMPLEAVCONTROLAllOfParameters
 */
@JsonPropertyOrder({
  COMMANDCLASSSIMPLEAVCONTROLAllOfParameters.JSON_PROPERTY_SUPPORTED_BUTTONS
})

public class COMMANDCLASSSIMPLEAVCONTROLAllOfParameters {
  public static final String JSON_PROPERTY_SUPPORTED_BUTTONS = "supportedButtons";
  // Starts as null rather than empty, so an object never given buttons equals only another with a
  // null list, not one holding an empty list.
  private List<Integer> supportedButtons = null;

  public COMMANDCLASSSIMPLEAVCONTROLAllOfParameters supportedButtons(List<Integer> supportedButtons) {
    // Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
    // show up here.
    this.supportedButtons = supportedButtons;
    return this;
  }

  public COMMANDCLASSSIMPLEAVCONTROLAllOfParameters addSupportedButtonsItem(Integer supportedButtonsItem) {
    // Creates the list on first add, so the first call on a fresh object works instead of failing
    // on null. If a list was set earlier, items go into that same list, which must then accept
    // additions.
    if (this.supportedButtons == null) {
      this.supportedButtons = new ArrayList<Integer>();
    }
    this.supportedButtons.add(supportedButtonsItem);
    return this;
  }

  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_SUPPORTED_BUTTONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<Integer> getSupportedButtons() {
    return supportedButtons;
  }

  @JsonProperty(JSON_PROPERTY_SUPPORTED_BUTTONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSupportedButtons(List<Integer> supportedButtons) {
    this.supportedButtons = supportedButtons;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    COMMANDCLASSSIMPLEAVCONTROLAllOfParameters commandclasssimpleavcontrolAllOfParameters = (COMMANDCLASSSIMPLEAVCONTROLAllOfParameters) o;
    return Objects.equals(this.supportedButtons, commandclasssimpleavcontrolAllOfParameters.supportedButtons);
  }

  @Override
  public int hashCode() {
    return Objects.hash(supportedButtons);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class COMMANDCLASSSIMPLEAVCONTROLAllOfParameters {\n");
    
    sb.append("    supportedButtons: ").append(toIndentedString(supportedButtons)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
