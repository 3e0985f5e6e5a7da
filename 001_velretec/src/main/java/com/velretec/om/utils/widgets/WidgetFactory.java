/*
 * Static helpers that build SWT layouts, layout data, buttons, combos, texts, labels and parameter
 * fields with the margins and styles used across the UI. They also build IpField instances and
 * their Assign button. That button's AssignIpAdapter calls assignNewIp, which confirms before
 * overwriting a non-empty field. It then asks NetworkUtils for one available address in the
 * project's range, passing the model's address set, and writes the result through
 * IpField.setTextAndValidate. makeBold creates a bold font that lives as long as its label,
 * through FontDisposer.
 */
package com.velretec.om.utils.widgets;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.exceptions.InvalidRangeException;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.NetworkUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WidgetFactory {
	private static Logger log = Logger.getLogger(WidgetFactory.class);

	/**
	 * @param width
	 * @return row data with given width
	 */
	public static RowData createRowData(int width) {
		// Only the width is set; the height keeps the RowData default.
		RowData data = new RowData();
		data.width = width;
		return data;
	}

	public static GridData createHorizontalFillData() {
		GridData gridData = new GridData();
		// Fills and grabs space horizontally only; the vertical settings keep the GridData
		// defaults.
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		return gridData;
	}

	public static GridData createFillGridData() {
		return new GridData(SWT.FILL, SWT.FILL, true, true);
	}

	public static GridData createWidthHintGridData(int width) {
		GridData data = new GridData();
		data.widthHint = width;
		return data;
	}

	/**
	 * A zero or negative widthHint or columnSpan keeps the GridData default, e.g. (0, 2) only sets
	 * a span of two columns.
	 */
	public static GridData createSpannedGridData(int widthHint, int columnSpan) {
		GridData data = new GridData();
		if (widthHint > 0) {
			data.widthHint = widthHint;
		}
		if (columnSpan > 0) {
			data.horizontalSpan = columnSpan;
		}
		return data;
	}

	public static GridData createAlignedGridData(int width, int hspan, int alignment) {
		GridData data = createSpannedGridData(width, hspan);
		// A negative alignment keeps the default; pass an SWT constant such as SWT.FILL to
		// override it.
		if (alignment >= 0) {
			data.horizontalAlignment = alignment;
		}
		return data;
	}

	public static GridData createSpannedFillGridData(int horizontalAlignment, int verticalAlignment, int spanned) {
		// Grabs extra horizontal space only; unlike createSpannedGridData, the span is set with no
		// positive check.
		GridData gridData = new GridData(horizontalAlignment, verticalAlignment, true, false);
		gridData.horizontalSpan = spanned;
		return gridData;
	}

	public static GridLayout createGridLayout(int numColumns, boolean makeColumnsEqualWidth) {
		GridLayout gridLayout = new GridLayout(numColumns, makeColumnsEqualWidth);
		// Only the side margins are cleared; the top and bottom margins and the spacing keep the
		// GridLayout defaults.
		gridLayout.marginWidth = 0;
		return gridLayout;
	}

	/** One column, side margins cleared; callers set the column count they need. */
	public static GridLayout createGridLayout() {
		return createGridLayout(1, false);
	}

	public static GridLayout createZeroMarginLayout() {
		// Clears every margin and all spacing and keeps a single column.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		return gridLayout;
	}

	public static GridLayout createZeroSpacingLayout(int numColumns, boolean makeColumnsEqualWidth) {
		// The same as createZeroMarginLayout, but with a chosen column count and equal-width
		// setting.
		GridLayout gridLayout = new GridLayout(numColumns, makeColumnsEqualWidth);
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		return gridLayout;
	}

	public static Button createCheckButton(Composite parent, String text, SelectionAdapter selectionAdapter) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		if (selectionAdapter != null) {
			button.addSelectionListener(selectionAdapter);
		}
		return button;
	}

	public static Button createRadioButton(Composite parent, String text, SelectionAdapter selectionAdapter) {
		Button r1 = new Button(parent, SWT.RADIO);
		r1.setText(text);
		if (selectionAdapter != null) {
			r1.addSelectionListener(selectionAdapter);
		}
		return r1;
	}

	public static Combo createCombo(Composite parent, Object[] items, int selectedItemIndex,
			SelectionAdapter selectionAdapter) {
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		// Each item is shown by its toString, so items must not contain null.
		for (Object o : items) {
			combo.add(o.toString());
		}
		// A negative index leaves nothing selected.
		if (selectedItemIndex >= 0) {
			combo.select(selectedItemIndex);
		}
		if (selectionAdapter != null) {
			combo.addSelectionListener(selectionAdapter);
		}
		return combo;
	}

	public static Button createFlatButton(Composite parent, String text, SelectionAdapter selectionAdapter) {
		Button b = new Button(parent, SWT.NONE);
		b.setText(text);
		if (selectionAdapter != null) {
			b.addSelectionListener(selectionAdapter);
		}
		return b;
	}

	/**
	 * @param style
	 *            like SWT.SINGLE or SWT.MULTI
	 */
	public static Text createText(Composite parent, String text, boolean editable, int style) {
		Text t = null;
		// A non-editable text gets SWT.READ_ONLY at creation as well as setEditable(false).
		if (editable) {
			t = new Text(parent, style);
		} else {
			t = new Text(parent, style | SWT.READ_ONLY);
		}
		t.setText(text);
		t.setEditable(editable);
		return t;
	}

	public static Text createText(Composite parent, String text, boolean editable) {
		// Uses a bordered field with no other style bits.
		return createText(parent, text, editable, SWT.BORDER);
	}

	/**
	 * @param withLabel
	 *            if true additional label with descriptor will be shown after field
	 * @param labelField
	 *            if withLabel is true then text from this field will be shown
	 */
	public static ValueControl createParamField(Composite parent, String fieldValue, boolean editable,
			ParamTypeDescriptor type, boolean withLabel, String labelField) {
		Composite composite = parent;
		// With a label, the field and the label share a new three-column composite with 5-pixel
		// spacing and a 5-pixel left margin.
		if (withLabel) {
			composite = new Composite(parent, SWT.NONE);
			GridLayout gridLayout = WidgetFactory.createZeroSpacingLayout(3, false);
			gridLayout.horizontalSpacing = 5;
			gridLayout.marginLeft = 5;
			composite.setLayout(gridLayout);
		}

		ValueControl valueControl = new ValueControl(composite, SWT.BORDER, type);
		valueControl.setValue(fieldValue);
		valueControl.setEnabled(editable);
		if (withLabel) {
			// The label text is labelField if it is non-empty, else the parameter type name if
			// known, else empty, followed by a space and the descriptor's restriction text;
			// labelField must not be null.
			String text = "";
			if (labelField.isEmpty()) {
				if (type.getParamType() != null) {
					text = type.getParamType().toString();
				}
			} else {
				text = labelField;
			}
			createLabel(composite, text + " " + type.getRestrictionValueForLabel());
		}
		return valueControl;
	}

	public static ValueControl createParamField(Composite parent, String fieldValue, boolean editable,
			ParamTypeDescriptor type) {
		// No label is made, so the empty labelField is never read.
		return createParamField(parent, fieldValue, editable, type, false, "");
	}

	public static Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		return label;
	}

	public static Label createLabel(Composite parent, String text, String toolTip) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		label.setToolTipText(toolTip);
		return label;
	}

	/**
	 * @param gridData
	 *            - place for label
	 */
	public static Label createLabel(Composite parent, String text, GridData gridData) {
		// The label sits in its own zero-margin composite that carries gridData, so gridData
		// places the wrapper and not the label itself.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(createZeroMarginLayout());
		composite.setLayoutData(gridData);
		return WidgetFactory.createLabel(composite, text);
	}

	/**
	 * @param gridData
	 *            - place for label
	 */
	public static Label createLabel(Composite parent, String text, GridData gridData, String toolTip) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(createZeroMarginLayout());
		composite.setLayoutData(gridData);
		return WidgetFactory.createLabel(composite, text, toolTip);
	}

	/**
	 * A horizontal separator line across the given number of grid columns.
	 */
	public static Label addSeparator(Composite parent, int horizontalSpan) {
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		// Fills horizontally across horizontalSpan columns and is one row high.
		separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, horizontalSpan, 1));
		return separator;
	}

	public static Label createSpacerLabel(Composite composite, int span) {
		Label separator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		// Unlike addSeparator, it also grabs vertical space and aligns to the bottom, which pushes
		// the line to the end of the free space.
		separator.setLayoutData(new GridData(SWT.FILL, SWT.END, true, true, span, 1));
		return separator;
	}

	/**
	 * Create "Assign" button.
	 * 
	 * @param parent
	 *            the parent control
	 * @param ipField
	 *            ipField which will be updated with new generated IP
	 * @return the "Assign" button
	 */
	public static Button createAssignIpButton(Composite parent, final IpField ipField) {
		Button assignButton = new Button(parent, SWT.NONE);
		assignButton.setText(Messages.window_common_btnLblAssignIP);
		// The adapter keeps parent to get the shell for its dialogs.
		AssignIpAdapter adapter = new AssignIpAdapter(parent, ipField);
		assignButton.addSelectionListener(adapter);
		return assignButton;
	}

	public static IpField createIpField(Composite parent) {
		// No border style is used, because IpField paints its own border.
		Text ipText = new Text(parent, SWT.NONE);
		// EmptyIpValidator rejects empty text, so the new empty field shows as invalid with a red
		// outline.
		EmptyIpValidator emptyIpValidator = new EmptyIpValidator();
		return new IpField(ipText, emptyIpValidator, true, "");
	}

	/**
	 * Take a next free address from current set and set it as value for field
	 */
	static void assignNewIp(Composite composite, final IpField ipField) {
		// Confirmation is asked only when the field already has text; answering no leaves the
		// field unchanged.
		if (ipField.getText().length() > 0
				&& !CustomMessageDialog.askYesNo(composite.getShell(), Messages.message_assignnewip_lblTitle,
						Messages.message_assignnewip_lblMessage)) {
			return;
		}
		try {
			String ipStr = findFreeIp();
			if (ipStr != null) {
				// setTextAndValidate runs validation again so the border and tooltip follow the
				// new address.
				ipField.setTextAndValidate(ipStr);
			} else {
				CustomMessageDialog.showError(composite.getShell(), Messages.message_lackavailableip_lblTitle,
						Messages.message_lackavailableip_lblMessage);
			}
		} catch (InvalidRangeException e) {
			// An InvalidRangeException from the project range is logged and shown to the user as a
			// configuration error.
			log.error("Configuration error", e);
			CustomMessageDialog.showError(composite.getShell(), Messages.common_lblError,
					Messages.message_discovery_lblConfigError);
		}
	}

	private static String findFreeIp() throws InvalidRangeException {
		// A copy of the model's address set is passed to NetworkUtils together with the range
		// start, the range end and a count of 1.
		Set<String> ipAddressSet = new HashSet<>(ObjectManagerModel.getInstance().getCluIpSet());
		ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
		List<String> addresses = NetworkUtils.getAvailableIps(projectProperties.getIpRangeStart(),
				projectProperties.getIpRangeEnd(), 1, ipAddressSet);
		// Returns the first address found, or null for an empty list, which assignNewIp reports as
		// no available address.
		if (addresses.size() > 0) {
			return addresses.remove(0);
		} else {
			return null;
		}
	}

	public static void makeBold(Label label) {
		Font nextFont = label.getFont();
		// change to bold font
		nextFont.getFontData()[0].setStyle(SWT.BOLD);
		// A new bold Font is built from the current font's data, so the label's original font
		// object is not changed.
		FontData fontData = nextFont.getFontData()[0];
		fontData.setStyle(SWT.BOLD);
		Font boldFont = new Font(nextFont.getDevice(), fontData);
		label.setFont(boldFont);
		// The new font belongs to this label and is disposed with it by FontDisposer.
		label.addDisposeListener(new FontDisposer(boldFont));
	}

	/**
	 * A bold section header label.
	 */
	public static Label createHeader(Composite parent, String text) {
		// The bold font made here is released when the label is disposed.
		Label label = createLabel(parent, text);
		makeBold(label);
		return label;
	}

}
