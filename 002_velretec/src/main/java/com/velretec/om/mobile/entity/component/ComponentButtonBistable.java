/*
 * Holds the editable settings of a two-state button component: a label, an icon, the texts for the
 * on and off indications, a state entity, and separate actions for switching on and off. Each of
 * these fields carries a WidgetProperty annotation with an index from 0 to 6 and an editor kind.
 * The deprecated indication field has no such annotation and is reachable only through its getter
 * and its two setters.
 */
package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.Indication;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.properties.Editor;

public class ComponentButtonBistable extends Component {
    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String label;
    @WidgetProperty(index = 1, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String  image;
    /**
     * Defaults to ON_OFF and, unlike every other field here, carries no WidgetProperty annotation.
     */
    @Deprecated private Indication indication = Indication.ON_OFF;
    @WidgetProperty(index = 2, label = "onIndication", editor = Editor.TEXT)
    private String onIndication = Messages.getString("on_indication");
    @WidgetProperty(index = 3, label = "offIndication", editor = Editor.TEXT)
    private String offIndication = Messages.getString("off_indication");
    @WidgetProperty(index = 4, label = "state", editor = Editor.EXPRESSION)
    private StateEntity state;
    @WidgetProperty(index = 5, label = "action_on", editor = Editor.EXPRESSION)
    private AbstractAction actionOn;
    @WidgetProperty(index = 6, label = "action_off", editor = Editor.EXPRESSION)
    private AbstractAction actionOff;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    @Deprecated
    public void setIndication(Indication indication) {
        this.indication = indication;
    }

    /**
     * A null argument leaves the current value unchanged. Indication.valueOf needs the exact
     * constant name, so "ON_OFF" is accepted, while an unknown or differently cased name throws
     * IllegalArgumentException.
     */
    @Deprecated
    public void setIndication(String p_indication) {
        if (p_indication != null) {
            this.indication = Indication.valueOf(p_indication);
        }
    }

    public String getOnIndication() {
        return onIndication;
    }

    public void setOnIndication(String onIndication) {
        this.onIndication = onIndication;
    }

    public String getOffIndication() {
        return offIndication;
    }

    public void setOffIndication(String offIndication) {
        this.offIndication = offIndication;
    }

    @Deprecated
    public Indication getIndication() {
        return indication;
    }

    public void setState(StateEntity state) {
        this.state = state;
    }

    public StateEntity getState() {
        return state;
    }

    public void setActionOn(AbstractAction actionOn) {
        this.actionOn = actionOn;
    }

    public AbstractAction getActionOn() {
        return actionOn;
    }

    public void setActionOff(AbstractAction actionOff) {
        this.actionOff = actionOff;
    }

    public AbstractAction getActionOff() {
        return actionOff;
    }

}
