package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Same properties and indexes as ComponentButtonBistable, but without the deprecated indication
 * field.
 */
public class ComponentButtonBistableV2 extends Component {

    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String label;

    @WidgetProperty(index = 1, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String image;

    /**
     * Unlike ComponentButtonBistable, there are no default texts here. Both indications stay null
     * unless set or present in JSON.
     */
    @WidgetProperty(index = 2, label = "onIndication", editor = Editor.TEXT)
    private String onIndication;

    @WidgetProperty(index = 3, label = "offIndication", editor = Editor.TEXT)
    private String offIndication;

    @WidgetProperty(index = 4, label = "state", editor = Editor.EXPRESSION)
    private StateEntity state;

    /**
     * Both actions are separate objects. Setting one never affects the other.
     */
    @WidgetProperty(index = 5, label = "action_on", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction actionOn;

    @WidgetProperty(index = 6, label = "action_off", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction actionOff;

    /**
     * sets label
     * @param label label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns label
     *
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * sets image
     * @param image image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns image
     *
     * @return image
     */
    public String getImage() {
        return image;
    }

    /**
     * sets on indication
     * @param onIndication on indication
     */
    public void setOnIndication(String onIndication) {
        this.onIndication = onIndication;
    }

    /**
     * returns on indication
     * @return on indication
     */
    public String getOnIndication() {
        return onIndication;
    }

    /**
     * sets off indication
     * @param offIndication off indication
     */
    public void setOffIndication(String offIndication) {
        this.offIndication = offIndication;
    }

    /**
     * Returns off indication
     * @return off indication
     */
    public String getOffIndication() {
        return offIndication;
    }

    /**
     * sets state
     * @param state state
     */
    public void setState(StateEntity state) {
        this.state = state;
    }

    /**
     * Returns state
     * @return state
     */
    public StateEntity getState() {
        return state;
    }

    /**
     * sets on action
     * @param actionOn on action
     */
    public void setActionOn(AbstractAction actionOn) {
        this.actionOn = actionOn;
    }

    /**
     * returns on action
     * @return on action
     */
    public AbstractAction getActionOn() {
        return actionOn;
    }

    /**
     * sets off action
     * @param actionOff off action
     */
    public void setActionOff(AbstractAction actionOff) {
        this.actionOff = actionOff;
    }

    /**
     * Returns off action
     * @return off action
     */
    public AbstractAction getActionOff() {
        return actionOff;
    }


}
