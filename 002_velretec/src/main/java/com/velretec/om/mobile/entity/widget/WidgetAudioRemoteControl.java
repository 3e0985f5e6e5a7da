/*
 * Holds what the designer edits for the audio remote control widget: a free-text label, an icon
 * chosen in the widget image browser, and the player object given as an expression. The
 * WidgetProperty indexes 1 to 3 order these properties. The getters and setters store and return
 * the values unchanged.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetAudioRemoteControlObject;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Audio remote control widget: label, icon and the player object (track, play, pause...).
 */
public class WidgetAudioRemoteControl extends AbstractWidget {

    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String label;

    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String icon;

    /**
     * The field's type is the audio remote control object class, so only that kind of object fits
     * here, not a general one.
     */
    @WidgetProperty(index = 3, label = "object", editor = Editor.EXPRESSION)
    private WidgetAudioRemoteControlObject object;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public WidgetAudioRemoteControlObject getObject() {
        return object;
    }

    public void setObject(WidgetAudioRemoteControlObject object) {
        this.object = object;
    }
}
