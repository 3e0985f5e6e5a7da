/*
 * Builds the tabbed property dialog for one visual page component and picks its extra tabs from
 * the component's runtime type. The constructor settles which component is edited. createContent
 * then adds the main page, the inherited standard tabs and the type-specific tabs. close refreshes
 * the active page editor's component tree once the dialog has really closed. The component tab
 * must exist before the events and container tabs, because both are registered as its linked tabs,
 * and setSkinName relies on the container tab that createContent creates.
 */
package com.velretec.om.dialogs;

import com.velretec.om.dialogs.appearance.BeaconsTab;
import com.velretec.om.dialogs.appearance.ComponentTab;
import com.velretec.om.dialogs.appearance.ContainerTab;
import com.velretec.om.dialogs.appearance.EventsPage;
import com.velretec.om.dialogs.appearance.GpsComponentTab;
import com.velretec.om.dialogs.appearance.IntercomComponentTab;
import com.velretec.om.dialogs.appearance.SourceSelectionTab;
import com.velretec.om.dialogs.appearance.ThermostatComponentTab;
import com.velretec.om.dialogs.appearance.VideoComponentTab;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.pages.MainPropertiesPage;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.vb.editors.PageEditorContext;
import com.velretec.vb.editors.VisualPageEditor;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.GPSComponent;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.SkinType;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class ComponentPropertiesDialog.
 */
public class ComponentPropertiesDialog extends TabbedPropertiesDialog {

	/** The visual component. */
	private final VisualBaseComponent component;

	/** The component dialog. */
	private ComponentTab componentDialog;

	/** The container dialog. */
	private ContainerTab containerDialog;

	/** The beacon dialog. */
	private BeaconsTab beaconDialog;
	
	/** The children dialog. */
	private EventsPage childrenDialog;

	/**
	 * The constructor.
	 * 
	 * @param parentShell
	 *            the parent shell
	 * @param current
	 *            the tree object
	 * @param component
	 *            the visual component
	 */
	public ComponentPropertiesDialog(Shell parentShell, TreeObject current, VisualBaseComponent component) {
		super(parentShell, current, WindowId.VB_COMPONENT);
		// special case for the beacon zone object
		VisualPageEditor editor = (VisualPageEditor) WorkbenchHelper.getActiveEditor();
		// For a beacon zone, the dialog edits the zone held by the editor's visual page instead of
		// the passed object, so the tabs and close work on the page's own zone.
		if (component instanceof BeaconZone && editor != null) {
			PageEditorContext context = (PageEditorContext) editor.getContext();
			this.component = context.getVisualPage().getBeaconZone();
		} else {
			this.component = component;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void createContent(Composite composite) {
		// add the main properties page
		addTab(new MainPropertiesPage(composite, this, component));
		
		// add standard pages
		super.createContent(composite);

		// init custom pages
		initComponentDialog();
		// componentDialog is already set at this point, and initChildrenDialog and
		// initContainerDialog both call addLinkedTab on it; moving initComponentDialog later would
		// make those calls hit a null field.
		initBeaconDialog();
		initChildrenDialog();
		initContainerDialog();
	}

	/**
	 * Inits the beacon dialog.
	 */
	private void initBeaconDialog() {
		// Only beacon components get the beacons tab; for others beaconDialog stays null.
		if (component instanceof BeaconComponent) {
			beaconDialog = new BeaconsTab(this, (BeaconComponent) component);
			addTab(beaconDialog);
		}
	}

	/**
	 * Inits the component dialog.
	 */
	private void initComponentDialog() {
		// The first matching type wins, so the order of these checks decides the tab; any
		// component matching none of them gets the plain ComponentTab.
		if (component instanceof CameraButton || component instanceof VideoStreamComponent) {
			componentDialog = new VideoComponentTab(this, component);
		} else if (component instanceof IntercomButton) {
			componentDialog = new IntercomComponentTab(this, component);
		} else if (component instanceof GPSComponent) {
			componentDialog = new GpsComponentTab(this, component);
		} else if (component instanceof ThermostatPanel) {
			componentDialog = new ThermostatComponentTab(this, component);
		} else if (component instanceof StatisticPanel) {
			componentDialog = new SourceSelectionTab(this, component);
		} else {
			componentDialog = new ComponentTab(this, component);
		}
		addTab(componentDialog);
	}
	
	/**
	 * Inits the children dialog.
	 */
	private void initChildrenDialog() {
		// Every component that is not a BeaconComponent gets an events tab, cast to
		// ContainerComponent and linked to the component tab before being added.
		if (!(component instanceof BeaconComponent)) {
			childrenDialog = new EventsPage(this, (ContainerComponent) component);
			componentDialog.addLinkedTab(childrenDialog);
			addTab(childrenDialog);
		}
	}

	/**
	 * Inits the container dialog.
	 */
	private void initContainerDialog() {
		// The container tab is created for every component, with the component cast to
		// ContainerComponent, and linked to the component tab after being added.
		containerDialog = new ContainerTab(this, (ContainerComponent) component);
		addTab(containerDialog);
		componentDialog.addLinkedTab(containerDialog);
	}

	/**
	 * Sets an individual skin with the given name.
	 * 
	 * @param skinName
	 *            the new skin name
	 */
	public void setSkinName(String skinName) {
		// Stores the name on the component's skin and switches the skin type to INDIVIDUAL, then
		// shows the name in the container tab; containerDialog is only set in createContent, so
		// this must run after the content exists.
		ContainerComponent container = (ContainerComponent) component;
		container.getSkin().setName(skinName);
		container.getSkin().setType(SkinType.INDIVIDUAL);
		containerDialog.setSkinName(skinName);
	}

	/** {@inheritDoc} */
	@Override
	public boolean close() {
		// The editor is refreshed only when the superclass actually closed the dialog; a false
		// result leaves the component tree untouched.
		boolean result = super.close();
		if (result) {
			VisualPageEditor editor = (VisualPageEditor) WorkbenchHelper.getActiveEditor();
			if (editor != null) {
				PageEditorContext context = (PageEditorContext) editor.getContext();
				context.getComponentTree().refresh();
				// Beacon zones also need their own refresh on the page context, besides the tree
				// refresh.
				if (component instanceof BeaconZone) {
					context.refreshBeaconZone();
				}
			}
		}
		return result;
	}

}
