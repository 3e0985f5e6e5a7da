/*
 * Edits the beacon list of one BeaconComponent inside an editor dialog, through a scrollable
 * BeaconEditor panel with Add and Remove buttons beside it. createContents fills the panel from
 * the component's beacons, and the dialog then uses validate, hasChanges and apply to compare each
 * BeaconTab with the Beacon it was built from. collectBeacons copies the tab values back into
 * those Beacon objects and sets the shared changed flag. For a BeaconZone, apply also pushes the
 * resulting list to the beacon zone of every diagram under the active editor's tree object.
 */
package com.velretec.om.dialogs.embeddedfeatures;

import com.velretec.Messages;
import com.velretec.om.dialogs.DialogContext;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.dialogs.featureeditor.BeaconEditor;
import com.velretec.om.dialogs.featureeditor.BeaconEventRow;
import com.velretec.om.dialogs.featureeditor.BeaconTab;
import com.velretec.om.model.Beacon;
import com.velretec.om.model.BeaconEvent;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.vb.editors.DiagramEditor;
import com.velretec.vb.editors.VisualPageEditor;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.BeaconZone;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class BeaconListTab extends EditorTab {

	/**
	 * Package-visible so the add and remove listeners can reach it; it stays null until
	 * createContents runs, which hasChanges checks first.
	 */
	BeaconEditor beaconPanel;
	private final BeaconComponent beaconComponent;
	/**
	 * Set by collectBeacons when a tab's name or serial number differs from its Beacon, cleared at
	 * the start of apply; hasChanges returns it when no other difference is found.
	 */
	private boolean changed = false;

	public BeaconListTab(DialogContext context, BeaconComponent bcp) {
		super(context);
		beaconComponent = bcp;
	}

	@Override
	protected void createTab() {
		super.createTab();
		getTabItem().setText(Messages.window_visualbuilder_tab_beacons_tabName);
		setTabImage(ImageLoader.getImage("icons/om/events24.png"));
	}

	@Override
	public void createContents(Composite parent) {
		// The cast requires the parent to already use a GridLayout.
		GridLayout layout = (GridLayout) parent.getLayout();
		layout.marginHeight = 1;
		parent.setLayout(layout);

		final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");
		// The panel is filled from the component's current beacons before it becomes the scrolled
		// content, so the first pack measures the real rows.
		beaconPanel = new BeaconEditor(scrolledComposite, SWT.NONE, this, beaconComponent);
		setBeacons2(beaconComponent.getBeacons());
		scrolledComposite.setContent(beaconPanel);
		scrolledComposite.setBackgroundMode(SWT.INHERIT_FORCE);
		scrolledComposite.setExpandHorizontal(true);
		beaconPanel.pack();

		// Caps the visible height; for example a panel 900 pixels tall with a maximum of 600 gets
		// a 600-pixel viewport at its own width, and the scroll bars cover the rest.
		if (beaconPanel.getSize().y > getContext().getMaxHeight()) {
			int width = beaconPanel.getSize().x;
			int height = getContext().getMaxHeight();
			scrolledComposite.setLayoutData(new GridData(width, height));
		}

		Composite rightComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = WidgetFactory.createGridLayout(2, true);
		gridLayout.verticalSpacing = 10;
		gridLayout.horizontalSpacing = 10;
		rightComposite.setLayout(gridLayout);

		WidgetFactory.createButton(rightComposite, Messages.common_lblAddBeacon, new AddBeaconListener(this));
		WidgetFactory.createButton(rightComposite, Messages.common_lblRemoveBeacon, new RemoveBeaconListener(this));
	}

	private void setBeacons2(List<Beacon> beacons) {
		beaconPanel.setBeacons(beacons);
	}

	@Override
	public List<String> validate() {
		List<String> errors = new LinkedList<String>();
		// Goes through collectBeacons, so it also writes tab values into the Beacon objects and
		// may set changed; the break means one error message at most, however many beacons lack a
		// name or ID.
		for (Beacon beacon : collectBeacons(beaconPanel.getBeaconTabs())) {
			if (beacon.getName().isEmpty() || beacon.getSerialNumber().isEmpty()) {
				errors.add(Messages.message_errorAnyBeaconsMustHaveNameAndID_errorMessage);
				break;
			}
		}
		return errors;
	}

	@Override
	public boolean hasChanges() {
		if (beaconPanel == null) {
			return false;
		}
		// A different count means a beacon was added or removed, with no need to inspect the rows.
		if (beaconComponent.getBeacons().size() != beaconPanel.getBeaconTabs().size()) {
			return true;
		}
		List<BeaconTab> tabs = beaconPanel.getBeaconTabs();
		List<Beacon> collectedBeacons = new LinkedList<Beacon>();
		for (BeaconTab beaconTab : tabs) {
			// A null or disposed tab counts as a change.
			if (beaconTab == null || beaconTab.isDisposed()) {
				return true;
			}
			Beacon beacon = beaconTab.getBeacon();
			if (!StringUtils.equals(beacon.getName(), beaconTab.getName())) {
				return true;
			}
			if (!StringUtils.equals(beacon.getSerialNumber(), beaconTab.getSerialNumber())) {
				return true;
			}
			boolean onClickChanged = false;
			// A beacon zone compares every event row with its initial command, while other
			// components compare only with the beacon's OnClick event.
			if (beaconComponent instanceof BeaconZone) {
				onClickChanged = areCommandsDifferent(beaconTab);
			} else {
				onClickChanged = isOnClickChanged(beaconTab);
			}
			if (onClickChanged) {
				return onClickChanged;
			}
			collectedBeacons.add(beacon);
		}
		return changed;
	}

	/**
	 * Only the command of the last row survives the loop, and it is compared by string with the
	 * beacon's OnClick command; a tab with no rows, a missing OnClick event or a null command all
	 * report a change.
	 */
	private boolean isOnClickChanged(BeaconTab beaconTab) {
		OMLCommand oMLCommand = null;
		for (BeaconEventRow eventRow : beaconTab.getRows()) {
			oMLCommand = new OMLCommand(eventRow.getCommand());
		}
		BeaconEvent event = beaconTab.getBeacon().getEventByName("OnClick");
		if (event == null || event.getCommand() == null || oMLCommand == null) {
			return true;
		}
		if (!StringUtils.equals(event.getCommand().toString(), oMLCommand.toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Wraps the current and initial command of each row in OMLCommand and compares them with
	 * equals, stopping at the first difference; a tab with no rows reports no change.
	 */
	private boolean areCommandsDifferent(BeaconTab beaconTab) {
		List<BeaconEventRow> beaconEventRows = beaconTab.getRows();
		for (int i = 0; i < beaconEventRows.size(); i++) {
			BeaconEventRow beaconEventRow = beaconEventRows.get(i);
			if (!new OMLCommand(beaconEventRow.getCommand()).equals(new OMLCommand(beaconEventRow.getInitialCommand()))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void apply() {
		// Cleared before collecting, so after apply the flag reflects only differences found in
		// this pass.
		changed = false;
		List<Beacon> beacons = collectBeacons(beaconPanel.getBeaconTabs());
		beaconComponent.setBeacons(beacons);

		if (beaconComponent instanceof BeaconZone) {
			// The cast assumes the active editor, when there is one, is a VisualPageEditor.
			VisualPageEditor activeEditor = (VisualPageEditor) AppContext.getActiveEditor();
			if (activeEditor != null) {
				DiagramEditor diagramEditor = (DiagramEditor) activeEditor.getDiagramEditor();
				// Looks up the tree object named after the open diagram; each of its children must
				// carry a Diagram, and the same beacons list is passed to every zone.
				TreeObject object = TreeModel.getInstance().getObjectByName(diagramEditor.getDiagramName());
				for (TreeObject child : object.getChildren()) {
					Diagram diagram = (Diagram) child.getSpecificObject();
					BeaconZone beaconZone = diagram.getDiagram().getBeaconZone();
					beaconZone.setBeacons(beacons);
				}
			}
		}
	}

	/**
	 * Skips null and disposed tabs, copies the name and serial number into each tab's existing
	 * Beacon, and adds one BeaconEvent per event row. It returns those same Beacon objects in tab
	 * order.
	 */
	private List<Beacon> collectBeacons(List<BeaconTab> beaconTab) {
		List<Beacon> beacons = new LinkedList<Beacon>();
		for (BeaconTab beaconTabItem : beaconTab) {
			if (beaconTabItem != null && !beaconTabItem.isDisposed()) {
				Beacon beacon = beaconTabItem.getBeacon();
				if (!StringUtils.equals(beacon.getName(), beaconTabItem.getName())) {
					changed = true;
				}
				if (!StringUtils.equals(beacon.getSerialNumber(), beaconTabItem.getSerialNumber())) {
					changed = true;
				}
				beacon.setName(beaconTabItem.getName());
				beacon.setSerialNumber(beaconTabItem.getSerialNumber());
				for (BeaconEventRow eventRow : beaconTabItem.getRows()) {
					String command = eventRow.getCommand();
					beacon.addBeaconEvent(new BeaconEvent(eventRow.getEventName(), new OMLCommand(command)));
				}
				beacons.add(beacon);
			}
		}
		return beacons;
	}
}
