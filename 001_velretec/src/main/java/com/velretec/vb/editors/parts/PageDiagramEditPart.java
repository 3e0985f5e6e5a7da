/*
 * GEF edit part for the root page diagram. It draws a PageFigure with a black two-pixel border,
 * sized from the VisualPageDiagram model, and places child figures in its primary layer. While
 * active it listens to the model and rebuilds its children when a child is added or removed or a
 * Refresh event arrives. It also installs the layout policy that creates, moves and resizes
 * components, and it supplies a snap helper built from the viewer's ruler, geometry and grid
 * settings.
 */
package com.velretec.vb.editors.parts;

import com.velretec.vb.editors.policies.PageLayoutEditPolicy;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.borders.ColoredBorder;
import com.velretec.visual.base.figures.PageFigure;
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

public class PageDiagramEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

    @Override
    public void activate() {
        // The guard keeps the listener from being registered twice if activate is called again.
        if (!isActive()) {
            super.activate();
            ((ModelElement) getModel()).addPropertyChangeListener(this);
        }
    }

    @Override
    public void deactivate() {
        // The listener is removed only while the part is active, so a repeated deactivate does
        // nothing.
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

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        // Other property names are ignored. A NullPointerException during the refresh is printed
        // and not rethrown.
        if ("ShapesDiagram.ChildAdded".equals(prop) || "ShapesDiagram.ChildRemoved".equals(prop) || "Refresh".equals(prop))
            try {
                refreshChildren();
            }catch (NullPointerException npe){
                npe.printStackTrace();
            }
    }

    protected IFigure createFigure() {
        Figure f = new PageFigure();
        f.setSize(getPageDiagram().getSize());
        f.setBorder(new ColoredBorder(ColorConstants.black, 2));
        return f;
    }

    public IFigure getContentPane() {
        // The cast requires the PageFigure from createFigure to be a LayeredPane; children are
        // added to its layer registered as "Primary Layer".
        LayeredPane lp = (LayeredPane) getFigure();
        return lp.getLayer("Primary Layer");
    }

    protected void createEditPolicies() {
        // Prevents the removal of the Diagram element itself
        installEditPolicy("ComponentEditPolicy", new RootComponentEditPolicy());
        installEditPolicy("LayoutEditPolicy", new PageLayoutEditPolicy());
    }

    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == SnapToHelper.class) {
            List<SnapToHelper> helpers = new ArrayList<SnapToHelper>();
            // Each viewer property may be unset, so null counts as off.
            Boolean val = (Boolean) getViewer().getProperty(RulerProvider.PROPERTY_RULER_VISIBILITY);
            if (val != null && val.booleanValue()) {
                // Add a SnapToGuides only if the ruler is shown.
                helpers.add(new SnapToGuides(this));
            }

            val = (Boolean) getViewer().getProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED);
            if (val != null && val.booleanValue()) {
                helpers.add(new SnapToGeometry(this));
            }
            val = (Boolean) getViewer().getProperty(SnapToGrid.PROPERTY_GRID_ENABLED);
            if (val != null && val.booleanValue()) {
                helpers.add(new SnapToGrid(this));
            }
            // No helper means no snapping, and a single helper is returned without a compound
            // wrapper.
            if (helpers.size() == 0)
                return null;
            if (helpers.size() == 1)
                return helpers.get(0);
            SnapToHelper[] array = new SnapToHelper[helpers.size()];
            for (int i = 0; i < helpers.size(); i++) {
                array[i] = (SnapToHelper) helpers.get(i);
            }
            // The compound helper consults guides, geometry and grid in the order they were added.
            return new CompoundSnapToHelper(array);
        }
        return super.getAdapter(adapter);
    }
}
