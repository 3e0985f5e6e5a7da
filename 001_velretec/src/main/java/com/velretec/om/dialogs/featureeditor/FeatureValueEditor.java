package com.velretec.om.dialogs.featureeditor;

import com.google.api.client.util.Objects;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.dialogs.EditorTab;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * Edit one feature value, creates the necessary Input that corresponds to values
 * of the feature.
 * 
 */
public class FeatureValueEditor {
	/**
	 * Features named here close the parent dialog when their combo selection changes; see
	 * StatisticStateRefresher.
	 */
	final String[] ignoredNames = new String[]{"StatisticState"};
	private final Composite parentComposite;
	private Composite editorControl;
	private Label valueLabel;
	EmbeddedFeature feature;
	private final IfFeature ifFeature;
	private final boolean readOnly;
	private Color defaultForeground;
	final CLU clu;
	private PeripheryCLU periphery;
	/**
	 * Set by the listeners attached to the editor control and by an override value given to the
	 * constructor.
	 */
	boolean changed;
	final EditorTab parentDialog;

	/**
	 * Caller-supplied value that wins over the stored one while the controls are built;
	 * createControls clears it afterwards and marks the editor changed.
	 */
	private String overrideValue = null;

	private static Logger logger = Logger.getLogger(FeatureValueEditor.class);

	private static final String TIMESTAMP_FORMAT = "HH:mm:ss dd-MM-yyyy";

	public FeatureValueEditor(Composite parentComposite,
			EmbeddedFeature feature, IfFeature iffeature, boolean readOnly,
			CLU clu, String newValue, EditorTab dialog) {
		this.parentComposite = parentComposite;
		this.feature = feature;
		this.ifFeature = iffeature;
		this.readOnly = readOnly;
		this.clu = clu;
		this.parentDialog = dialog;
		this.overrideValue = newValue;

		createControls();
	}

