/*
 * Turns move, resize and create requests on the page diagram into model commands. A moved or
 * resized component gets a MoveResizeCommand when its new rectangle stays inside the page figure
 * and above the menu area. Outside that area only NonSelectableEditPart children may go, and any
 * other move gets no command. A new component is refused when it would extend past the page size;
 * otherwise its location is snapped to the grid and an AddComponentCommand inserts it with the
 * resulting rectangle.
 */
package com.velretec.vb.editors.policies;

import com.velretec.vb.editors.editparts.PageEditPart;
import com.velretec.vb.editors.editparts.NonSelectableEditPart;
import com.velretec.vb.clipboard2.AddComponentCommand;
import com.velretec.vb.clipboard2.MoveResizeCommand;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.editor.part.ComponentEditPart;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * An EditPolicy which specifies the behaviour of the Page Diagram; such as Child Addition
 * and moving.
 */
public class PageLayoutEditPolicy extends XYLayoutEditPolicy {
    private static Logger LOG = Logger.getLogger(PageLayoutEditPolicy.class);

    @Override
    protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
        if (child instanceof ComponentEditPart && constraint instanceof Rectangle) {
            // The parent edit part is assumed to be a PageEditPart.
            PageEditPart diagramEdit = (PageEditPart) child.getParent();
            VisualPageDiagram diagram = (VisualPageDiagram) diagramEdit.getModel();
            Rectangle menuBounds = diagram.getMenuBounds();
            Rectangle diagramBounds = diagramEdit.getFigure().getBounds();
            Rectangle constraintRect = (Rectangle) constraint;
            // Example: a page figure at (0, 0) that is 800 by 480, with a menu 40 high, lets a
            // child reach down to y 441. A rectangle at y 400 that is 50 high ends at 450 and
            // counts as outside.
            if (constraintRect.x < diagramBounds.x || constraintRect.y < diagramBounds.y
                    || (constraintRect.x + constraintRect.width) > diagramBounds.x + diagramBounds.width
                    || (constraintRect.y + constraintRect.height) > diagramBounds.y + diagramBounds.height
                    - menuBounds.height + 1) {
                // placeholders may be moved outside the page area
                if (child instanceof NonSelectableEditPart) {
                    VisualBaseComponent ch = (VisualBaseComponent) child.getModel();
                    return new MoveResizeCommand(ch, request, (Rectangle) constraint);
                }
            } else {
                VisualBaseComponent ch = (VisualBaseComponent) child.getModel();
                return new MoveResizeCommand(ch, request, (Rectangle) constraint);
            }
        }
        // The inherited method hands this to the two-argument overload below, whose null result
        // refuses the move.
        return super.createChangeConstraintCommand(request, child, constraint);
    }

    protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
        return null;
    }

    protected Command getCreateCommand(CreateRequest request) {
        Class c = (Class) request.getNewObjectType();
        Dimension size = null;
        try {
            // A fresh instance of the requested type supplies its default size; if it cannot be
            // created, the size falls back to 49 by 25.
            size = ((VisualBaseComponent) c.newInstance()).getSize();
        } catch (Exception e) {
            LOG.debug("Cannot instantiate object on graphical editor", e);
            size = new Dimension(49, 25);
        }
        Point req_point = request.getLocation();
        VisualPageDiagram p = (VisualPageDiagram) getHost().getModel();
        /* Prevent adding new component if add request is outside diagram bounds, unless the diagram size is unset */
        if (!(p.getSize().width == -1 && p.getSize().height == -1)
                && (req_point.x + size.width > p.getSize().width || req_point.y + size.height > p.getSize().height)) {
            return null;
        }
        SnapToGrid snap = new SnapToGrid((GraphicalEditPart) getHost());
        PrecisionPoint pr = new PrecisionPoint(req_point.x, req_point.y);
        PrecisionPoint result = new PrecisionPoint(req_point.x, req_point.y);
        // The snapped north-west corner is written back into the request's location, so
        // getConstraintFor builds the rectangle from the snapped point.
        snap.snapPoint(null, PositionConstants.NORTH_WEST, pr, result);
        request.getLocation().x = result.x;
        request.getLocation().y = result.y;
        VisualBaseComponent ch = (VisualBaseComponent) request.getNewObject();
        Rectangle constraint = (Rectangle) getConstraintFor(request);
        return new AddComponentCommand(ch, p, constraint);
    }
}
