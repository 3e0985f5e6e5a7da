/*
 * Lets the user pick a CLU and one of its virtual object types, then creates the periphery through
 * the object manager model when OK is pressed. Choosing a CLU refills the object combo with the
 * types that still have room for another instance and selects the first of them. The created
 * periphery and the chosen CLU are read back from the getters after the dialog closes.
 * getCreatedPeriphery returns null unless OK was pressed with an object selected.
 */
package com.velretec.om.periphery2;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class NewPeripheryDialog extends CustomTitleDialog {

	private ComboViewer cluViewer;
	private ComboViewer objectViewer;
	private final CLU initialClu;
	private final List<CLU> clus;
	/**
	 * Set only by okPressed, and only when an object is selected.
	 */
	private PeripheryCLU createdPeriphery = null;
	private CLU selectedClu;

	private static final Logger logger = Logger.getLogger(NewPeripheryDialog.class);

	public NewPeripheryDialog(Shell shell, CLU clu, List<CLU> list) {
		super(shell, WindowId.NEW_PERIPHERY);
		setTitle(com.velretec.Messages.toolbar_lblAddPeriphery);
		this.initialClu = clu;
		this.clus = list;
	}

	@Override
	public void createCustomArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 15;
		container.setLayout(layout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));

		Composite cluPanel = new Composite(container, SWT.NONE);
		GridLayout cluLayout = new GridLayout();
		cluLayout.verticalSpacing = 0;
		cluPanel.setLayout(cluLayout);
		cluPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));

		WidgetFactory.createLabel(cluPanel, com.velretec.Messages.window_addobject_select_CLU_label);

		cluViewer = new ComboViewer(cluPanel, SWT.READ_ONLY);
		Combo combo = cluViewer.getCombo();
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cluViewer.setContentProvider(ArrayContentProvider.getInstance());
		cluViewer.setLabelProvider(new CluLabelProvider(this));
		cluViewer.setInput(clus);

		Composite objPanel = new Composite(container, SWT.NONE);
		GridLayout objLayout = new GridLayout();
		objLayout.verticalSpacing = 0;
		objPanel.setLayout(objLayout);
		objPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));

		WidgetFactory.createLabel(objPanel, com.velretec.Messages.window_addobject_hdrObject);

		objectViewer = new ComboViewer(objPanel, SWT.READ_ONLY);
		Combo objCombo = objectViewer.getCombo();
		objCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		objectViewer.setContentProvider(ArrayContentProvider.getInstance());
		objectViewer.setLabelProvider(new ObjectLabelProvider(this));

		// The listener is added before the initial selection below, so selecting the initial CLU
		// already fills the object combo.
		cluViewer.addSelectionChangedListener(event -> {
			IStructuredSelection s = event.getStructuredSelection();
			if (s.size() > 0) {
				Object selection = s.getFirstElement();
				if (selection instanceof CLU) {
					CLU clu = (CLU) selection;
					Object[] availableObjects = getAvailableObjects(clu);
					if (availableObjects.length > 0) {
						objectViewer.setInput(availableObjects);
						objectViewer.setSelection(new StructuredSelection(availableObjects[0]));
					} else {
						// In this case the object list is cleared, so no object stays selected.
						objectViewer.setInput(availableObjects);
						logger.error("Available objects list is empty for selected CLU");
					}
				}
			}
		});

		// With no initial CLU the first list entry is selected, so clus must not be empty in that
		// case.
		if (initialClu != null) {
			cluViewer.setSelection(new StructuredSelection(initialClu));
		} else {
			cluViewer.setSelection(new StructuredSelection(clus.get(0)));
		}
	}

	private Object[] getAvailableObjects(CLU clu) {
		List<IfObject> in = new LinkedList<>();
		IfCluType type;
		try {
			type = CLUIOMInterface.getInstance().getClu(clu);
		} catch (UnsupportedCLUException e) {
			logger.error("Unsupported CLU: " + clu.getName() + " " + clu.getIpAddress(), e);
			return in.toArray();
		}
		// Each virtual object type is kept while the count of existing hardware peripheries with
		// the same type name is below its maximum, and unlimited types are always kept. Example: a
		// type with a maximum of 2 and one existing instance is offered, but with two existing
		// instances it is hidden.
		for (IfObject object : type.getVirtualObjects()) {
			int numberOfObjectInstances = 0;
			for (PeripheryCLU peripheryCLU : clu.getPeripheryList(true)) {
				if (peripheryCLU instanceof HardwarePeripheryCLU && object.getName().equals(peripheryCLU.getTypeName())) {
					numberOfObjectInstances++;
				}
			}
			if (object.isUnlimited() || (object.getMaxInstances() > numberOfObjectInstances)) {
				in.add(object);
			}
		}
		return in.toArray();
	}

	@Override
	protected void okPressed() {
		selectedClu = (CLU) cluViewer.getStructuredSelection().getFirstElement();
		IfObject selection = (IfObject) objectViewer.getStructuredSelection().getFirstElement();
		// With no object chosen, OK acts as cancel, so no periphery is created and
		// createdPeriphery stays null.
		if (selection == null) {
			super.cancelPressed();
		} else {
			createdPeriphery = ObjectManagerModel.getInstance().createPeriphery(selection, selectedClu);
			super.okPressed();
		}
	}

	public PeripheryCLU getCreatedPeriphery() {
		return createdPeriphery;
	}

	public CLU getSelectedClu() {
		return selectedClu;
	}
}
