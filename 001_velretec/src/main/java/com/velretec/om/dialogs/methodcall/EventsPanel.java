/*
 * Lists an object's events in a seven-column grid, with one CommandListComposite per event and a
 * separator between events. Until the first event arrives, a placeholder table saying there are no
 * events is shown, and the first added row swaps that table for column headers. setEvents rebuilds
 * the rows from scratch, and getEventCommands reads back the assigned command names for each
 * event. applyFilter passes its text to the rows, and setDirty2 passes its flag to the owning tab.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.dialogs.tabs.ObjectEventsTab;
import com.velretec.om.editors.Dirtyable;
import com.velretec.om.editors.parameter.ColumnTable;
import com.velretec.om.model.Event;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class EventsPanel extends Composite implements Dirtyable {
	/**
	 * Rows in display order; labels holds the separators between them, and clearRows empties both
	 * lists together.
	 */
	private final List<CommandListComposite> eventRows = new ArrayList<CommandListComposite>();
	private ColumnTable table = null;
	private final ObjectEventsTab owner;
	private final List<Label> labels = new LinkedList<Label>();
	protected static ObjectType objectType;

	public EventsPanel(Composite parent, int style, ObjectEventsTab dialog) {
		super(parent, style);
		this.owner = dialog;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 7;
		gridLayout.numColumns = 7;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);

		GridData gridData = new GridData(GridData.FILL_BOTH);
		setLayoutData(gridData);
		
		createEmptyTable();
		getParent().setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	private void createEmptyTable() {
		String[] columns = {Messages.window_interfaceobject_tab_events_hdrNoEvents};
		int[] columnsWidth = {120};

		table = new ColumnTable(this, SWT.NONE, 3, 7, columns, columnsWidth);
	}

	private void createColumnHeaders() {
		WidgetFactory.createLabel(this, Messages.window_interfaceobject_tab_events_hdrEventName).setLayoutData(WidgetFactory.createSpannedGridData(SWT.LEFT, SWT.TOP, 1));
		// The three headers span 1, 5 and 1 columns and so fill the seven-column grid.
		WidgetFactory.createLabel(this, Messages.window_interfaceobject_tab_events_hdrAssignedCommands).setLayoutData(WidgetFactory.createSpannedGridData(SWT.CENTER, SWT.TOP, 5));
		WidgetFactory.createLabel(this, Messages.window_interfaceobject_tab_events_hdrAddCommand).setLayoutData(WidgetFactory.createSpannedGridData(SWT.RIGHT, SWT.TOP, 1));
	}

	public void setEvents(List<Event> events) {
		clearRows();
		boolean first = true;
		for (Event event : events) {
			// Separators go only between events: three events give two separators, and a single
			// event gives none.
			if (!first) {
				labels.add(WidgetFactory.createSeparator(this, 7));
			} else {
				first = false;
			}
			addEventRow(event);
		}
	}

	private void addEventRow(Event event) {
		// the placeholder table is replaced by column headers once the first event is shown
		if (table != null) {
			table.dispose();
			table = null;
			// The header labels are not kept in labels, so clearRows leaves them in place, and a
			// later setEvents, finding table already null, does not create them again.
			createColumnHeaders();
		}

		TreeObject object = owner.getContext().getTreeObject();
		CommandListComposite listComposite = new CommandListComposite(this, object, owner.getComponent(), owner.isReadOnly(), event, owner.getLayoutStyle());
		// The read-only flag is passed both to the constructor and to setReadOnly.
		listComposite.setReadOnly(owner.isReadOnly());
		eventRows.add(listComposite);
		pack();
	}

	public Map<String, List<String>> getEventCommands() {
		Map<String, List<String>> eventCommands = new HashMap<String, List<String>>();

		for (Iterator<CommandListComposite> iterator = eventRows.iterator(); iterator.hasNext();) {
			CommandListComposite row = iterator.next();
			// The map is a HashMap keyed by event name, so two events with the same name keep only
			// the later row's commands, and iteration order is undefined.
			eventCommands.put(row.getEvent().getName(), row.getCommandNames());
		}
		
		return eventCommands;
	}

	/**
	 * Rows and separators are disposed, and then both lists are emptied.
	 */
	private void clearRows() {
		for (Iterator<CommandListComposite> iterator = eventRows.iterator(); iterator.hasNext();) {
			CommandListComposite c = iterator.next();
			c.dispose();
		}
		for (Iterator<Label> iterator = labels.iterator(); iterator.hasNext();) {
			Label label = iterator.next();
			label.dispose();
		}
		eventRows.clear();
		labels.clear();
	}

	public void applyFilter(String text) {
		for (Iterator<CommandListComposite> iterator = eventRows.iterator(); iterator.hasNext();) {
			CommandListComposite c = iterator.next();
			// Each row applies the filter text on its own.
			c.removeItemsByName(text);
		}
	}

	@Override
	public void setDirty2(boolean value) {
		owner.setDirty2(value);
	}
}
