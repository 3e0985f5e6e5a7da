package com.velretec.om.application.wizard;

import com.velretec.Messages;
import com.velretec.om.application.ApplicationInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.widgets.WidgetFactory;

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

/**
 * One row of the application initialization page for an I/O group: its label and the CLU's I/Os
 * the group accepts (ApplicationInterface.isCompatible). An array group (isVisible) offers one
 * check box per I/O, at most maxCount of them (kept in priority) when that is above 0; a single
 * group offers a combo. The control spans the two columns after the label.
 */
public class ClusterPanel {

	private final ApplicationInterface group;
	private final boolean isNew;
	private final List<ModuleObject> modules = new LinkedList<ModuleObject>();
	private final List<Button> buttons = new LinkedList<Button>();
	private Combo combo;

	public ClusterPanel(Composite composite, ApplicationInterface group, CLU clu, boolean isNew) {
		this.group = group;
		this.isNew = isNew;
		Label label = WidgetFactory.createLabel(composite, group.getVersion() + ":");
		label.setLayoutData(new GridData(SWT.DEFAULT, SWT.TOP, false, false, 1, 1));
		for (ModuleObject m : clu.getIOList(false)) {
			if (group.isCompatible(m)) {
				modules.add(m);
			}
		}
		if (modules.isEmpty()) {
			WidgetFactory.createLabel(composite, Messages.window_initapplication_hdrNoIO)
					.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		} else if (group.isVisible()) {
			Composite com = new Composite(composite, SWT.NONE);
			com.setBackground(ColorConstants.white);
			com.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			com.setLayout(new GridLayout(1, false));
			for (ModuleObject m : modules) {
				Button button = new Button(com, SWT.CHECK);
				button.setText(m.getName());
				button.setBackground(ColorConstants.white);
				button.setSelection(group.getObjects().contains(m));
				buttons.add(button);
			}
		} else {
			combo = new Combo(composite, SWT.READ_ONLY);
			combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			for (ModuleObject m : modules) {
				combo.add(m.getName());
			}
			int index = modules.indexOf(group.getFirstObject());
			if (index >= 0) {
				combo.select(index);
			}
		}
	}

	List<ModuleObject> getSelectedModules() {
		List<ModuleObject> selected = new LinkedList<ModuleObject>();
		if (combo != null) {
			if (combo.getSelectionIndex() >= 0) {
				selected.add(modules.get(combo.getSelectionIndex()));
			}
		} else {
			for (int i = 0; i < buttons.size(); i++) {
				if (buttons.get(i).getSelection()) {
					selected.add(modules.get(i));
				}
			}
		}
		return selected;
	}

	/**
	 * What keeps the selection from initializing the group: no I/O chosen, or more than maxCount
	 * of them. Empty when the selection is fine.
	 */
	public List<String> getErrors() {
		List<String> errors = new LinkedList<String>();
		List<ModuleObject> selected = getSelectedModules();
		if (selected.isEmpty()) {
			errors.add(group.getVersion() + ": " + Messages.window_initapplication_hdrNoIO);
		} else if (group.isVisible() && group.getPriority() > 0 && selected.size() > group.getPriority()) {
			errors.add(group.getVersion() + ": " + selected.size() + " > " + group.getPriority());
		}
		return errors;
	}

	public void applyChanges() {
		group.clearObjects();
		for (ModuleObject m : getSelectedModules()) {
			group.addObject(m);
		}
	}

	/**
	 * A new application always has changes to apply; an existing one when the chosen I/Os differ.
	 */
	public boolean hasChanges() {
		return isNew || !getSelectedModules().equals(group.getObjects());
	}
}
