/*
 * Holds one state binding for a thermostat current temperature component, annotated as an
 * expression property at index 0 and set or read through a plain accessor pair.
 */
package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Thermostat current temperature component
 *
 */
public class ComponentThermostatCurrentTemp extends Component {

    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 0)
    private StateEntity state;


    /**
     * Stores the given state as is, with no null check, so a null argument clears the binding.
     */
    public void setState(StateEntity state) {
        this.state = state;
    }

    public StateEntity getState() {
        return state;
    }

}
