/*
 * Shows a tab folder with one BeaconTab per Beacon of the component. setBeacons fills the folder
 * from a list, or with a single default beacon when the list is null or empty, and addBeacon
 * appends another default one. getBeacons has each tab save its edits and returns the tabs that
 * carry a name or serial number. removeSelectedTab disposes the current tab. Default beacons get
 * event slots with empty commands, chosen by whether the component is a BeaconZone.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.dialogs.embeddedfeatures.BeaconListTab;
import com.velretec.om.editors.DirtyListener;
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

public class BeaconEditor extends Composite implements DirtyListener {

	private final BeaconListTab owner;
	private final CTabFolder tabFolder;

	/**
	 * Decides which default events createDefaultBeacon adds.
	 */
	private final BeaconComponent component;

	public BeaconEditor(Composite parent, int style, BeaconListTab owner, BeaconComponent component) {
		super(parent, style);

		this.owner = owner;
		this.component = component;

		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 7;
		layout.numColumns = 3;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		GridData gd = new GridData(1808);
		setLayoutData(gd);

		// Each tab's control is a BeaconTab built in addTab or addBeacon, and getBeacons casts
		// every tab control back to BeaconTab.
		tabFolder = new CTabFolder(this, SWT.TOP);
		// Spans two of the three layout columns.
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		this.getParent().setLayoutData(new GridData(1808));
	}

	private void addTab(Beacon beacon) {
		// The tree object is fetched from the owner's dialog on each call and handed to the new
		// BeaconTab.
		TreeObject treeObject = owner.getDialog().getTreeObject();
		CTabItem addTab = new CTabItem(tabFolder, SWT.NONE);

		// A beacon with an empty name gets the tab label "Beacon".
		addTab.setText("".equals(beacon.getName()) ? "Beacon" : beacon.getName());
		addTab.setControl(new BeaconTab(tabFolder, this, treeObject, beacon));
		// The new tab is selected and the editor is re-packed to its new preferred size.
		tabFolder.setSelection(addTab);
		pack();
	}

	public void addBeacon() {
		TreeObject treeObject = owner.getDialog().getTreeObject();
		Beacon beacon = createDefaultBeacon(component);
		CTabItem addTab = new CTabItem(tabFolder, SWT.NONE);

		addTab.setText("".equals(beacon.getName()) ? "Beacon" : beacon.getName());
		addTab.setControl(new BeaconTab(tabFolder, this, treeObject, beacon));
		tabFolder.setSelection(addTab);
		pack();
	}

	public List<BeaconTab> getBeacons() {
		CTabItem[] items = tabFolder.getItems();
		List<BeaconTab> beaconTabs = new LinkedList<BeaconTab>();
		for (CTabItem tab : Arrays.asList(items)) {
			BeaconTab beaconTab = (BeaconTab) tab.getControl();
			// saveChanges runs on every tab, including those skipped below, before the name and
			// serial number are read.
			beaconTab.saveChanges();
			// tabs with neither a name nor a serial number are skipped
			if (beaconTab.getName().isEmpty() && beaconTab.getSerialNumber().isEmpty()) {
				continue;
			}
			beaconTabs.add(beaconTab);
		}
		return beaconTabs;
	}

	@Override
	public void setDirty(boolean b) {

	}

	public void setBeacons(List<Beacon> beacons) {
		if (beacons == null || beacons.isEmpty()) {
			addTab(createDefaultBeacon(component));
		} else {
			for (Beacon beacon : beacons) {
				addTab(beacon);
			}
		}
	}

	private Beacon createDefaultBeacon(BeaconComponent beaconComponent) {
		Beacon beacon = new Beacon();
		// Example: a BeaconZone gets OnZoneEnter, OnZoneStay and OnZoneOut, and any other
		// component gets only OnClick; each command starts empty.
		if (component instanceof BeaconZone) {
			beacon.addBeaconEvent(new BeaconEvent("OnZoneEnter", new OMLCommand("")));
			beacon.addBeaconEvent(new BeaconEvent("OnZoneStay", new OMLCommand("")));
			beacon.addBeaconEvent(new BeaconEvent("OnZoneOut", new OMLCommand("")));
		} else {
			beacon.addBeaconEvent(new BeaconEvent("OnClick", new OMLCommand("")));
		}

		return beacon;
	}
	
	public void removeSelectedTab(){
		// Disposing the CTabItem removes that tab from the folder, so later getBeacons calls no
		// longer see it.
		tabFolder.getItem(tabFolder.getSelectionIndex()).dispose();
	}
}
