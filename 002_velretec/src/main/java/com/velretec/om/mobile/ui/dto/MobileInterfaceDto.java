/*
 * Models the top-level document a phone receives. It holds a version, an id and a name, an
 * optional icon and colour theme, optional encryption settings, and three lists: CLUs, push
 * notifications and pages. Scalars and nested DTOs are set through chained builder calls or
 * setters. Each list can be replaced whole, or grown one item at a time by an add method that
 * creates an empty ArrayList on first use. Jackson writes the properties in the order fixed by
 * JsonPropertyOrder, always includes version, id and name, and reads theme through
 * ThemeEnum.fromValue. equals, hashCode and toString cover all nine properties, comparing lists
 * element by element in order.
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
 * The whole mobile interface as the phone fetches it.
 */
@JsonPropertyOrder({
  MobileInterfaceDto.JSON_PROPERTY_VERSION,
  MobileInterfaceDto.JSON_PROPERTY_ID,
  MobileInterfaceDto.JSON_PROPERTY_NAME,
  MobileInterfaceDto.JSON_PROPERTY_ICON,
  MobileInterfaceDto.JSON_PROPERTY_THEME,
  MobileInterfaceDto.JSON_PROPERTY_ENCRYPTION,
  MobileInterfaceDto.JSON_PROPERTY_CLUS,
  MobileInterfaceDto.JSON_PROPERTY_PUSH_NOTIFICATIONS,
  MobileInterfaceDto.JSON_PROPERTY_PAGES
})
@JsonTypeName("MobileInterface")
public class MobileInterfaceDto {
  /**
   * Theme as sent to the mobile application.
   */
  public enum ThemeEnum {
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

    /**
     * Wire text for each theme. Every constant uses its own name; for example, TURQUOISE is
     * written as "TURQUOISE".
     */
    private String value;

