package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Bistable Button - little rectangle with label and icon reacting on click.
 * This button handles only one action - click..
 * State is taken from users client - can be device or pseudo method
 * Action changes state in users client
 */
public class ComponentButtonBistableShorter extends Component {
    @WidgetProperty(index=0, label="label", editor= Editor.TEXT)
    private String label;

    @WidgetProperty(index=1, label="icon", editor= Editor.IMAGE_WIDGET)
    private String image;

    /**
     * There is no indication property, so state and actionClick sit at indexes 2 and 3 instead of
     * 3 and 4 as in ComponentButtonBistableClick.
     */
    @WidgetProperty(index=2, label="state", editor= Editor.EXPRESSION)
    private StateEntity state;

    /**
     * Single action which, per the class comment, changes the state in the user's client.
     */
    @WidgetProperty(index=3, label="action_click", editor= Editor.EXPRESSION)
    private AbstractAction actionClick;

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

    public void setState(StateEntity state) {
        this.state = state;
    }

    public StateEntity getState() {
        return state;
    }

    public AbstractAction getActionClick() {
        return actionClick;
    }

    public void setActionClick(AbstractAction actionClick) {
        this.actionClick = actionClick;
    }

}
