package com.velretec.om.dialogs;

import java.util.List;

import com.velretec.om.utils.ui.WidgetFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Represents a two column composite.
 */
public abstract class TwoColumnComposite extends Composite {

	// Fields

	private static final int SPACING = 10;

	/**
	 * Dialog, in which this tab is contained.
	 */
	private final TreeObjectPropertiesDialog context;

	/**
	 * This tab's content area, contained in the dialog itself.
	 */
	protected Composite contentArea;

	/**
	 * This tab's left content area, contained in the contentArea.
	 */
	private final Composite leftColumn;

	/**
	 * This tab's right content area, contained in the contentArea.
	 */
	private final Composite rightColumn;

	// Constructor

	/**
	 * Creates a new two column composite, in which the editing controls are placed.
	 *
	 * @param parentComposite the composite, in which this two column composite will be placed
	 * @param context the tree object properties dialog, in which this two column composite is contained
	 */
	public TwoColumnComposite(Composite parentComposite, TreeObjectPropertiesDialog context) {
		super(parentComposite, SWT.NONE);
		this.context = context;

		setLayout(new GridLayout());
		// Fills the width but does not take extra vertical space.
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// inner content
		contentArea = new Composite(this, SWT.NONE);
		// Two equal-width columns with 10 px between them.
		GridLayout layout = new GridLayout(2, true);
		layout.horizontalSpacing = SPACING;
		layout.marginWidth = 0;
		contentArea.setLayout(layout);
		contentArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Each column lays out label/field pairs; this one layout instance is used by both
		// columns.
		GridLayout gridColumns = new GridLayout(2, false);
		gridColumns.marginWidth = 0;

		leftColumn = new Composite(contentArea, SWT.NONE);
		leftColumn.setLayout(gridColumns);
		leftColumn.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));

		rightColumn = new Composite(contentArea, SWT.NONE);
		rightColumn.setLayout(gridColumns);
		rightColumn.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
	}

	/**
	 * Adds a text to one of the columns of this composite.
	 *
	 * @param labelText the label of the label-textField pair to be created
	 * @param textValue the initial text value of the text widget
	 * @param enabled the enabled state of the text widget
	 * @return the text that was added
	 */
	protected Text addTextField(String labelText, String textValue, boolean enabled) {
		Composite columnComposite;

		// The new pair goes to the column with fewer children, and ties go left. For example, left
		// 2 and right 0 goes right; 2 and 2 goes left.
		if (leftColumn.getChildren().length > rightColumn.getChildren().length) {
			columnComposite = rightColumn;
		} else {
			columnComposite = leftColumn;
		}

		// A removed tree object forces the field to be read-only, whatever the caller passed.
		if (context.isTreeObjectRemoved()) {
			enabled = false;
		}

		WidgetFactory.createLabel(columnComposite, labelText + ":");
		Text text = WidgetFactory.createTextField(columnComposite, textValue, enabled);
		text.setLayoutData(WidgetFactory.createFillBothGridData());
		return text;
	}

	/**
	 * Adds a label to one of the columns of this composite.
	 *
	 * @param labelText the text of the label to be created
	 * @return the column composite, to which the label was added
	 */
	protected Composite addLabel(String labelText) {
		Composite columnComposite;

		// addLabel adds only one child, so the caller should add a control to the returned column
		// to keep the grid paired.
		if (leftColumn.getChildren().length > rightColumn.getChildren().length) {
			columnComposite = rightColumn;
		} else {
			columnComposite = leftColumn;
		}

		WidgetFactory.createLabel(columnComposite, labelText + ":");
		return columnComposite;
	}

	// Public Methods

	/**
	 * Returns the tree object properties dialog, in which this two column composite is contained.
	 *
	 * @return See above.
	 */
	public TreeObjectPropertiesDialog getContext() {
		return context;
	}

	/**
	 * Returns a list of names of all interface items on this tab (e.g. the buttons on the panel), to perform validation.
	 *
	 * @return See above.
	 */
	public abstract List<String> getItemNames();

	/**
	 * Returns true, if the entered data are valid.
	 * Always true, if the calling tree object dialog is in the view mode.
	 *
	 * @return See above.
	 */
	public abstract boolean isValid();

	/**
	 * Refreshes the content of this composite.
	 */
	public abstract void refresh();
}
