package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Thermostat operational state component
 *
 */
public class ComponentThermostatOperationalState extends Component {


    /**
     * The state binding is the only property, at index 0. This component has no action field and
     * an empty constructor.
     */
    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 0)
    private StateEntity state;

    public ComponentThermostatOperationalState() {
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

}
