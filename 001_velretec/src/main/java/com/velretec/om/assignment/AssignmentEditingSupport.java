/*
 * Lets the user pick, in a tree cell, a replacement from the registry's candidates for a CLU
 * connection or a module change. The viewer first asks canEdit. getCellEditor then builds a
 * read-only combo with a prompt entry followed by the candidates sorted by serial number, and
 * getValue supplies the current replacement or the prompt. setValue routes the chosen item to
 * applyCluValue or applyModuleValue, which update the registry and the element, and then refreshes
 * the whole tree.
 */
package com.velretec.om.assignment;

import com.velretec.Messages;
import com.velretec.om.clu.discovery.AssignmentConfirmDialog;
import com.velretec.om.clu.discovery.AssignmentResult;
import com.velretec.om.clu.discovery.IpAssignmentTask;
import com.velretec.om.clu.diff.ModuleChange;
import com.velretec.om.commands.clu.CluConnection;
import com.velretec.om.inactivepool.InactiveDeviceRegistry;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class AssignmentEditingSupport extends EditingSupport {
	private final SerialNumberComparator serialComparator = new SerialNumberComparator();
	private final TreeViewer treeViewer;
	private final InactiveDeviceRegistry assignmentService;
	private final Shell shell;
	/**
	 * Raised only while the CLU confirmation dialog is showing, so canEdit refuses to start
	 * another edit until the dialog returns.
	 */
	private boolean editing = false;
	private final IWizardContainer wizardContainer;
	private static final Logger logger =
		Logger.getLogger(AssignmentEditingSupport.class);

	public AssignmentEditingSupport(Shell shell, TreeViewer viewer,
		InactiveDeviceRegistry registry, IWizardContainer wizardContainer) {
		super(viewer);
		this.shell = shell;
		treeViewer = viewer;
		assignmentService = registry;
		this.wizardContainer = wizardContainer;
	}

	@Override
	protected Object getValue(Object replacement) {
		if (replacement instanceof CluConnection) {
			CLU replacementClu = ((CluConnection) replacement).getReplacementClu();
			if (replacementClu != null) {
				return replacementClu;
			}
			return Messages.choose_clu_to_assign;
		}
		if (replacement instanceof ModuleChange) {
			ModuleDevice replacementDevice =
				((ModuleChange) replacement).getReplacement();
			if (replacementDevice != null) {
				return replacementDevice;
			}
			return Messages.choose_module_to_assign;
		}
		return null;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		if (element instanceof CluConnection) {
			return createCluEditor((CluConnection) element);
		}
		if (element instanceof ModuleChange) {
			return createModuleEditor((ModuleChange) element);
		}
		return null;
	}

	/**
	 * The current replacement is added to the candidate set, so the combo can still list and
	 * select it even when the registry does not return it among the candidates.
	 */
	private CellEditor createCluEditor(CluConnection cluConnection) {
		Set<CLU> inactiveClus = assignmentService.getInactiveClus(cluConnection);
		final CLU replacementClu = cluConnection.getReplacementClu();
		if (replacementClu != null) {
			inactiveClus.add(replacementClu);
		}
		// Sorting happens before the prompt is inserted, so the string never reaches
		// SerialNumberComparator; for example, candidates with serials 300 and 120 give the items
		// [prompt, 120, 300].
		final List<Object> items = new ArrayList<>(inactiveClus);
		items.sort(serialComparator);
		// prompt entry goes first
		items.add(0, Messages.choose_clu_to_assign);

		ComboBoxViewerCellEditor editor = new ComboBoxViewerCellEditor(
			(Composite) this.getViewer().getControl(), SWT.READ_ONLY);
		editor.setLabelProvider(new SerialLabelProvider());
		editor.setContentProvider(new ArrayContentProvider());
		editor.setInput(items);
		editor.setValue(replacementClu);
		return editor;
	}

	/**
	 * Mirrors createCluEditor, but the candidates are the registry's inactive modules for this
	 * change and the prompt is the module prompt.
	 */
	private CellEditor createModuleEditor(ModuleChange moduleChange) {
		Set<ModuleDevice> inactiveDevices = assignmentService.getInactiveModules(
			moduleChange);
		final ModuleDevice replacement = moduleChange.getReplacement();
		if (replacement != null) {
			inactiveDevices.add(replacement);
		}
		final List<Object> items = new ArrayList<>(inactiveDevices);
		items.sort(serialComparator);
		// prompt entry goes first
		items.add(0, Messages.choose_module_to_assign);

		ComboBoxViewerCellEditor editor = new ComboBoxViewerCellEditor(
			(Composite) this.getViewer().getControl(), SWT.READ_ONLY);
		editor.setLabelProvider(new SerialLabelProvider());
		editor.setContentProvider(new ArrayContentProvider());
		editor.setInput(items);
		editor.setValue(replacement);
		return editor;
	}

	@Override
	protected boolean canEdit(Object element) {
		if (editing) {
			return false;
		}
		if (element instanceof CluConnection) {
			CluConnection cluConnection = (CluConnection) element;
			return assignmentService.isKnown(cluConnection);
		}
		if (element instanceof ModuleChange) {
			ModuleChange moduleChange = (ModuleChange) element;
			return assignmentService.isKnownModule(moduleChange);
		}
		return false;
	}

	@Override
	protected void setValue(Object element, Object value) {
		if (element instanceof CluConnection) {
			applyCluValue((CluConnection) element, value);
		} else if (element instanceof ModuleChange) {
			applyModuleValue((ModuleChange) element, value);
		}
		treeViewer.refresh(true);
	}

	private void applyCluValue(CluConnection cluConnection, Object value) {
		// The flag is set before the dialog opens and cleared as soon as it returns, so no second
		// edit can begin while the user is still answering.
		editing = true;
		AssignmentResult dialogResult =
			AssignmentConfirmDialog.showAssignmentDialog(shell, cluConnection, value);
		editing = false;
		// When the result asks for reassignment only, nothing else happens here: no registry
		// command, no replacement change and no IP wizard.
		if (dialogResult.getReassignOnly()) {
			return;
		}
		// handleCommand runs for any chosen value, including the prompt string. Only a CLU value
		// is then passed to removeClu and stored as the replacement.
		assignmentService.handleCommand(cluConnection);
		if (value instanceof CLU) {
			final CLU inactiveClu = (CLU) value;
			assignmentService.removeClu(inactiveClu);
			cluConnection.setReplacementClu(inactiveClu);
		}
		// The IP wizard runs last, after the replacement has been stored on the connection.
		if (dialogResult.getChangeIp()) {
			runWizard(cluConnection);
		}
	}

	/**
	 * Runs IpAssignmentTask through the wizard container, forked and cancelable. Failures and
	 * interruption are only logged, so the assignment made before this call stays in place.
	 */
	private void runWizard(CluConnection cluConnection) {
		try {
			wizardContainer.run(true, true, new IpAssignmentTask(treeViewer, cluConnection));
		} catch (InvocationTargetException | InterruptedException e1) {
			logger.error(e1.getMessage(), e1);
		}
	}


	/**
	 * Unlike the CLU path, there is no confirmation dialog. A ModuleDevice value is passed to
	 * removeModule, keyed by the CLU's effective serial number, and stored as the replacement. The
	 * prompt string clears the replacement, and any other value leaves it unchanged.
	 */
	private void applyModuleValue(ModuleChange moduleChange, Object value) {
		assignmentService.handleModuleEvent(moduleChange);
		if (value instanceof ModuleDevice) {
			final ModuleDevice newModule = (ModuleDevice) value;
			assignmentService.removeModule(moduleChange.getClu().getEffectiveSerialNumber(),
				newModule);
			moduleChange.setReplacement(newModule);
		} else if (value instanceof String) {
			moduleChange.setReplacement(null);
		}
	}
}
