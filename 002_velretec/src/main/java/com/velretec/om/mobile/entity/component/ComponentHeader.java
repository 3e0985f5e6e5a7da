package com.velretec.om.mobile.entity.component;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.gui.properties.Editor;

/**
 * Header row: a plain text label, with no state and no action.
 */
public class ComponentHeader extends Component {

    @WidgetProperty(index = 0, label = "label", editor = Editor.TEXT)
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
