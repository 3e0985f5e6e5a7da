/*
 * Lets the user pair IO objects of active modules with IO objects of inactive modules by drag and
 * drop. Two single-column lists sit left and right of a relations table, and a drop on the table
 * is decoded from a "tag;name" text payload back to the object in the list it came from. Pairs
 * live in assignments while their objects are taken out of the two lists, and unassign puts them
 * back. The lists are the same instances passed in, so the caller sees every move, and
 * validateAssignments checks each pair before the wizard applies them.
 */
package com.velretec.om.discovery.ioassign;

import com.velretec.Messages;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.dialogs.customs.MessageBox2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class IoAssignPage extends WizardPage {

	private static final int columnWidth = 180;

	/**
	 * Held by reference, not copied, so assigning and unassigning change the caller's lists and
	 * each viewer's input.
	 */
	final List<ModuleObject> activeObjects;
	final List<ModuleObject> inactiveObjects;
	final List<ModulePair> assignments = new ArrayList<>();

	TableViewer activeViewer;
	TableViewer inactiveViewer;
	TableViewer relationsViewer;

	private Composite container;
	Object selection;
	int pendingIndex;

	/**
	 * Drag tags: the source list is encoded as "0" for active and "1" for inactive at the start of
	 * the drag text.
	 */
	final Integer activeTag = 0;
	final Integer inactiveTag = 1;

	protected IoAssignPage(String pageName, List<ModuleObject> activeObjects,
			List<ModuleObject> inactiveObjects) {
		super(pageName);
		this.activeObjects = activeObjects;
		this.inactiveObjects = inactiveObjects;
	}

	/**
	 * Create contents of the wizard page
	 */
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout gl_container = new GridLayout();
		// Three columns: the active list, the relations table and the inactive list, each under
		// its own header label in the first row.
		gl_container.numColumns = 3;
		container.setLayout(gl_container);

		Label label_1 = WidgetFactory
				.createLabel(container, Messages.window_ioassign_hdrActiveIO);
		label_1.setLayoutData(WidgetFactory.createAlignedGridData(0, 1, SWT.CENTER));

		Label label_2 = WidgetFactory
				.createLabel(container, Messages.window_ioassign_hdrRelationships);
		label_2.setLayoutData(WidgetFactory.createAlignedGridData(0, 1, SWT.CENTER));

		Label label = WidgetFactory
				.createLabel(container, Messages.window_ioassign_hdrInactiveIO);
		label.setLayoutData(WidgetFactory.createAlignedGridData(0, 1, SWT.CENTER));

		activeViewer = createIoViewer(activeObjects);
		addDragSource(activeViewer, activeTag);

		relationsViewer = createRelationsViewer(assignments);
		addDropTarget(relationsViewer);

		inactiveViewer = createIoViewer(inactiveObjects);
		addDragSource(inactiveViewer, inactiveTag);
		// The empty label fills the first cell of the third row, so the Disconnect button lands
		// under the relations table.
		new Label(container, SWT.NONE);

		var btnDisconnect = WidgetFactory
				.createButton(container, Messages.window_ioassign_btnLblDisconnect,
						new DisconnectListener(this));
		var layoutData = WidgetFactory.createAlignedGridData(100, 1, SWT.CENTER);
		btnDisconnect.setLayoutData(layoutData);

		setControl(container);
		// The page is complete from the start, so finishing with no assignments is allowed.
		setPageComplete(true);
		Composite topWindow = parent;
		// Packs the composite four parent levels above parent so it is laid out again around the
		// new controls.
		for (int i = 0; i < 4; i++) {
			topWindow = topWindow.getParent();
		}

		topWindow.pack();
	}

	/**
	 * Takes only pairs whose inactive and active objects are both still in their lists, and
	 * removes those objects so they are not shown twice. Viewers are not refreshed here; the
	 * wizard calls this before the page controls are created.
	 */
	public void restoreAssignments(List<ModulePair> assignments) {
		for (ModulePair a : assignments) {
			if (!inactiveObjects.contains(a.getInactiveObject())
					|| !activeObjects.contains(a.getActiveObject()))
				continue;
			this.assignments.add(a);
			inactiveObjects.remove(a.getInactiveObject());
			activeObjects.remove(a.getActiveObject());
		}
	}

	/**
	 * Reverses an assignment: the pair leaves the table, and each non-null side goes back to the
	 * end of its list.
	 */
	private void unassign(ModulePair assignment) {
		assignments.remove(assignment);
		relationsViewer.refresh();
		if (assignment.getActiveObject() != null) {
			activeObjects.add(assignment.getActiveObject());
			activeViewer.refresh();
		}
		if (assignment.getInactiveObject() != null) {
			inactiveObjects.add(assignment.getInactiveObject());
			inactiveViewer.refresh();
		}
	}

	private TableViewer createRelationsViewer(List<ModulePair> relations) {
		TableViewer viewer = new TableViewer(container, SWT.FULL_SELECTION
				| SWT.BORDER);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new LabelProvider());

		Table table = viewer.getTable();
		table.setLinesVisible(true);

		String[] titles = { Messages.window_ioassign_tab_lblActiveIO,
				Messages.window_ioassign_tab_lblInactiveIO };
		int[] bounds = { columnWidth, columnWidth };

		TableViewerColumn col = addColumn(viewer, titles[0], bounds[0]);
		CellLabelProvider lp = new ActiveColumnLabelProvider(this);
		col.setLabelProvider(lp);

		col = addColumn(viewer, titles[1], bounds[1]);
		lp = new InactiveColumnLabelProvider(this);
		col.setLabelProvider(lp);

		GridData relationsGD = new GridData();
		relationsGD.verticalAlignment = GridData.FILL;
		relationsGD.widthHint = 350;
		relationsGD.grabExcessHorizontalSpace = false;
		relationsGD.grabExcessVerticalSpace = true;
		relationsGD.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(relationsGD);

		// The table shows the assignments field itself, so a refresh after that list changes
		// updates the rows.
		viewer.setInput(assignments);
		return viewer;
	}

	private TableViewerColumn addColumn(TableViewer viewer, String title,
			int bound) {
		TableViewerColumn col = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn column = col.getColumn();
		column.setText(title);
		column.setWidth(bound);
		column.setResizable(true);
		column.setMoveable(false);
		return col;
	}

	private TableViewer createIoViewer(List<ModuleObject> ios) {
		TableViewer viewer = new TableViewer(container, SWT.BORDER);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new LabelProvider());

		String[] titles = { "IO" };
		int[] bounds = { columnWidth };

		TableViewerColumn col = addColumn(viewer, titles[0], bounds[0]);
		col.setLabelProvider(new IoLabelProvider(this));
		// The column is created 180 wide and then widened to 700.
		col.getColumn().setWidth(700);

		GridData iosGD = new GridData();
		iosGD.verticalAlignment = GridData.FILL;
		iosGD.grabExcessHorizontalSpace = true;
		iosGD.grabExcessVerticalSpace = true;
		iosGD.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(iosGD);

		viewer.setInput(ios);
		return viewer;
	}

	private void addDragSource(TableViewer viewer, Integer tag) {
		// Only move operations with plain text are offered, and the listener writes the tag and
		// the object name.
		viewer.addDragSupport(DND.DROP_MOVE,
				new Transfer[] { TextTransfer.getInstance() }, new IoDragListener(this, viewer,tag));
	}

	/**
	 * Builds the key parent + ":" + typ and returns true only when a listed entry has that key and
	 * its value equals other; no matching key, or a matching key with a different value, gives
	 * false.
	 */
	private boolean isValidPair(String parent, String typ, String other) {
		List<Pair<String, String>> pairs = new LinkedList<>();
		pairs.add(new ImmutablePair<String, String>("01:03", "314227000000"));
		pairs.add(new ImmutablePair<String, String>("02:02", "314229000000"));
		pairs.add(new ImmutablePair<String, String>("00:02", "314226000000"));
		pairs.add(new ImmutablePair<String, String>("07:00", "314228000000"));
		pairs.add(new ImmutablePair<String, String>("09:09", "1c"));
		pairs.add(new ImmutablePair<String, String>("09:08", "1b"));
		pairs.add(new ImmutablePair<String, String>("03:01", "1c"));
		pairs.add(new ImmutablePair<String, String>("03:02", "1b"));

		for (Pair<String, String> p : pairs) {
			if (!p.getLeft().equals(parent + ":" + typ))
				continue;
			if (p.getRight().equals(other))
				return true;
		}

		return false;
	}

	private void addDropTarget(TableViewer viewer) {
		viewer.addDropSupport(DND.DROP_MOVE,
				new Transfer[] { TextTransfer.getInstance() }, new IoDropListener(this, viewer));
	}

	/**
	 * Reads the dragged text and turns it into an object and its origin tag, or null.
	 */
	private Object[] decodeDrop(TransferData data) {
		TextTransfer textTransfer = TextTransfer.getInstance();

		return parseDragData((String) textTransfer.nativeToJava(data));
	}

	private Object[] parseDragData(String data) {
		if (data == null)
			return null;

		// Example: "1;Out 2" splits into tag "1" and name "Out 2", which is searched in the
		// inactive list; a name containing ';' produces more than two parts and returns null.
		String[] split = data.split(";");
		if (split.length != 2)
			return null;

		ModuleObject module;
		Integer origin;
		String name = split[1];
		// Only the tag "0" selects the active list; any other tag is looked up in the inactive
		// list with origin 1.
		if (split[0].equals(String.valueOf(activeTag))) {
			module = findByName(activeObjects, name);
			origin = activeTag;
		} else {
			module = findByName(inactiveObjects, name);
			origin = inactiveTag;
		}

		// The object slot is null when no object with that name is left in the list, e.g. after it
		// was already assigned.
		return new Object[] { module, origin };
	}

	/**
	 * Returns the first object with an equal name, so duplicate names resolve to the earliest one
	 * in the list.
	 */
	private ModuleObject findByName(List<ModuleObject> modules, String name) {
		for (ModuleObject module : modules) {
			if (module.getName().equals(name))
				return module;
		}

		return null;
	}

	/**
	 * Null gives an empty string, and a module object shows as its name followed by its type in
	 * brackets, e.g. "A1 [Switch]"; any other object uses toString.
	 */
	private String formatLabel(Object obj) {
		if (obj == null) {
			return "";
		}

		if (obj instanceof ModuleObject) {
			ModuleObject module = (ModuleObject) obj;
			StringBuilder sb = new StringBuilder(String.valueOf(module.getName()));
			sb.append(" [");
			sb.append(module.getTypeName());
			sb.append("]");

			return sb.toString();
		}

		return obj.toString();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ModulePair> getAssignments() {
		return assignments;
	}

	public List<ModuleObject> getActiveObjects() {
		return activeObjects;
	}

	public List<ModuleObject> getInactiveObjects() {
		return inactiveObjects;
	}

	/**
	 * Stops at the first invalid pair and shows one error dialog on the workbench shell.
	 */
	public boolean validateAssignments() {
		for (var a : assignments) {
			if (!a.isValid()) {
				MessageBox2.showError(
						WorkbenchHelper.getWindow().getShell(),
						Messages.message_assignio_lblTitle,
						Messages.message_assignio_lblMessage);
				return false;
			}
		}
		return true;
	}
}
