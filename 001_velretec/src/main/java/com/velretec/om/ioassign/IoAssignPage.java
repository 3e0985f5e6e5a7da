/*
 * Lets the user pair IO modules from an active list with modules from an inactive list by dragging
 * them into a middle relationships table. Each drag source encodes its module as "tag;name" text,
 * and the drop listener turns that text back into the module and its list through parseTransfer
 * and parseDropText. The three lists are shared, mutable state: a module sits either in its
 * available list or inside a pair in relations, and the three viewers show these same list
 * objects. The wizard reads the final pairs through getRelations after validateRelations has
 * passed.
 */
package com.velretec.om.ioassign;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.ui.WidgetFactory;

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
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Wizard page for pairing active IOs with inactive IOs by drag and drop.
 */
public class IoAssignPage extends WizardPage {
	/**
	 * The page keeps the caller's list objects and changes them in place, so the caller sees
	 * modules move into and out of pairs.
	 */
	final List<ModuleObject> activeModules;
	final List<ModuleObject> inactiveModules;
	/**
	 * Input of the middle table; viewers show the list by reference, so every change needs a
	 * refresh of that viewer.
	 */
	final List<IoPair> relations = new ArrayList<IoPair>();
	TableViewer activeTable;
	TableViewer inactiveTable;
	TableViewer relationTable;
	private Composite panel;
	Object selectedItem;
	/**
	 * Drag text carries these tags as "0" or "1"; parseDropText compares the text against
	 * ACTIVE_TAG and treats any other value as inactive.
	 */
	final Integer ACTIVE_TAG = 0;
	final Integer INACTIVE_TAG = 1;
	int pendingIndex;
	private static final int COLUMN_WIDTH = 180;

	protected IoAssignPage(String pageName, List<ModuleObject> activeModules,
			List<ModuleObject> inactiveModules) {
		super(pageName);
		this.activeModules = activeModules;
		this.inactiveModules = inactiveModules;
	}

	public void createControl(Composite parent) {
		this.panel = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		panel.setLayout(layout);

		WidgetFactory.createLabel(panel, Messages.window_ioassign_hdrActiveIO)
				.setLayoutData(
						WidgetFactory.createAlignedGridData(0, 1, SWT.CENTER));
		WidgetFactory.createLabel(panel, Messages.window_ioassign_hdrRelationships)
				.setLayoutData(
						WidgetFactory.createAlignedGridData(0, 1, SWT.CENTER));
		WidgetFactory.createLabel(panel, Messages.window_ioassign_hdrInactiveIO)
				.setLayoutData(
						WidgetFactory.createAlignedGridData(0, 1, SWT.CENTER));

		// The three tables are created in order so they fill the three grid columns under the
		// three headers made above.
		activeTable = createModuleTable(activeModules);
		enableDrag(activeTable, ACTIVE_TAG);
		relationTable = createRelationTable(relations);
		enableDrop(relationTable);
		inactiveTable = createModuleTable(inactiveModules);
		enableDrag(inactiveTable, INACTIVE_TAG);

		// Takes the first cell of the next row so the Disconnect button lands in the middle
		// column, under the relationships table.
		new Label(panel, SWT.NONE); // filler

		WidgetFactory
				.createPlainButton(panel, Messages.window_ioassign_btnLblDisconnect,
						new DisconnectListener(this))
				.setLayoutData(
						WidgetFactory.createAlignedGridData(100, 1, SWT.CENTER));
		setControl(panel);
		setPageComplete(true);
		// hack: resize the dialog after the table is initialized
		Composite ancestor = parent;
		// Walks four parents up and packs that composite so the dialog grows to fit the tables;
		// the count depends on how the dialog nests the page.
		for (int i = 0; i < 4; i++) {
			ancestor = ancestor.getParent();
		}
		ancestor.pack();
	}

