package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Class represents Component Thermostat Schedule Min Temp
 *
 */
public class ComponentThermostatScheduleMinTemp extends Component {

    /**
     * State binding at index 0 and action at index 1. Neither has a default value.
     */
    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 0)
    private StateEntity state;

    /**
     * The editor label is "action_set", while the field and its accessors keep the name
     * actionClick.
     */
    @WidgetProperty(label = "action_set", editor = Editor.EXPRESSION, index = 1)
    private AbstractAction actionClick;

    /**
     * Both fields stay null until their setters are called.
     */
    public ComponentThermostatScheduleMinTemp() {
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
