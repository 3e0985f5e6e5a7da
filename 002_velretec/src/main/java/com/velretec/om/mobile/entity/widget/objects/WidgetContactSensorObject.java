/*
 * Binds the contact sensor to a state entity that gives its value, and to an optional action
 * triggered on click. Both fields use the EXPRESSION editor.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetContactSensorObject extends AbstractWidgetObject {

    @WidgetProperty(index = 0, label = "value", editor = Editor.EXPRESSION)
    private StateEntity    value;

    /**
     * Only this field is marked required=false; value leaves the required attribute at its
     * default. getClickAction returns null when no action was set.
     */
    @WidgetProperty(index = 1, label = "action_click", required = false, editor = Editor.EXPRESSION)
    private AbstractAction clickAction;

    public StateEntity getValue() {
        return value;
    }

    public void setValue(StateEntity value) {
        this.value = value;
    }

    public AbstractAction getClickAction() {
        return clickAction;
    }

    public void setClickAction(AbstractAction clickAction) {
        this.clickAction = clickAction;
    }
}
