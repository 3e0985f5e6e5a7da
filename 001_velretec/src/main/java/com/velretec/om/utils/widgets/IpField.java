/*
 * Wraps an SWT Text in a bordered composite with an optional error icon and keeps its look in step
 * with a Validator. The constructor moves the text into a composite painted by BorderPainter, next
 * to a hidden icon canvas, inside a new wrapper composite. Modify and focus listeners set the
 * shared dirty, forceError and alwaysShowError fields and call updateState. updateState recomputes
 * validity, updates the border flags, icon and tooltip, and redraws. It skips the work when
 * nothing has changed since the last call, unless refresh is passed.
 */
package com.velretec.om.utils.widgets;

import com.velretec.om.utils.ImageLoader;
import com.velretec.om.validation.Validator;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Element for setting/editing ip field. Validated with the given {@link Validator}. When error occurred then
 * additional border and icon are showed
 */
public class IpField {

	Text text;
	Validator validator;
	final Composite composite;
	/**
	 * Null until the text first gains or loses focus, then true while it is focused.
	 */
	Boolean forceError;
	Boolean alwaysShowError = false;
	private final Canvas iconCanvas;

	private boolean showIcon = false;

	final BorderPainter border;

	/**
	 * Null until the first modify event; TextModifyHandler sets it to true and updateState resets
	 * it to false.
	 */
	Boolean dirty;

	/**
	 * The validity seen by the last full updateState; null before the first one.
	 */
	private Boolean lastValid;

	private boolean firstRun = true;

	public IpField(Text inputText, Validator ipValidator, boolean editable, String ipListString) {
		this(inputText, ipValidator, editable, ipListString, 1);
	}

	public IpField(Text inputText, Validator ipValidator, boolean editable, String ipListString, int horizontalSpan) {
		this(inputText, ipValidator, editable, ipListString, horizontalSpan, null);
	}

	// constructor with grid layout data
	public IpField(Text inputText, Validator ipValidator, boolean editable, String ipListString, int horizontalSpan,
			GridData gridData) {
		border = new BorderPainter(this);
		text = inputText;
		// This runs before any listeners are attached, so it does not trigger TextModifyHandler;
		// ipListString must not be null, and the caret is placed after its last character.
		text.setText(ipListString);
		if (ipListString.length() > 0) {
			text.setSelection(ipListString.length());
		}
		validator = ipValidator;
		Image icon = ImageLoader.getImage("icons/messageError16.png");
		// create wrapper for text and icon
		GridLayout gridLayout = WidgetFactory.createZeroSpacingLayout(2, false);
		gridLayout.marginLeft = 2;
		gridLayout.marginRight = 2;
		gridLayout.marginTop = 2;
		gridLayout.marginBottom = 2;
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, true);
		layoutData.horizontalSpan = horizontalSpan;
		// The wrapper takes the text's old parent; a gridData passed by the caller replaces the
		// default fill data, and horizontalSpan applies only to the default.
		Composite wrapper = new Composite(text.getParent(), SWT.NONE);
		wrapper.setLayout(gridLayout);
		wrapper.setLayoutData(gridData != null ? gridData : layoutData);
		GridData canvasLayoutData = new GridData(SWT.BEGINNING, SWT.TOP, false, false);
		canvasLayoutData.widthHint = 16;
		canvasLayoutData.heightHint = 16;
		iconCanvas = new Canvas(wrapper, SWT.NONE);
		iconCanvas.setLayoutData(canvasLayoutData);
		iconCanvas.addPaintListener(new IconPainter(this, icon));

		composite = new Composite(wrapper, SWT.NONE);
		GridLayout borderLayout = WidgetFactory.createZeroMarginLayout();
		borderLayout.marginBottom = 2;
		borderLayout.marginTop = 2;
		borderLayout.marginRight = 2;
		borderLayout.marginLeft = 2;
		composite.setLayout(borderLayout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		composite.addPaintListener(border);
		// Moves the text inside the bordered composite so that its 2-pixel margins leave room for
		// the painted outline.
		text.setParent(composite);
		text.addListener(SWT.Modify, new TextModifyHandler(this));
		text.addListener(SWT.FocusIn, new ForceErrorOnHandler(this));
		text.addListener(SWT.FocusOut, new ForceErrorOffHandler(this));

		// The icon starts hidden and excluded from the layout, so it takes no space until
		// updateState shows it.
		GridData iconGridData = (GridData) iconCanvas.getLayoutData();
		iconCanvas.setVisible(false);
		iconGridData.exclude = true;
		iconCanvas.getParent().layout(false);

		iconCanvas.setToolTipText("");

		// The first run finds lastValid, dirty and forceError null, so it never takes the early
		// return.
		refresh();
	}

