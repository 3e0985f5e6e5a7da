package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Thermostat target temperature component
 *
 */
public class ComponentThermostatTargetTemp extends Component {

    /**
     * min and max carry no WidgetProperty annotation, unlike state and actionClick. Both start
     * null rather than the 0.0 to 1.0 defaults of ComponentSlider and ComponentStatus.
     */
    private Float min = null;

    private Float max = null;

    /**
     * Indexes start at 2 here. No field of this class uses 0 or 1.
     */
    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 2)
    private StateEntity state;

    @WidgetProperty(label = "action_set", editor = Editor.EXPRESSION, index = 3)
    private AbstractAction actionClick;


    /**
     * Sets minimum value
     *
     * @param min
     */
    public void setMin(Float min){
        // Stored as given, and min is not compared with max.
        this.min=min;
    }

    /**
     * Returns minimum value
     *
     * @return min Float value
     */
    public Float getMin(){
        return this.min;
    }

    /**
     * Sets maximum value
     *
     * @param max max parameter type of Float
     */
    public void setMax(Float max){
        this.max=max;
    }

    /**
     * Gets maximum value
     *
     * @return max Float value
     */
    public Float getMax(){
        return this.max;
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
