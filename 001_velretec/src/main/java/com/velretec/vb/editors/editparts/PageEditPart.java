/*
 * Edit part for the page diagram itself. Its figure is a grid layered pane sized to the diagram,
 * and component figures go onto its primary layer. While active, it listens to the diagram model
 * and rebuilds its child edit parts when children are added or removed or a "Refresh" event
 * arrives. It also installs the root and layout policies and builds a snap helper from the
 * viewer's ruler, geometry and grid settings.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.editors.policies.PageLayoutEditPolicy;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.border.ZeroInsetBorder;
import com.velretec.visual.base.figures.GridLayeredPane;
import com.velretec.visual.base.model.ModelElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.CompoundSnapToHelper;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.SnapToGuides;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.gef.rulers.RulerProvider;

/**
 * Creates diagram figure.
 */
public class PageEditPart extends AbstractGraphicalEditPart implements
        PropertyChangeListener {

    public PageEditPart() {
    }

    /**
     * The isActive checks keep the listener registered at most once, so a second activate or
     * deactivate call does nothing.
     */
    public void activate() {
        if (!isActive()) {
            super.activate();
            ((ModelElement) getModel()).addPropertyChangeListener(this);
        }
    }

    public void deactivate() {
        if (isActive()) {
            super.deactivate();
            ((ModelElement) getModel()).removePropertyChangeListener(this);
        }
    }

    protected VisualPageDiagram getPageDiagram() {
        return (VisualPageDiagram) getModel();
    }

    protected List getModelChildren() {
        return getPageDiagram().getChildren();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        if (("ShapesDiagram.ChildAdded".equals(prop))
                || ("ShapesDiagram.ChildRemoved".equals(prop))
                || "Refresh".equals(prop)) {
            // A NullPointerException while refreshing is printed and dropped, so the page keeps
            // whatever child parts it already had. Events with any other name are ignored.
            try {
                refreshChildren();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    protected IFigure createFigure() {
        Figure fig = new GridLayeredPane();
        // The figure takes the diagram size once at creation, and no size event is handled here to
        // update it later.
        fig.setSize(getPageDiagram().getSize());
        fig.setBorder(new ZeroInsetBorder(ColorConstants.black, 2));

        return fig;
    }

    public IFigure getContentPane() {
        LayeredPane lf = (LayeredPane) getFigure();

        // The layer named "Primary Layer" is the content pane, so child figures are added there
        // rather than to the layered pane itself.
        IFigure layer = lf.getLayer("Primary Layer");

        return layer;
    }

    protected void createEditPolicies() {
        installEditPolicy("ComponentEditPolicy", new RootComponentEditPolicy());
        installEditPolicy("LayoutEditPolicy", new PageLayoutEditPolicy());

    }

    public Object getAdapter(Class adapter) {
        // GEF: return the proper SnapToHelper object here
        if (adapter == SnapToHelper.class) {
            // Helpers are collected in the order guides, geometry, grid, each only when its viewer
            // property is a true Boolean. No helpers gives null, a single helper is returned
            // alone, and more are wrapped in a CompoundSnapToHelper. For example, with rulers
            // hidden and both geometry and grid on, the result combines SnapToGeometry and then
            // SnapToGrid.
            List snaps = new ArrayList();
            Boolean val = (Boolean) getViewer().getProperty(
                    RulerProvider.PROPERTY_RULER_VISIBILITY);
            if (val != null && val.booleanValue()) {
                snaps.add(new SnapToGuides(this));
            }
            val = (Boolean) getViewer().getProperty(
                    SnapToGeometry.PROPERTY_SNAP_ENABLED);
            if (val != null && val.booleanValue()) {
                snaps.add(new SnapToGeometry(this));
            }

            val = (Boolean) getViewer().getProperty(
                    SnapToGrid.PROPERTY_GRID_ENABLED);
            if (val != null && val.booleanValue()) {
                snaps.add(new SnapToGrid(this));
            }
            if (snaps.size() == 0) {
                return null;
            }
            if (snaps.size() == 1) {
                return (SnapToHelper) snaps.get(0);
            }
            SnapToHelper[] array = new SnapToHelper[snaps.size()];
            for (int i = 0; i < snaps.size(); i++) {
                array[i] = (SnapToHelper) snaps.get(i);
            }
            return new CompoundSnapToHelper(array);
        }
        return super.getAdapter(adapter);
    }
}
