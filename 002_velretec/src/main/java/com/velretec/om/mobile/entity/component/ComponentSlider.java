package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Slider widget with a label, unit, numeric range, state binding and action. Each annotated field
 * is one editable property, ordered by index 0 to 5.
 */
public class ComponentSlider extends Component {

    @WidgetProperty(label = "label", editor = Editor.TEXT, index = 0)
    private String label;

    @WidgetProperty(label = "unit", editor = Editor.ENUM, index = 1)
    private ValueUnit unit = ValueUnit.UNKNOWN;

    /**
     * The range defaults to 0.0 to 1.0. Setters store values as given, so min is never compared
     * with max here, and null can be stored.
     */
    @WidgetProperty(label = "min", editor = Editor.FLOAT, index = 2)
    private Float min = 0.0F;

    @WidgetProperty(label = "max", editor = Editor.FLOAT, index = 3)
    private Float max = 1.0F;

    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 4)
    private StateEntity state;

    /**
     * The property label is "action_slide", but the field and its accessors keep the name
     * actionClick.
     */
    @WidgetProperty(label = "action_slide", editor = Editor.EXPRESSION, index = 5)
    private AbstractAction actionClick;

    public ComponentSlider() {
    }

    /**
     * Method sets label for object
     *
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Method returns objects label
     *
     * @return
     */
    public String getLabel() {
        return label;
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
     * Method sets action for object
     *
     * @param actionClick
     */
    public void setActionClick(AbstractAction actionClick) {
        this.actionClick = actionClick;
    }

    /**
     * Method returns objects action
     *
     * @return AbstractAction
     */
    public AbstractAction getActionClick() {
        return actionClick;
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
     * @return Float
     */
    public Float getMin() {
        return min;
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
     * @return Float
     */
    public Float getMax() {
        return max;
    }

    /**
     * Method sets unit for object
     *
     * @param unit
     */
    public void setUnit(ValueUnit unit) {
        this.unit = unit;
    }

    /**
     * Null leaves the current unit unchanged. Any other name must match a ValueUnit constant
     * exactly, or valueOf throws IllegalArgumentException.
     */
    public void setUnit(String unitName) {
        if (unitName != null) {
            this.unit = ValueUnit.valueOf(unitName);
        }
    }

    /**
     * Method returns Componentslider unit
     *
     * @return
     */
    public ValueUnit getUnit() {
        return unit;
    }
}
