package com.velretec.scriptbuilder.editor.part;

import com.velretec.vb.editors.editparts.PageEditPart;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.gef.LayerConstants;

/**
 * Root part of a script diagram: the page part of the visual builder (children, snapping, create
 * and move through the page layout policy), under a type of its own so that script-only code (for
 * example DiagramDropTargetListener) can tell a script diagram apart. A script diagram has no page
 * size (a new Script sets -1 x -1), so its blocks lie on an unbounded freeform layer instead of the
 * page's fixed-size pane, which would clip them all away. Links are routed with right-angle bends,
 * so each has three or more points (LogicConnectionEditPart labels its second segment).
 */
public class ScriptDiagramEditPart extends PageEditPart {

    @Override
    protected IFigure createFigure() {
        FreeformLayer layer = new FreeformLayer();
        layer.setLayoutManager(new FreeformLayout());
        ((ConnectionLayer) getLayer(LayerConstants.CONNECTION_LAYER)).setConnectionRouter(new ManhattanConnectionRouter());
        return layer;
    }

    @Override
    public IFigure getContentPane() {
        return getFigure();
    }
}
