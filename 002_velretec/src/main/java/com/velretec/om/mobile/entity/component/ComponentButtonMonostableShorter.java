package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Monostable Button. First state can be custom set, second state toggles action.
 * After some time changes to first state.
 * No state is specified,
 */
public class ComponentButtonMonostableShorter extends Component {

    /**
     * The only property, with no label or state. It uses index 1 although nothing uses index 0.
     */
    @WidgetProperty(index = 1, label = "action_click", editor = Editor.EXPRESSION)
    private AbstractAction actionClick;

    public void setActionClick(AbstractAction actionClick) {
        this.actionClick = actionClick;
    }

    public AbstractAction getActionClick() {
        return actionClick;
    }
}
