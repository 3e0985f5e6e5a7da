/*
 * Wraps a given Text in a two-column composite holding a 16x16 error icon canvas and a bordered
 * container, and keeps their look in step with a ValueValidator. The constructor builds this tree,
 * moves the text into the container, hooks modify, focus-in and focus-out listeners, and runs a
 * first validation. The focus listeners write errorShown and borderPainter.showError directly.
 * updateDisplay pushes validity into the painter, icon and tooltips, and skips the work when
 * nothing it tracks has changed.
 */
package com.velretec.om.utils.ui;

import com.velretec.om.utils.ImageLoader;
import com.velretec.om.validation.ValueValidator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class IpAddressField {
	final Composite container;

	Text textField;

	ValueValidator validator;
	
	/**
	 * These Boolean wrappers start as null, which makes the first updateDisplay call do the full
	 * refresh.
	 */
	Boolean errorShown;

	private Boolean lastValid;

	Boolean dirty;

	Boolean required = false;

	private final Canvas iconCanvas;
	
	private boolean iconEnabled = false;

	/**
	 * Paint listener on the container; updateDisplay, setDisplayState and the focus listeners set
	 * its valid and showError fields before asking for a redraw.
	 */
	final BorderPainter borderPainter = new BorderPainter(this);

	public IpAddressField(Text textField, ValueValidator validator, boolean enabled, String text) {
		this(textField, validator, enabled, text, 1);
	}

	public IpAddressField(Text textField, ValueValidator validator, boolean enabled, String text, int horizontalSpan) {
		this(textField, validator, enabled, text, horizontalSpan, null);
	}

	/**
	 * When layoutData is non-null it is used for the wrapper instead of the default FILL/CENTER
	 * data, and horizontalSpan is then ignored.
	 */
	public IpAddressField(Text textField, ValueValidator validator, boolean enabled, String text, int horizontalSpan,
			GridData layoutData) {
		this.textField = textField;
		this.textField.setText(text);

		// Puts the caret after the initial text; empty text skips this.
		if (text.length() > 0) {
			this.textField.setSelection(text.length());
		}

		this.validator = validator;

		Image errorImage = ImageLoader.getImageByPath("icons/messageError16.png");
		GridLayout outerLayout = WidgetFactory.createCompactGridLayout(2, false);
		outerLayout.marginLeft = 2;
		outerLayout.marginRight = 2;
		outerLayout.marginTop = 2;
		outerLayout.marginBottom = 2;

		GridData outerLayoutData = new GridData(GridData.FILL, GridData.CENTER, true, true);
		outerLayoutData.horizontalSpan = horizontalSpan;

		// The wrapper sits where the text used to be, in the text's original parent; dispose()
		// later removes it.
		Composite wrapper = new Composite(textField.getParent(), SWT.NONE);
		wrapper.setLayout(outerLayout);
		wrapper.setLayoutData(layoutData != null ? layoutData : outerLayoutData);

		GridData iconLayoutData = new GridData(SWT.BEGINNING, SWT.TOP, false, false);
		iconLayoutData.widthHint = 16;
		iconLayoutData.heightHint = 16;
		iconCanvas = new Canvas(wrapper, SWT.NONE);
		iconCanvas.setLayoutData(iconLayoutData);
		iconCanvas.addPaintListener(new IconPaintListener(this, errorImage));

		container = new Composite(wrapper, SWT.NONE);
		GridLayout containerLayoutData = WidgetFactory.createZeroMarginGridLayout();
		containerLayoutData.marginBottom = 2;
		containerLayoutData.marginTop = 2;
		containerLayoutData.marginRight = 2;
		containerLayoutData.marginLeft = 2;
		container.setLayout(containerLayoutData);
		container.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, true));
		container.addPaintListener(borderPainter);

		// Reparenting only works where the platform supports it; after this the text lays out
		// inside the container.
		this.textField.setParent(container);
		this.textField.addListener(SWT.Modify, new ModifyValidationListener(this));
		this.textField.addListener(SWT.FocusIn, new ShowErrorListener(this));
		this.textField.addListener(SWT.FocusOut, new HideErrorListener(this));

		// The icon starts hidden and excluded from the layout, so it takes no space until
		// updateDisplay shows it.
		GridData iconGridData = (GridData) iconCanvas.getLayoutData();
		iconCanvas.setVisible(false);
		iconGridData.exclude = true;
		iconCanvas.getParent().layout(false);
		iconCanvas.setToolTipText(""); //$NON-NLS-1$

		revalidate();
	}

	/**
	 * Disposes the wrapper, which also disposes its children: the icon canvas, the container and
	 * the text inside it.
	 */
	public void dispose() {
		if (container != null && !container.isDisposed()) {
			container.getParent().dispose();
		}
	}

	public void revalidate() {
		refresh(false);
	}

	public void refresh(boolean showError) {
		updateDisplay(showError, false);
	}

	public void refreshRequired(boolean showError, boolean forceUpdate, boolean required) {
		this.required = required;
		updateDisplay(showError, forceUpdate);
	}

	private void updateDisplay(boolean showError, boolean forceUpdate) {
		boolean valid = isValid();

		String message;

		// Refreshes when any tracked state is still null, when forced or dirty, or when validity
		// flipped. Example: text still invalid, dirty false, not forced, so nothing runs and
		// showError is ignored.
		if (lastValid == null || dirty == null || errorShown == null || forceUpdate || valid != lastValid || dirty) {
			borderPainter.valid = valid;
			borderPainter.showError = showError;

			// The icon is changed only while iconEnabled is true; otherwise it stays as the
			// constructor left it.
			if (!valid && iconEnabled) {
				GridData iconGridData = (GridData) iconCanvas.getLayoutData();
				iconCanvas.setVisible(true);
				iconGridData.exclude = false;
				iconCanvas.getParent().layout(false);
				iconCanvas.setToolTipText(validator.getErrorMessage(textField.getText()));
			} else if (iconEnabled) {
				GridData iconGridData = (GridData) iconCanvas.getLayoutData();
				iconCanvas.setVisible(false);
				iconGridData.exclude = true;
				iconCanvas.getParent().layout(false);
				iconCanvas.setToolTipText(""); //$NON-NLS-1$
			}

			// The tooltip is read from the validator on every refresh, valid or not.
			message = validator != null ? validator.getErrorMessage(textField.getText()) : null;
			textField.setToolTipText(message);

			container.redraw();
			textField.redraw();
			// Recording the state here is what lets the next call skip when nothing changed.
			dirty = false;
			lastValid = valid;
		}
	}
	
	/**
	 * Sets validity and tooltip directly without asking the validator; showError and the icon are
	 * left as they are.
	 */
	public void setDisplayState(boolean valid, String message) {
		borderPainter.valid = valid;
		this.textField.setToolTipText(message);

		container.redraw();
		this.textField.redraw();
		dirty = false;
		lastValid = valid;
	}

	public boolean isValid() {
		return validator.isValid(textField.getText());
	}

	/**
	 * Unboxes lastValid; the constructor's first refresh sets it.
	 */
	public boolean getLastValid() {
		return lastValid;
	}

	/**
	 * forceUpdate is true, so the display refreshes even if validity did not change.
	 */
	public void setText(String text) {
		textField.setText(text);
		updateDisplay(false, true);
	}

	public Control getControl() {
		return textField;
	}

	/**
	 * Only swaps the reference: the new Text is not moved into the container and gets none of the
	 * constructor's listeners.
	 */
	public void setTextControl(Text textField) {
		this.textField = textField;
	}

	public ValueValidator getValidator() {
		return validator;
	}

	public void setValidator(ValueValidator validator) {
		this.validator = validator;
	}

	public String getText() {
		return textField.getText();
	}

	/**
	 * Takes effect on the next updateDisplay call that passes its change check.
	 */
	public void setIconEnabled(boolean iconEnabled) {
		this.iconEnabled  = iconEnabled;
	}

}
