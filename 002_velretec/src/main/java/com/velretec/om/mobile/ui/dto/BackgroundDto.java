/*
 * Describes a background as a mutable JSON data object with an optional name and an optional color
 * taken from a fixed palette enum. Chaining methods and setters store each field and getters
 * return it, while Jackson maps both under the constant JSON names in a fixed order. A color
 * string that matches no constant is turned into null by the enum's lookup.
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
 * BackgroundDto
 */
@JsonPropertyOrder({
  BackgroundDto.JSON_PROPERTY_NAME,
  BackgroundDto.JSON_PROPERTY_COLOR
})
@JsonTypeName("Background")
public class BackgroundDto {
  /**
   * Color as sent to the mobile application.
   */
  public enum ColorEnum {
    /**
     * Wire strings equal the constant names, so the JSON value "BLUE" maps to BLUE while "blue"
     * has no matching constant.
     */
    VELRETEC("VELRETEC"),
    RED("RED"),
    ORANGE("ORANGE"),
    YELLOW("YELLOW"),
    LIME("LIME"),
    GREEN("GREEN"),
    STEEL("STEEL"),
    TURQUOISE("TURQUOISE"),
    BLUE("BLUE"),
    INDIGO("INDIGO"),
    VIOLET("VIOLET"),
    PURPLE("PURPLE"),
    PINK("PINK"),
    BEIGE("BEIGE"),
    BROWN("BROWN");

    private String value;

    ColorEnum(String value) {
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
    public static ColorEnum fromValue(String value) {
      // Case-sensitive linear scan over the fifteen constants; a null argument falls through the
      // loop and returns null without throwing.
      for (ColorEnum b : ColorEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  // Both properties are optional and use USE_DEFAULTS, so the mapper's default inclusion decides
  // whether a null name or color is written.
  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_COLOR = "color";
  private ColorEnum color;

  public BackgroundDto() {
  }

  // Chaining setter returning this, e.g. new BackgroundDto().name(n).color(ColorEnum.RED).
  public BackgroundDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Get name
   * @return name
   */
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

  public BackgroundDto color(ColorEnum color) {
    this.color = color;
    return this;
  }

  /**
   * Get color
   * @return color
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_COLOR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ColorEnum getColor() {
    return color;
  }

  @JsonProperty(JSON_PROPERTY_COLOR)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setColor(ColorEnum color) {
    this.color = color;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so a subclass instance is never equal; name and color are
    // then compared with null-safe equals.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BackgroundDto other = (BackgroundDto) o;
    return Objects.equals(this.name, other.name) &&
        Objects.equals(this.color, other.color);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal backgrounds always get equal hash codes.
    return Objects.hash(name, color);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BackgroundDto {\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    color: ").append(toIndentedString(color)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines of a nested multi-line toString by four spaces; null becomes
    // "null".
    return o.toString().replace("\n", "\n    ");
  }
}
