/*
 * Dialog that lets the user choose a CLU from a given list and then an object type that CLU still
 * offers. Changing the CLU refills the object combo through CluSelectionListener and
 * getAvailableObjectNames. On OK, the chosen CLU and the class id of the chosen object type are
 * stored. If the CLU type is unsupported, the dialog stays open. Callers read the results through
 * getSelectedClu and getSelectedTypeName.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class SelectObjectDialog extends BaseDialog {
	private final List<CLU> clus;
	private Combo cluCombo;
	private CLU selectedClu;
	/**
	 * Stays "-1" until OK succeeds, when it receives the class id from resolveObjectType.
	 */
	private String selectedTypeName = "-1";
	Combo objectCombo;
	private static Logger logger = Logger.getLogger(SelectObjectDialog.class);

	public SelectObjectDialog(Shell shell, List<CLU> elegibleClus) {
		super(shell, WindowId.NEW_PERIPHERY);
		setTitle(Messages.window_addobject_hdrSelectObject);
		this.clus = elegibleClus;
	}

	@Override
	public void createDialogContent(Composite parent) {
		super.createDialogContent(parent);

		Composite composite = new Composite(parent, SWT.NONE);

		composite.setLayout(new GridLayout());

		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		WidgetFactory.createLabel(composite, Messages.window_addobject_select_CLU_label);
		cluCombo = WidgetFactory.createCombo(composite, getCluNames(),
						SWT.NONE, null);
		cluCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// getAvailableObjectNames below uses cluCombo's selection index to look up clus, so it
		// depends on the combo already having a selection.
		cluCombo.setEnabled(this.clus.size() > 1);
		WidgetFactory.createLabel(composite, Messages.window_addobject_hdrObject);
		objectCombo = WidgetFactory.createCombo(composite, getAvailableObjectNames(),
						SWT.NONE, null);
		objectCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Registered only after objectCombo exists, because the listener clears and fills that
		// combo.
		cluCombo.addSelectionListener(new CluSelectionListener(this));
		Composite composite1 = new Composite(composite, SWT.NONE);

		composite1.setLayout(new GridLayout());
		composite1.setLayoutData(new GridData(0, 70));
	}

	// object types of the selected CLU that can still be added
	final Object[] getAvailableObjectNames() {
		CLU selectedCLU = this.clus.get(cluCombo.getSelectionIndex());
		List<String> list = new LinkedList<String>();
		try {
			IfCluType cluType = CLUIOMInterface.getInstance()
							.getClu(selectedCLU);

			for (IfObject ifSpecificObject : cluType.getVirtualObjects()) {
				// Counts only hardware peripheries of this type. For example, with a maximum of 2
				// and one existing instance, the type is still listed; with two instances it is
				// not.
				int instanceCount = 0;
				for (PeripheryCLU periphery : selectedCLU.getPeripheryList(true)) {
					if (!(periphery instanceof HardwarePeripheryCLU))
						continue;
					if (ifSpecificObject.getName().equals(periphery.getTypeName())) {
						instanceCount++;
					}
				}
				if (ifSpecificObject.isUnlimited() || ifSpecificObject.getMaxInstances()>instanceCount) {
					list.add(ifSpecificObject.getName());
				}

			}
		}
		catch (UnsupportedCLUException e) {
			// After logging, returns whatever has been collected so far, which is empty if getClu
			// failed.
			logger.error("Unsupported CLU: " + selectedCLU.getName() + " " + selectedCLU.getIpAddress(), e);
		}
		return list.toArray();
	}

	private String resolveObjectType() throws UnsupportedCLUException {
		CLU selectedCLU = this.clus.get(cluCombo.getSelectionIndex());
		IfCluType cluType = CLUIOMInterface.getInstance()
						.getClu(selectedCLU);
		// Looks the type up by the combo's text, so that text must match a virtual object name of
		// the selected CLU.
		IfObject object = cluType.getVirtualObjectByName(objectCombo.getText());
		return object.getClassId();
	}

	public String getSelectedTypeName() {
		return selectedTypeName;
	}

	private Object[] getCluNames() {
		List<String> list = new LinkedList<String>();
		for (CLU clu : clus) {
			list.add(clu.getName());
		}
		return list.toArray();
	}

	public CLU getSelectedClu() {
		return selectedClu;
	}

	@Override
	protected void okPressed() {
		// The CLU is stored before the type is resolved, so it is set even if resolving fails.
		// Returning early keeps the dialog open.
		selectedClu = clus.get(cluCombo.getSelectionIndex());
		try {
			selectedTypeName = resolveObjectType();
		}
		catch (UnsupportedCLUException e) {
			logger.error("Unsupported CLU: " + selectedClu.getName() + " " + selectedClu.getIpAddress(), e);
			return;
		}
		super.okPressed();
	}

}
