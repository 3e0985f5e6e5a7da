/*
 * Wraps a single Text in a zero-margin composite and ties it to a ParamTypeValidator that holds
 * the current ParamTypeDescriptor. Values are written and read through textHelper, while isValid
 * and getErrorMessage check the raw Text contents. Changes to enabled state, read-only state,
 * nullability and descriptor each update the validator first and then ask textHelper to refresh,
 * so what is shown follows the current rules.
 */
package com.velretec.om.eventparam;

import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.utils.ui.IpAddressField;
import com.velretec.om.utils.ui.WidgetFactory;
import com.velretec.om.validation.ParamTypeValidator;
import com.velretec.om.validation.ValueValidator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ParamTypeTextField extends Composite {

	private final Text text;
	private final IpAddressField textHelper;
	private final ValueValidator validator;

	public ParamTypeTextField(Composite parent, int style, ParamTypeDescriptor descriptor) {
		super(parent, SWT.NONE);
		GridLayout layout = WidgetFactory.createZeroMarginGridLayout();
		layout.marginLeft = 0;
		setLayout(layout);
		text = new Text(this, SWT.NONE);
		validator = new ParamTypeValidator();
		validator.setDescriptor(descriptor);
		// The validator starts switched off; setEnabled(true) or setReadOnly(false) switches it
		// on.
		validator.setEnabled(false);
		textHelper = new IpAddressField(text, validator, true, "");

		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	public void addModifyListener(ModifyListener modifyListener) {
		text.addModifyListener(modifyListener);
	}

	/**
	 * Read-only turns validation off but leaves the Text itself enabled, unlike setEnabled, which
	 * disables both.
	 */
	public void setReadOnly(boolean readOnly) {
		validator.setEnabled(!readOnly);
		textHelper.refresh(false);
	}

	/**
	 * Registered on the inner Text, which is the control that actually receives focus.
	 */
	@Override
	public void addFocusListener(FocusListener listener) {
		text.addFocusListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		text.setEnabled(enabled);
		validator.setEnabled(enabled);
		textHelper.refresh(false);
	}

	/**
	 * Both the helper and the Text receive the value, so getValue, which reads the helper, and
	 * isValid, which reads the Text, start from the same string.
	 */
	public void setValue(String value) {
		textHelper.setText(value);
		text.setText(value);
	}

	public String getValue() {
		return textHelper.getText();
	}

	public void setNullable(boolean nullable) {
		validator.setEmptyAllowed(nullable);
		textHelper.refresh(false);
	}

	public ParamTypeDescriptor getDescriptor() {
		return validator.getDescriptor();
	}

	public void setDescriptor(ParamTypeDescriptor descriptor) {
		validator.setDescriptor(descriptor);
		// refresh works on the helper's control, so it is skipped once that control is disposed;
		// the descriptor is still stored either way.
		if (!textHelper.getControl().isDisposed()) {
			textHelper.refresh(false);
		}
	}

	/**
	 * Validity is computed before any refresh, and the refresh that shows errors runs only when
	 * disabledAsValid is true; the computed result is returned in both cases.
	 */
	public boolean validateAndShowErrors(boolean disabledAsValid) {
		boolean valid = isValid();
		if (disabledAsValid) {
			textHelper.refreshRequired(true, true, true);
		}
		return valid;
	}

	public boolean isValid() {
		return validator.isValid(text.getText());
	}

	public String getErrorMessage() {
		return validator.getErrorMessage(text.getText());
	}

}
