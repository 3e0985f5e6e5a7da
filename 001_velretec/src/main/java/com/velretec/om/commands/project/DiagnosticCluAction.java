/*
 * Workbench action that turns the model's CLU tree entries into CLU objects and opens a diagnostic
 * dialog listing them on the window's shell; each run rebuilds the list and dialog.
 */
package com.velretec.om.commands.project;

import com.velretec.Messages;
import com.velretec.om.commands.BaseImageAction;
import com.velretec.om.dialogs.DiagnosticCluDialog;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.ui.IWorkbenchWindow;

public class DiagnosticCluAction extends BaseImageAction {

	// Reference to workbench window.
	//
	private final IWorkbenchWindow window;

	// Diagnostic dialog.
	//
	private DiagnosticCluDialog diagnosticDialog;

	/**
	 * Constructor.
	 */
	public DiagnosticCluAction(IWorkbenchWindow window) {

		// Set properties of action.
		//
		setEnabled(true);
		// The same string serves as action id and command definition id, so key bindings declared
		// for that command trigger this action.
		setId("com.velretec.om.systemMonitor");
		setActionDefinitionId("com.velretec.om.systemMonitor");
		setText(Messages.common_lblDebuggingCLU);
		this.window = window;

	}

	/**
	 * Run action.
	 */
	@Override
	public void run() {

		// List of CLU's.
		//
		List<CLU> cluList = new LinkedList<CLU>();

		// Get all connected CLU's.
		//
		List<TreeObject> unfilteredCluList = ObjectManagerModel.getInstance().getAllCluObjectList(false, false);
		for (TreeObject treeObject : unfilteredCluList) {

			// Try to extract specific object.
			//
			Object specificObject = treeObject.getSpecificObject();
			// The cast assumes each entry's specific object is a CLU; any other type throws
			// ClassCastException before the dialog opens, while a null is added as is.
			CLU currentCLU = (CLU) specificObject;
			cluList.add(currentCLU);

		}

		// Create dialog.
		//
		diagnosticDialog = new DiagnosticCluDialog(window.getShell(), cluList);
		// The field is overwritten on every run, so the dialog always reflects the CLU list taken
		// at this call.
		diagnosticDialog.open();

	}

}
