/*
 * Holds a dimmer widget's configuration as four annotated references: one StateEntity value at
 * index 0, then set-value, on and off actions at indices 1 to 3. Each has a plain getter and
 * setter with no checks.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Silences unused-member warnings across the whole class.
 */
@SuppressWarnings("unused")
public class WidgetDimmerV2Object extends AbstractWidgetObject {
    ////////////////////////////////// STATE PROPERTY FIELDS
    @WidgetProperty(index = 0, label = "value", editor = Editor.EXPRESSION)
    private StateEntity value;
    //////////////////////////////////////ACTION PROPERTY FIELDS
    @WidgetProperty(index = 1, label = "action_set_value", editor = Editor.EXPRESSION)
    private AbstractAction setValueAction;
    @WidgetProperty(index = 2, label = "action_on", editor = Editor.EXPRESSION)
    private AbstractAction onAction;
    @WidgetProperty(index = 3, label = "action_off", editor = Editor.EXPRESSION)
    private AbstractAction offAction;

    /**
     * Sets nothing, so all four fields stay null until their setters run.
     */
    public WidgetDimmerV2Object() {
    }

    /**
     * Returns the held reference itself, or null if never set.
     */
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
     * Stores the action as given, with no copy or null check. Passing null clears it.
     */
    public void setSetValueAction(AbstractAction setValueAction) {
        this.setValueAction = setValueAction;
    }

    public AbstractAction getOnAction() {
        return onAction;
    }

    public void setOnAction(AbstractAction onAction) {
        this.onAction = onAction;
    }

    public AbstractAction getOffAction() {
        return offAction;
    }

    public void setOffAction(AbstractAction offAction) {
        this.offAction = offAction;
    }
}
