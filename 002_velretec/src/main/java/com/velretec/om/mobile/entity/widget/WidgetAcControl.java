/*
 * Widget model for an AC control: a text label, an icon, a target temperature range and a
 * WidgetAcControlObject that holds the unit's states and actions. Each field carries a
 * WidgetProperty annotation giving its position (indices 1 to 5), its label key and its editor
 * kind. The getters and setters only read and write the fields.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.widget.objects.WidgetAcControlObject;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetAcControl extends AbstractWidget {

    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String label;
    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String icon;
    /**
     * The range starts at 10 to 30. The setters store any Float, including null, and do not check
     * that the minimum stays below the maximum, so setMinTargetTemp(35f) leaves a minimum of 35
     * above a maximum of 30.
     */
    @WidgetProperty(index = 3, label = "minTargetTemp", editor = Editor.FLOAT)
    private Float minTargetTemp = 10f;
    @WidgetProperty(index = 4, label = "maxTargetTemp", editor = Editor.FLOAT)
    private Float maxTargetTemp = 30f;
    /**
     * This field is edited as an expression rather than as a plain value, and its own fields are
     * annotated the same way inside WidgetAcControlObject.
     */
    @WidgetProperty(index = 5, label = "object", editor = Editor.EXPRESSION)
    private WidgetAcControlObject object;

    /* --------------------------------------------------------------------------------------------
     * Getters
     * --------------------------------------------------------------------------------------------
     */
    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public Float getMinTargetTemp() {
        return minTargetTemp;
    }

    public Float getMaxTargetTemp() {
        return maxTargetTemp;
    }

    public WidgetAcControlObject getObject() {
        return object;
    }

    /* --------------------------------------------------------------------------------------------
     * Setters
     * --------------------------------------------------------------------------------------------
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMinTargetTemp(Float minTargetTemp) {
        this.minTargetTemp = minTargetTemp;
    }

    public void setMaxTargetTemp(Float maxTargetTemp) {
        this.maxTargetTemp = maxTargetTemp;
    }

    public void setObject(WidgetAcControlObject object) {
        this.object = object;
    }
}
