/*
 * Binds a gate widget to one StateEntity for the gate state, which has an addInfo key, and to one
 * AbstractAction that starts the gate. The getters and setters only read and write the fields.
 */
package com.velretec.om.mobile.entity.widget.objects;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetGateObject extends AbstractWidgetObject {

    @WidgetProperty(index = 0, label = "gate_state", editor = Editor.EXPRESSION, addInfo = "gate_state_add_info")
    private StateEntity gateState;
    /**
     * widgetValueVisible = false sets this action apart from gateState, which keeps the default.
     */
    @WidgetProperty(index = 1, label = "gate_start_action", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction gateStartAction;

    public StateEntity getGateState() {
        return gateState;
    }

    public void setGateState(StateEntity gateState) {
        this.gateState = gateState;
    }

    public AbstractAction getGateStartAction() {
        return gateStartAction;
    }

    public void setGateStartAction(AbstractAction gateStartAction) {
        this.gateStartAction = gateStartAction;
    }

}
