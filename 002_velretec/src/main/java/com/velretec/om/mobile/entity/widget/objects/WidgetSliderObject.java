/*
 * Holds a slider widget's settings: a StateEntity supplying the current value, an action that sets
 * a new value, and an optional click action. Each field carries a WidgetProperty annotation with
 * the expression editor and indices 0 to 2. The accessors store and return the references without
 * checks.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetSliderObject extends AbstractWidgetObject {

    @WidgetProperty(editor = Editor.EXPRESSION, index = 0, label = "value")
    private StateEntity value;
    @WidgetProperty(editor = Editor.EXPRESSION, index = 1, label = "action_set_value")
    private AbstractAction setValueAction;
    /**
     * Only the click action declares required = false and widgetValueVisible = false; value and
     * setValueAction leave out both attributes.
     */
    @WidgetProperty(required = false, editor = Editor.EXPRESSION, index = 2, label = "action_click", widgetValueVisible = false)
    private AbstractAction clickAction;

    public WidgetSliderObject() {
    }

    public StateEntity getValue() {
        return value;
    }

    public void setValue(StateEntity value) {
        this.value = value;
    }

    public AbstractAction getSetValueAction() {
        return setValueAction;
    }

    /**
     * Writes the action field. The value reading itself is replaced only by setValue.
     */
    public void setSetValueAction(AbstractAction setValueAction) {
        this.setValueAction = setValueAction;
    }

    public AbstractAction getClickAction() {
        return clickAction;
    }

    public void setClickAction(AbstractAction clickAction) {
        this.clickAction = clickAction;
    }

}