	public void dispose() {
		if (composite != null && !composite.isDisposed()) {
			// Disposing the wrapper also disposes the icon canvas, the border composite and the
			// text inside it.
			composite.getParent().dispose();
		}
	}

	public void refresh() {
		update(false);
	}

	public void update(boolean force) {
		updateState(force, false);
	}

	/**
	 * alwaysShowError is read by BorderPainter and stays set until the next text change clears it.
	 */
	public void updateWithFlag(boolean force, boolean refresh, boolean alwaysShowError) {
		this.alwaysShowError = alwaysShowError;
		// refresh bypasses the early return.
		updateState(force, refresh);
	}

	final void updateState(boolean force, boolean refresh) {
		boolean valid = isValid();

		// While any of these is null, for example forceError before the first focus event, every
		// call does the full update.
		if (lastValid == null || dirty == null || forceError == null) {

		} else if (!refresh && valid == lastValid && dirty == false) {
			// check update condition
			return;
		}

		// otherwise update data
		border.suppressed = valid;
		// Valid text suppresses the red outline; force marks the border as highlighted.
		border.highlighted = force;
		// The icon is shown or hidden only after setShowIcon(true); otherwise it stays hidden as
		// the constructor left it.
		if (!valid && showIcon) {
			GridData gridData = (GridData) iconCanvas.getLayoutData();
			iconCanvas.setVisible(true);
			gridData.exclude = false;
			iconCanvas.getParent().layout(false);
			iconCanvas.setToolTipText(validator.getErrorMessage(text.getText()));
		} else if (showIcon) {
			GridData gridData = (GridData) iconCanvas.getLayoutData();
			iconCanvas.setVisible(false);
			gridData.exclude = true;
			iconCanvas.getParent().layout(false);
			iconCanvas.setToolTipText("");
		}
		// set tooltips on validation error
		String errorMessage = null;
		if (!firstRun) {
			errorMessage = validator != null ? validator.getErrorMessage(text.getText()) : null;
		} else {
			errorMessage = validator != null ? validator.getErrorMessage(text.getText()) : null;
			firstRun = false;
		}

		// Sets the message when no tooltip exists, replaces a different one, and clears the
		// tooltip when there is no message.
		if (text.getToolTipText() == null && !StringUtils.isEmpty(errorMessage)) {
			text.setToolTipText(errorMessage);
		} else if (text.getToolTipText() != null && text.getToolTipText().equalsIgnoreCase(errorMessage) == false) {
			text.setToolTipText(errorMessage);
		} else if (StringUtils.isEmpty(errorMessage)) {
			text.setToolTipText(null);
		}

		composite.redraw();
		text.redraw();
		// clear state
		dirty = false;
		// Stored for the unchanged-validity check on the next call.
		lastValid = Boolean.valueOf(valid);
	}

	public boolean isValid() {
		// Needs a non-null validator.
		return validator.isValid(text.getText());
	}

	public void setTextAndValidate(String string) {
		text.setText(string);
		// text.setText has already fired the Modify listener, which ran updateState; this second
		// call uses force false, so the border ends up not highlighted.
		updateState(false, true);
	}

	public Control getControl() {
		return text;
	}

	public void setTextControl(Text t) {
		// Only the reference is swapped; the new Text gets none of the listeners or the
		// reparenting done in the constructor.
		this.text = t;
	}

	public Validator getValidator() {
		return validator;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	public String getText() {
		return text.getText();
	}

	public void setShowIcon(boolean showIcon) {
		// Takes effect on the next updateState that is not skipped.
		this.showIcon = showIcon;
	}

}
