/*
 * Builds the editor tab for one beacon: name and serial-number fields on top, then an event table
 * header and one BeaconEventRow per beacon event. Rows call back into this tab through their owner
 * field, and command edits go through editCommand. editCommand opens CommandEditorDialog and
 * writes back any new non-empty command. Every row addition relayouts this tab and the enclosing
 * editor, then resizes the editor to its preferred size. Dirty state reaches the editor only when
 * it implements DirtyListener.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.dialogs.CommandEditorDialog;
import com.velretec.om.editors.DirtyListener;
import com.velretec.om.editors.parameter.ColumnTable;
import com.velretec.om.model.Beacon;
import com.velretec.om.model.BeaconEvent;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class BeaconTab extends Composite {

  /**
   * Rows in the order their events were loaded; getRows returns this same list and setRows
   * replaces it.
   */
  private List<BeaconEventRow> rows = new LinkedList<>();
  private Beacon beacon;
  private final BeaconEditor editor;
  private final TreeObject treeObject;
  final Text nameField;
  private final Text serialField;
  private ColumnTable eventTable = null;

  protected BeaconTab(CTabFolder parent, BeaconEditor editor, TreeObject treeObject, Beacon beacon) {
    super(parent, SWT.NONE);

    this.editor = editor;
    this.beacon = beacon;

    setLayout(WidgetFactory.createZeroMarginLayout());
    GridData gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = SWT.FILL;
    Composite actionsPanel = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
    GridLayout gl = WidgetFactory.createZeroSpacingLayout(2, false);
    gl.horizontalSpacing = 20;
    actionsPanel.setLayout(gl);
    actionsPanel.setLayoutData(gd);

    WidgetFactory.createLabel(actionsPanel, Messages.window_interfaceobject_tab_beacons_hdrBeaconName);
    nameField = WidgetFactory.createText(actionsPanel, beacon.getName(), true);
    nameField.setLayoutData(gd);
    // Renaming the beacon updates the selected folder tab's caption as the user types.
    nameField.addModifyListener(new BeaconNameListener(this, parent));
    WidgetFactory.createLabel(actionsPanel, Messages.window_interfaceobject_tab_beacons_hdrSN);
    serialField = WidgetFactory.createText(actionsPanel, beacon.getSerialNumber(), true);
    serialField.setLayoutData(gd);

    // Events are loaded before treeObject is assigned, so row construction must not depend on it;
    // only editCommand reads it, later on a button click.
    loadEvents();

    // A fresh GridData for the tab itself, spanning three columns of the parent's layout.
    gd = new GridData();
    gd.horizontalSpan = 3;
    setLayoutData(gd);

    this.treeObject = treeObject;

  }

  private void createEventTable() {
    final String[] hdrs = new String[]{Messages.common_lblEventName, Messages.window_interfaceobject_tab_beacons_hdrAssignedCommand, Messages.window_interfaceobject_tab_beacons_hdrAddCommand};
    // Widths 140, 400 and 100 belong to the event name, assigned command and add command headers
    // in that order.
    int[] widths = new int[]{140, 400, 100};
    eventTable = new ColumnTable(this, 0, 3, 7, hdrs, widths);
    RowLayout rl = new RowLayout();
    rl.marginLeft = 0;
    rl.marginTop = 10;
    rl.marginBottom = 5;
    eventTable.setLayout(rl);
  }

  private void loadEvents() {
    createEventTable();
    // An event whose command string is empty keeps command as "", and addRow then starts its row
    // with the command panel hidden.
    for (BeaconEvent event : beacon.getBeaconEvents()) {
      String command = "";
      if (event != null && !"".equals(event.getCommand().toString())) {
        command = event.getCommand().toString();
      }
      addRow(event.getName(), command, true);
    }
  }

  private BeaconEventRow addRow(String name, String command, boolean addMode) {
    BeaconEventRow row = new BeaconEventRow(this, name, command, addMode);
    // A row without a command shows only its label and add button until the add or assign path
    // reveals the panel.
    if (command.isEmpty()) {
      row.hideCommands();
    }
    rows.add(row);
    layout();
    editor.layout();
    // computeSize with SWT.DEFAULT hints gives the editor's preferred size, so the editor grows to
    // fit each new row.
    editor.setSize(editor.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    return row;
  }

  protected void editCommand(BeaconEventRow row) {
    // The dialog starts from the row's current text, and getCommandText is read right after open
    // returns.
    final CommandEditorDialog edit = new CommandEditorDialog(getShell(), row.getCommand(), false, false, treeObject,null);
    edit.open();

    final String command = edit.getCommandText();
    // A null, empty or unchanged result leaves the row and the dirty flag alone; for example,
    // accepting the same text again does nothing.
    if (command != null && !command.isEmpty() && !row.getCommand().equals(command)) {
      row.setCommand(command);
      markDirty(true);
    }
  }

  public void markDirty(boolean val) {
    // If the editor is not a DirtyListener, the flag is silently dropped.
    if (editor instanceof DirtyListener) {
      ((DirtyListener) editor).setDirty(val);
    }
  }

  public List<BeaconEventRow> getRows() {
    return rows;
  }

  public void setRows(List<BeaconEventRow> rows) {
    this.rows = rows;
  }

  public Beacon getBeacon() {
    return beacon;
  }

  public void setBeacon(Beacon beacon) {
    this.beacon = beacon;
  }

  public String getName() {
    return nameField.getText();
  }

  public String getSerialNumber() {
    return serialField.getText();
  }

}
