/*
 * A 160 by 40 navigation button; copy creates a new button carrying over size and the enabled and
 * mouse-over flags, but not location.
 */
package com.velretec.scriptbuilder.model;

import org.eclipse.draw2d.geometry.Dimension;

public class ScriptParametersButton extends ScriptNavigationComponent {
    private static final long serialVersionUID = -6658418475865647570L;

    public ScriptParametersButton() {
        setSize(new Dimension(160,40));
    }

    @Override
    public ScriptNavigationComponent copy() {
        ScriptNavigationComponent component = new ScriptParametersButton();
        component.setSize(getSize());
        component.setEnabled(isEnabled());
        component.setMouseOver(isMouseOver());
        return component;
    }
}
