/*
 * Shows one ObjectEditor per event in a seven-column grid. It starts with a single no-events
 * placeholder table, which the first added row replaces with three column headers. showEvents
 * disposes the previous editors and spacer labels before drawing the new list, putting a spacer
 * label between consecutive events. Each editor is built from the owning CommonPanel's current
 * selection, diagram, object type and command list. Dirty changes are passed to that panel, which
 * is then refreshed.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.dialogs.embeddedfeatures.CommonPanel;
import com.velretec.om.editors.DirtyListener;
import com.velretec.om.editors.parameter.ColumnTable;
import com.velretec.om.model.Event;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class EventsTab extends Composite implements DirtyListener {

  /**
   * ObjectEditors in display order; getCommandsByEvent and setCommandText walk this list.
   */
  private final List<ObjectEditor> entries = new ArrayList<>();
  private ColumnTable placeholder = null;
  private final CommonPanel owner;
  /**
   * Spacer labels placed between event rows; clearRows disposes them.
   */
  private final List<Label> labels = new LinkedList<>();
  /**
   * Static, so a single value is shared by every EventsTab instance.
   */
  protected static ObjectType objectType;
  
  public EventsTab(Composite parent, int style, CommonPanel owner) {
    super(parent, style);
    this.owner = owner;
    GridLayout gl_wid = new GridLayout();
    gl_wid.horizontalSpacing = 7;
    // Seven columns, so the headers fit one row: event name spans one, assigned commands five, add
    // command one; spacer labels use the same count.
    gl_wid.numColumns = 7;
    gl_wid.marginWidth = 0;
    gl_wid.marginHeight = 0;
    setLayout(gl_wid);
    GridData gd_control = new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH);
    setLayoutData(gd_control);
    createPlaceholder();
    // Also makes the parent fill and grab horizontal space, replacing whatever layout data it had.
    getParent().setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_BOTH));
  }

  private void createPlaceholder(){
    placeholder = new ColumnTable(this, 0, 3, 7, new String[]{
              Messages.window_interfaceobject_tab_events_hdrNoEvents}, new int[]{120});
  }
  
  private void createHeaders(){
    WidgetFactory.createLabel(this, Messages.window_interfaceobject_tab_events_hdrEventName).setLayoutData(
            WidgetFactory.createSpannedFillGridData(SWT.LEFT, 128, 1));
    WidgetFactory.createLabel(this, Messages.window_interfaceobject_tab_events_hdrAssignedCommands).setLayoutData(
            WidgetFactory.createSpannedFillGridData(SWT.CENTER, 128, 5));
    WidgetFactory.createLabel(this, Messages.window_interfaceobject_tab_events_hdrAddCommand).setLayoutData(
            WidgetFactory.createSpannedFillGridData(SWT.RIGHT, 128, 1));
  }

  /**
   * Rysuje wiersze z akcjami opisanymi przez eventy podane jako argument
   */
  public void showEvents(List<Event> events) {
    clearRows();
    // first suppresses the spacer before the first event; events A, B, C give A, spacer, B,
    // spacer, C.
    boolean first = true;
    for (Event singleEvent : events) {
      if (!first) {
        labels.add(WidgetFactory.createSpacerLabel(this, 7));
      }
      first = false;
      addEventRow(singleEvent);
    }
  }

  private void addEventRow(final Event singleEvent){
    // placeholder is non-null only before the first row, so the headers are created once and the
    // placeholder is never shown again.
    if (placeholder != null){
      placeholder.dispose();
      placeholder = null;
      createHeaders();
    }
    ObjectEditor objectEditor;
    final TreeObject object = owner.getSelection().getObject();
    objectEditor = new ObjectEditor(this, object, owner.getDiagram(), owner.getObjectType(), singleEvent, 
            owner.getCommandList());
    objectEditor.setObjectType(owner.getObjectType());
    entries.add(objectEditor);
    // pack resizes the tab to its preferred size after each added row.
    pack();
  }

  /**
   * Keyed by each editor's object name; if two editors share a name, the later one's commands
   * overwrite the earlier ones.
   */
  public Map<String, List<String>> getCommandsByEvent() {
    Map<String, List<String>> ret = new HashMap<>();
    for (ObjectEditor entry : entries) {
      ret.put(entry.getObject().getName(), entry.getCommands());
    }
    return ret;
  }

  private void clearRows() {
    for (ObjectEditor entry : entries) {
      entry.dispose();
    }
    for (Label label : labels) {
      label.dispose();
    }
    entries.clear();
  }

  /**
   * Wsstawia komendy do pól edycyjnych
   *
   * @param commandText komendy
   */
  public void setCommandText(String commandText) {
    // Every editor receives the same text.
    for (ObjectEditor row : entries) {
      row.setCommandText(commandText);
    }
  }

  /**
   * Ustawia flagę informującą o zmianach w edytorze
   */
  @Override
  public void setDirty(boolean dirty) {
    owner.setDirty(dirty);
    owner.refresh();
  }

}
