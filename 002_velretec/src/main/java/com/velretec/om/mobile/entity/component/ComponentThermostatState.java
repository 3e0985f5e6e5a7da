package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Class represents Component Thermostat State
 *
 */
public class ComponentThermostatState extends Component {

    /**
     * Four properties in index order: label, icon, state binding and action.
     */
    @WidgetProperty(label = "label", editor = Editor.TEXT, index = 0)
    private String label;

    /**
     * Shown as "icon" with an image widget editor, but stored and accessed as image, a String.
     */
    @WidgetProperty(label = "icon", editor = Editor.IMAGE_WIDGET, index = 1)
    private String image;

    @WidgetProperty(label = "state", editor = Editor.EXPRESSION, index = 2)
    private StateEntity state;

    /**
     * Labelled "action_set", while the field and its accessors are named actionClick.
     */
    @WidgetProperty(label = "action_set", editor = Editor.EXPRESSION, index = 3)
    private AbstractAction actionClick;

    /**
     * All four fields start null, and nothing here fills in defaults.
     */
    public ComponentThermostatState() {
    }

    /**
     * Gets label value
     *
     * @return string value
     */
    public String getLabel() {
        return label;
    }

    /**
     * sets label value
     *
     * @param label string parameter
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * sets image value
     *
     * @param image string parameter
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * gets image value
     *
     * @return string value
     */
    public String getImage() {
        return image;
    }

    /**
     * gets state value
     *
     * @return state StateEntity parameter
     */
    public StateEntity getState() {
        return state;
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
