package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is responsible for creating, managing and dismissing a select Feature dialog.
 */
public class FeatureSelectDialog extends BaseDialog {

	private Composite panel;
	Combo objectCombo;
	Button showAllButton;
	private String selectedPath;
	private final String originalPath;
	final String featurePath;
	private List<ModuleObject> moduleObjects;
	private int selectedIndex;
	private final CLU clu;

	/**
	 * Class constructor
	 *
	 * @param shell The shell in which the window appears
	 * @param featurePath The feature that the list of possible objects should be set to
	 * @param originalPath The default feature path
	 * @param selectedCLU The CLU where the feature needs to be selected
	 */
	public FeatureSelectDialog(Shell shell, String featurePath, String originalPath, CLU selectedCLU) {
		super(shell, WindowId.NEW_PERIPHERY);
		this.originalPath = originalPath;
		this.featurePath = featurePath;
		this.clu = selectedCLU;

		setTitle(MessageFormat.format(Messages.common_lblEditFeature, featurePath));
		setDialogWidth(450);
	}

	@Override
	public void create() {
		// The combo is built inside super.create, so it can only be preselected after that call.
		super.create();
		selectCurrentItem();
	}

	@Override
	public void createDialogContent(Composite parent) {
		super.createDialogContent(parent);

		panel = new Composite(parent, SWT.SINGLE);

		GridLayout gl = new GridLayout();
		gl.marginWidth = 10;
		gl.numColumns = 2;
		panel.setLayout(gl);
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));

		objectCombo = new Combo(panel, SWT.DROP_DOWN);
		GridData gd = WidgetFactory.createHorizontalFillData();
		gd.widthHint = 100;
		objectCombo.setLayoutData(gd);
		objectCombo.addModifyListener(new ObjectComboModifyListener(this));

		showAllButton = WidgetFactory.createCheckButton(panel, Messages.common_lblShowAllObjects,
			new ShowAllSelectionListener(this));

		// The combo starts with the narrow list. The show-all checkbox swaps it for the wide list.
		populateCombo(objectCombo, featurePath, false);

		panel.pack();
	}

	/**
	 * Populates the passed combo with all possible items for the selected feature.
	 */
	final void populateCombo(final Combo combo, String selectedFeatureClass, boolean showAllCLU) {
		moduleObjects = new LinkedList<ModuleObject>();
		List<String> definedFeaturesList = new LinkedList<String>();
		if (showAllCLU) {
			for (CLU allCLU :ObjectManagerModel.getInstance().getAllCluList(false)) {
				for (DefinedFeature definedFeature : allCLU.getDefinedFeaturesList()) {
					String featurePath = definedFeature.getAccessPath();
					definedFeaturesList.add(allCLU.getAccessPath()+"->"+featurePath); 
				}
			}
		}
		// With show-all, "Source" still lists only this dialog's CLU, while "Control" lists every
		// module object.
		if (showAllCLU && selectedFeatureClass.equalsIgnoreCase("Source")) {
			moduleObjects.addAll(clu.getIOList(false));
		} else if (showAllCLU && selectedFeatureClass.equalsIgnoreCase("Control")) {
			moduleObjects.addAll(ObjectManagerModel.getInstance().getAllModuleObjects());
		} else if (selectedFeatureClass.equalsIgnoreCase("Source")) {
			moduleObjects.addAll(ObjectManagerModel.getInstance().getAllSourceModulesForThermostat(clu));
		} else if (selectedFeatureClass.equalsIgnoreCase("Control")) {
			moduleObjects.addAll(ObjectManagerModel.getInstance().getAllControlModulesForThermostat());
		}
		for (ModuleObject mo : moduleObjects) {
			combo.add(mo.getAccessPath());
		}
		//add definedFeatures as item of combo
		for(String definedFeature: definedFeaturesList) {
			combo.add(definedFeature);
		}
	}

	/**
	 * Select in the combo the item that coincides with the given feature path.
	 */
	private void selectCurrentItem() {
		int i = 0;
		// The last module whose path prefixes originalPath wins. If none matches, selectedIndex
		// keeps its previous value, 0 on first use. Defined-feature items are never preselected.
		for (ModuleObject mo : moduleObjects) {
			selectedIndex = originalPath.startsWith(mo.getAccessPath()) ? i : selectedIndex;
			i++;
		}
		objectCombo.select(selectedIndex);
	}

	/**
	 * Get the access path of the module object that is currently selected in the combo.
	 * Sets the selected path variable.
	 *
	 * @return true if selection is valid.
	 */
	private boolean captureSelection() {
		if (objectCombo == null || objectCombo.getSelectionIndex() == -1) {
			return false;
		}
		// Only a chosen list item counts; the combo's free text is never read.
		selectedPath = objectCombo.getItem(objectCombo.getSelectionIndex());
		return true;
	}

	/**
	 * Validation method, called when OK is pressed.
	 *
	 * @return true if an item of the combo is selected.
	 */
	private boolean validateSelection() {
		if (!captureSelection()) {
			CustomMessageDialog.showInfo(null, Messages.common_lblParameter,
				Messages.message_errorSetFeatureManualy_errorMessage);
			return false;
		}
		return true;
	}

	@Override
	protected void okPressed() {
		if (validateSelection()) {
			super.okPressed();
		}
	}

	@Override
	protected void cancelPressed() {
		// After cancel, getSelectedPath returns the original path, so callers can use it without
		// checking how the dialog closed.
		selectedPath = originalPath;
		super.cancelPressed();
	}

	/**
	 * Get the path that was selected in the combo.
	 *
	 * @return the feature access path.
	 */
	public String getSelectedPath() {
		return selectedPath;
	}

}
