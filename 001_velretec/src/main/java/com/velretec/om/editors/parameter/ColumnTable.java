package com.velretec.om.editors.parameter;

import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Header bar of a row table: one bold label per column, each with its fixed width, spanning
 * horizontalSpan columns of the parent's grid. The rows themselves are added by the owner below it.
 */
public class ColumnTable extends Composite {

	public ColumnTable(Composite parent, int style, int spacing, int horizontalSpan, String[] headers, int[] widths) {
		super(parent, style);
		RowLayout layout = new RowLayout();
		layout.spacing = spacing;
		setLayout(layout);
		GridData data = new GridData();
		data.horizontalSpan = horizontalSpan;
		setLayoutData(data);

		for (int i = 0; i < headers.length; i++) {
			Label header = WidgetFactory.createLabel(this, headers[i]);
			WidgetFactory.makeBold(header);
			if (i < widths.length) {
				header.setLayoutData(new RowData(widths[i], SWT.DEFAULT));
			}
		}
	}
}
