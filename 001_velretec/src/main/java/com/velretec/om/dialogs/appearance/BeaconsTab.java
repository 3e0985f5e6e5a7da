/*
 * Edits the beacons of a beacon component inside a tabbed properties dialog. createControl builds
 * a scrollable BeaconPanel of rows from component.getBeacons() and adds add and remove buttons;
 * the dialog then calls validate, hasChanges and save. Both validate and save go through
 * collectBeacons, which writes each live row's name, serial number and events back into the row's
 * own Beacon object, so the model beacons change in place before save assigns the list.
 * collectBeacons and hasChanges share the changed flag. For a BeaconZone, save also pushes the new
 * list to every diagram under the active page.
 */
package com.velretec.om.dialogs.appearance;

import com.velretec.Messages;
import com.velretec.om.dialogs.BaseDialogPage;
import com.velretec.om.dialogs.TabbedPropertiesDialog;
import com.velretec.om.dialogs.appearance.widgets.BeaconEventRow;
import com.velretec.om.dialogs.appearance.widgets.BeaconPanel;
import com.velretec.om.dialogs.appearance.widgets.BeaconRow;
import com.velretec.om.model.Beacon;
import com.velretec.om.model.BeaconEvent;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.utils.ImageLoader;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.vb.editors.PageEditorContext;
import com.velretec.vb.editors.VisualPageEditor;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.BeaconZone;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab widget for beacons
 *
 */
public class BeaconsTab extends BaseDialogPage {

    /**
     * Null until createControl runs; hasChanges checks for this and reports no changes before the
     * tab is built.
     */
    BeaconPanel beaconsPanel;
    private final BeaconComponent component;
    /**
     * Set by collectBeacons when a row's name or serial number differs from its Beacon. Once it is
     * set, hasChanges returns true whatever the row comparison finds.
     */
    private boolean changed = false;

    public BeaconsTab(TabbedPropertiesDialog dialog, BeaconComponent component) {
        super(dialog);
        this.component = component;
    }

    @Override
    protected void initTab() {
        super.initTab();
        getTabItem().setText(Messages.window_visualbuilder_tab_beacons_tabName);
        setImage(ImageLoader.getImage("icons/om/events24.png"));
    }

    @Override
    public void createControl(Composite parent) {
        // The parent must already have a GridLayout, otherwise this cast throws
        // ClassCastException.
        GridLayout bigLayout = (GridLayout) parent.getLayout();
        bigLayout.marginHeight = 1;
        parent.setLayout(bigLayout);

        ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setLayout(new GridLayout());
        scrolledComposite.setData("org.eclipse.e4.ui.css.CssClassName", "objectPropertyWndScrool");
        beaconsPanel = new BeaconPanel(scrolledComposite, SWT.NONE, this, component);
        fillBeacons(component.getBeacons());
        scrolledComposite.setContent(beaconsPanel);
        scrolledComposite.setBackgroundMode(SWT.INHERIT_FORCE);

        scrolledComposite.setExpandHorizontal(true);
        beaconsPanel.pack();
        // Caps the visible height. If the packed panel is taller than the dialog allows, the
        // scrolled area gets a fixed size of panel width by maximum height; for example, a 400x900
        // panel with a 600 limit gets GridData(400, 600) and scrolls vertically.
        if (beaconsPanel.getSize().y > getDialog().getMaxHeight()) {
            int x = beaconsPanel.getSize().x;

            int y = getDialog().getMaxHeight();
            scrolledComposite.setLayoutData(new GridData(x, y));
        }

        Composite buttonsComposite = new Composite(parent, SWT.NONE);
        // Two equal-width columns, one for each button.
        GridLayout buttonsGrid = WidgetFactory.createGridLayout(2, true);
        buttonsGrid.verticalSpacing = 10;
        buttonsGrid.horizontalSpacing = 10;
        buttonsComposite.setLayout(buttonsGrid);

        WidgetFactory.createButton(buttonsComposite, Messages.common_lblAddBeacon, new AddBeaconAction(this));
        WidgetFactory.createButton(buttonsComposite, Messages.common_lblRemoveBeacon, new RemoveBeaconAction(this));
    }

    private void fillBeacons(List<Beacon> beacons) {
        beaconsPanel.setBeacons(beacons);
    }

    @Override
    public List<String> validate() {
        List<String> errors = new LinkedList();

        List<BeaconRow> rows = beaconsPanel.getRows();
        // collectBeacons writes row values into the model beacons and may set changed, so
        // validating already alters the component's Beacon objects.
        List<Beacon> beaconsList = collectBeacons(rows);

        // Only one message is added however many beacons lack a name or serial number, because the
        // loop stops at the first incomplete one.
        for (Beacon beacon : beaconsList) {
            if (beacon.getName().isEmpty() || beacon.getSerialNumber().isEmpty()) {
                errors.add(Messages.message_errorAnyBeaconsMustHaveNameAndID_errorMessage);
                break;
            }
        }

        return errors;
    }