	/**
	 * Establishes the initial relations between modules.
	 */
	public void loadRelations(List<IoPair> pairs) {

		/*
		 * for each pair of relation: check if the both modules exist in active
		 * and inactive
		 */

		for (IoPair pair : pairs) {
			ModuleObject inactive = pair.getInactiveModule();
			ModuleObject active = pair.getActiveModule();

			// A pair is kept only if both of its modules are still available, so a second pair
			// that reuses a module is skipped; a pair with a null side is skipped unless a list
			// holds null.
			if (!inactiveModules.contains(inactive) || !activeModules.contains(active)) {
				continue;
			}

			// No viewer is refreshed here, so this must run before createControl sets the tables'
			// input, as the wizard does in addPages.
			relations.add(pair);
			inactiveModules.remove(inactive);
			activeModules.remove(active);
		}
	}

	// moves relation into avaliable modules
	void removeRelation(IoPair relation) {
		relations.remove(relation);
		relationTable.refresh();
		// Either side of a pair may be empty, and only a present module is returned, at the end of
		// its list.
		if (relation.getActiveModule() != null) {
			activeModules.add(relation.getActiveModule());
			activeTable.refresh();
		}
		if (relation.getInactiveModule() != null) {
			inactiveModules.add(relation.getInactiveModule());
			inactiveTable.refresh();
		}
	}

