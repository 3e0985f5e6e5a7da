/*
 * Holds the project's one mobile interface configuration: label, icon, theme, cloud settings,
 * pages, push-notification objects and logo paths. The theme sits in a JavaFX property so the UI
 * can bind to it, while getTheme and setTheme read and write its value. copy() builds a new entity
 * from part of this state, deep-copying pages and push notifications through their own copy
 * methods.
 */
package com.velretec.om.mobile.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.gui.icon.MyVelretecImages;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.gui.properties.Editor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;

/**
 * MobileInterface
 * Configuration for USER
 * Single configuration per project.
 */
public class MobileInterfaceEntity implements Serializable {
    /**
     * Not carried over by copy(), so a copy starts with a null id.
     */
    private String id;

    @WidgetProperty(index = 0, label="label", editor= Editor.TEXT)
    private String label = "";

    @WidgetProperty(index = 1, label="icon", editor= Editor.IMAGE_INTERFACE)
    private String icon = MyVelretecImages.DEFAULT_ICON_INTERFACE;

    /**
     * Exposed raw through getThemeProperty for binding; the JsonIgnore on that getter leaves JSON
     * to use getTheme and setTheme.
     */
    @WidgetProperty(index = 2, label = "theme", editor = Editor.THEME)
    private Property<Theme> theme = new SimpleObjectProperty(Theme.DEFAULT);
    private CloudSharingEntity cloudSharing = null;
    /**
     * Boxed and starting as false, but setBlockCloud accepts null, so callers of isBlockCloud must
     * allow for a null result.
     */
    private Boolean blockCloud = new Boolean(false);
    /**
     * Stays null until set; copyPages still gives a copy an empty list.
     */
    private List<PageEntity> pages = null;

    private List<DeviceObjectEntity> pushNotifications;

    private String lightLogoPath;
    private String darkLogoPath;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Sets the value inside the existing property instead of replacing it, so listeners already
     * bound to getThemeProperty see the change.
     */
    public void setTheme(Theme theme) {
        this.theme.setValue(theme);
    }

    public Theme getTheme() {
        return this.theme.getValue();
    }

    @JsonIgnore
    public Property<Theme> getThemeProperty () {return theme; }

    public void setCloudSharing(CloudSharingEntity cloudSharing) {
        this.cloudSharing = cloudSharing;
    }

    public CloudSharingEntity getCloudSharing() {
        return cloudSharing;
    }

    public void setBlockCloud(Boolean blockCloud) {
        this.blockCloud = blockCloud;
    }

    public Boolean isBlockCloud() {
        return blockCloud;
    }

    public void setPages(List<PageEntity> pages) {
        this.pages = pages;
    }

    public List<PageEntity> getPages() {
        return pages;
    }

    public void setPushNotifications(List<DeviceObjectEntity> pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public List<DeviceObjectEntity> getPushNotifications() {
        return pushNotifications;
    }

    /**
     * Copies pages, blockCloud, icon, push notifications and theme only; id, cloudSharing and both
     * logo paths stay null and label stays "" in the copy.
     */
    public MobileInterfaceEntity copy() {
        MobileInterfaceEntity copiedEntity = new MobileInterfaceEntity();
        copiedEntity.setPages(copyPages());
        // Boolean is immutable, so sharing the same instance between original and copy cannot leak
        // changes.
        copiedEntity.setBlockCloud(blockCloud);
        copiedEntity.setIcon(this.icon);
        copiedEntity.setPushNotifications(copyPushNotifications());
        copiedEntity.setTheme(copyTheme());
        return copiedEntity;
    }

    /**
     * Null and empty page lists both become a new empty list; each page is copied by
     * PageEntity.copy rather than shared.
     */
    private List<PageEntity> copyPages() {
        List<PageEntity> copiedPages = new ArrayList<>();

        if (this.pages != null && this.pages.size() > 0) {
            for (PageEntity pageToCopy : this.pages) {
                    copiedPages.add(pageToCopy.copy());
            }
        }
        return copiedPages;
    }

    /**
     * Unlike pages, a null list stays null here; an empty list becomes a new empty list.
     */
    private List<DeviceObjectEntity> copyPushNotifications() {
        if (this.pushNotifications == null) {
            return null;
        }

        List<DeviceObjectEntity> copiedPushNotifications = new ArrayList<>();
        if (this.pushNotifications.size() > 0) {
            for (DeviceObjectEntity pushNotificationToCopy : this.pushNotifications) {
                copiedPushNotifications.add(pushNotificationToCopy.copy());
            }
        }
        return copiedPushNotifications;
    }

    /**
     * Gives back the same Theme constant, since enum values need no copying; the temporary
     * property is discarded. A null value yields null, which setTheme then stores in the copy's
     * property.
     */
    private Theme copyTheme(){
        if (this.theme != null && this.theme.getValue() != null) {
            Property<Theme> copiedPropertyTheme = new SimpleObjectProperty<>(this.theme.getValue());
            return copiedPropertyTheme.getValue();
        } else return null;
    }

    public String getLightLogoPath() {
        return lightLogoPath;
    }

    public void setLightLogoPath(String lightLogoPath) {
        this.lightLogoPath = lightLogoPath;
    }

    public String getDarkLogoPath() {
        return darkLogoPath;
    }

    public void setDarkLogoPath(String darkLogoPath) {
        this.darkLogoPath = darkLogoPath;
    }
}
