/*
 * Shows one CTabFolder tab per beacon, each holding a BeaconEditor built with this panel as its
 * owner and with the tree object from the owning tab's context. setBeacons fills the folder from a
 * list and falls back to one default beacon, whose events depend on the component type.
 * addDefaultBeaconTab adds such a tab on demand, and removeSelectedBeacon disposes the current
 * tab. getBeaconEditors later collects the editors of the remaining tabs whose name or serial
 * number is filled in.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.tabs.BeaconsTab;
import com.velretec.om.editors.Dirtyable;
import com.velretec.om.model.Beacon;
import com.velretec.om.model.BeaconEvent;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.BeaconZone;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class BeaconTabsPanel extends Composite implements Dirtyable {
	private final BeaconsTab dialog;
	private final CTabFolder tabFolder;
	private final BeaconComponent component;

	public BeaconTabsPanel(Composite parent, int style, BeaconsTab dialog, BeaconComponent component) {
		super(parent, style);
		this.dialog = dialog;
		this.component = component;

		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 7;
		// Three columns, of which the tab folder takes two.
		gridLayout.numColumns = 3;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);

		GridData gridData = new GridData(GridData.FILL_BOTH);
		setLayoutData(gridData);

		tabFolder = new CTabFolder(this, SWT.TOP);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		tabFolder.setLayoutData(gridData);
		
		getParent().setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	private void addBeaconTab(Beacon beacon) {
		TreeObject object = dialog.getContext().getTreeObject();

		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		// A beacon with an empty name gets the tab label "Beacon". Each new tab is selected and
		// the panel repacked, so the most recently added beacon is the one shown.
		item.setText("".equals(beacon.getName()) ? "Beacon" : beacon.getName()); //$NON-NLS-1$
		item.setControl(new BeaconEditor(tabFolder, this, object, beacon));
		tabFolder.setSelection(item);
		pack();
	}

	public void addDefaultBeaconTab() {
		TreeObject object = dialog.getContext().getTreeObject();

		Beacon beacon = createDefaultBeacon(component);

		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		item.setText("".equals(beacon.getName()) ? "Beacon" : beacon.getName()); //$NON-NLS-1$
		item.setControl(new BeaconEditor(tabFolder, this, object, beacon));
		tabFolder.setSelection(item);
		pack();
	}

	public List<BeaconEditor> getBeaconEditors() {
		CTabItem[] array = tabFolder.getItems();
		List<BeaconEditor> beacons = new LinkedList<BeaconEditor>();

		// editors with neither a name nor a serial number are skipped
		for (CTabItem i: Arrays.asList(array)) {
			// Both methods that add tabs give every tab a BeaconEditor control, and this cast
			// relies on that.
			BeaconEditor beaconEditor = (BeaconEditor)i.getControl();
			beaconEditor.getBeacon();
			if (!(beaconEditor.getName().isEmpty()) || !(beaconEditor.getSerialNumber().isEmpty())) {
				beacons.add(beaconEditor);
			}
		}

		return beacons;
	}

	public void setBeacons(List<Beacon> beacons) {
		// A null or empty list still yields one tab, so the folder is not left empty after this
		// call.
		if (beacons == null || beacons.isEmpty()) {
			addBeaconTab(createDefaultBeacon(component));
		} else {
			for (Beacon beacon: beacons) {
				addBeaconTab(beacon);
			}
		}
	}

	private Beacon createDefaultBeacon(BeaconComponent component) {
		Beacon beacon = new Beacon();			
		// A BeaconZone gets three events (enter, stay and out), and any other component gets one
		// click event; each command starts from an empty string.
		if (component instanceof BeaconZone) {
			beacon.addBeaconEvent(new BeaconEvent("OnZoneEnter", new OMLCommand("")));
			beacon.addBeaconEvent(new BeaconEvent("OnZoneStay", new OMLCommand("")));
			beacon.addBeaconEvent(new BeaconEvent("OnZoneOut", new OMLCommand("")));
		} else {
			beacon.addBeaconEvent(new BeaconEvent("OnClick", new OMLCommand("")));
		}
		
		return beacon;
	}

	public void removeSelectedBeacon() {
		// Disposes the tab item at the selection index; no default tab is added back, so the
		// folder can end up empty.
		int selectedIndex = tabFolder.getSelectionIndex();
		tabFolder.getItem(selectedIndex).dispose();
	}
	
	@Override
	public void setDirty2(boolean value) {
	}
}
