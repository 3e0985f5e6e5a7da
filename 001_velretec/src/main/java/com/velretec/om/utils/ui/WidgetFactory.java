/*
 * Static helpers that build SWT layout data, layouts and common widgets with fixed settings, plus
 * the IP-address field and its assign flow. createIpAddressField wraps a borderless Text in an
 * IpAddressField checked by IpFieldValidator, and createAssignIpButton attaches an
 * AssignIpListener to a button. assignNewIp asks before it overwrites a non-empty field, then
 * writes the first address nextAvailableIp finds in the project's IP range, leaving out those in
 * the model's CLU IP set. The class holds no state apart from its logger.
 */
package com.velretec.om.utils.ui;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.exceptions.ConfigurationException;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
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
	 * Only the width is set; the height keeps the RowData default.
	 */
	public static RowData createRowData(int width) {
		RowData ret = new RowData();
		ret.width = width;
		return ret;
	}

	/**
	 * Fills and grabs horizontal space only; vertical settings keep the GridData defaults.
	 */
	public static GridData createFillGridData() {
		GridData ret = new GridData();
		ret.horizontalAlignment = GridData.FILL;
		ret.grabExcessHorizontalSpace = true;
		return ret;
	}

	public static GridData createFillBothGridData() {
		return new GridData(GridData.FILL, GridData.FILL, true, true);
	}

	public static GridData createGridDataWithWidth(int width) {
		GridData ret = new GridData();
		ret.widthHint = width;
		return ret;
	}

	/**
	 * Zero or negative arguments keep the defaults. Example: (0, 3) gives span 3 and no width
	 * hint; (120, 0) gives width hint 120 and span 1.
	 */
	public static GridData createGridDataWithHints(int width, int horizontalSpan) {
		GridData ret = new GridData();
		if (width > 0) {
			ret.widthHint = width;
		}

		if (horizontalSpan > 0) {
			ret.horizontalSpan = horizontalSpan;
		}

		return ret;
	}

	/**
	 * A negative alignment, such as -1, keeps the default horizontal alignment.
	 */
	public static GridData createAlignedGridData(int width, int horizontalSpan, int horizontalAlignment) {
		GridData ret = createGridDataWithHints(width, horizontalSpan);
		if (horizontalAlignment >= 0) {
			ret.horizontalAlignment = horizontalAlignment;
		}

		return ret;
	}

	/**
	 * Grabs excess horizontal space but not vertical.
	 */
	public static GridData createSpannedGridData(int horizontalAlignment, int verticalAlignment, int horizontalSpan) {
		GridData ret = new GridData(horizontalAlignment, verticalAlignment, true, false);
		ret.horizontalSpan = horizontalSpan;
		return ret;
	}

	/**
	 * Only the horizontal margin is zeroed; vertical margin and spacing keep the GridLayout
	 * defaults.
	 */
	public static GridLayout createGridLayout(int columnCount, boolean equalWidth) {
		GridLayout ret = new GridLayout(columnCount, equalWidth);
		ret.marginWidth = 0;
		return ret;
	}

	/**
	 * Single column with all margins and spacing zero; createCompactGridLayout is the same but
	 * takes the column settings.
	 */
	public static GridLayout createZeroMarginGridLayout() {
		GridLayout compositeGridLayout = new GridLayout();
		compositeGridLayout.horizontalSpacing = 0;
		compositeGridLayout.marginHeight = 0;
		compositeGridLayout.marginWidth = 0;
		compositeGridLayout.verticalSpacing = 0;
		return compositeGridLayout;
	}

	public static GridLayout createCompactGridLayout(int columnCount, boolean equalWidth) {
		GridLayout ret = new GridLayout(columnCount, equalWidth);
		ret.horizontalSpacing = 0;
		ret.marginHeight = 0;
		ret.marginWidth = 0;
		ret.verticalSpacing = 0;
		return ret;
	}

	public static Button createCheckBox(Composite parent, String text, SelectionAdapter adapter) {
		Button ret = new Button(parent, SWT.CHECK);
		ret.setText(text);
		if (adapter != null) {
			ret.addSelectionListener(adapter);
		}
		return ret;
	}
	
	public static Button createRadioButton(Composite parent, String text, SelectionAdapter adapter) {
		Button ret = new Button(parent, SWT.RADIO);
		ret.setText(text);
		if (adapter != null) {
			ret.addSelectionListener(adapter);
		}
		return ret;
	}

	/**
	 * Read-only combo; each item is shown by its toString(), so a null item throws. A negative
	 * selected index leaves nothing selected.
	 */
	public static Combo createCombo(Composite parent, Object[] items, int selected, SelectionAdapter adapter) {
		Combo ret = new Combo(parent, SWT.READ_ONLY);
		for (Object item : items) {
			ret.add(item.toString());
		}
		if (selected >= 0) {
			ret.select(selected);
		}
		if (adapter != null) {
			ret.addSelectionListener(adapter);
		}
		return ret;
	}
	
	public static Button createPlainButton(Composite parent, String text, SelectionAdapter adapter) {
		Button ret = new Button(parent, SWT.NONE);
		ret.setText(text);
		if (adapter != null) {
			ret.addSelectionListener(adapter);
		}
		return ret;
	}

	/**
	 * A non-editable field gets both the READ_ONLY style bit and setEditable(false).
	 */
	public static Text createTextField(Composite parent, String text, boolean editable, int style) {
		Text txtLocationAndTitle = null;
		if (editable) {
			txtLocationAndTitle = new Text(parent, style);
		} else {
			txtLocationAndTitle = new Text(parent, style | SWT.READ_ONLY);
		}
		txtLocationAndTitle.setText(text);
		txtLocationAndTitle.setEditable(editable);
		return txtLocationAndTitle;
	}

	public static Text createTextField(Composite parent, String text, boolean editable) {
		return createTextField(parent, text, editable, SWT.BORDER);
	}

	/**
	 * With createLabel, the field and its label go into a new three-column composite inside
	 * parent. label must then be non-null; if empty, the label text is the param type's string or
	 * "", then a space and the restriction text. Example: empty label and null param type give " "
	 * followed by the restriction text.
	 */
	public static ParamTypeTextField createParamField(Composite parent, String text, boolean editable,
			ParamTypeDescriptor paramTypeDescriptor, boolean createLabel, String label) {
		if (createLabel) {
			parent = new Composite(parent, SWT.NONE);
			GridLayout gridLayout = createCompactGridLayout(3, false);
			gridLayout.horizontalSpacing = 5;
			gridLayout.marginLeft = 5;
			parent.setLayout(gridLayout);
		}

		ParamTypeTextField ret = new ParamTypeTextField(parent, SWT.BORDER, paramTypeDescriptor);
		ret.setValue(text);
		ret.setEnabled(editable);
		if (createLabel) {
			String labelText;
			if (!label.isEmpty()) {
				labelText = label;
			} else {
				labelText = paramTypeDescriptor.getParamType() != null ? paramTypeDescriptor.getParamType()
								.toString() : ""; //$NON-NLS-1$
			}

			createLabel(parent, labelText + " " + paramTypeDescriptor.getRestrictionValueForLabel()); //$NON-NLS-1$
		}

		return ret;
	}

	public static ParamTypeTextField createParamField(Composite parent, String text, boolean editable,
			ParamTypeDescriptor paramTypeDescriptor) {
		return createParamField(parent, text, editable, paramTypeDescriptor, false, ""); //$NON-NLS-1$
	}

	public static Label createLabel(Composite parent, String text) {
		Label ret = new Label(parent, SWT.NONE);
		ret.setText(text);
		return ret;
	}
	
	public static Label createLabel(Composite parent, String text, String tooltipText) {
		Label ret = new Label(parent, SWT.NONE);
		ret.setText(text);
		ret.setToolTipText(tooltipText);
		return ret;
	}

	/**
	 * The layout data goes on the wrapper, not the label, so the caller's layout sizes the
	 * wrapper.
	 */
	public static Label createWrappedLabel(Composite parent, String text, GridData data) {
		Composite wrapper = new Composite(parent, SWT.NONE);
		wrapper.setLayout(createZeroMarginGridLayout());
		wrapper.setLayoutData(data);
		return createLabel(wrapper, text);
	}
	
	public static Label createWrappedLabel(Composite parent, String text, GridData data, String tooltipText) {
		Composite wrapper = new Composite(parent, SWT.NONE);
		wrapper.setLayout(createZeroMarginGridLayout());
		wrapper.setLayoutData(data);
		return createLabel(wrapper, text, tooltipText);
	}

	/**
	 * Horizontal line that fills the width, sits at the bottom of its cell and spans
	 * horizontalSpan columns.
	 */
	public static Label createSeparator(Composite parent, int horizontalSpan) {
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.END, true, true, horizontalSpan, 1));
		return separator;
	}

	public static Button createAssignIpButton(final Composite container, final IpAddressField ipField) {
		Button btnUse = new Button(container, SWT.NONE);
		btnUse.setText(Messages.window_common_btnLblAssignIP);
		btnUse.addSelectionListener(new AssignIpListener(container, ipField));
		return btnUse;
	}

	/**
	 * The Text is created with SWT.NONE, so it has no native border, and its initial text is
	 * empty.
	 */
	public static IpAddressField createIpAddressField(Composite container) {
		Text txtIp = new Text(container, SWT.NONE);
		IpAddressField ipField = new IpAddressField(txtIp, new IpFieldValidator(), true, ""); //$NON-NLS-1$
		return ipField;
	}

	/**
	 * If the field has text, cancelling the confirmation returns with the field unchanged. No free
	 * address shows an error box, and a ConfigurationException is logged and reported in a dialog.
	 * Neither case touches the field.
	 */
	static void assignNewIp(Composite container, IpAddressField ipField) {
		if (ipField.getText().length() > 0) {
			if (!MessageBox2.askYesNo(container.getShell(), Messages.message_assignnewip_lblTitle,
					Messages.message_assignnewip_lblMessage)) {
				return;
			}
		}
		
		try {
			String nextIp = nextAvailableIp();
			if (nextIp != null) {
				ipField.setText(nextIp);
			} else {
				MessageBox2.showError(container.getShell(), Messages.message_lackavailableip_lblTitle,
						Messages.message_lackavailableip_lblMessage);
			}
		} catch (ConfigurationException e) {
			log.error("Configuration error", e); //$NON-NLS-1$
			MessageBox2.showError(container.getShell(), Messages.common_lblError,
					Messages.message_discovery_lblConfigError);
		}
	}

	/**
	 * excluded is a new HashSet built from the model's CLU IP set. The result is the first address
	 * in the list NetworkUtils returns for the project's range, or null when that list is empty.
	 */
	private static String nextAvailableIp() throws ConfigurationException {
		ObjectManagerModel objMgrModel = ObjectManagerModel.getInstance();

		Set<String> excluded = new HashSet<String>(objMgrModel.getCluIpSet());

		ProjectProperties props = TreeModel.getInstance().getProjectProperties();
		List<String> availableIps = NetworkUtils.getAvailableIps(props.getIpRangeStart(), props.getIpRangeEnd(), 1,
				excluded);

		if (availableIps.size() > 0) {
			return availableIps.remove(0);
		}

		return null;
	}

	/**
	 * Only the first FontData is made bold and used, keeping its name and height. The new Font is
	 * handed to a FontDisposeListener on the label.
	 */
	public static void makeBold(Label label) {
		Font currentFont = label.getFont();
		FontData fontData = currentFont.getFontData()[0];
		fontData.setStyle(SWT.BOLD);

		fontData = currentFont.getFontData()[0];
		fontData.setStyle(SWT.BOLD);

		Font boldFont = new Font(currentFont.getDevice(), fontData);
		label.setFont(boldFont);
		label.addDisposeListener(new FontDisposeListener(boldFont));
	}
}