    ThemeEnum(String value) {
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
    public static ThemeEnum fromValue(String value) {
      // Scans all fifteen constants for an exact, case-sensitive match. "blue", an unknown colour
      // or null all give null, so for such input the theme property ends up null.
      for (ThemeEnum b : ThemeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      return null;
    }
  }

  public static final String JSON_PROPERTY_VERSION = "version";
  // Boxed and required: the getter is marked Nonnull and the value is always written, yet a new
  // instance holds null until version is set.
  private Integer version;

  public static final String JSON_PROPERTY_ID = "id";
  private String id;

  public static final String JSON_PROPERTY_NAME = "name";
  private String name;

  public static final String JSON_PROPERTY_ICON = "icon";
  private String icon;

  public static final String JSON_PROPERTY_THEME = "theme";
  private ThemeEnum theme;

  public static final String JSON_PROPERTY_ENCRYPTION = "encryption";
  private EncryptionDto encryption;

  public static final String JSON_PROPERTY_CLUS = "clus";
  // Holds the list it was given: clus(list) and setClus store that reference itself. Later changes
  // to the caller's list show up here, and addClusItem appends into that same list.
  private List<CluDto> clus;

  public static final String JSON_PROPERTY_PUSH_NOTIFICATIONS = "pushNotifications";
  private List<PushNotificationDto> pushNotifications;

  public static final String JSON_PROPERTY_PAGES = "pages";
  private List<PageDto> pages;

  public MobileInterfaceDto() {
  }

  public MobileInterfaceDto version(Integer version) {
    this.version = version;
    return this;
  }

  /**
   * Get version
   * @return version
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Integer getVersion() {
    return version;
  }

  @JsonProperty(JSON_PROPERTY_VERSION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setVersion(Integer version) {
    this.version = version;
  }

  public MobileInterfaceDto id(String id) {
    this.id = id;
    return this;
  }

  /**
   * Get id
   * @return id
   */
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getId() {
    return id;
  }

  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setId(String id) {
    this.id = id;
  }

  public MobileInterfaceDto name(String name) {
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

  public MobileInterfaceDto icon(String icon) {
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

  public MobileInterfaceDto theme(ThemeEnum theme) {
    this.theme = theme;
    return this;
  }

  /**
   * Get theme
   * @return theme
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_THEME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public ThemeEnum getTheme() {
    return theme;
  }

  @JsonProperty(JSON_PROPERTY_THEME)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTheme(ThemeEnum theme) {
    this.theme = theme;
  }

  public MobileInterfaceDto encryption(EncryptionDto encryption) {
    this.encryption = encryption;
    return this;
  }

  /**
   * Get encryption
   * @return encryption
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ENCRYPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public EncryptionDto getEncryption() {
    return encryption;
  }

  @JsonProperty(JSON_PROPERTY_ENCRYPTION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setEncryption(EncryptionDto encryption) {
    this.encryption = encryption;
  }

  public MobileInterfaceDto clus(List<CluDto> clus) {
    this.clus = clus;
    return this;
  }

  // Creates the list lazily, so an instance that never received a CLU writes clus as null rather
  // than as an empty array. Items keep call order; for example, two calls give a list of size 2.
  // If a list was set earlier, the item is appended to it, so that list must accept add.
  public MobileInterfaceDto addClusItem(CluDto clusItem) {
    if (this.clus == null) {
      this.clus = new ArrayList<>();
    }
    this.clus.add(clusItem);
    return this;
  }

  /**
   * Get clus
   * @return clus
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_CLUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<CluDto> getClus() {
    return clus;
  }

  @JsonProperty(JSON_PROPERTY_CLUS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setClus(List<CluDto> clus) {
    this.clus = clus;
  }

  public MobileInterfaceDto pushNotifications(List<PushNotificationDto> pushNotifications) {
    this.pushNotifications = pushNotifications;
    return this;
  }

  // Same lazy pattern as addClusItem. The first call creates an ArrayList, each later call
  // appends, and duplicates are kept.
  public MobileInterfaceDto addPushNotificationsItem(PushNotificationDto pushNotificationsItem) {
    if (this.pushNotifications == null) {
      this.pushNotifications = new ArrayList<>();
    }
    this.pushNotifications.add(pushNotificationsItem);
    return this;
  }

  /**
   * Get pushNotifications
   * @return pushNotifications
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PUSH_NOTIFICATIONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<PushNotificationDto> getPushNotifications() {
    return pushNotifications;
  }

  @JsonProperty(JSON_PROPERTY_PUSH_NOTIFICATIONS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPushNotifications(List<PushNotificationDto> pushNotifications) {
    this.pushNotifications = pushNotifications;
  }

  public MobileInterfaceDto pages(List<PageDto> pages) {
    this.pages = pages;
    return this;
  }

  // Pages keep insertion order, so the order of addPagesItem calls is the order in which the pages
  // are written to JSON.
  public MobileInterfaceDto addPagesItem(PageDto pagesItem) {
    if (this.pages == null) {
      this.pages = new ArrayList<>();
    }
    this.pages.add(pagesItem);
    return this;
  }

  /**
   * Get pages
   * @return pages
   */
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_PAGES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<PageDto> getPages() {
    return pages;
  }

  @JsonProperty(JSON_PROPERTY_PAGES)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPages(List<PageDto> pages) {
    this.pages = pages;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobileInterfaceDto other = (MobileInterfaceDto) o;
    // The list fields compare through List.equals, so only their content and order matter, not the
    // list class. The same items in a different order are unequal, and an empty list does not
    // equal null.
    return Objects.equals(this.version, other.version) &&
        Objects.equals(this.id, other.id) &&
        Objects.equals(this.name, other.name) &&
        Objects.equals(this.icon, other.icon) &&
        Objects.equals(this.theme, other.theme) &&
        Objects.equals(this.encryption, other.encryption) &&
        Objects.equals(this.clus, other.clus) &&
        Objects.equals(this.pushNotifications, other.pushNotifications) &&
        Objects.equals(this.pages, other.pages);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal instances hash alike. A list's
    // hash depends on its items, so adding to a stored list changes this object's hash.
    return Objects.hash(version, id, name, icon, theme, encryption, clus, pushNotifications, pages);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MobileInterfaceDto {\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    icon: ").append(toIndentedString(icon)).append("\n");
    sb.append("    theme: ").append(toIndentedString(theme)).append("\n");
    sb.append("    encryption: ").append(toIndentedString(encryption)).append("\n");
    sb.append("    clus: ").append(toIndentedString(clus)).append("\n");
    sb.append("    pushNotifications: ").append(toIndentedString(pushNotifications)).append("\n");
    sb.append("    pages: ").append(toIndentedString(pages)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  // Keeps nested DTOs and lists readable: each newline in a nested value's text gets four extra
  // spaces. For example, an EncryptionDto block printed under encryption sits one level deeper
  // than the surrounding fields.
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
