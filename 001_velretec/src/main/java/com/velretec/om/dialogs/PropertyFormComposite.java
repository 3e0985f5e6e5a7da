/*
 * Abstract form that lays out label and field pairs in two equal-width columns inside a body
 * composite. Each new row goes into the column with fewer children, which keeps the columns
 * balanced. The shared DialogContext can force every field to be read-only. Subclasses supply
 * reset, validation and item names.
 */
package com.velretec.om.dialogs;

import java.util.List;

import com.velretec.om.utils.widgets.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class PropertyFormComposite extends Composite {

	private static final int SPACING = 10;

	private final DialogContext context;

	private final Composite leftColumn;
	private final Composite rightColumn;

	protected Composite body;

	public PropertyFormComposite(Composite parent, DialogContext context) {
		super(parent, SWT.NONE);
		this.context = context;

		setLayout(new GridLayout());
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		body = new Composite(this, SWT.NONE);
		GridLayout gl_body = new GridLayout(2, true);
		gl_body.horizontalSpacing = SPACING;
		gl_body.marginWidth = 0;
		body.setLayout(gl_body);
		body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Within each column, the first cell of a row holds the label and the second holds the
		// field.
		GridLayout gl_subComp = new GridLayout(2, false);
		gl_subComp.marginWidth = 0;

		leftColumn = new Composite(body, SWT.NONE);
		leftColumn.setLayout(gl_subComp);
		leftColumn.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

		rightColumn = new Composite(body, SWT.NONE);
		rightColumn.setLayout(gl_subComp);
		rightColumn.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
	}

	protected Text addTextField(String label, String text, boolean isEditable) {
		Composite leftSubComp;
		// Children are counted per column, and a label plus its field count as two. With left 2
		// and right 0 the row goes right; with 2 and 2 it goes left, so rows alternate and ties go
		// to the left.
		if (leftColumn.getChildren().length > rightColumn.getChildren().length)
			leftSubComp = rightColumn;
		else
			leftSubComp = leftColumn;

		// A read-only context overrides the caller's request, so no field can be edited.
		if (context.isReadOnly())
			isEditable = false;
		WidgetFactory.createLabel(leftSubComp, label + ":");
		Text field = WidgetFactory.createText(leftSubComp, text, isEditable);
		field.setLayoutData(WidgetFactory.createFillGridData());
		return field;
	}

	protected Composite addLabel(String label) {
		Composite leftSubComp;
		if (leftColumn.getChildren().length > rightColumn.getChildren().length)
			leftSubComp = rightColumn;
		else
			leftSubComp = leftColumn;

		WidgetFactory.createLabel(leftSubComp, label + ":");

		// Returns the column holding the new label, so the caller can add the matching control
		// there and keep the next row balanced.
		return leftSubComp;
	}

	public DialogContext getContext() {
		return context;
	}

	public abstract void reset();

	public abstract boolean isValid();

	public abstract List<String> getItemNames();
}
