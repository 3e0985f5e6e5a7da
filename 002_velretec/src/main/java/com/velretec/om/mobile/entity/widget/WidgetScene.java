/*
 * Pairs a background image with one monostable button. The background is the only field here with
 * an editor kind, the background image editor, and sits at index 1, with the button following at
 * index 2. The accessors store and return references as given, with no null check.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.BackgroundEntity;
import com.velretec.om.mobile.entity.component.ComponentButtonMonostable;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetScene extends AbstractWidget {

    @WidgetProperty(index = 1, label = "background_image",editor = Editor.IMAGE_BACKGROUND)
    private BackgroundEntity background;

    @WidgetProperty(index = 2, label = "component_monostable")
    private ComponentButtonMonostable buttonMonostable;

    public void setBackground(BackgroundEntity background) {
        this.background = background;
    }

    public BackgroundEntity getBackground() {
        return background;
    }

    public void setButtonMonostable(ComponentButtonMonostable buttonMonostable) {
        this.buttonMonostable = buttonMonostable;
    }

    public ComponentButtonMonostable getButtonMonostable() {
        return buttonMonostable;
    }
}