	/**
	 * Creates the name label, the value label, the input control and the unit
	 * and restriction labels of the feature.
	 */
	private void createControls() {
		// Creation of Value label
		Label keyLabel = WidgetFactory.createLabel(parentComposite,
				feature.getName());
		if (ifFeature.getHint() != null) {
			String keyString = ifFeature.getHint();
			keyLabel.setToolTipText(CLUIOMInterface.getInstance().getResourceText(
					keyString));
		}
		keyLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		WidgetFactory.makeBold(keyLabel);

		// Creation of value label
		valueLabel = WidgetFactory.createLabel(parentComposite, "");
		GridData valueLabelLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		valueLabelLayoutData.widthHint = 100;
		valueLabel.setLayoutData(valueLabelLayoutData);

		defaultForeground = valueLabel.getForeground();

		// refresh window
		refreshDisplay();

		// ------------------------
		// Creates an input if the access type of the value is WRITE OR
		// READWRITE
		if (feature.getAccessType() == AccessTypes.READ) {
			// A hidden text takes the editor's place, so read-only rows create the same widgets in
			// the same order as editable ones.
			WidgetFactory.createText(parentComposite, "", false).setVisible(
					false); //$NON-NLS-1$

		} else { // CHOICE -> create combo box

			// ##
			// #creates a combo select box with the values in the parameter
			// # of the feature (parameter).
			// ##
			boolean prevValOnInit = false;
			// An init value of PREVIOUS_VALUE disables the editor and, for enumerations,
			// preselects the feature's last reported value.
			if (feature.getInitValue() != null
					&& feature.getInitValue().equals("PREVIOUS_VALUE")) {
				prevValOnInit = true;
			}

			if (feature.getType().getRestrictionType() == RestrictionTypes.ENUMERATE
					&& feature.getType().getRestrictionValuesName().length != 0) {

				ArrayList<EnumChoice> currentcomboValues = new ArrayList<EnumChoice>();
				EnumChoice initValue = null;
				String currentValue = null;
				if (this.overrideValue != null) {
					currentValue = this.overrideValue;
				} else {
					if (prevValOnInit) {
						currentValue = feature.getValue();
					} else {
						currentValue = feature.getInitValue();
					}
				}

				final String[] labels = feature.getType()
						.getRestrictionValuesName();
				final String[] values = feature.getType()
						.getRestrictionValues();
				// Labels and values are paired by index, so values must be at least as long as
				// labels. If no value equals the current one, initValue stays null.
				for (int i = 0; i < labels.length; i++) {
					EnumChoice choice = new EnumChoice(values[i], labels[i]);
					currentcomboValues.add(choice);

					if (Objects.equal(currentValue, values[i])) {
						initValue = choice;
					}
				}

				ComboSelector singleSelectCombo;
				StatisticStateRefresher statisticStateRefresher = new StatisticStateRefresher(
						this);
				// Editing is off both for read-only dialogs and for PREVIOUS_VALUE features.
				boolean enabled = (!prevValOnInit && !readOnly);
				singleSelectCombo = new ComboSelector(parentComposite, SWT.NONE);
				singleSelectCombo.setItems(currentcomboValues,
						initValue, statisticStateRefresher,
						enabled);
				editorControl = singleSelectCombo;
			} else if (feature.getType().getParamType() == ParamTypes.BOOLEAN) {
				// Boolean values as a true/false combo
				ArrayList<EnumChoice> itemsList = new ArrayList<EnumChoice>();
				EnumChoice itemOff = new EnumChoice("0", "false");
				EnumChoice itemOn = new EnumChoice("1", "true");
				String currentValue;
				EnumChoice initValue = null;
				itemsList.add(itemOn);
				itemsList.add(itemOff);

				String currentFeatureValue = feature.getInitValue();
				// "0" and "false" select false; any other text, including an empty string, selects
				// true. A missing init value counts as "0".
				if (overrideValue != null) {
					if ("0".equals(overrideValue) || "false".equals(overrideValue)) {
						currentValue = "0";
					} else {
						currentValue = "1";
					}
				} else {
					// use init value
					currentFeatureValue = feature.getInitValue();
					if (currentFeatureValue == null)
						currentFeatureValue = "0";

					if ("0".equals(currentFeatureValue)
							|| "false".equals(currentFeatureValue)) {
						currentValue = "0";
					} else {
						currentValue = "1";
					}

				}

				if (currentValue == "0") {
					initValue = itemOff;
				} else {
					initValue = itemOn;
				}
				ComboSelector singleSelectCombo;{
				ChangeMarker changeMarker = new ChangeMarker(
						this);
				boolean enabled = (!prevValOnInit && !readOnly);
				singleSelectCombo = new ComboSelector(parentComposite, SWT.NONE);
				singleSelectCombo.setItems(itemsList,
						initValue, changeMarker,
						enabled);
				editorControl = singleSelectCombo;

			}

			}else if (feature.getType().getParamType() == ParamTypes.TABLE) {
				Composite lc = new Composite(parentComposite, SWT.NONE);
				lc.setLayout(WidgetFactory.createZeroSpacingLayout(1, false));
				lc.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				editorControl = lc;

				String currentValue = feature.getInitValue();
				if (currentValue == null) {
					currentValue = "";
				}
				Link valueLink = new Link(lc, SWT.NONE);
				// Drops the "->Value" suffix that toValueKey adds when saving, so "X1->Value" is
				// shown as "X1".
				String info = "<a>"
						+ stripValueSuffix(currentValue)
						+ "</a>";
				valueLink.setText(info);
				valueLink.setTouchEnabled(true);
				valueLink.addSelectionListener(new TableLinkListener(this, currentValue, valueLink));

			} else {
				Composite lc = new Composite(parentComposite, SWT.NONE);
				lc.setLayout(WidgetFactory.createZeroSpacingLayout(1, false));
				lc.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				String currentValue = feature.getInitValue();
				if (currentValue == null) {
					currentValue = "";
				}

				// Stored values are scaled for display first; an override replaces the result and
				// is shown exactly as given.
				currentValue = formatValue(feature, currentValue, false, ifFeature.getDecimals());

				if (overrideValue != null) {
					currentValue = overrideValue;
				}
				ValueControl paramField = WidgetFactory.createParamField(lc,
						currentValue, !prevValOnInit && !readOnly, feature.getType());

				GridData fancyLayoutData = new GridData(GridData.FILL_HORIZONTAL);
				fancyLayoutData.widthHint = 100;

				paramField.setLayoutData(fancyLayoutData);
				// Added after the field received its initial text, so only later edits mark the
				// editor changed.
				paramField.addModifyListener(new ModifiedListener(this));

				editorControl = paramField;

			}
		}
		if (editorControl != null) {
			// Lets code that only holds the widget find this editor again.
			editorControl.setData(this);
		}

		// -------------------------
		// Creation of layout data
		Label labelUnity = WidgetFactory.createLabel(parentComposite,
				feature.getUnit());
		GridData unityLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		labelUnity.setLayoutData(unityLayoutData);
		WidgetFactory.createLabel(parentComposite,
				feature.getType().getRestrictionValueForLabel())
				.setLayoutData(new GridData(GridData.FILL_HORIZONTAL)); // Restrict values

		// The override is used only while building the controls, and the editor then counts as
		// changed.
		if (overrideValue != null) {
			changed = true;
			overrideValue = null;
		}
	}

