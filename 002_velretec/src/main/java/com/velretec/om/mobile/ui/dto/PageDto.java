/*
 * Describes a page as a required name, an optional icon string and an optional list of WidgetDto,
 * serialized by Jackson under the type name Page. The list can be set whole through widgets or
 * setWidgets, or grown one entry at a time through addWidgetsItem, which creates it on first use.
 * equals, hashCode and toString cover all three fields, with the widget lists compared element by
 * element in order.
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
 * PageDto
 */
@JsonPropertyOrder({
  PageDto.JSON_PROPERTY_NAME,
  PageDto.JSON_PROPERTY_ICON,
  PageDto.JSON_PROPERTY_WIDGETS
})
@JsonTypeName("Page")
public class PageDto {
  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_WIDGETS = "widgets";
  // Stays null until a setter or addWidgetsItem runs. The getter hands out this same list, so
  // changes a caller makes to it change this page.
  private List<WidgetDto> widgets;

  public PageDto() {
  }

  public PageDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getName() {
    return name;
  }

  @JsonProperty(JSON_PROPERTY_NAME)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setName(String name) {
    this.name = name;
  }

  public PageDto icon(String icon) {
    this.icon = icon;
    return this;
  }

  /**
   * Get icon
   * @return icon
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getIcon() {
    return icon;
  }

  @JsonProperty(JSON_PROPERTY_ICON)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIcon(String icon) {
    this.icon = icon;
  }

  // Stores the caller's list itself, not a copy, so later edits to that list show up here. Passing
  // null removes all widgets.
  public PageDto widgets(List<WidgetDto> widgets) {
    this.widgets = widgets;
    return this;
  }

  public PageDto addWidgetsItem(WidgetDto widgetsItem) {
    // Creates an ArrayList on first use, so addWidgetsItem works on a fresh page. If a list was
    // set earlier, items are appended to it, and add throws if that list is fixed-size or
    // unmodifiable.
    if (this.widgets == null) {
      this.widgets = new ArrayList<>();
    }
    this.widgets.add(widgetsItem);
    return this;
  }

  /**
   * Get widgets
   * @return widgets
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_WIDGETS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<WidgetDto> getWidgets() {
    return widgets;
  }

  @JsonProperty(JSON_PROPERTY_WIDGETS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setWidgets(List<WidgetDto> widgets) {
    this.widgets = widgets;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PageDto other = (PageDto) o;
    // Widget lists match only with the same elements in the same order, each compared by its own
    // equals. A null list and an empty list are not equal.
    return Objects.equals(this.name, other.name) &&
        Objects.equals(this.icon, other.icon) &&
        Objects.equals(this.widgets, other.widgets);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, icon, widgets);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PageDto {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    widgets: ").append(toIndentedString(widgets)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
