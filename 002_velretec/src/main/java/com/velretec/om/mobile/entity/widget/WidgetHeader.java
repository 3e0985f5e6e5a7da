/*
 * Wraps a single header component in a field named text, annotated with index 1 and label
 * component_text, and exposes it through a plain setter and getter.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentHeader;

public class WidgetHeader extends AbstractWidget {

    @WidgetProperty(index = 1, label = "component_text")
    private ComponentHeader text;

    public void setText(ComponentHeader text) {
        this.text = text;
    }

    public ComponentHeader getText() {
        return text;
    }
}
