/*
 * Works like the single scene widget but places two monostable buttons beside one background
 * image, annotated with indexes 1 to 3, and only the background has an editor kind, the background
 * image editor.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.BackgroundEntity;
import com.velretec.om.mobile.entity.component.ComponentButtonMonostable;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetSceneDouble extends AbstractWidget {

    @WidgetProperty(index = 1, label = "background_image",editor = Editor.IMAGE_BACKGROUND)
    private BackgroundEntity background;

    /**
     * Both buttons share ComponentButtonMonostable, so the first and second slots differ only by
     * field name and label. Each setter replaces only its own slot and leaves the other button and
     * the background unchanged.
     */
    @WidgetProperty(index = 2, label = "component_monostable_first")
    private ComponentButtonMonostable buttonMonostableFirst;

    @WidgetProperty(index = 3, label = "component_monostable_second")
    private ComponentButtonMonostable buttonMonostableSecond;

    public void setBackground(BackgroundEntity background) {
        this.background = background;
    }

    public BackgroundEntity getBackground() {
        return background;
    }

    public void setButtonMonostableFirst(ComponentButtonMonostable buttonMonostableFirst) {
        this.buttonMonostableFirst = buttonMonostableFirst;
    }

    public ComponentButtonMonostable getButtonMonostableFirst() {
        return buttonMonostableFirst;
    }

    public void setButtonMonostableSecond(ComponentButtonMonostable buttonMonostableSecond) {
        this.buttonMonostableSecond = buttonMonostableSecond;
    }

    public ComponentButtonMonostable getButtonMonostableSecond() {
        return buttonMonostableSecond;
    }
}
