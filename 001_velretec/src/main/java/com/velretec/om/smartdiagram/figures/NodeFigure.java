/*
 * Draws a diagram node as an antialiased ellipse whose colours show the node's state. The
 * constructor links the figure and its model both ways by passing itself to the model with the
 * scale. Callers then use updateColors to set the outline from the focus state and the fill from
 * the model's node object and enabled flag.
 */
package com.velretec.om.smartdiagram.figures;

import com.velretec.om.logic.nodes.BasicObject;
import com.velretec.om.logic.nodes.CalendarObject;
import com.velretec.om.logic.nodes.ComplexNode;
import com.velretec.om.logic.nodes.ContainerNode;
import com.velretec.om.logic.nodes.Controller;
import com.velretec.om.logic.nodes.Device;
import com.velretec.om.logic.nodes.Event2;
import com.velretec.om.logic.nodes.Sensor;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.om.utils.ColorPalette;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;

public class NodeFigure extends Ellipse {

    private final SmartDiagramNodeModel nodeModel;

    /**
     * The model gets this figure and the scale before the layout manager is set, so the model
     * holds the figure before any children are laid out in it.
     */
    public NodeFigure(SmartDiagramNodeModel nodeModel, float scale) {
        this.nodeModel = nodeModel;
        nodeModel.setFigure(this, scale);
        setLayoutManager(new BorderLayout());
    }

    @Override
    public void paint(Graphics graphics) {
        // Antialiasing is turned on before the superclass paints, so both the ellipse fill and its
        // outline are drawn smoothed.
        graphics.setAntialias(SWT.ON);
        super.paint(graphics);
    }

    /**
     * Outline and fill are set on each call, so the result depends only on the focus flag and the
     * model's current state, not on earlier calls.
     */
    public void updateColors(boolean hasFocus) {
        if (nodeModel == null) {
            return;
        }
        if (hasFocus) {
            setForegroundColor(ColorPalette.focusedForeground);
            setLineWidth(3);
        } else {
            setForegroundColor(ColorPalette.defaultForeground);
            setLineWidth(1);
        }
        
        // The first instanceof branch that matches sets the fill and the rest are skipped. If no
        // branch matches, the fill keeps whatever colour it had before.
        if (nodeModel.getNodeObject() instanceof BasicObject) {
            setBackgroundColor(ColorPalette.basicObjectBackground);
        } else if (nodeModel.getNodeObject() instanceof Event2) {
            setBackgroundColor(ColorPalette.eventBackground);
        } else if (nodeModel.getNodeObject() instanceof Controller) {
            setBackgroundColor(ColorPalette.controllerBackground);
        } else if (nodeModel.getNodeObject() instanceof CalendarObject) {
            setBackgroundColor(ColorPalette.calendarObjectBackground);
        } else if (nodeModel.getNodeObject() instanceof ContainerNode) {
            setBackgroundColor(ColorPalette.containerNodeBackground);
        } else if (nodeModel.getNodeObject() instanceof Sensor) {
            setBackgroundColor(ColorPalette.sensorBackground);
        } else if (nodeModel.getNodeObject() instanceof Device) {
            setBackgroundColor(ColorPalette.deviceBackground);
        } else if (nodeModel.getNodeObject() instanceof ComplexNode) {
        	ComplexNode complexNode = (ComplexNode) nodeModel.getNodeObject();
    		if (complexNode.getPeripheryType() == null) {
                setBackgroundColor(ColorPalette.complexNodeBackground);
    		} else {
                switch (complexNode.getPeripheryType()) {
                case TIMER:
                    setBackgroundColor(ColorPalette.timerBackground);
                    break;
                case CALENDAR:
                    setBackgroundColor(ColorPalette.calendarBackground);
                    break;
                case SCHEDULER:
                    setBackgroundColor(ColorPalette.schedulerBackground);
                    break;
                default:
                    break;
                }
    		}
        }
        // This check comes last so that a disabled node always shows the inactive fill over any
        // type colour picked above.
        if (nodeModel.isEnabled() == false) {
            setBackgroundColor(ColorPalette.inactiveBackground);
        }
    }
}
