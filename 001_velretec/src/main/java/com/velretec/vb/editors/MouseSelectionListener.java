/*
 * Turns a mouse release on the diagram canvas into a rubber-band selection. When the first diagram
 * child, a Container, holds a start point, mouseUp builds a rectangle from that point to the
 * clamped release point and adds a Selection model through an AddComponentCommand. It then selects
 * that selection's edit part and adds every other component whose containsRect accepts the
 * rectangle. The start point is set elsewhere and is cleared on every release.
 */
package com.velretec.vb.editors;

import com.velretec.vb.clipboard2.AddComponentCommand;
import com.velretec.vb.editors.editparts.NonSelectableEditPart;
import com.velretec.vb.editors.editparts.PageEditPart;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Selection;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class MouseSelectionListener implements MouseListener {
	final DiagramEditor editor;

    MouseSelectionListener(DiagramEditor diagramEditor) {
		editor = diagramEditor;
	}

	@Override
    public void mouseUp(MouseEvent e) {
		// The first child of the diagram is taken to be the Container that stores the drag start
		// point.
		Container container = (Container) editor.diagram.getChildren().get(0);
		Point selectionOrigin = container.getStartSelectionOrigin();
		if (container.getStartSelectionOrigin() != null) {
			GraphicalViewer viewer = (GraphicalViewer) editor.getAdapter(GraphicalViewer.class);
			FigureCanvas canvas = (FigureCanvas) viewer.getControl();
			int hoffset = canvas.getHorizontalBar().getSelection();
			int voffset = canvas.getVerticalBar().getSelection();
			// keep the release point inside the visible part of the container
			int ex = e.x > container.getSize().width - hoffset ? container.getSize().width - hoffset
					: e.x;
			int ey = e.y > container.getSize().height - voffset ? container.getSize().height - voffset
					: e.y;
			// Normalises a drag in any direction: origin (50, 40) and release (20, 100) give x 20,
			// y 40, width 30, height 60.
			int x = selectionOrigin.x < ex ? selectionOrigin.x : ex;
			int y = selectionOrigin.y < ey ? selectionOrigin.y : ey;
			int width = ex > selectionOrigin.x ? ex - selectionOrigin.x : selectionOrigin.x - ex;
			int height = ey > selectionOrigin.y ? ey - selectionOrigin.y : selectionOrigin.y - ey;

			// Drags of five pixels or less on either axis count as a plain click and create
			// nothing.
			if (width > 5 && height > 5) {
				PageEditPart page = (PageEditPart) viewer.getRootEditPart().getChildren().get(0);
				VisualPageDiagram pageDiagram = (VisualPageDiagram) page.getModel();
				Rectangle menuSize = pageDiagram.getMenuBounds();
				Selection selection = new Selection();
				selection.setMenuHeight(menuSize.height);
				selection.setSize(new Dimension(width, height));

				// Adding the scroll offsets moves the rectangle from visible canvas coordinates
				// into diagram coordinates, so x 20 with hoffset 100 becomes 120.
				Rectangle selectionBounds = new Rectangle(hoffset + x, voffset + y, width, height);
				AddComponentCommand command = new AddComponentCommand(selection, editor.diagram,
						selectionBounds);
				editor.pageEditor.getDiagramEditor().executeCommand(command);
				// After the command runs, the first NonSelectableEditPart under the page is taken
				// as the new selection's part, and its model replaces the local Selection.
				List<?> children = page.getChildren();
				EditPart editPart = null;
				for (Object obj : children) {
					if (obj instanceof NonSelectableEditPart) {
						editPart = (EditPart) obj;
						break;
					}
				}
				viewer.select(editPart);
				selection = (Selection) editPart.getModel();

				List<VisualBaseComponent> childs = editor.diagram.getChildren();
				for (VisualBaseComponent child : childs) {
					// The selection and its parent are skipped so neither is added to itself.
					if (child != selection && child != selection.getParent()) {
						if (((ContainerComponent) child).containsRect(selectionBounds)) {
							selection.addComponentToSelect((ContainerComponent) child);
						}
					}
				}
			}
		}
		// Cleared in every case so a later release without a new start point does nothing.
		container.setStartSelectionOrigin(null);
	}

	@Override
    public void mouseDown(MouseEvent e) {
	}

	@Override
    public void mouseDoubleClick(MouseEvent e) {
	}
}
