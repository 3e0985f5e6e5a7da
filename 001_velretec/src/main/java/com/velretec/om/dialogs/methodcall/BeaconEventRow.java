/*
 * Draws one beacon event as a horizontal row inside its BeaconEditor, which is also the row's
 * parent. The row holds a 110-pixel bold name label, a command panel with a 320-pixel text plus
 * assign and delete buttons, and a 40-pixel add slot. Assign and add both reveal the command panel
 * and pass the row to the owner's editEventCommands. Delete empties the text, hides the panel and
 * calls setEditable(true) on the owner.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * One row of a BeaconEditor: the bold event name, a command field with assign and clear buttons,
 * and an optional add button (the featureeditor BeaconEventRow of BeaconTab, for the gen-2 editor).
 */
public class BeaconEventRow extends Composite {

	private final BeaconEditor owner;
	/**
	 * Set only at construction, while setCommand and typing change the field, so this keeps the
	 * command the row started with.
	 */
	private final String originalCommand;
	private Text commandField;
	private Composite commandPanel;
	private Label eventLabel;

	public BeaconEventRow(BeaconEditor owner, String eventName, String command, boolean addMode) {
		super(owner, SWT.NONE);
		this.owner = owner;
		this.originalCommand = command;
		initLayout(eventName, addMode);
	}

	private void initLayout(String eventName, boolean addMode) {
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginTop = 3;
		rowLayout.marginBottom = 3;
		rowLayout.spacing = 8;
		setLayout(rowLayout);
		setLayoutData(new GridData());

		eventLabel = WidgetFactory.createLabel(this, eventName);
		RowData rd = new RowData();
		rd.width = 110;
		eventLabel.setLayoutData(rd);
		WidgetFactory.makeBold(eventLabel);

		commandPanel = new Composite(this, SWT.NONE);
		// Three columns, for the text, the assign button and the delete button, with five pixels
		// between them.
		GridLayout gl = WidgetFactory.createZeroSpacingLayout(3, false);
		gl.horizontalSpacing = 5;
		commandPanel.setLayout(gl);
		commandField = WidgetFactory.createText(commandPanel, originalCommand, true);
		commandField.setLayoutData(WidgetFactory.createWidthHintGridData(320));
		WidgetFactory.createFlatButton(commandPanel, Messages.window_interfaceobject_tab_events_butLblAssignCommand, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The panel is shown before the owner edits the row, since a row marked empty has
				// it hidden.
				showCommands();
				owner.editEventCommands(BeaconEventRow.this);
			}
		});
		new ImageButton(commandPanel, "icons/om/delete16.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				commandField.setText("");
				markEmpty();
				owner.setEditable(true);
			}
		});
		// The add slot keeps its width even without a button, so the columns line up.
		Composite addPanel = new Composite(this, SWT.NONE);
		addPanel.setLayoutData(WidgetFactory.createRowData(40));
		GridLayout rl = WidgetFactory.createZeroMarginLayout();
		rl.marginLeft = 5;
		addPanel.setLayout(rl);
		// Only rows built in add mode get this button, and it opens the command editor just as
		// assign does.
		if (addMode) {
			new ImageButton(addPanel, "icons/om/add24.png", new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					showCommands();
					owner.editEventCommands(BeaconEventRow.this);
				}
			});
		}
	}

	/**
	 * Hides the command field of a row without a command; the text is kept.
	 */
	public void markEmpty() {
		commandPanel.setVisible(false);
	}

	void showCommands() {
		commandPanel.setVisible(true);
	}

	public void setCommand(String command) {
		commandField.setText(command);
	}

	public String getCommand() {
		return commandField.getText();
	}

	public String getCommandText() {
		return commandField.getText();
	}

	public String getOriginalCommandText() {
		return originalCommand;
	}

	public String getEventName() {
		// The event name is read back from the label, which holds the name given at construction.
		return eventLabel.getText();
	}
}
