/*
 * Editable configuration for an intercom widget: a label, an icon, a SIP number and two intercom
 * button components, shown to the property editor in index order 1 to 5. The accessors only store
 * and return the values.
 */
package com.velretec.om.mobile.entity.widget;

import com.velretec.om.mobile.annotation.WidgetProperty;
import com.velretec.om.mobile.entity.component.ComponentIntercomButton1;
import com.velretec.om.mobile.entity.component.ComponentIntercomButton2;
import com.velretec.om.mobile.gui.properties.Editor;

public class WidgetIntercom extends AbstractWidget {
    /**
     * Label and icon use the same editors as in WidgetCoolMaster, TEXT and IMAGE_WIDGET.
     */
    @WidgetProperty(index = 1, label = "label", editor = Editor.TEXT)
    private String label;

    @WidgetProperty(index = 2, label = "icon", editor = Editor.IMAGE_WIDGET)
    private String icon;

    /**
     * The SIP number is kept as free text through the TEXT editor, so its format is not checked
     * here.
     */
    @WidgetProperty(index = 3, label = "intercomSipNumber", editor = Editor.TEXT)
    private String intercomSipNumber;


    /**
     * The two button fields have distinct classes, ComponentIntercomButton1 and
     * ComponentIntercomButton2. Unlike the three text-like fields above, they take no editor
     * argument.
     */
    @WidgetProperty(index = 4, label = "component_intercom_1")
    private ComponentIntercomButton1 componentIntercomButton1;

    @WidgetProperty(index = 5, label = "component_intercom_2")
    private ComponentIntercomButton2 componentIntercomButton2;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public String getIntercomSipNumber() {
        return intercomSipNumber;
    }

    public void setIntercomSipNumber(final String intercomSipNumber) {
        this.intercomSipNumber = intercomSipNumber;
    }

    public ComponentIntercomButton1 getComponentIntercomButton1() {
        return componentIntercomButton1;
    }

    public void setComponentIntercomButton1(final ComponentIntercomButton1 componentIntercomButton1) {
        this.componentIntercomButton1 = componentIntercomButton1;
    }

    public ComponentIntercomButton2 getComponentIntercomButton2() {
        return componentIntercomButton2;
    }

    public void setComponentIntercomButton2(final ComponentIntercomButton2 componentIntercomButton2) {
        this.componentIntercomButton2 = componentIntercomButton2;
    }


}
