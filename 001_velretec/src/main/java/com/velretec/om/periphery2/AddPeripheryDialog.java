/*
 * Collects the name and the source and control assignments for a given periphery, writing each
 * choice straight into the periphery's embedded features while the user edits. One row is built
 * for each of the five known feature names that the periphery actually has, and each row has a
 * filtered combo and a show-all checkbox. Pressing OK checks the name first and then checks that
 * every required feature has a value. For thermostat types it then derives OutputType from the
 * chosen Control object and resets Data before closing.
 */
package com.velretec.om.periphery2;

import static com.velretec.Messages.common_lblParameter;
import static com.velretec.Messages.feature_value_is_not_set;
import static com.velretec.om.periphery2.PeripheryFeature.FAN_HIGH_CONTROL;
import static com.velretec.om.periphery2.PeripheryFeature.FAN_MEDIUM_CONTROL;
import static java.util.stream.Collectors.collectingAndThen;
import static java.util.stream.Collectors.toList;

import com.velretec.om.cluInterface.DeviceType;
import com.velretec.om.commands.rename.PeripheryNameCommand;
import com.velretec.om.dialogs.customs.CustomTitleDialog;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.tabs.methodcall.graph.DataValueProvider;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.iomodules.ModuleObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("restriction")
public class AddPeripheryDialog extends CustomTitleDialog {

	private final PeripheryCLU clu;
	/**
	 * Built once in the constructor and unmodifiable. It holds only those FEATURE_NAMES entries
	 * for which the periphery has an embedded feature, kept in FEATURE_NAMES order.
	 */
	private final List<PeripheryFeature> features;
	private Text nameText;
	/**
	 * When set, the name field shows this value and cannot be edited.
	 */
	private String presetName;

	public AddPeripheryDialog(Shell parent, PeripheryCLU clu) {
		super(parent, WindowId.ADD_PERIPHERY);
		this.clu = clu;
		this.features = buildFeatures(clu);
		setTitle(com.velretec.Messages.toolbar_lblAddPeriphery);
		setPreferredWidth(450);
	}

	public AddPeripheryDialog(Shell parent, PeripheryCLU clu, String presetName) {
		this(parent, clu);
		this.presetName = presetName;
	}

	/**
	 * PeripheryFeature.create returns null when the periphery lacks an embedded feature of that
	 * name. For example, a periphery with only Source and Control yields two rows.
	 */
	private List<PeripheryFeature> buildFeatures(PeripheryCLU clu) {
		return PeripheryFeature.FEATURE_NAMES
				.stream()
				.map(name -> PeripheryFeature.create(name, clu))
				.filter(Objects::nonNull)
				.collect(collectingAndThen(toList(), Collections::unmodifiableList));
	}

	@Override
	protected void createCustomArea(final Composite parent) {
		super.createCustomArea(parent);

		Composite container = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 15;
		container.setLayout(gridLayout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createNameSection(container);
		// One row per feature, so the dialog grows with the number of features found.
		features.forEach(feature -> addFeatureRow(container, feature));
	}

	private void createNameSection(Composite container) {
		Composite nameContainer = new Composite(container, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 0;
		layout.numColumns = 2;
		nameContainer.setLayout(layout);
		nameContainer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		Label lblNazwaObiektu = new Label(nameContainer, SWT.NONE);
		lblNazwaObiektu.setLayoutData(new GridData(SWT.NONE, SWT.CENTER, true, true, 2, 1));
		lblNazwaObiektu.setText(com.velretec.Messages.common_lblNameOfObject);

		nameText = new Text(nameContainer, SWT.BORDER | SWT.SINGLE);
		GridData textGD = new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1);
		nameText.setLayoutData(textGD);
		// The model name is updated on every change, before any validation runs.
		nameText.addModifyListener(event -> clu.setName(nameText.getText()));
		// Setting the preset text fires the modify listener above before the field is disabled, so
		// the periphery takes that name.
		if (presetName != null) {
			nameText.setText(presetName);
			nameText.setEditable(false);
			nameText.setEnabled(false);
		}
	}

	private void addFeatureRow(final Composite parent, PeripheryFeature feature) {
		Composite subPanel = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.numColumns = 2;
		subPanel.setLayout(gridLayout);
		subPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));

		Label lbl = new Label(subPanel, SWT.NONE);
		lbl.setText(feature.getDisplayName());
		lbl.setToolTipText(feature.getDescription());
		GridData lblGd = new GridData(SWT.LEFT, SWT.CENTER, true, true, 2, 1);
		lbl.setLayoutData(lblGd);