	/**
	 * Removes the 7-character "->Value" suffix that toValueKey appends, so "A->Value" becomes "A".
	 */
	String stripValueSuffix(String s) {
		if (s.endsWith("Value")) {
			return s.substring(0, s.length() - 7);
		}
		return s;
	}

	/**
	 * Inverse of stripValueSuffix: "A" becomes "A->Value".
	 */
	private String toValueKey(String key) {
		return key + "->" + "Value";
	}

	/**
	 * Shows the feature's current value in the value label: "-" when empty, a red "!" on "error",
	 * otherwise the formatted value.
	 */
	public void refreshDisplay() {
		// The text widget for the feature can display an error with different
		// color.
		// Therefore if we reset the value (e.g. with the last update) we have
		// to change the color
		// back (in case it was once red for an unknown reason).
		valueLabel.setForeground(defaultForeground);

		// New value of the feature computed.
		String currentValue = feature.getValue();
		// De-normalize the value
		String displayValue = formatValue(feature, currentValue, false,	ifFeature.getDecimals());
		if (currentValue.isEmpty()) {
			displayValue = "-";
		} else if ("error".equals(currentValue)) {
			displayValue = "!";
			valueLabel.setForeground(ColorConstants.red);
		}

		if (!valueLabel.isDisposed()) {
			currentValue = displayValue.trim();
			String[] lines = currentValue.split("\n");
			// For multi-line values the label shows only the last line; the tooltip holds the full
			// text, or "..." followed by the last 15 lines when there are more. With 20 lines it
			// lists lines 6 to 20.
			if (lines.length > 1) {
				valueLabel.setToolTipText(currentValue);
				currentValue = lines[lines.length - 1].trim();
				String tooltipText = displayValue.trim();
				if (lines.length > 15) {
					tooltipText = "...";
					for (int i = lines.length - 15; i < lines.length; i++) {
						tooltipText += "\n" + lines[i].trim();
					}

				}
				valueLabel.setToolTipText(tooltipText);
			}
			currentValue = formatTimestamp(currentValue);
			valueLabel.setText(currentValue);
		}
	}

