/*
 * Turns a mouse release on the diagram canvas into a rubber-band selection group. On release it
 * reads the drag start point held by the first child container of the editor's diagram, clamps the
 * release point to that container's size minus the scroll offsets, and builds a rectangle with its
 * corner at the top-left. A rectangle wider and taller than 5 pixels becomes a Selection model,
 * added by executing AddComponentCommand through the page editor's diagram editor. The first
 * placeholder edit part is then selected, and each other top-level component whose containsRect
 * accepts the rectangle is added to the group.
 */
package com.velretec.vb.editors;

import com.velretec.vb.clipboard2.AddComponentCommand;
import com.velretec.vb.editors.parts.PageDiagramEditPart;
import com.velretec.vb.editors.parts.PlaceholderEditPart;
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
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/*
 * Draws selection frame and creates group
 */
/**
 * The Class SelectionMouseListener.
 */
class SelectionMouseListener implements MouseListener {

	/** The diagram editor. */
	final private VisualDiagramEditor diagramEditor;

	/**
	 * Instantiates a new selection mouse listener.
	 * 
	 * @param visualDiagramEditor the visual diagram editor
	 */
	SelectionMouseListener(VisualDiagramEditor visualDiagramEditor) {
		diagramEditor = visualDiagramEditor;
	}

	/*
	 * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events
	 * .MouseEvent)
	 */
	@Override
	public void mouseDoubleClick(MouseEvent arg0) {
	}

	/*
	 * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent
	 * )
	 */
	@Override
	public void mouseDown(MouseEvent arg0) {
	}

	/*
	 * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
	 */
	@Override
	public void mouseUp(MouseEvent arg0) {
		// The editor's diagram field is only assigned in createPartControl, so the editor's
		// controls must exist before a release arrives. The first child is cast to Container as
		// the main panel, and the cast throws ClassCastException if it is anything else.
		VisualPageDiagram diagram = diagramEditor.diagram;
		Container mainDiagramPanel = (Container) diagram.getChildren().get(0);
		Point mousePositionInDiagram = mainDiagramPanel.getStartSelectionOrigin();
		// A null origin means no drag start was recorded on the panel, so only the reset at the
		// end of the method runs.
		if (mainDiagramPanel.getStartSelectionOrigin() != null) {
			GraphicalViewer viewer = this.diagramEditor.getGraphicalViewer();
			FigureCanvas control = (FigureCanvas) viewer.getControl();
			// The scroll bar selections are the current scroll offsets in pixels. SWT reports
			// event coordinates relative to the canvas control, so these offsets relate the
			// visible area to the whole panel.
			int horisontal = control.getHorizontalBar().getSelection();
			int vertical = control.getVerticalBar().getSelection();
			// clamp the mouse position to the visible diagram area
			int toSelWidth = arg0.x > mainDiagramPanel.getSize().width - horisontal ? mainDiagramPanel.getSize().width
					- horisontal
					: arg0.x;
			// Example: panel height 800 and vertical scroll 300 give a limit of 500, so a release
			// at y=600 becomes 500 and a release at y=450 stays 450.
			int toSelHeight = arg0.y > mainDiagramPanel.getSize().height - vertical ? mainDiagramPanel.getSize().height
					- vertical
					: arg0.y;
			// prepare selection frame
			int x = mousePositionInDiagram.x < toSelWidth ? mousePositionInDiagram.x
					: toSelWidth;
			int y = mousePositionInDiagram.y < toSelHeight ? mousePositionInDiagram.y
					: toSelHeight;
			// The width and height are absolute differences. With the example above, width is
			// 200-120=80 and height is 300-150=150. Equal coordinates fall into the second branch
			// and give 0.
			int width = toSelWidth > mousePositionInDiagram.x ? toSelWidth
					- mousePositionInDiagram.x : mousePositionInDiagram.x - toSelWidth;
			int height = toSelHeight > mousePositionInDiagram.y ? toSelHeight
					- mousePositionInDiagram.y
					: mousePositionInDiagram.y - toSelHeight;
			// The test is strictly greater, so drags of 5 pixels or less on either axis count as
			// clicks and create no group. A 6x6 drag is the smallest that is accepted.
			if (width > 5 && height > 5) {
				// add selection - list
				PageDiagramEditPart mainControlFater = (PageDiagramEditPart) viewer.getRootEditPart()
						.getChildren().get(0);
				// The first child of the root edit part is cast to PageDiagramEditPart. Its
				// model's menu bounds supply the menu height that the new Selection records.
				VisualPageDiagram diag = (VisualPageDiagram) mainControlFater.getModel();
				Rectangle menuBounds = diag.getMenuBounds();
				Selection toPopulate = new Selection();
				toPopulate.setMenuHeight(menuBounds.height);
				toPopulate.setSize(new Dimension(width, height));
				// The view-relative corner is shifted by the current scroll offsets. For example,
				// x=120 with horizontal scroll 40 gives 160. The same rectangle is passed to the
				// command and used for the containment tests below.
				Rectangle selRect = new Rectangle(horisontal + x, vertical + y, width, height);
				// The command runs before the scan of edit part children below, and that scan
				// expects a PlaceholderEditPart to be present once the command has run.
				AddComponentCommand addCmd = new AddComponentCommand(toPopulate, this.diagramEditor.diagram, selRect);
				this.diagramEditor.pageEditor.getDiagramEditor().executeCommand(addCmd);
				List children = mainControlFater.getChildren();
				PlaceholderEditPart toSel = null;
				// If several placeholder parts exist, the first in child order is chosen.
				for (Object part : children) {
					if (part instanceof PlaceholderEditPart) {
						toSel = (PlaceholderEditPart) part;
						break;
					}
				}
				viewer.select(toSel);
				// The placeholder's model is taken as the new Selection. The loop compares
				// components by identity, so neither the group nor its parent is added to it.
				Selection model = (Selection) toSel.getModel();
				// Every top-level child other than the Selection and its parent is cast to
				// ContainerComponent, so all other diagram children must be of that type.
				for (VisualBaseComponent current : this.diagramEditor.diagram.getChildren()) {
					if (current == model) continue;
					if (current == model.getParent()) {
						continue;
					}
					if (((ContainerComponent) current).containsRect(selRect)) {
						model.addComponentToSelect((ContainerComponent) current);
					}
				}
			}
		}
		// The origin is cleared on every release, including small drags and releases with no
		// origin, so each new group needs a fresh start point.
		mainDiagramPanel.setStartSelectionOrigin(null);
	}
}
