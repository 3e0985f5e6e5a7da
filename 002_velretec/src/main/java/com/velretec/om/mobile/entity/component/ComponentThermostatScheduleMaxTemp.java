package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Class represents Component Thermostat Schedule Max Temp
 *
 */
public class ComponentThermostatScheduleMaxTemp extends Component {

    /**
     * Same layout as the other schedule components: state at index 0 and action at index 1, both
     * null at first.
     */
    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 0)
    private StateEntity state;

    /**
     * Labelled "action_set", although the field and its getter and setter are named actionClick.
     */
    @WidgetProperty(label = "action_set", editor = Editor.EXPRESSION, index = 1)
    private AbstractAction actionClick;

    /**
     * Nothing is initialised here, so both fields stay null until set.
     */
    public ComponentThermostatScheduleMaxTemp() {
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
