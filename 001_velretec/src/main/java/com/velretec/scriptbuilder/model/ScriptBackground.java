/*
 * A canvas background placed at (0, 0) and sized 10000 by 10000. copy carries over size and the
 * enabled and mouse-over flags, but not location, which the new instance's constructor sets to (0,
 * 0).
 */
package com.velretec.scriptbuilder.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class ScriptBackground extends ScriptNavigationComponent {
    private static final long serialVersionUID = -6658418475865647570L;

    public ScriptBackground() {
        setLocation(new Point(0, 0));
        setSize(new Dimension(10000,10000));
    }

    @Override
    public ScriptNavigationComponent copy() {
        ScriptNavigationComponent component = new ScriptBackground();
        component.setSize(getSize());
        component.setEnabled(isEnabled());
        component.setMouseOver(isMouseOver());
        return component;
    }
}