	private TableViewer createRelationTable(List<IoPair> relations) {
		// The table shows one pair per row; the active and inactive cells come from the two column
		// label providers.
		TableViewer viewer = new TableViewer(panel, SWT.FULL_SELECTION | SWT.BORDER);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new LabelProvider());
		viewer.getTable().setLinesVisible(true);
		String[] titles = { Messages.window_ioassign_tab_lblActiveIO,
				Messages.window_ioassign_tab_lblInactiveIO };
		int[] widths = { IoAssignPage.COLUMN_WIDTH,
				IoAssignPage.COLUMN_WIDTH };
		TableViewerColumn col = addColumn(viewer, titles[0], widths[0]);
		col.setLabelProvider(new ActiveColumnLabelProvider(this));
		col = addColumn(viewer, titles[1], widths[1]);
		col.setLabelProvider(new InactiveColumnLabelProvider(this));
		GridData layoutData = new GridData();
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.widthHint = 350;
		layoutData.grabExcessHorizontalSpace = false;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(layoutData);
		// The relations field itself is the input, so pairs added to it appear after a refresh.
		viewer.setInput(relations);
		return viewer;
	}

	private TableViewerColumn addColumn(TableViewer viewer, String title,
			int width) {
		TableViewerColumn col = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn tableColumn = col.getColumn();
		tableColumn.setText(title);
		tableColumn.setWidth(width);
		tableColumn.setResizable(true);
		tableColumn.setMoveable(false);
		return col;
	}

	private TableViewer createModuleTable(List<ModuleObject> modules) {
		TableViewer viewer = new TableViewer(panel, SWT.BORDER);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new LabelProvider());
		String header = "IO";
		int width = IoAssignPage.COLUMN_WIDTH;
		TableViewerColumn col = addColumn(viewer, header, width);
		col.setLabelProvider(new ModuleLabelProvider(this));
		// Overrides the COLUMN_WIDTH that addColumn just set, so module names get a wide column.
		col.getColumn().setWidth(700);
		GridData layoutData = new GridData();
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(layoutData);
		viewer.setInput(modules);
		return viewer;
	}

	private void enableDrag(TableViewer viewer, Integer tag) {
		Transfer[] transfers = new Transfer[] {TextTransfer.getInstance()};
		// Only move drags with text data are offered, which matches what enableDrop accepts on the
		// relationships table.
		viewer.addDragSupport(DND.DROP_MOVE, transfers,
				new IoDragSourceListener(this, viewer, tag));
	}

	/**
	 * checks if two IOs can be connected
	 */
	boolean isValidConnection(String inType, String inAddr, String outAddr) {
		List<Pair<String, String>> pairs = new LinkedList<Pair<String, String>>();
		pairs.add(new ImmutablePair<String, String>("01:03", "314227000000"));
		pairs.add(new ImmutablePair<String, String>("02:02", "314229000000"));
		pairs.add(new ImmutablePair<String, String>("00:02", "314226000000"));
		pairs.add(new ImmutablePair<String, String>("07:00", "314228000000"));
		pairs.add(new ImmutablePair<String, String>("09:09", "1c"));
		pairs.add(new ImmutablePair<String, String>("09:08", "1b"));
		pairs.add(new ImmutablePair<String, String>("03:01", "1c"));
		pairs.add(new ImmutablePair<String, String>("03:02", "1b"));

		for (Pair<String, String> pair : pairs) {
			String in = pair.getLeft();
			String out = pair.getRight();
			// Matches only when "type:address" and the output address are both exactly equal to
			// one fixed entry; with inType "09", inAddr "09" and outAddr "1c" the key "09:09"
			// matches the first such entry and the result is true.
			if (in.equals(inType + ":" + inAddr) && out.equals(outAddr)) {
				return true;
			}
		}
		return false;
	}

	private void enableDrop(TableViewer viewer) {
		Transfer[] types = new Transfer[] {TextTransfer.getInstance()};
		int operations = DND.DROP_MOVE;

		DropTargetListener dropListener = new RelationDropListener(this, viewer);

		viewer.addDropSupport(operations, types, dropListener);
	}

	Object[] parseTransfer(TransferData data) {
		// Turns the native drop data into text and decodes it the same way as plain text.
		String text = (String) TextTransfer.getInstance().nativeToJava(data);
		return parseDropText(text);
	}

	Object[] parseDropText(String str) {
		if (str == null) {
			return null;
		}
		// The text must be exactly "tag;name"; a name holding ';' gives more than two parts, and
		// "0;" gives one part because split drops trailing empty strings, so both return null.
		String[] parts = str.split(";");
		if (parts.length != 2) {
			return null;
		}

		ModuleObject module;
		Integer tag;
		String name = parts[1];

		// For "0;X" the module is looked up among active modules with tag 0; any other first part
		// searches the inactive list.
		if (parts[0].equals(String.valueOf(ACTIVE_TAG))) {
			module = findModule(activeModules, name);
			tag = ACTIVE_TAG;
		} else {
			module = findModule(inactiveModules, name);
			tag = INACTIVE_TAG;
		}

		// The array is not null when the name is missing from the list, but its first element is
		// null, so callers must check both.
		return new Object[] { module, tag };
	}

	private ModuleObject findModule(List<ModuleObject> modules, String name) {
		for (ModuleObject module : modules) {
			// Names are compared exactly; if two modules share a name, the first one in list order
			// wins.
			if (module.getName().equals(name)) {
				return module;
			}
		}
		return null;
	}

	String describe(Object o) {
		if (o == null) {
			return "";
		}
		if (o instanceof ModuleObject) {
			ModuleObject module = (ModuleObject) o;
			return module.getName() + " [" + module.getTypeName() + "]";
		}
		return o.toString();
	}

	/**
	 * These return the live lists the page edits, not copies.
	 */
	public List<IoPair> getRelations() {
		return relations;
	}

	public List<ModuleObject> getActiveModules() {
		return activeModules;
	}

	public List<ModuleObject> getInactiveModules() {
		return inactiveModules;
	}

	public boolean validateRelations() {
		boolean valid = true;
		// An empty relations list is valid; at the first pair that lacks a side, one error box is
		// shown and the loop stops.
		for (IoPair pair : relations) {
			if (!pair.isComplete()) {
				valid = false;
				MessageBox2.showError(AppContext.getWindow()
						.getShell(),
						Messages.message_assignio_lblTitle,
						Messages.message_assignio_lblMessage);
				break;
			}
		}

		return valid;
	}
}
