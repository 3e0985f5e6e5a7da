/*
 * Builds a labelled module picker for one parameter spec, with check boxes when the spec allows
 * several modules and otherwise a combo, both filled from IoModuleLookup.findModules. The
 * listeners call back into countSelected and warnIfEventOccupied, and the combo listener indexes
 * the shared modules list, whose order matches the combo items. getSelectedModules reads whichever
 * widget was built, isChanged compares that with the spec, and applySelection writes it back into
 * the spec.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.param.IoModuleLookup;
import com.velretec.om.param.descriptor.EventBinding;
import com.velretec.om.param.descriptor.ModuleParamSpec;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Modules chooser
 * 
 */
public class ModuleChooser
{
	/**
	 * The combo box
	 */
	private Combo					combo;
	/**
	 * The check box buttons
	 */
	private final List<Button>	buttons	= new LinkedList<Button>();

	/**
	 * Parameter specification
	 */
	final ModuleParamSpec	spec;
	/**
	 * The model
	 */
	private final CLU		model;
	/**
	 * Modules found for the spec, in the same order as the combo items or check boxes; filled by
	 * whichever build method runs.
	 */
	List<ModuleObject>				modules;
	/**
	 * Read only?
	 */
	private final boolean			readOnly;

	protected ModuleChooser(final Composite composite, final ModuleParamSpec spec, final CLU model,
			final boolean readOnly)
	{
		this.spec = spec;
		this.model = model;
		this.readOnly = readOnly;
		final Label label = new Label(composite, SWT.NONE);
		label.setText(spec.getName() + ":");
		label.setLayoutData(new GridData(SWT.DEFAULT, SWT.TOP, false, false, 1, 1));

		// Only one of combo and buttons gets filled; combo stays null in multi-select mode, and
		// getSelectedModules checks the mode before touching it.
		if (spec.isMultiSelect())
		{
			buildButtons(composite);
		}
		else
		{
			buildCombo(composite);
		}
	}

	private void buildCombo(final Composite composite)
	{
		modules = IoModuleLookup.findModules(model, spec);
		final Object[] labels = new Object[modules.size()];
		int i = 0;
		for (final ModuleObject m : modules)
		{
			labels[i++] = moduleLabel(m);
		}
		combo = WidgetFactory.createCombo(composite, labels, SWT.NONE, null);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		// The default is matched by displayed name, so the first item with that name is selected;
		// if none matches, the combo starts with no selection.
		if (spec.getDefaultModule() != null)
		{
			int j = 0;
			final String label = moduleLabel(spec.getDefaultModule());
			for (final String item : combo.getItems())
			{
				if (item.equals(label))
				{
					combo.select(j);
					break;
				}
				j++;
			}
		}
		combo.addSelectionListener(new ModuleComboListener(this, composite));
		if (readOnly)
		{
			combo.setEnabled(false);
		}
	}

	private void buildButtons(final Composite composite)
	{
		modules = IoModuleLookup.findModules(model, spec);
		// With no modules, only a notice label is shown and buttons stays empty, so later
		// selections come back empty.
		if (modules.isEmpty())
		{
			WidgetFactory.createLabel(composite, Messages.window_initapplication_hdrNoIO);
			return;
		}

		final Composite com = new Composite(composite, SWT.NONE);
		com.setBackground(ColorConstants.white);
		com.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		final GridLayout layout = new GridLayout(2, false);
		com.setLayout(layout);
		for (final ModuleObject m : modules)
		{
			final Button button = WidgetFactory.createCheckBox(com, "", new ModuleButtonListener(this, composite));
			button.setBackground(ColorConstants.white);
			button.setData(m);
			// Boxes start checked for modules the spec already holds.
			button.setSelection(spec.getModules().contains(m));
			if (readOnly)
			{
				button.setEnabled(false);
			}
			buttons.add(button);

			WidgetFactory.createLabel(com, moduleLabel(m)).setBackground(ColorConstants.white);
		}
	}

	private String moduleLabel(final ModuleObject m)
	{
		return m.getName();
	}

	final int countSelected()
	{
		// Single-select mode has no check boxes, so it reports 0.
		if (!spec.isMultiSelect())
		{
			return 0;
		}

		int count = 0;

		for (final Button b : buttons)
		{
			if (b.getSelection())
			{
				count++;
			}
		}
		return count;
	}

	final void warnIfEventOccupied(final Shell shell, final ModuleObject m)
	{
		String eventName = "";
		// If several bindings match the module's type name, the last one wins.
		for (final EventBinding eb : spec.getEventBindings())
		{
			if (eb.getTypeName().equals(m.getTypeName()))
			{
				eventName = eb.getEventName();
			}
		}
		// The warning is shown only when the module has that event and the event already carries
		// commands.
		if (m.getEventByName(eventName) == null)
		{
			return;
		}
		if (m.getEventByName(eventName).getCommands().isEmpty())
		{
			return;
		}
		final String message = String.format(Messages.message_eventisoccupied_lblMessage, eventName);
		MessageBox2.showNotification(shell, Messages.message_eventisoccupied_lblTitle, message);
	}

	public List<ModuleObject> getSelectedModules()
	{
		final List<ModuleObject> list = new LinkedList<ModuleObject>();
		if (spec.isMultiSelect())
		{
			for (final Button b : buttons)
			{
				if (b.getSelection())
				{
					list.add((ModuleObject) b.getData());
				}
			}

			return list;
		}
		// Guards an empty module list and a combo with nothing chosen (index -1).
		if (modules.isEmpty() || combo.getSelectionIndex() < 0)
		{
			return list;
		}

		list.add(modules.get(combo.getSelectionIndex()));
		return list;
	}

	protected void applySelection()
	{
		// Clearing first leaves the spec holding exactly the current selection, in widget order.
		spec.clearModules();
		for (final ModuleObject m : getSelectedModules())
		{
			spec.addModule(m);
		}
	}

	protected boolean isChanged()
	{
		final List<ModuleObject> selectedModules = getSelectedModules();
		// The comparison is by position, so the same modules in another order count as changed:
		// spec [A, B] against a selection [B, A] returns true at index 0.
		if (selectedModules.size() != spec.getModules().size())
		{
			return true;
		}
		for (int i = 0; i < spec.getModules().size(); i++)
		{
			if (!selectedModules.get(i).equals(spec.getModules().get(i)))
			{
				return true;
			}
		}
		return false;
	}

}
