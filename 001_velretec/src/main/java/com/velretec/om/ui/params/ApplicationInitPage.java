/*
 * Builds the wizard page for renaming an installed application and editing its parameters.
 * createControl reads the ApplicationInstance behind the tree node and puts a name field at the
 * top. Below it, a vertically scrolling three-column container holds a TextValueEditor for each
 * script parameter and a ModuleChooser for each module parameter spec. The wizard then calls
 * isValid, needsUpdate and applyChanges, which walk the two editor lists in the same order. The
 * lists are filled only in createControl, so those calls mean something only after the control
 * exists. readOnly goes to every editor and turns off editing of the name field.
 */
package com.velretec.om.ui.params;

import com.velretec.Messages;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.TreeObject;
import com.velretec.om.param.descriptor.ModuleParamSpec;
import com.velretec.om.param.descriptor.ScriptParameter2;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ApplicationInitPage extends WizardPage {

	/**
	 * Filled once in createControl; the validation, change-detection and apply methods all iterate
	 * it in creation order.
	 */
	private final List<TextValueEditor> fieldEditors = new LinkedList<TextValueEditor>();
	private final List<ModuleChooser> objectEditors = new LinkedList<ModuleChooser>();;
	private Text nameText;
	/**
	 * getSpecificObject on this node is cast to ApplicationInstance both here and in the wizard,
	 * so the node must wrap one or a ClassCastException follows.
	 */
	private final TreeObject node;
	private final boolean readOnly;

	protected ApplicationInitPage(TreeObject node, boolean readOnly) {
		// The page name is the header text, a space and the node name, so a node named "Pump"
		// gives "<header> Pump".
		super(Messages.window_initapplication_hdrInitialization + " "
				+ node.getName());
		this.node = node;
		this.readOnly = readOnly;
	}

	public void createControl(Composite parent) {
		// Two columns: a label and its field on each row.
		parent.setLayout(new GridLayout(2, false));

		ApplicationInstance app = (ApplicationInstance) node
				.getSpecificObject();

		Label label = WidgetFactory.createLabel(parent,
				Messages.window_initapplication_hdrApplicationName);
		nameText = WidgetFactory.createTextField(parent,
				app.getName(), !readOnly);
		nameText.setLayoutData(WidgetFactory
				.createGridDataWithWidth(250));

		// An empty label that spans both columns and grabs spare space, putting a gap row between
		// the name and the editors.
		label = WidgetFactory.createLabel(parent, ""); //$NON-NLS-1$
		label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL);
		sc.setLayout(new GridLayout());
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(new GridLayout(3, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1,
				1));

		for (ScriptParameter2 parm : app.getAppInterface().a()) {
			fieldEditors.add(new TextValueEditor(container, parm, readOnly));
		}

		for (ModuleParamSpec desc : app.getAppInterface().b()) {
			ModuleChooser moduleEditor = new ModuleChooser(container, desc,
					app.getClu(), readOnly);
			objectEditors.add(moduleEditor);
		}

		// The minimum size is the container's preferred size, so the vertical scroll bar appears
		// once the editors are taller than the visible area; below that, the expand flags stretch
		// the container to fill the viewport.
		sc.setContent(container);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		// The page control is the inner container, not the scrolled composite.
		setControl(container);
		// The page is complete at once; real checking waits until the wizard calls isValid on
		// finish.
		setPageComplete(true);
	}

	/**
	 * Stops at the first text editor that reports invalid. A module chooser counts as invalid when
	 * it has no selected module. With no editors at all the result is true.
	 */
	public boolean isValid() {
		for (TextValueEditor editor : fieldEditors) {
			if (!editor.isValid()) {
				return false;
			}
		}

		for (ModuleChooser chooser : objectEditors) {
			if (chooser.getSelectedModules().isEmpty()) {
				return false;
			}
		}

		return true;
	}

	public String getValidationMessage() {
		return Messages.window_initapplication_hdrNotAllFieldCorrectlySupplemented;
	}

	/**
	 * Saves the text values first, then the module selections. The application name is left alone;
	 * the wizard sets it.
	 */
	protected void applyChanges() {
		for (TextValueEditor editor : fieldEditors) {
			editor.saveValues();
		}

		for (ModuleChooser chooser : objectEditors) {
			chooser.applySelection();
		}
	}

	/**
	 * True as soon as any editor reports a change. A changed name is not counted here; the wizard
	 * compares the name separately.
	 */
	protected boolean needsUpdate() {
		for (TextValueEditor fieldEditor : fieldEditors) {
			if (fieldEditor.isModified()) {
				return true;
			}
		}

		for (ModuleChooser chooser : objectEditors) {
			if (chooser.isChanged()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the raw, untrimmed text, so createControl must have run.
	 */
	public String getName() {
		return nameText.getText();
	}
}
