/*
 * Editable configuration for a widget holding a label, an icon, a target temperature range and a
 * linked object. Each is exposed to the property editor with a typed editor, in index order 1 to
 * 5. The class only stores these values and does not interpret them.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetCoolMasterObject;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Editable widget properties are declared by annotating fields with
 * com.velretec.om.mobile.annotation.WidgetProperty
 */
public class WidgetCoolMaster extends AbstractWidget {

    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String label;
    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String icon;
    /**
     * Boxed Float, so either bound may hold null. A new instance starts with the range 10 to 30
     * until a setter replaces a value.
     */
    @WidgetProperty(index = 3, label = "minTargetTemp", editor = Editor.FLOAT)
    private Float minTargetTemp = 10f;
    @WidgetProperty(index = 4, label = "maxTargetTemp", editor = Editor.FLOAT)
    private Float maxTargetTemp = 30f;

    /**
     * Uses the EXPRESSION editor, unlike the TEXT, IMAGE_WIDGET and FLOAT editors of the four
     * fields above.
     */
    @WidgetProperty(index = 5, label = "object", editor = Editor.EXPRESSION)
    private WidgetCoolMasterObject object;


    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setMinTargetTemp(final Float minTargetTemp) {
        this.minTargetTemp = minTargetTemp;
    }

    public Float getMinTargetTemp() {
        return minTargetTemp;
    }

    public void setMaxTargetTemp(final Float maxTargetTemp) {
        this.maxTargetTemp = maxTargetTemp;
    }

    public Float getMaxTargetTemp() {
        return maxTargetTemp;
    }

    public WidgetCoolMasterObject getObject() {
        return object;
    }

    public void setObject(final WidgetCoolMasterObject object) {
        this.object = object;
    }
}
