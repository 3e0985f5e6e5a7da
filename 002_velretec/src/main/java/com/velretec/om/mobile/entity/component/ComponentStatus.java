package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Status widget holding a unit, range and state binding, with no action property. Its indexes run
 * 0 to 3.
 */
public class ComponentStatus extends Component {

    @WidgetProperty(label = "unit", editor = Editor.ENUM, index = 0)
    private ValueUnit unit = ValueUnit.UNKNOWN;

    /**
     * The range defaults to 0.0 to 1.0 and is stored as given, null included.
     */
    @WidgetProperty(label = "min", editor = Editor.FLOAT, index = 1)
    private Float min = 0.0F;

    @WidgetProperty(label = "max", editor = Editor.FLOAT, index = 2)
    private Float max = 1.0F;

    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 3)
    private StateEntity state;

    public ComponentStatus() {
    }

    /**
     * Method sets state for object
     *
     * @param state
     */

    public void setState(StateEntity state) {
        this.state = state;
    }

    /**
     * Method returns object state
     *
     * @return StateEntity
     */
    public StateEntity getState() {
        return state;
    }

    /**
     * Method sets unit for object
     *
     * @param unitName
     */
    public void setUnit(String unitName) {
        // Null keeps the current unit. A name that matches no ValueUnit constant makes valueOf
        // throw IllegalArgumentException.
        if (unitName != null) {
            this.unit = ValueUnit.valueOf(unitName);
        }
    }

    /**
     * Method sets unit for object
     *
     * @param unit
     */
    public void setUnit(ValueUnit unit) {
        // Unlike the String overload, this one stores null as given.
        this.unit = unit;
    }

    /**
     * Method returns unit
     *
     * @return unit
     */
    public ValueUnit getUnit() {
        return unit;
    }

    /**
     * Method sets maximum value
     *
     * @param max
     */
    public void setMax(Float max) {
        this.max = max;
    }

    /**
     * Method returns maximum value
     *
     * @return max
     */
    public Float getMax() {
        return max;
    }

    /**
     * Method sets minimum value
     *
     * @param min
     */
    public void setMin(Float min) {
        this.min = min;
    }

    /**
     * Method returns minimum value
     *
     * @return min
     */
    public Float getMin() {
        return min;
    }
}
