/*
 * Shows a caption and a bordered text field for an object's name, with an add button beside it,
 * and notifies a ParameterChangeListener when the user commits the name. The key and focus
 * listeners attached to the text both call owner.onChange, so pressing Enter or leaving the field
 * triggers it. originalValue starts as the constructor's value and isModified compares it with the
 * current text. setOriginalValue lets callers move that baseline.
 */
package com.velretec.om.editors.parameter;

import com.velretec.Messages;
import com.velretec.om.editors.ParameterChangeListener;
import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ParameterNameEditor extends Composite {

	private Text text;
	private String originalValue;
	private Button addButton;
	 /**
	  * Read directly by the key and focus listeners in this package to call onChange.
	  */
	 final ParameterChangeListener owner;

	public ParameterNameEditor(final Composite parent, int style, final String value,
			ParameterChangeListener owner) {
		super(parent, style);
		originalValue = value;
		this.owner = owner;
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 7;
		layout.numColumns = 2;
		setLayout(layout);
		createControls();
	}

	private void createControls() {
		Label lbl = WidgetFactory.createLabel(this,
				Messages.window_parameters_hdrObjectName);
		lbl.setLayoutData(WidgetFactory.createGridDataWithHints(
				100, 2));

		// The text field and the add button share this inner composite.
		Composite c = new Composite(this, SWT.NONE);
		GridLayout grl = new GridLayout();
		grl.numColumns = 4;
		c.setLayout(grl);
		text = WidgetFactory.createTextField(c, this.originalValue, true,
				SWT.BORDER);
		text.setLayoutData(WidgetFactory.createGridDataWithHints(
				100, 2));
		text.addKeyListener(new ParameterNameKeyListener(this));
		text.addFocusListener(new ParameterNameFocusListener(this));
		// No listener is attached here; callers get the button through getAddButton to attach
		// their own.
		addButton = new Button(c, SWT.NONE);
		addButton.setText(Messages.window_scriptsparameters_addParameterBtn);
	}

	public String getOriginalValue() {
		return originalValue;
	}

	public void setOriginalValue(String originalValue) {
		this.originalValue = originalValue;
	}

	public String getText() {
		return this.text.getText();
	}

	/**
	 * originalValue must be non-null, since equals is called on it.
	 */
	public boolean isModified() {
		return !originalValue.equals(text.getText());
	}

	public void setText(String _text) {
		this.text.setText(_text);

	}

	public Button getAddButton() {
		return this.addButton;
	}
}
