/*
 * Builds a three-column wizard page where modules are paired by drag and drop: active modules on
 * the left, the connection table in the middle and inactive modules on the right. Dragging from
 * either side table sends the text "key;name", and dropping it on the middle table moves that
 * module out of its list and into a new or existing IoConnection. The disconnect button reverses
 * this. All three viewers show the page's own lists, so each change is made to the list and then
 * shown with refresh(). The drop listener and this page share draggedItem and dropLocation while a
 * drag runs.
 */
package com.velretec.om.cluwizard;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.viewers.ArrayContentProvider;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class IoAssignPage extends WizardPage {

	/**
	 * Start width of every table column; the side tables widen theirs to 700 right after creating
	 * it.
	 */
	private static final int COLUMN_WIDTH = 180;
	/**
	 * These two lists are the wizard's own objects, not copies, so each module moved here also
	 * changes the lists the wizard reads later.
	 */
	final List<ModuleObject> activeModules;
	final List<ModuleObject> inactiveModules;
	final List<IoConnection> connections = new ArrayList<>();
	TableViewer activeViewer;
	TableViewer inactiveViewer;
	TableViewer relationshipViewer;
	private Composite container;

	/**
	 * Set by IoDropListener.validateDrop to the row under the cursor (null over empty space) and
	 * read again in performDrop.
	 */
	Object draggedItem;
	/**
	 * Last ViewerDropAdapter location from dragOver; only LOCATION_ON makes a drop fill an
	 * existing connection.
	 */
	int dropLocation;

	/**
	 * Written into the drag text as "0" or "1" to tell which side list a dragged module came from.
	 */
	final Integer activeKey = 0;
	final Integer inactiveKey = 1;

	protected IoAssignPage(String string, List<ModuleObject> activeModules,
                           List<ModuleObject> inactiveModules) {
		super(string);
		this.activeModules = activeModules;
		this.inactiveModules = inactiveModules;
	}

	@Override
	public void createControl(Composite parent) {
		// With three grid columns, the three labels, the three tables, and then the spacer plus
		// button each fill one row in that order.
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		container.setLayout(layout);

		WidgetFactory
			.createLabel(container, Messages.window_ioassign_hdrActiveIO)
			.setLayoutData(
					WidgetFactory.createAlignedGridData(0, 1,
                            SWT.CENTER));
		WidgetFactory
			.createLabel(container, Messages.window_ioassign_hdrRelationships)
			.setLayoutData(
                    WidgetFactory.createAlignedGridData(0, 1,
                            SWT.CENTER));
		WidgetFactory
			.createLabel(container, Messages.window_ioassign_hdrInactiveIO)
			.setLayoutData(
                    WidgetFactory.createAlignedGridData(0, 1,
                            SWT.CENTER));
		// The creation order sets the column order: active table, relationship table, then
		// inactive table.
		activeViewer = createIoViewer(activeModules);
		enableDrag(activeViewer, activeKey);
		relationshipViewer = createRelationshipsViewer(connections);
		enableDrop(relationshipViewer);
		inactiveViewer = createIoViewer(inactiveModules);
		enableDrag(inactiveViewer, inactiveKey);
		// Empty label fills the first cell of the last row so the disconnect button sits under the
		// middle table.
		new Label(container, SWT.NONE);
		Button disconnectButton = WidgetFactory.createFlatButton(container, Messages.window_ioassign_btnLblDisconnect,
                new DisconnectListener(this));
		GridData btnData = WidgetFactory.createAlignedGridData(100, 1,
				SWT.CENTER);
		disconnectButton.setLayoutData(btnData);

		setControl(container);
		setPageComplete(true);
		// Packs the composite four levels above parent so it takes the size of the new page;
		// parent must have at least four ancestors or pack() is called on null.
		Composite ancestor = parent;
		for (int i = 0; i < 4; i++) {
			ancestor = ancestor.getParent();
		}
		ancestor.pack();
	}

	/**
	 * Takes only those preselected connections whose modules are both still present in the side
	 * lists, and removes those modules so none shows in two places. No viewer is refreshed, so
	 * this must run before createControl, as IoAssignWizard.addPages does.
	 */
	public void loadConnections(List<IoConnection> preselectedConnections) {
		for (IoConnection preselectedConnection : preselectedConnections) {
			if (inactiveModules.contains(preselectedConnection
					.getInactiveIo())
					&& activeModules.contains(preselectedConnection
							.getActiveIo())) {
				connections.add(preselectedConnection);
				inactiveModules.remove(preselectedConnection.getInactiveIo());
				activeModules.remove(preselectedConnection.getActiveIo());
			}
		}
	}

	/**
	 * Returns each filled side to the end of its source list; a half-built connection gives back
	 * only the module it holds.
	 */
	void disconnect(IoConnection connection) {
		connections.remove(connection);
		relationshipViewer.refresh();
		if (connection.getActiveIo() != null) {
			activeModules.add(connection.getActiveIo());
			activeViewer.refresh();
		}
		if (connection.getInactiveIo() != null) {
			inactiveModules.add(connection.getInactiveIo());
			inactiveViewer.refresh();
		}
	}

	private TableViewer createRelationshipsViewer(List<IoConnection> connections) {
		TableViewer viewer = new TableViewer(container, SWT.BORDER
				| SWT.FULL_SELECTION);
		// ArrayContentProvider reads the connections list again on every refresh, which is why
		// each change to the list is followed by refresh().
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new LabelProvider());

		final Table table = viewer.getTable();
		table.setLinesVisible(true);
		String[] titles = { Messages.window_ioassign_tab_lblActiveIO,
				Messages.window_ioassign_tab_lblInactiveIO };
		int[] bounds = { COLUMN_WIDTH, COLUMN_WIDTH };
		TableViewerColumn column = addColumn(viewer, titles[0], bounds[0]);
		// Per-column label providers take the place of the plain LabelProvider, so each cell shows
		// one side of the connection.
		column.setLabelProvider(new ActiveIoLabelProvider(this));
		column = addColumn(viewer, titles[1], bounds[1]);
		column.setLabelProvider(new InactiveIoLabelProvider(this));

		GridData layoutData = new GridData();
		layoutData.verticalAlignment = GridData.FILL;
		// Fixed width with no horizontal grab keeps the middle table narrow, while the side tables
		// share the extra width.
		layoutData.widthHint = 350;
		layoutData.grabExcessHorizontalSpace = false;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(layoutData);
		viewer.setInput(connections);

		return viewer;
	}

	private TableViewerColumn addColumn(TableViewer viewer, String name,
			int size) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn tableColumn = column.getColumn();
		tableColumn.setText(name);
		tableColumn.setWidth(size);
		tableColumn.setResizable(true);
		tableColumn.setMoveable(false);
		return column;
	}

	private TableViewer createIoViewer(List<ModuleObject> modules) {
		TableViewer viewer = new TableViewer(container, SWT.BORDER);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new LabelProvider());
		TableViewerColumn column = addColumn(viewer, "IO", COLUMN_WIDTH);
		column.setLabelProvider(new IoLabelProvider(this));
		// Overrides COLUMN_WIDTH so the single column is wide enough for long module descriptions.
		column.getColumn().setWidth(700);

		GridData layoutData = new GridData();
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;

		viewer.getControl().setLayoutData(layoutData);
		viewer.setInput(modules);

		return viewer;
	}

	/**
	 * Only text is offered, and IoDragListener fills it in; sourceTypeTag records which side the
	 * drag started from.
	 */
	private void enableDrag(TableViewer viewer, Integer sourceTypeTag) {
		viewer.addDragSupport(DND.DROP_MOVE,
				new Transfer[] { TextTransfer.getInstance() },
                new IoDragListener(this, viewer, sourceTypeTag));
	}


    /**
     * Checks whether the given "hw:fw" pair together with the other module type
     * matches one of the known compatible module combinations.
     */
    boolean isKnownModuleType(String oldModule, String newModule, String newTypeId){
        List<Pair<String, String>> knownTypes = new LinkedList<>();
        knownTypes.add(new ImmutablePair<>("01:03", "314227000000"));
        knownTypes.add(new ImmutablePair<>("02:02", "314229000000"));
        knownTypes.add(new ImmutablePair<>("00:02", "314226000000"));
        knownTypes.add(new ImmutablePair<>("07:00", "314228000000"));

        // Joins the two first arguments with a colon and needs both that text and the third
        // argument to match one entry; for example "01", "03", "314227000000" gives "01:03" and
        // returns true.
        for(Pair<String, String> knownType: knownTypes){
            if(knownType.getLeft().equals(oldModule + ":" + newModule) && knownType.getRight().equals(newTypeId)){
                return true;
            }
        }
        return false;
    }

	private void enableDrop(TableViewer viewer) {
		viewer.addDropSupport(DND.DROP_MOVE,
				new Transfer[] { TextTransfer.getInstance() },
                new IoDropListener(this, viewer));
	}

	/**
	 * Reads the dragged text during validateDrop, before performDrop receives the data itself.
	 */
	Object[] parseDropData(TransferData transfer) {
		String data = (String) TextTransfer.getInstance().nativeToJava(
				transfer);
		return parseDragData(data);
	}

	/**
	 * Returns {module, key} or null. For example, "0;X1" looks up X1 in activeModules and gives
	 * {that module, 0}; text without exactly one ';' gives null, and a name that is not found
	 * gives a null module.
	 */
	Object[] parseDragData(String data) {
		if (data == null) {
			return null;
		}
		String[] tokens = data.split(";");
		if (tokens.length != 2) {
			return null;
		}
		ModuleObject io;
		Integer type;
		String id = tokens[1];
		// Every first token other than "0" counts as the inactive side.
		if (tokens[0].equals(String.valueOf(activeKey))) {
			io = findModuleByName(activeModules, id);
			type = activeKey;
		} else {
			io = findModuleByName(inactiveModules, id);
			type = inactiveKey;
		}
		return new Object[] { io, type };
	}

	/**
	 * Uses the first module whose name matches, so when names repeat, later modules cannot be
	 * reached by a drag.
	 */
	private ModuleObject findModuleByName(List<ModuleObject> modules, String name) {
		for (ModuleObject module : modules) {
			if (module.getName().equals(name)) {
				return module;
			}
		}
		return null;
	}

	/**
	 * A module shows as "name [type]", null shows as an empty string, and any other object shows
	 * as its toString().
	 */
	String describe(Object selection) {
		if (selection == null) {
			return "";
		}
		if (selection instanceof ModuleObject) {
			ModuleObject module = (ModuleObject) selection;
			StringBuilder builder = new StringBuilder();
			builder.append(module.getName());
			builder.append(" [").append(module.getTypeName()).append("]");
			return builder.toString();
		}
		return selection.toString();
	}

	/**
	 * Returns the live list and not a copy; the wizard keeps it as its selectedConnections.
	 */
	public List<IoConnection> getConnections() {
		return connections;
	}

	public List<ModuleObject> getActiveModules() {
		return activeModules;
	}

	public List<ModuleObject> getInactiveModules() {
		return inactiveModules;
	}

	/**
	 * Shows one error dialog at the first connection that lacks a side and stops there, so several
	 * incomplete rows still give one message.
	 */
	public boolean validateConnections() {
		boolean result = true;
		for (IoConnection conn : connections) {
			if (!conn.isComplete()) {
				result = false;
				CustomMessageDialog.showError(AppContext.getInstance().getShell(),
                        Messages.message_assignio_lblTitle, Messages.message_assignio_lblMessage);
				break;
			}
		}
		return result;
	}
}