		ComboViewer sourceViewer = new ComboViewer(subPanel, SWT.READ_ONLY);
		Combo combo = sourceViewer.getCombo();
		GridData comboGD = new GridData(SWT.FILL, SWT.CENTER, true, true);
		combo.setLayoutData(comboGD);
		sourceViewer.setContentProvider(ArrayContentProvider.getInstance());
		sourceViewer.setLabelProvider(new LabelProvider());
		// Starts with the filtered list (false). For Source this means sensor objects on the
		// periphery's own CLU; for the other names it means output-type objects. CLU features are
		// left out in both cases.
		sourceViewer.setInput(feature.getAvailableValues(false));
		sourceViewer.addSelectionChangedListener(event -> {
			IStructuredSelection s = (IStructuredSelection) event.getSelection();
			if (s.size() > 0) {
				Object selection = s.getFirstElement();
				if (selection instanceof String) {
					// The pick is stored in the periphery's embedded feature at once; OK only
					// checks it afterwards.
					feature.setValue((String) selection);
				}
			}
		});

		Button showAllSources = new Button(subPanel, SWT.CHECK);
		showAllSources.setText(com.velretec.Messages.window_periphery_showAllObjects);
		// Toggling swaps between the filtered and full lists and clears the stored value.
		showAllSources.addSelectionListener(new ShowAllObjectsForAddListener(this, showAllSources, sourceViewer, feature));
	}

	@Override
	protected void okPressed() {
		// Both checks must pass in this order. A failed check shows a message and keeps the dialog
		// open.
		if (validateName() && validateFeatureValues()) {
			applyThermostatSettings();
			super.okPressed();
		}
	}

	private boolean validateName() {
		String name = nameText.getText();
		Set<String> issues = new HashSet<>();
		// Issues are collected into a set, so a duplicate message appears only once; they are
		// joined line by line in one error box.
		PeripheryNameCommand.validatePeripheryName(clu.getClu(), null, name, issues);
		if (!issues.isEmpty()) {
			MessageBox2.showError(
					null,
					common_lblParameter,
					issues.stream().collect(Collectors.joining("\n"))
			);
			return false;
		}
		return true;
	}

	private boolean validateFeatureValues() {
		// Fan medium and high control may stay empty. Every other feature present, including
		// FanLowControl, must have a non-empty init value.
		List<PeripheryFeature> nonFanControl = features.stream()
				.filter(feature -> !FAN_MEDIUM_CONTROL.equals(feature.getName()))
				.filter(feature -> !FAN_HIGH_CONTROL.equals(feature.getName()))
				.collect(toList());
		// Stops at the first empty feature, so only one missing value is reported per OK press.
		for (PeripheryFeature feature : nonFanControl) {
			EmbeddedFeature embeddedFeature = clu.getEmbeddedFeatureByName(feature.getName());
			if (embeddedFeature.getInitValue() == null || embeddedFeature.getInitValue().isEmpty()) {
				String m = String.format(feature_value_is_not_set, embeddedFeature.getName());
				MessageBox2.showNotification(null, common_lblParameter, m);
				return false;
			}
		}
		return true;
	}

	private PeripheryFeature findFeature(String name) {
		List<PeripheryFeature> list = features.stream()
				.filter(feature -> name.equals(feature.getName()))
				.collect(toList());
		if (!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	private void applyThermostatSettings() {
		// when saving new thermostat, the initial value for OutputType should be set according to the actual control module object type
		if (PeripheryObjects.THERMOSTAT.name().equalsIgnoreCase(clu.getTypeName()) || PeripheryObjects.MULTIFANACTHERMOSTAT.name().equalsIgnoreCase(clu.getTypeName())) {
			EmbeddedFeature outputType = clu.getEmbeddedFeatureByName("OutputType");
			OMLCommand omlCommand = new OMLCommand(clu.getEmbeddedFeatureByName("Control").getInitValue());
			// Example: a Control value resolving to a DIMM or AnalogOUT module object gives
			// OutputType "1", while a DOUT object gives "0".
			if (omlCommand.getCLUObject() instanceof ModuleObject) {
				ModuleObject source = (ModuleObject) omlCommand.getCLUObject();
				if (DeviceType.DIMM.code.equals(source.getTypeId()) ||
						DeviceType.AnalogOUT.code.equals(source.getTypeId())) {
					outputType.setInitValue("1");
				} else {
					outputType.setInitValue("0");
				}
			} else {
				//if this is not a ModuleObject, set the OutputType to 0
				outputType.setInitValue("0");
			}
			// Data is reset to the provider's default on every successful OK for these types.
			EmbeddedFeature data = clu.getEmbeddedFeatureByName("Data");
			data.setInitValue(DataValueProvider.getDefaultData());
		}
	}
}
