/*
 * Builds and runs the beacons tab of an object properties dialog, in which beacons are edited
 * through a BeaconTabsPanel holding one BeaconEditor per beacon. createContents fills the panel
 * from the component's beacons and adds add and remove buttons. isValid reports whether any editor
 * differs from its beacon, getItemNames reports a single error when any beacon lacks a name or
 * serial number, and refresh writes the edited beacons back. readBeacons copies editor values into
 * the Beacon objects and sets the shared modified flag, which isValid returns when no other
 * difference is found and refresh clears.
 */
package com.velretec.om.dialogs.tabs;

import com.velretec.om.utils.save.AppContext;
import com.velretec.Messages;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.dialogs.TreeObjectPropertiesDialog;
import com.velretec.om.dialogs.methodcall.BeaconEditor;
import com.velretec.om.dialogs.methodcall.BeaconEventRow;
import com.velretec.om.dialogs.methodcall.BeaconTabsPanel;
import com.velretec.om.model.Beacon;
import com.velretec.om.model.BeaconEvent;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.ui.WidgetFactory;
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

public class BeaconsTab extends AbstractCluEditorTab {

    /**
     * Edited component; when it is a BeaconZone, refresh also pushes the beacons to every diagram
     * of the active container.
     */
    private final BeaconComponent component;
    BeaconTabsPanel beaconsPanel;
    /**
     * Set by readBeacons when a name or serial number in an editor differs from its beacon, and
     * cleared at the start of refresh.
     */
    private boolean modified = false;

    public BeaconsTab(TreeObjectPropertiesDialog context, BeaconComponent component) {
        super(context);
        this.component = component;
    }

    @Override
    protected void createTab() {
        super.createTab();
        this.getTabItem().setText(Messages.window_visualbuilder_tab_beacons_tabName);
        this.setTabImage(
                ImageLoader.getImageByPath("icons/om/events24.png")); //$NON-NLS-1$
    }

    @Override
    public void createContents(Composite parent) {
        // Reuses the parent's existing GridLayout and only shrinks its vertical margin, so the
        // parent must already carry a GridLayout or the cast fails.
        GridLayout gl = (GridLayout) parent.getLayout();
        gl.marginHeight = 1;
        parent.setLayout(gl);

        ScrolledComposite scroll = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scroll.setLayout(new GridLayout());
        scroll.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");

        beaconsPanel = new BeaconTabsPanel(scroll, SWT.NONE, this, component);
        // The panel must exist before setBeacons, because setBeacons hands the list straight to
        // it.
        setBeacons(component.getBeacons());

        scroll.setContent(beaconsPanel);
        scroll.setBackgroundMode(SWT.INHERIT_FORCE);
        scroll.setExpandHorizontal(true);
        // The panel is packed to its natural size so the scroll area is capped only when needed: a
        // panel 400 pixels high with a preferred height of 300 gets GridData of its own width by
        // 300, while a shorter panel keeps no explicit size.
        beaconsPanel.pack();
        if (beaconsPanel.getSize().y > getContext().getPreferredHeight()) {
            int sizeX = beaconsPanel.getSize().x;
            int sizeY = getContext().getPreferredHeight();
            scroll.setLayoutData(new GridData(sizeX, sizeY));
        }

        Composite c = new Composite(parent, SWT.NONE);
        GridLayout layout = WidgetFactory.createCompactGridLayout(2, true);
        layout.verticalSpacing = 10;
        layout.horizontalSpacing = 10;
        // composite with the add and remove buttons
        c.setLayout(layout);
        WidgetFactory.createPlainButton(
                c, Messages.common_lblAddBeacon, new AddBeaconListener(this));
        WidgetFactory.createPlainButton(
                c, Messages.common_lblRemoveBeacon, new RemoveBeaconListener(this));
    }

    private void setBeacons(List<Beacon> beacons) {
        beaconsPanel.setBeacons(beacons);
    }

    @Override
    public List<String> getItemNames() {
        // Produces at most one message, because the loop stops at the first beacon with an empty
        // name or serial number; readBeacons is called first, so the beacons already hold the
        // values typed into the editors.
        List<String> result = new LinkedList<>();
        List<BeaconEditor> beaconTabs = beaconsPanel.getBeaconEditors();
        List<Beacon> beacons = readBeacons(beaconTabs);

        for (Beacon b : beacons) {
            if (b.getName().isEmpty() || b.getSerialNumber().isEmpty()) {
                result.add(Messages.message_errorAnyBeaconsMustHaveNameAndID_errorMessage);
                break;
            }
        }

        return result;
    }

