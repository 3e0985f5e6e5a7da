/*
 * Holds the two properties of the second intercom button that the designer edits. The label is
 * free text and the click action is an expression; WidgetProperty index 0 puts the label before
 * the action. It has the same shape as the first button's class.
 */
package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Button 2 of the intercom widget: a label and the action run on click.
 */
public class ComponentIntercomButton2 extends Component {

    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String label;

    /**
     * The getter and setter hand this action out and replace it unchanged, with no check on its
     * value.
     */
    @WidgetProperty(index = 1, label = "action_click", editor = Editor.EXPRESSION)
    private AbstractAction actionClick;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public AbstractAction getActionClick() {
        return actionClick;
    }

    public void setActionClick(AbstractAction actionClick) {
        this.actionClick = actionClick;
    }
}
