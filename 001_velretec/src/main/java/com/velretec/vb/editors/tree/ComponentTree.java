/*
 * Side panel showing a diagram's components as an expandable tree and relaying its events. The
 * constructor builds a fill-layout composite and a TreeViewer wired to DiagramTreeContentProvider,
 * DiagramLabelProvider, selection and double-click listeners, and text drag and drop. Tree
 * selections and double clicks go out as SELECTED_PROPERTY and DOUBLE_CLICK_PROPERTY events to
 * listeners added through addPropertyChangeListener, while model events arriving in propertyChange
 * refresh the tree or set its selection.
 */
package com.velretec.vb.editors.tree;

import com.velretec.om.model.Diagram;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class ComponentTree implements PropertyChangeListener {

    public static final String SELECTED_PROPERTY = "selected"; //$NON-NLS-1$
    public static final String DOUBLE_CLICK_PROPERTY = "doubleClick"; //$NON-NLS-1$

    final TreeViewer treeViewer;
	private final Composite container;
	/**
	 * Width in pixels of the panel; setWidth takes effect only on the next updateLayout.
	 */
	private int width = 220;

	final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * True while propertyChange applies a selection received from outside, so
	 * ComponentTreeSelectionListener does not fire it back out as a new event.
	 */
	boolean updatingSelection = false;

    public ComponentTree(final Composite parent, final Diagram diagram) {
		container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		container.setLayoutData(new GridData(width, container.getParent().getSize().y));
		updateLayout();

		treeViewer = new TreeViewer(container);
		treeViewer.setContentProvider(new DiagramTreeContentProvider());
		treeViewer.setLabelProvider(new DiagramLabelProvider(parent));
		treeViewer.setCellEditors(new CellEditor[] { new TextCellEditor(treeViewer.getTree()) });
		treeViewer.setColumnProperties(new String[] { "name" }); //$NON-NLS-1$

		treeViewer.addSelectionChangedListener(new ComponentTreeSelectionListener(this));

		treeViewer.addDoubleClickListener(new ComponentTreeDoubleClickListener(this));

		int operations = DND.DROP_MOVE;
		Transfer[] transferTypes = new Transfer[] { TextTransfer.getInstance() };
		treeViewer.addDragSupport(operations, transferTypes, new ComponentDragListener(this));
		treeViewer.addDropSupport(operations, transferTypes,
                new ComponentDropAdapter(this, treeViewer, diagram.getDiagram()));
	}

    /**
     * The component is placed in a new Container used only as the viewer input; since getElements
     * lists that container's children, the component appears as the single top-level item.
     */
    public void addComponent(final Object component) {
		Container container = new Container();
		container.addChild((ContainerComponent) component);
		treeViewer.setInput(container);
		treeViewer.expandAll();
	}

	public void updateLayout() {
		// Height follows the parent's current height, so the layout data must be renewed after the
		// parent's size changes.
		container.setLayoutData(new GridData(width, container.getParent().getSize().y));
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(final int width) {
		this.width = width;
	}

	@Override
    public void propertyChange(final PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("ShapesDiagram.ChildAdded") || //$NON-NLS-1$
                evt.getPropertyName().equals("ShapesDiagram.ChildRemoved") || //$NON-NLS-1$
                evt.getPropertyName().equals("Refresh")) { //$NON-NLS-1$
			treeViewer.refresh();
			treeViewer.expandAll();
		}
        if (evt.getPropertyName().equals(SELECTED_PROPERTY)) {
			updatingSelection = true;
			treeViewer.setSelection(new StructuredSelection(evt.getNewValue()));
			updatingSelection = false;
		}
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

    public void refreshTree() {
        treeViewer.refresh();
		treeViewer.expandAll();
	}
}
