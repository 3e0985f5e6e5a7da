package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Class represents Component Thermostat schedule
 *
 */
public class ComponentThermostatSchedule extends Component {

    /**
     * State binding at index 0 and action at index 1. Both start null.
     */
    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 0)
    private StateEntity state;

    /**
     * The label "action_set" differs from the field name actionClick that the accessors use.
     */
    @WidgetProperty(label = "action_set", editor = Editor.EXPRESSION, index = 1)
    private AbstractAction actionClick;

    /**
     * No defaults are assigned here, so callers set both fields.
     */
    public ComponentThermostatSchedule() {
    }

    /**
     * Sets state
     *
     * @param state StateEntity param
     */
    public void setState(StateEntity state) {
        this.state = state;
    }

    /**
     * Gets state
     *
     * @return state StateEntity param
     */
    public StateEntity getState() {
        return state;
    }

    /**
     * Sets action click
     *
     * @param actionClick AbstractAction param
     */
    public void setActionClick(AbstractAction actionClick) {
        this.actionClick = actionClick;
    }

    /**
     * Gets action click
     *
     * @return actionClick AbstractAction param
     */
    public AbstractAction getActionClick() {
        return actionClick;
    }
}