    @Override
    public boolean isValid() {

        // Before createContents has run there is no panel and nothing to compare, so no change is
        // reported.
        if (beaconsPanel == null) {
            return false;
        }
        // A different count means a beacon was added or removed, which counts as a change without
        // comparing contents.
        if (component.getBeacons().size() != beaconsPanel.getBeaconEditors().size()) {
            return true;
        }

        List<BeaconEditor> beaconsTabs = beaconsPanel.getBeaconEditors();
        List<Beacon> beacons = new LinkedList<Beacon>();
        boolean modified = false;
        // The first difference wins: a name, then a serial number, then events (for a BeaconZone)
        // or the command (for other components); a null or disposed editor also counts as a
        // change.
        for (BeaconEditor tab : beaconsTabs) {
            if (tab != null && !tab.isDisposed()) {
                Beacon b = tab.getBeacon();
                if (!StringUtils.equals(b.getName(), tab.getName())) {
                    return true;
                }
                if (!StringUtils.equals(b.getSerialNumber(), tab.getSerialNumber())) {
                    return true;
                }
                if (component instanceof BeaconZone) {
                    modified = isCommandChanged(tab);
                } else {
                    modified = isEventChanged(tab);
                }
                if (modified) {
                    return modified;
                }
                beacons.add(b);

            } else {
                return true;
            }
        }

        // Returns the object field set by readBeacons, not the local flag declared above.
        return this.modified;
    }

    /**
     * Only the last event row's command is kept, and it is compared with the command of the
     * beacon's OnClick event. With no rows, no OnClick event or no command on that event, the
     * method reports a change.
     */
    private boolean isEventChanged(BeaconEditor tab) {
        OMLCommand c = null;
        List<BeaconEventRow> tableEvent = tab.getEventRows();
        for (BeaconEventRow r : tableEvent) {
            c = new OMLCommand(r.getCommandText());
        }
        BeaconEvent bEvent = tab.getBeacon().getEventByName("OnClick");
        if (bEvent == null || bEvent.getCommand() == null || c == null) {
            return true;
        } else if (!StringUtils.equals(bEvent.getCommand().toString(), c.toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares each row's current command text with the text it started from, both parsed as
     * OMLCommand, and reports a change at the first row where they are not equal; with no rows
     * nothing has changed.
     */
    private boolean isCommandChanged(BeaconEditor tab) {
        List<BeaconEventRow> tableProto = tab.getEventRows();
        for (int i = 0; i < tableProto.size(); i++) {
            BeaconEventRow rowProto = tableProto.get(i);

            OMLCommand command = new OMLCommand(rowProto.getCommandText());
            OMLCommand originalCommand = new OMLCommand(rowProto.getOriginalCommandText());
            if (!command.equals(originalCommand)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void refresh() {
        modified = false;
        List<BeaconEditor> beaconsTabs = beaconsPanel.getBeaconEditors();
        // readBeacons also copies names, serial numbers and events into the Beacon objects, so
        // they are written back before setBeacons is called.
        List<Beacon> beacons = readBeacons(beaconsTabs);

        component.setBeacons(beacons);
        if (component instanceof BeaconZone) {
            // The active editor is assumed to be a VisualPageEditor; when no editor is active the
            // component is updated but the other diagrams are not.
            VisualPageEditor vpe = (VisualPageEditor) AppContext.getActiveEditor();
            if (vpe != null) {
                DiagramEditor vde = vpe.getDiagramEditor();
                // Looks up the tree object named after the diagram editor's container and treats
                // each child as a Diagram, so every diagram's beacon zone receives the same beacon
                // list.
                List<TreeObject> diagrams =
                        TreeModel.getInstance()
                                .getObjectByName(vde.getContainerName())
                                .getChildren();
                for (TreeObject to : diagrams) {
                    Diagram diagram = (Diagram) to.getSpecificObject();
                    BeaconZone bz = diagram.getDiagram().getBeaconZone();
                    bz.setBeacons(beacons);
                }
            }
        }
    }

    /**
     * Skips null and disposed editors, so the returned list can be shorter than the editor list.
     */
    private List<Beacon> readBeacons(List<BeaconEditor> tabs) {
        List<Beacon> beacons = new LinkedList<>();
        for (BeaconEditor tab : tabs) {
            if (tab != null && !tab.isDisposed()) {
                Beacon b = tab.getBeacon();
                if (!StringUtils.equals(b.getName(), tab.getName())) { // sprawdzenie name
                    modified = true;
                }
                if (!StringUtils.equals(
                        b.getSerialNumber(), tab.getSerialNumber())) { // sprawdzanie sn
                    modified = true;
                }
                b.setName(tab.getName());
                b.setSerialNumber(tab.getSerialNumber());
                List<BeaconEventRow> tableModel = tab.getEventRows();
                for (BeaconEventRow row : tableModel) {
                    String cmd = row.getCommandText();
                    // Builds one BeaconEvent per table row from the row's event name and a command
                    // parsed from its text.
                    b.addBeaconEvent(new BeaconEvent(row.getEventName(), new OMLCommand(cmd)));
                }

                beacons.add(b);
            }
        }
        return beacons;
    }
}