	/**
	 * Treats the input as epoch seconds and formats it in the default time zone; "90" becomes
	 * 90000 ms. Input that is not a number is logged and returned unchanged.
	 */
	private String formatTimestamp(String input) {
		// Only for TimeStamp set format
		if (feature.getType().getParamType() == ParamTypes.TIME_STAMP) {
			try {
				Long epoch = Long.valueOf(input);
				epoch *= 1000;

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						TIMESTAMP_FORMAT);
				Date date = new Date(epoch);
				input = simpleDateFormat.format(date);
			} catch (Exception x) {
				logger.warn("Error while convert timestamp to date", x);
			}
		}
		return input;
	}

	/**
	 * Converts the value for a set or read as if given as parameter.
	 * 
	 * @param feature
	 *            the feature, containing the description for the formating of 
	 *             the value
	 * @param value
	 *            the value as received by the system or the user
	 * @param forLua
	 *            - an boolean indicating if the format should be formated for
	 *            the Lua script or for the user (the UI).
	 * @param numberOfDecimalsForActorEditor number of decimals displayed in the actor editor.											 
	 * @return The correctly formated value.
	 */
	private String formatValue(EmbeddedFeature feature, String value,
			boolean forLua, int numberOfDecimalsForActorEditor) {
		String formatedValue;
		// "error" passes through untouched so callers can still test for it.
		if ("error".equals(value)) {
			return value;
		}

		// Get the number to apply
		boolean applyDivisor = Float.compare(feature.getDivisor(), 1) != 0;

		if (!value.isEmpty()
				&& feature.getType().getParamType() == ParamTypes.NUMBER
				&& applyDivisor) {
			// For display the raw value is multiplied by the divisor, so "215" with divisor 0.1
			// gives about 21.5 before scaleNumber corrects it; for Lua the conversion goes the other way.
			try {
				//Normalize the value
				if (forLua) {
					//Value to lua
					formatedValue = OMLtoLUA.scaleNumber(value, feature.getDivisor());
				} else {
					//Value from lua
					Number val = Double.parseDouble(value)
							* feature.getDivisor();
					//Correction of the number before displaying
					formatedValue = OMLtoLUA.scaleNumber(val + "", 1);
				}
			} catch (NumberFormatException nfe) {
				logger.error(
						"Can't parse \"" + value + "\" to Double for feature: \""
						+ feature.getName() + "\"", nfe);
				// An unparsable number is shown as "-".
				return "-";
			}
		} else {
			formatedValue = value;
		}

		// Only display the given number of decimals.
		if (!forLua && feature.getType().getParamType() == ParamTypes.NUMBER
				&& numberOfDecimalsForActorEditor != -1
				&& !("".equals(formatedValue))) {
			// A decimals count of -1 means no rounding; with 2, "21.5" becomes "21.50". Empty
			// values are left as they are.
			double val = Double.parseDouble(formatedValue);
			formatedValue = String.format(new Locale("en_GB"),
					"%." + numberOfDecimalsForActorEditor + "f", val);
		}

		return formatedValue;
	}

	/**
	 * Reads the value entered in the editor.
	 * 
	 * @return the value to store for the feature
	 */
	public String readValue() {
		String currentFeatureValue = feature.getInitValue();
		// Only write the value for WRITE or READ_WRITE Features

		if (feature.getAccessType() == AccessTypes.READ) {
			// Read-only features keep their stored init value. createControls sets no
			// editorControl for them, so this check must come before any use of it.
			return currentFeatureValue;
		}
		// Save only if value not disabled
		if (!editorControl.isEnabled()) {
			// fast return -> do not check or save the value
			return "PREVIOUS_VALUE";
		}

		// Reached only for enabled editors; disabled ones save the PREVIOUS_VALUE marker instead
		// of their content.
		if (editorControl instanceof ValueControl) {
			// Get text box content
			// Format input according to unit and descriptor
			currentFeatureValue = ((ValueControl) editorControl).getValue();
			// Scales back into the stored form, the reverse of the display scaling.
			currentFeatureValue = formatValue(feature, currentFeatureValue, true,	ifFeature.getDecimals());

		} else if (feature.getType().getParamType() == ParamTypes.TABLE) {
			Link chooserLink = (Link) editorControl.getChildren()[0];
			// Cuts the "<a>" (3 characters) and "</a>" (4 characters) around the link text and
			// re-adds "->Value" unless the name is empty, so "<a>X1</a>" becomes "X1->Value".
			String linkKey = chooserLink.getText().substring(3, chooserLink.getText().length()-4);
			currentFeatureValue = linkKey.isEmpty() ? "" : toValueKey(linkKey);
			if ("Control".equals(feature.getName())) {
				// Requires setPeriphery to have been called; periphery is otherwise null.
				updateOutputType();
			}
		} else if ((feature.getType().getRestrictionType() == RestrictionTypes.ENUMERATE || feature
				.getType().getParamType() == ParamTypes.BOOLEAN)) {
			// Other editor kinds fall through and keep the stored init value.
			if (editorControl instanceof ComboSelector) {
				//singleselect
				currentFeatureValue = ((ComboSelector) editorControl).getSelectedValue();
			}
			
		}
		return currentFeatureValue;
	}

	/**
	 * Stores the value read from the editor as the init value of the feature.
	 */
	public void saveValue() {
		feature.setInitValue(readValue());
	}

	private void updateOutputType() {
		// OutputType becomes "1" when the object chosen in the editor's link is a module
		// with type id 5 or 13, and "0" for any other module or object.
		EmbeddedFeature outputType = periphery
				.getEmbeddedFeatureByName("OutputType");
		Link chooserLink = (Link) editorControl.getChildren()[0];
		String linkKey = chooserLink.getText().substring(3, chooserLink.getText().length() - 4);
		OMLCommand control = new OMLCommand(linkKey.isEmpty() ? "" : toValueKey(linkKey));
		if (control.getCLUObject() instanceof ModuleObject) {
			ModuleObject module = (ModuleObject) control.getCLUObject();
			if ("5".equals(module.getTypeId())
					|| "13".equals(module.getTypeId())) {
				outputType.setInitValue("1");
			} else {
				outputType.setInitValue("0");
			}
		} else {
			outputType.setInitValue("0");
		}
	}

	/**
	 * True if the value changed
	 * 
	 * @return whether the value was changed
	 */
	public boolean isChanged() {
		return changed;
	}

	/**
	 * @return the feature
	 */
	public EmbeddedFeature getFeature() {
		return feature;
	}

	/**
	 * @param feature
	 *            the feature to set
	 */
	public void setFeature(EmbeddedFeature feature) {
		this.feature = feature;
	}

	/**
	 * @return the ifFeature
	 */
	public IfFeature getIfFeature() {
		return ifFeature;
	}

	/**
	 * @return a boolean indicating if the value is valid
	 */
	public boolean isValid() {
		// Read values are always correct
		if (feature.getAccessType() == AccessTypes.READ) {
			// Mirrors readValue: READ features and disabled editors count as valid without
			// checking, and only ValueControl fields validate their input.
			return true;
		}
		// Save only if value not disabled
		if (!editorControl.isEnabled()) {
			// fast return -> do not check or save the value
			return true;
		}

		if (editorControl instanceof ValueControl) {
			return ((ValueControl) editorControl).isValid();
		}
		return true;
	}

	/**
	 * @return the Composite used to edit the value.
	 */
	public Composite getEditor() {
		return editorControl;
	}

	/**
	 * @param text
	 *            the text to set to the editor.
	 */
	public void setEditor(Composite text) {
		this.editorControl = text;
	}

	/**
	 * Adds a focusListener to the editor. See
	 * {@link Control#addFocusListener(FocusListener)}
	 * 
	 * @param focusListener
	 */
	public void addFocusListener(FocusListener focusListener) {
		// Does nothing for read-only features, which get no editor control.
		if (editorControl != null && focusListener != null) {
			editorControl.addFocusListener(focusListener);
		}
	}

	/**
	 * @return the periphery
	 */
	public PeripheryCLU getPeriphery() {
		return periphery;
	}

	/**
	 * @param periphery
	 *            the periphery to set
	 */
	public void setPeriphery(PeripheryCLU periphery) {
		this.periphery = periphery;
	}



}