    @Override
    public boolean hasChanges() {
        boolean value = false;

        if (beaconsPanel == null) {
            return value;
        }

        List<Beacon> currentBeacons = component.getBeacons();
        // A different count means a row was added or removed, which is a change without comparing
        // contents.
        if (currentBeacons.size() != beaconsPanel.getRows().size()) {
            value = true;
            return value;
        }

        List<BeaconRow> rows = beaconsPanel.getRows();
        List<Beacon> beaconsList = new LinkedList<>();

        for (Iterator<BeaconRow> iterator = rows.iterator(); iterator.hasNext(); ) {
            BeaconRow row = iterator.next();
            // A missing or disposed row counts as a change.
            if (row == null || row.isDisposed()) {
                value = true;
                break;
            }
            Beacon beacon = row.getBeacon();
            if (!StringUtils.equals(beacon.getName(), row.getName())) {
                value = true;
                break;
            }
            if (!StringUtils.equals(beacon.getSerialNumber(), row.getSerialNumber())) {
                value = true;
                break;
            }

            // Beacon zones compare every event row against its own original command; other
            // components compare only the OnClick event.
            if (component instanceof BeaconZone) {
                value = isCommandChanged(row);
            } else {
                value = isOnClickChanged(row);
            }
            if (value) {
                break;
            }
            beaconsList.add(beacon);
        }
        // A difference already recorded by collectBeacons, for example during validate, wins even
        // when the rows now match.
        if (changed) {
            value = true;
        }

        return value;
    }

    /**
     * The loop keeps only the last event row's command. The result is true when the beacon has no
     * OnClick event, that event has no command, there are no event rows, or the command strings
     * differ; for example, a beacon without an OnClick event always reports a change.
     */
    private boolean isOnClickChanged(BeaconRow row) {
        OMLCommand rowCommand = null;
        for (BeaconEventRow eventRow : row.getEventRows()) {
            rowCommand = new OMLCommand(
                    eventRow.getCommand());
        }
        BeaconEvent beaconOnClick = row.getBeacon().getEventByName("OnClick");
        if (beaconOnClick != null && beaconOnClick.getCommand() != null && rowCommand != null) {
            if (!StringUtils.equals(beaconOnClick.getCommand().toString(),
                    rowCommand.toString())) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Wraps both the current and the original text in OMLCommand and compares them with its
     * equals. The first differing row returns true, and an empty list reports no change.
     */
    private boolean isCommandChanged(BeaconRow row) {
        List<BeaconEventRow> eventsRows = row.getEventRows();
        for (int i = 0; i < eventsRows.size(); i++) {
            BeaconEventRow eventRow = eventsRows.get(i);
            OMLCommand eventCommand = new OMLCommand(eventRow.getCommand());
            OMLCommand oryginalCommand = new OMLCommand(eventRow.getOriginalCommand());
            if (!eventCommand.equals(oryginalCommand)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void save() {
        // Cleared before collectBeacons runs, which can set it again if a row still differs from
        // its beacon.
        changed = false;

        List<BeaconRow> rows = beaconsPanel.getRows();
        List<Beacon> beaconsList = collectBeacons(rows);
        component.setBeacons(beaconsList);

        // The casts assume the active editor is a VisualPageEditor with a PageEditorContext and
        // that each child of the page's tree object wraps a Diagram; otherwise ClassCastException
        // is thrown. With no active editor, only the component is updated.
        if (component instanceof BeaconZone) {
            Object beaconEditor = WorkbenchHelper.getActiveEditor();
            if (beaconEditor != null) {
                VisualPageEditor pageEditor = (VisualPageEditor) beaconEditor;
                PageEditorContext context = (PageEditorContext) pageEditor.getEditorContext();
                TreeObject[] treeObjects = TreeModel.getInstance().getObjectByName(context.getPageName()).getChildren();
                for (TreeObject treeObject : treeObjects) {
                    Diagram diagram = (Diagram) treeObject.getSpecificObject();
                    // The same list instance is assigned to the component and to each diagram's
                    // beacon zone.
                    diagram.getDiagram().getBeaconZone().setBeacons(beaconsList);
                }
            }
        }
    }

    /**
     * Rebuilds the beacon list from the UI, skipping null and disposed rows. It reuses each row's
     * Beacon object instead of creating a new one, so edits land directly on the model beacon.
     */
    private List<Beacon> collectBeacons(List<BeaconRow> rows) {
        List<Beacon> beaconsList = new LinkedList<>();
        for (Iterator<BeaconRow> iterator = rows.iterator(); iterator.hasNext(); ) {
            BeaconRow row = iterator.next();
            if (row != null && !row.isDisposed()) {
                Beacon beacon = row.getBeacon();
                if (!StringUtils.equals(beacon.getName(), row.getName())) {
                    changed = true;
                }
                if (!StringUtils.equals(beacon.getSerialNumber(), row.getSerialNumber())) {
                    changed = true;
                }
                beacon.setName(row.getName());
                beacon.setSerialNumber(row.getSerialNumber());

                List<BeaconEventRow> eventRows = row.getEventRows();
                // Each event row becomes a new BeaconEvent with its command wrapped in OMLCommand,
                // which is passed to addBeaconEvent on the existing beacon.
                for (BeaconEventRow eventRow : eventRows) {
                    String command = eventRow.getCommand();
                    BeaconEvent newEvent = new BeaconEvent(eventRow.getEventName(),
                            new OMLCommand(command));
                    beacon.addBeaconEvent(newEvent);
                }
                beaconsList.add(beacon);
            }
        }
        return beaconsList;
    }

}
