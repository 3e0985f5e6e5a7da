/*
 * Builds one row of an ObjectEditor's value list: a bold description label, a white text field
 * with IpField handling and autocomplete of OML header commands, assign-command and delete
 * buttons, and an optional add button on the right. All four interactive widgets are disabled when
 * the owner is read-only. The value lives only in the text field, which setValue and getValue read
 * and write directly. hideValues and showValues toggle the area that holds the field and its
 * buttons.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.IpField;
import com.velretec.om.utils.widgets.ProposalAutocompleteInput;
import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ValueListEditor extends Composite {
	/**
	 * The listeners receive this row rather than the owner, and they can reach the owner through
	 * this field.
	 */
	final ObjectEditor owner;
	private Text valueText;
	private ImageButton addButton;
	private final String initialValue;
	private Composite valuesArea;

	/**
	 * The addButton flag decides only whether the add icon is created.
	 */
	protected ValueListEditor(Composite parent, ObjectEditor parentdialog,
			String description, String inputValue, String tooltipkey,
			boolean addButton) {
		super(parent, SWT.NONE);
		this.owner = parentdialog;
		this.initialValue = inputValue;
		buildUi(description, tooltipkey, addButton);
	}

	private void buildUi(String description, String tooltipKey,
			boolean addButton) {

		setLayout(WidgetFactory.createZeroSpacingLayout(7, true));
		GridData gridlayout = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// The row spans seven columns of the parent's grid, filling horizontally without growing
		// vertically.
		gridlayout.horizontalSpan = 7;
		setLayoutData(gridlayout);

		// Value DescriptionLabel
		Label commandLabel = WidgetFactory.createLabel(this, description);
		GridData labelLayoutData = WidgetFactory.createSpannedFillGridData(1,
				SWT.CENTER, 2);
		// Keeps the label at least 90 pixels wide.
		labelLayoutData.minimumWidth = 90;

		commandLabel.setLayoutData(labelLayoutData);
		commandLabel.setToolTipText(CLUIOMInterface.getInstance().getResourceText(tooltipKey));
		WidgetFactory.makeBold(commandLabel);

		// VALUE NAME -------------------------
		valuesArea = new Composite(this, SWT.NONE);
		GridLayout valuesLayout = WidgetFactory.createZeroSpacingLayout(5, false);
		valuesLayout.marginLeft = 10;
		valuesArea.setLayout(valuesLayout);
		valuesArea.setLayoutData(WidgetFactory.createSpannedFillGridData(
				SWT.FILL, SWT.TOP, 4));

		valueText = WidgetFactory.createText(valuesArea, initialValue, true,
				SWT.NONE);
		GridData valueTextLayoutData = WidgetFactory.createSpannedFillGridData(
				SWT.FILL, SWT.TOP, 3);
		// Display.getCurrent() is null off the UI thread, so this row must be built on the UI
		// thread.
		Color white = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
		valueText.setBackground(white);
		valueText.setLayoutData(valueTextLayoutData);

		new IpField(valueText, new ValueEditListener(this), false, initialValue, 3);
		// initialValue was already passed to createText. Setting it again after the IpField is
		// attached applies it once that handling is in place.
		valueText.setText(initialValue);

		Composite buttons = new Composite(valuesArea, SWT.NONE);
		GridLayout buttonsLayout = WidgetFactory
				.createZeroSpacingLayout(2, false);
		buttonsLayout.marginRight = 5;
		buttonsLayout.marginLeft = 5;
		buttons.setLayout(buttonsLayout);
		GridData buttonsGridData = new GridData(SWT.FILL, SWT.TOP,
				false, false);
		buttonsGridData.horizontalSpan = 2;
		buttons.setLayoutData(buttonsGridData);

		Button assignCommandButton = WidgetFactory.createFlatButton(buttons,
				Messages.window_interfaceobject_tab_events_butLblAssignCommand, new AssignCommandListener(this));
		assignCommandButton.setLayoutData(new GridData(SWT.FILL,
				SWT.TOP, true, false));

		// ---

		ImageButton deleteValue = new ImageButton(
				buttons, "icons/om/delete16.png",
				new DeleteValueListener(this));
		deleteValue.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		Composite rightSide = new Composite(this, SWT.NONE);
		rightSide.setLayout(WidgetFactory.createZeroMarginLayout());
		rightSide.setLayoutData(WidgetFactory.createSpannedFillGridData(
				SWT.END, SWT.TOP, 1));

		// When the flag is false, this.addButton stays null, which the read-only block below
		// checks for.
		if (addButton) {
			this.addButton = new ImageButton(rightSide,
					"icons/om/add24.png", new AddValueListener(this));
		}

		// In read-only mode the text, delete, assign and add controls are disabled, but the
		// description label stays enabled.
		if (owner.isReadOnly()) {
			valueText.setEnabled(false);
			deleteValue.setEnabled(false);
			assignCommandButton.setEnabled(false);
			if (this.addButton != null) {
				this.addButton.setEnabled(false);
			}
		}

		//### Set a proposal input ###
		Object[] headers = OMLCommand.getAllOMLHeaderCommands(false, true)
				.toArray();
		String[] autoCompleteList = new String[headers.length];
		// Copies the header commands into a String array for the autocomplete input. arraycopy
		// throws ArrayStoreException if any element is not a String.
		System.arraycopy(headers, 0, autoCompleteList, 0, autoCompleteList.length);
		new ProposalAutocompleteInput(valueText, autoCompleteList);
		//### Autocomplete ###
	}

	/**
	 * Hides the dynamically added values of the Object.
	 */
	protected void hideValues() {
		// Only the text field and its buttons are hidden; the label and the add button stay
		// visible.
		valuesArea.setVisible(false);
	}
	/**
	 * Shows the previously hidden values
	 */
	protected void showValues() {
		valuesArea.setVisible(true);
	}
	/**
	 * @return true, if the values are shown
	 */
	public boolean isValuesVisible() {
		// isVisible also returns false when an ancestor is hidden, not only after hideValues.
		return valuesArea.isVisible();
	}
	/**
	 * The text is replaced directly, and a read-only (disabled) field still accepts it.
	 */
	public void setValue(String value){
		this.valueText.setText(value);
	}

	public String getValue() {
		return this.valueText.getText();
	}
}
