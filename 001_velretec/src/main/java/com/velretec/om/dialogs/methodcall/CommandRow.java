package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * One command row of a CommandListComposite (the featureeditor ValueListEditor of the gen-2
 * dialogs): a bold event name, the command text with assign and delete buttons, and an add button
 * on the right.
 */
public class CommandRow extends Composite {

	private final CommandListComposite owner;
	private final CommandValidator validator;
	private Text commandText;
	private Composite commandArea;
	private String initialCommand;
	private boolean changed;
	private boolean settingCommand;

	public CommandRow(Composite parent, CommandListComposite owner, String name, String command, String hint, boolean isReadOnly) {
		super(parent, SWT.NONE);
		this.owner = owner;
		this.initialCommand = command;
		this.validator = new CommandValidator(this);
		buildUi(name, hint);
	}

	private void buildUi(String name, String hint) {
		// The row spans the seven columns of the list and splits its own width into seven.
		setLayout(WidgetFactory.createZeroSpacingLayout(7, true));
		GridData rowData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		rowData.horizontalSpan = 7;
		setLayoutData(rowData);

		Label nameLabel = WidgetFactory.createLabel(this, name);
		GridData labelData = WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.CENTER, 2);
		labelData.minimumWidth = 90;
		nameLabel.setLayoutData(labelData);
		if (hint != null && !hint.isEmpty()) {
			nameLabel.setToolTipText(CLUIOMInterface.getInstance().getResourceText(hint));
		}
		WidgetFactory.makeBold(nameLabel);

		commandArea = new Composite(this, SWT.NONE);
		GridLayout areaLayout = WidgetFactory.createZeroSpacingLayout(5, false);
		areaLayout.marginLeft = 10;
		commandArea.setLayout(areaLayout);
		commandArea.setLayoutData(WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.TOP, 4));

		commandText = WidgetFactory.createText(commandArea, initialCommand, true, SWT.NONE);
		commandText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		commandText.setLayoutData(WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.TOP, 3));
		commandText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				changed = true;
				markValidity();
				// Typing marks the list modified; commands set by the list mark it themselves.
				if (!settingCommand) {
					owner.setModified(true);
				}
			}
		});
		markValidity();

		Composite buttons = new Composite(commandArea, SWT.NONE);
		GridLayout buttonsLayout = WidgetFactory.createZeroSpacingLayout(2, false);
		buttonsLayout.marginRight = 5;
		buttonsLayout.marginLeft = 5;
		buttons.setLayout(buttonsLayout);
		GridData buttonsData = new GridData(SWT.FILL, SWT.TOP, false, false);
		buttonsData.horizontalSpan = 2;
		buttons.setLayoutData(buttonsData);

		Button assignButton = WidgetFactory.createFlatButton(buttons,
				Messages.window_interfaceobject_tab_events_butLblAssignCommand, new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						showCommand();
						owner.editItem(CommandRow.this);
					}
				});
		assignButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		ImageButton deleteButton = new ImageButton(buttons, "icons/om/delete16.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				owner.removeItem(CommandRow.this);
				owner.setModified(true);
			}
		});
		deleteButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		Composite rightSide = new Composite(this, SWT.NONE);
		rightSide.setLayout(WidgetFactory.createZeroMarginLayout());
		rightSide.setLayoutData(WidgetFactory.createSpannedFillGridData(SWT.END, SWT.TOP, 1));
		ImageButton addButton = new ImageButton(rightSide, "icons/om/add24.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				CommandRow row = owner.addItem();
				// addItem gives null when the list is full.
				if (row != null) {
					row.showCommand();
					owner.editItem(row);
				}
			}
		});

		// A read-only list disables every input of the row.
		if (owner.isReadOnly()) {
			commandText.setEnabled(false);
			assignButton.setEnabled(false);
			deleteButton.setEnabled(false);
			addButton.setEnabled(false);
		}
	}

	/**
	 * A command the validator rejects is shown red, with the validator's hint as tooltip.
	 */
	private void markValidity() {
		String command = commandText.getText();
		boolean valid = command.isEmpty() || validator.isValid(command);
		commandText.setForeground(Display.getCurrent().getSystemColor(valid ? SWT.COLOR_BLACK : SWT.COLOR_RED));
		commandText.setToolTipText(valid ? null : validator.getHint());
	}

	/**
	 * Hides the command area of the first row while it has no command; assign shows it again.
	 */
	public void showPlaceholder() {
		commandArea.setVisible(false);
	}

	void showCommand() {
		commandArea.setVisible(true);
	}

	/**
	 * Shows the command area when the row now holds a command, and lays the row out again.
	 */
	public void refreshRow() {
		commandArea.setVisible(!commandText.getText().isEmpty() || changed);
		layout(true, true);
	}

	public String getCommand() {
		return commandText.getText();
	}

	public void setCommand(String command) {
		settingCommand = true;
		try {
			commandText.setText(command);
		} finally {
			settingCommand = false;
		}
	}

	/**
	 * True once the command text was edited or replaced after the row was built.
	 */
	public boolean isChanged() {
		return changed;
	}
}
