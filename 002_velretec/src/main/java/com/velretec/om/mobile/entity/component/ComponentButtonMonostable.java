/*
 * Bean for a monostable button that holds only a label and one click action. Each field is tagged
 * with a WidgetProperty index, label and editor kind.
 */
package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class ComponentButtonMonostable extends Component {

    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String label;

    /**
     * As in the bistable button, the click action uses the EXPRESSION editor with
     * widgetValueVisible = false.
     */
    @WidgetProperty(index = 2, label = "action_click", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction actionClick;

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns label
     *
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * sets click action
     *
     * @param action action
     */
    public void setActionClick(AbstractAction action) {
        this.actionClick = action;
    }

    /**
     * Returns click action
     *
     * @return click action
     */
    public AbstractAction getActionClick() {
        return actionClick;
    }
}
