/*
 * Builds a six-column grid of ParameterEditor rows under a header, showing a placeholder label
 * whenever there are no rows. The add button opens a dialog checked by ParameterNameValidator, and
 * ParameterRowsComposite removes rows by changing rows, headerTable and placeholderLabel directly.
 * The change listener fires when a user adds or removes a row, but not when setScriptParameters
 * loads rows.
 */
package com.velretec.om.editors;

import com.velretec.Messages;
import com.velretec.om.dialogs.InputValidator;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.editors.parameter.ParameterEditor;
import com.velretec.om.editors.parameter.ColumnTable;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Tab with informations about scripts parameters (as a table) - eg. name, default value, etc.
 * 
 *
 */
public class ParameterTable
{

	private BaseComposite tableComposite;

	/**
	 * Kept in display order and shared with ParameterRowsComposite, which removes rows from it.
	 */
	final List<ParameterEditor> rows = new ArrayList<ParameterEditor>();

	private Button addButton;

	/**
	 * When rows is empty the placeholder label exists and headerTable is null; otherwise the
	 * header exists and the placeholder is null.
	 */
	Label placeholderLabel;

	ColumnTable headerTable;

	final ParameterChangeListener listener;

	/**
	 * Shared by the grid layout, each row editor and the placeholder span, so all three stay
	 * aligned.
	 */
	private static final int COLUMNS = 6;

	private static final int HORIZONTAL_SPACING = 8;

	private final Composite parent;

	final TreeObject treeObject;

	/**
	 * Method creates table with parameters to select for script.
	 * 
	 * @param parent
	 *            composite
	 * @param style
	 *            style of composite as int
	 * @param listener
	 *            listener to catch the changes
	 * @param treeObject
	 *            {@link TreeObject}
	 * @param addButton
	 *            button to add the rows
	 */
	public ParameterTable(Composite parent, int style, ParameterChangeListener listener, TreeObject treeObject, Button addButton)
	{
		this.listener = listener;
		this.parent = parent;
		this.treeObject = treeObject;
		this.addButton = addButton;

		// configureLayout needs the composite, and it also attaches the add listener and creates
		// the placeholder before the first layout pass.
		createTableComposite();
		configureLayout();
		relayout();
	}

	private void createTableComposite()
	{
		tableComposite = new ParameterRowsComposite(this, parent, SWT.NONE);
	}

	private void configureLayout()
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = HORIZONTAL_SPACING;
		tableComposite.setLayout(gridLayout);
		// Set after setLayout but on the same GridLayout object, so the layout still uses six
		// columns.
		gridLayout.numColumns = COLUMNS;
		addButton.addSelectionListener(new AddParameterListener(this));
		createPlaceholderLabel();
	}

	@SuppressWarnings("deprecation")
	private void createHeaders()
	{
		headerTable = new ColumnTable(tableComposite, SWT.NONE, 2, 7,
			new String[] {
				Messages.common_lblName,
				Messages.window_scriptsparameters_hdrValueToRun,
				Messages.window_scriptsparameters_hdrDefaultValue,
				Messages.common_lblType,
				Messages.window_scriptsparameters_hdrConstrains }, new int[] { 80, 144, 115, 65, 75 });
		// Moves the header ahead of the placeholder in child order, so it sits above the rows
		// added later.
		headerTable.moveAbove(placeholderLabel);
	}

	final void createPlaceholderLabel()
	{
		placeholderLabel = WidgetFactory.createLabel(tableComposite, Messages.window_scriptsparameters_hdrNoInitParams);
		// The label spans all six columns.
		placeholderLabel.setLayoutData(WidgetFactory.createSpannedGridData(-1, COLUMNS));
	}

	private void removePlaceholderLabel()
	{
		if (placeholderLabel != null)
		{
			placeholderLabel.dispose();
			placeholderLabel = null;
		}
	}

	/**
	 * Adds new parameter (row).
	 */
	final void addParameter()
	{
		InputValidator v = new ParameterNameValidator(this);
		String input = AppContext.showInputDialog(Messages.common_lblParameter, Messages.window_scriptsparameters_hdrGiveParameterName, v);
		// A null or empty result from the dialog adds nothing.
		if (input != null && !input.isEmpty())
		{
			ScriptParameter p = new ScriptParameter();
			p.setName(input);
			addRow(p, true);
		}
	}

	private void addRow(ScriptParameter parameter, boolean callListener)
	{
		if (placeholderLabel != null)
		{
			// The header must be created before the placeholder is removed, because createHeaders
			// positions it relative to the placeholder.
			createHeaders();
			removePlaceholderLabel();
			placeholderLabel = null;
		}

		ParameterEditor parameterRow = new ParameterEditor(tableComposite, COLUMNS, HORIZONTAL_SPACING, treeObject);
		parameterRow.setParameter(parameter);
		rows.add(parameterRow);

		relayout();
		// False when rows are loaded from existing parameters, so loading does not look like an
		// edit.
		if (callListener)
		{
			listener.onChange();
		}
	}

	final List<String> getParameterNames()
	{
		List<String> l = new ArrayList<String>();
		for (ParameterEditor r : rows)
		{
			l.add(r.getName());
		}
		return l;
	}

	/**
	 * Returns null, after an error dialog, as soon as any row yields a null value; callers must
	 * treat null as invalid input rather than as an empty list.
	 */
	public List<String> getParameterValues()
	{
		List<String> l = new ArrayList<String>();
		for (ParameterEditor r : rows)
		{
			String s = r.getValue();
			if (s == null)
			{
				CustomMessageDialog.showError(tableComposite.getShell(), Messages.message_inputparams_lblTitle, Messages.message_inputparams_lblMessage);
				return null;
			}
			l.add(s);
		}
		return l;
	}

	/**
	 * Same contract as getParameterValues: a single null parameter makes the whole result null.
	 */
	public List<ScriptParameter> getScriptParameters()
	{
		List<ScriptParameter> l = new ArrayList<ScriptParameter>();
		for (ParameterEditor r : rows)
		{
			ScriptParameter par = r.getParameter();
			if (par == null)
			{
				CustomMessageDialog.showError(tableComposite.getShell(), Messages.message_initparams_lblTitle, Messages.message_inputparams_lblMessage);
				return null;
			}
			l.add(par);
		}
		return l;
	}

	public void setScriptParameters(List<ScriptParameter> parameters)
	{
		if (parameters != null)
		{
			for (ScriptParameter parameter : parameters)
			{
				addRow(parameter, false);
			}
		}
	}

	/**
	 * Skips the check and the dialog, so the list may contain nulls.
	 */
	public List<ScriptParameter> getScriptParametersUnchecked()
	{
		List<ScriptParameter> l = new ArrayList<ScriptParameter>();
		for (ParameterEditor r : rows)
		{
			l.add(r.getParameter());
		}
		return l;
	}

	final void relayout()
	{
		// The inner composite is sized to its preferred size first, so the parent's size
		// computation includes the rows just added or removed.
		tableComposite.setSize(tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		tableComposite.layout(true);
		tableComposite.redraw();

		parent.setSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		parent.layout(true);
		parent.redraw();
	}

	/**
	 * An empty table counts as valid.
	 */
	public boolean isValid()
	{
		for (ParameterEditor editor : rows)
		{
			if (!editor.isValid())
			{
				return false;
			}
		}
		return true;
	}

}
