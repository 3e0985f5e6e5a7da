/*
 * Bean for a bistable button that has a label, an icon, an indication mode, a state expression and
 * a single click action. Each field is tagged with WidgetProperty, giving its index (0 to 4),
 * label and editor kind. The string overload of setIndication lets the indication be set from a
 * constant name.
 */
package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.Indication;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.action.AbstractAction;
import com.velretec.om.mobile.gui.properties.Editor;

public class ComponentButtonBistableClick extends Component {

    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String label;

    @WidgetProperty(index = 1, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String image;

    /**
     * Defaults to ON_OFF, so a button whose indication is never set still has one.
     */
    @WidgetProperty(index = 2, label = "indication", editor = Editor.ENUM)
    private Indication indication = Indication.ON_OFF;

    @WidgetProperty(index = 3, label = "state", editor = Editor.EXPRESSION)
    private StateEntity state;

    /**
     * Unlike the other properties, the click action is tagged with widgetValueVisible = false.
     */
    @WidgetProperty(index = 4, label = "action_click", editor = Editor.EXPRESSION, widgetValueVisible = false)
    private AbstractAction actionClick;

    public void setLabel(String label){
        this.label = label;
    }

    /**
     * Returns label
     * @return label
     */
    public String getLabel() {
        return label;
    }

    public void setImage(String image){
        this.image = image;
    }

    /**
     * Returns image
     * @return image
     */
    public String getImage(){
        return image;
    }

    /**
     * Sets indication
     * @param indication indication
     */
    public void setIndication(Indication indication) {
        this.indication = indication;
    }

    /**
     * Converts the name with Indication.valueOf. A null name keeps the current indication, which
     * is ON_OFF unless it was changed. A name that matches no constant throws
     * IllegalArgumentException.
     */
    public void setIndication(String indicationName) {
        if(indicationName != null) {
            this.indication = Indication.valueOf(indicationName);
        }
    }

    /**
     * Returns indication
     * @return indication
     */
    public Indication getIndication() {
        return indication;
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
     * sets click action
     * @param action action
     */
    public void setActionClick(AbstractAction action) {
        this.actionClick = action;
    }

    /**
     * Returns click action
     * @return click action
     */
    public AbstractAction getActionClick() {
        return actionClick;
    }
}
