/*
 * Builds one row of the beacon tab with a bold event label, a command panel and an optional add
 * button. The command panel holds the editable command text, an assign button and a clear button.
 * The row keeps the command it was created with, so callers can compare it with the current text.
 * Listeners reach back into the row through the package-visible owner and commandField. The owning
 * tab decides whether the command panel starts hidden.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class BeaconEventRow extends org.eclipse.swt.widgets.Composite {

  /**
   * Tab that created this row; the button listeners call its editCommand and markDirty through
   * this field.
   */
  final BeaconTab owner;
  Text commandField;
  /**
   * Command given at construction and never reassigned, so it can be compared with getCommand to
   * see whether the text was edited.
   */
  private final String initialCommand;
  private Composite commandPanel;
  private Label eventLabel;

  protected BeaconEventRow(BeaconTab owner, String eventName, String command, boolean addMode) {
    super(owner, SWT.NONE);
    this.owner = owner;
    this.initialCommand = command;
    initLayout(eventName, addMode);
  }

  private void initLayout(String eventName, boolean addMode) {
    GridData gd = new GridData();
    RowLayout rowLayout = new RowLayout();
    rowLayout.marginTop = 3;
    rowLayout.marginBottom = 3;
    rowLayout.spacing = 8;
    setLayout(rowLayout);
    setLayoutData(gd);

    WidgetFactory.createZeroSpacingLayout(3, false);
    eventLabel = WidgetFactory.createLabel(this, eventName);
    RowData rd = new RowData();
    // A fixed 110-pixel label width keeps the command panels of all rows lined up whatever the
    // event name's length.
    rd.width = 110;
    eventLabel.setLayoutData(rd);
    WidgetFactory.makeBold(eventLabel);

    commandPanel = new Composite(this, SWT.NONE);
    GridLayout gl = WidgetFactory.createZeroSpacingLayout(3, false);
    gl.horizontalSpacing = 5;
    commandPanel.setLayout(gl);
    commandField = WidgetFactory.createText(commandPanel, initialCommand, true);
    commandField.setLayoutData(WidgetFactory.createWidthHintGridData(320));
    // Assign reopens the panel and edits the command; clear empties the text and hides the panel
    // again.
    WidgetFactory.createFlatButton(commandPanel, Messages.window_interfaceobject_tab_events_butLblAssignCommand, new AssignCommandListener(this));
    new ImageButton(commandPanel, "icons/om/delete16.png", new ClearCommandListener(this));
    // The add panel is created with a 40-pixel width even when it holds no button, so rows with
    // and without an add button keep the same width.
    Composite addPanel = new Composite(this, SWT.NONE);
    addPanel.setLayoutData(WidgetFactory.createRowData(40));
    GridLayout rl = WidgetFactory.createZeroMarginLayout();
    rl.marginLeft = 5;
    addPanel.setLayout(rl);
    if (addMode) {
      new ImageButton(addPanel, "icons/om/add24.png", new AddCommandListener(this));
    }
  }

  /**
   * Hides only the command panel; the label and add panel stay visible, and the text keeps
   * whatever it holds.
   */
  protected void hideCommands() {
    commandPanel.setVisible(false);
  }

  final void showCommands() {
    commandPanel.setVisible(true);
  }

  /**
   * SWT's isVisible is true only when the panel and all its ancestors are visible, not just when
   * showCommands was the last call.
   */
  public boolean isCommandsVisible() {
    return commandPanel.isVisible();
  }

  public void setCommand(String cmd) {
    commandField.setText(cmd);
  }

  public String getCommand() {
    return commandField.getText();
  }

  public String getInitialCommand() {
    return initialCommand;
  }

  /**
   * Read live from the owner's name field, so it follows edits to the beacon name.
   */
  public String getBeaconName() {
    return owner.getName();
  }

  public String getEventName() {
    return eventLabel.getText();
  }
}
