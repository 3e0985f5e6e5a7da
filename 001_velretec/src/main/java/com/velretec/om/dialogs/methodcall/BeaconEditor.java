/*
 * Edits one beacon inside a tab: a name field, a serial-number field and a three-column table
 * holding one BeaconEventRow per beacon event. The constructor builds the two fields first, and
 * loadEvents then creates the table and adds a row for each event, so the rows sit below the
 * fields. Command changes go through editEventCommands, which opens a command picker; when the
 * user picks a new non-empty command, it updates the row and reports the change to the owning
 * panel through setEditable. Callers read the edited values back through getName, getSerialNumber
 * and getEventRows.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.dialogs.CommandPickerDialog;
import com.velretec.om.editors.Dirtyable;
import com.velretec.om.editors.parameter.ColumnTable;
import com.velretec.om.model.Beacon;
import com.velretec.om.model.BeaconEvent;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class BeaconEditor extends Composite {

	/**
	 * Rows in the order their events were added; getEventRows returns this list itself, not a
	 * copy.
	 */
	private List<BeaconEventRow> rows = new LinkedList<BeaconEventRow>();

	private Beacon beacon;
	private final BeaconTabsPanel parentPanel;
	private final TreeObject treeObject;
	final Text nameText;
	private final Text serialNumberText;
	private ColumnTable eventTable = null;

	protected BeaconEditor(CTabFolder parent, BeaconTabsPanel source, TreeObject parentObject, Beacon beacon) {
		super(parent, SWT.NONE);
		this.parentPanel = source;
		this.beacon = beacon;

		setLayout(WidgetFactory.createZeroMarginGridLayout());

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		Composite beaconParametersComposite = new Composite(this, SWT.NONE);
		GridLayout aGridLayout = WidgetFactory.createCompactGridLayout(2, false);
		aGridLayout.horizontalSpacing = 20;
		beaconParametersComposite.setLayout(aGridLayout);
		beaconParametersComposite.setLayoutData(gd);

	    WidgetFactory.createLabel(beaconParametersComposite, Messages.window_interfaceobject_tab_beacons_hdrBeaconName);
		nameText = WidgetFactory.createTextField(beaconParametersComposite, beacon.getName(), true);
		nameText.setLayoutData(gd);
		// The listener receives both this editor and the tab folder, so name edits can reach the
		// folder that holds this tab.
		nameText.addModifyListener(new BeaconNameModifyListener(this, parent));
	    
	    WidgetFactory.createLabel(beaconParametersComposite, Messages.window_interfaceobject_tab_beacons_hdrSN);
	    serialNumberText = WidgetFactory.createTextField(beaconParametersComposite, beacon.getSerialNumber(), true);
	    serialNumberText.setLayoutData(gd);
	    
		// Runs after both fields exist, so the event table, created as a later child of this
		// composite, lays out below them.
		loadEvents();
		
		GridData data = new GridData();
		data.horizontalSpan = 3;
		setLayoutData(data);
		
		this.treeObject = parentObject;
	}

	private void createEventTable() {
		String[] columns = {Messages.common_lblEventName, Messages.window_interfaceobject_tab_beacons_hdrAssignedCommand, Messages.window_interfaceobject_tab_beacons_hdrAddCommand};
		int[] columnsWidth = {140, 400, 100};

		eventTable = new ColumnTable(this, SWT.NONE, 3, 7, columns, columnsWidth);
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginLeft = 0;
		rowLayout.marginTop = 10;
		rowLayout.marginBottom = 5;
		eventTable.setLayout(rowLayout);
	}

	private void loadEvents() {
		createEventTable();

		List<BeaconEvent> events = beacon.getBeaconEvents();
		for (BeaconEvent event: events ) {
			// An event whose command prints as an empty string gets an empty value, and
			// addEventRow then marks that row as empty.
			String value = event != null && !"".equals(event.getCommand().toString()) ? event.getCommand().toString() : "";
			addEventRow(event.getName(), value, true);
		}
	}

	private BeaconEventRow addEventRow(String eventName, String command, boolean isEnabled) {
		BeaconEventRow row = new BeaconEventRow(this, eventName, command, isEnabled);
		if (command.isEmpty()) {
			row.markEmpty();
		}
		rows.add(row);
		// This editor is laid out first, then the panel, and the panel is finally resized to its
		// preferred size (-1 is SWT.DEFAULT for width and height), so each added row grows the
		// panel instead of being clipped.
		layout();
		parentPanel.layout();
		parentPanel.setSize(parentPanel.computeSize(-1, -1));
		return row;
	}


	protected void editEventCommands(BeaconEventRow aBeaconEventRow) {
		
		CommandPickerDialog aCommandPickerDialog = new CommandPickerDialog(getShell(), aBeaconEventRow.getCommand(), false, false, treeObject, null);
		aCommandPickerDialog.open();
		String result = aCommandPickerDialog.getText();
		// A null or empty result leaves the row and the dirty state untouched, and so does a
		// result equal to the current command; only a real change sets the command and marks the
		// panel dirty.
		if (result != null && !result.isEmpty()) {
			if (!aBeaconEventRow.getCommand().equals(result)) {
				aBeaconEventRow.setCommand(result);
				setEditable(true);
			}
		}
	}
	
	/**
	 * Forwards the flag to the panel's setDirty2 only when the panel implements Dirtyable;
	 * otherwise it does nothing.
	 */
	public void setEditable(boolean editable) {
		if (parentPanel instanceof Dirtyable) {
			((Dirtyable)parentPanel).setDirty2(editable);
		}
	}
	
	public List<BeaconEventRow> getEventRows() {
		return rows;
	}

	public void setEventRows(List<BeaconEventRow> eventRows) {
		this.rows = eventRows;
	}

	public Beacon getBeacon() {
		return beacon;
	}

	public void setBeacon(Beacon beacon) {
		this.beacon = beacon;
	}

	/**
	 * Reads the live text field, so the value can differ from the beacon's stored name until the
	 * caller writes it back.
	 */
	public String getName() {
		return nameText.getText();
	}
	
	public String getSerialNumber() {
		return serialNumberText.getText();
	}
	
}
