/*
 * Lays out one feature row in a parent grid: a bold name label, a label with the live value, an
 * editor chosen from the feature's access and parameter types, then unit and range labels. The
 * constructor builds everything at once. refresh redraws the live value from feature.getValue().
 * readValue and commitValue turn the editor's content back into the stored init-value string,
 * undoing the divisor scaling and link wrapping applied when the editor was filled. The row
 * attaches itself to its editor as widget data and passes itself to the selection, link and text
 * listeners it creates.
 */
package com.velretec.om.dialogs.methodcall;

import com.google.api.client.util.Objects;
import com.google.api.client.util.Strings;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfFeature;
import com.velretec.om.dialogs.AbstractCluEditorTab;
import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.ui.WidgetFactory;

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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class FeatureRow {

    /**
     * Not final, so setFeature can swap it after build; the widgets keep the values they were
     * built from.
     */
    private EmbeddedFeature feature;
    private final IfFeature ifFeature;
    final String stateNames[] = { "StatisticState" }; 
    private Composite control;
    private Label valueLabel;
    private final Composite parent;
    private final boolean readOnly;
    private Color defaultColor;
    final CLU clu;
    /**
     * Replaces the feature's init value when the editor is first filled; build consumes it,
     * setting changed and resetting this field to null.
     */
    private String overrideValue = null;
    PeripheryCLU periphery;
    /**
     * Set to true by build when an override value was applied; isChanged reports it.
     */
    boolean changed;
    final AbstractCluEditorTab owner;
    private static Logger log = Logger.getLogger(FeatureRow.class);
    /**
     * Format for TIME_STAMP values; for example, 60 seconds after the epoch shows as 00:01:00
     * 01-01-1970 under a UTC default time zone.
     */
    private static final String TIMESTAMP_PATTERN = "HH:mm:ss dd-MM-yyyy";

    public FeatureRow(Composite parent,  EmbeddedFeature feature, IfFeature ifFeature,
            boolean readOnly, CLU clu, String overrideValue, AbstractCluEditorTab owner) {
        super();
        this.parent = parent;
        this.feature = feature;
        this.ifFeature = ifFeature;
        this.readOnly = readOnly;
        this.clu = clu;
        this.owner = owner;
        this.overrideValue = overrideValue;
        build();
    }

    /**
     * Widgets are created in a fixed order because each one takes the next cell of the parent's
     * grid: name, value, editor or hidden placeholder, unit, range.
     */
    private void build() {

        Label label = WidgetFactory.createLabel(parent, feature.getName());

        // The hint is a resource key, resolved to text through the interface singleton.
        if (ifFeature.getHint() != null) {
            String key = ifFeature.getHint();
            label.setToolTipText(CLUIOMInterface.getInstance().getResourceText(key));
        }

        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        WidgetFactory.makeBold(label);
        valueLabel = WidgetFactory.createLabel(parent, "");
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 100;
        valueLabel.setLayoutData(gridData);

        // Captured before refresh can turn the label red, so later refreshes can restore the
        // normal colour.
        defaultColor = valueLabel.getForeground();

        refresh();

        if (feature.getAccessType() == AccessTypes.READ) {
            // A read-only feature gets a hidden text field that only fills the grid cell; control
            // stays null, so readValue and isEditable return before touching it.
            WidgetFactory.createTextField(parent, "", false).setVisible(false);
        } else {

            // The init value "PREVIOUS_VALUE" means keep the previous value; every editor except
            // the table link is then disabled.
            boolean isPrevious = feature.getInitValue() != null
                    && feature.getInitValue().equals("PREVIOUS_VALUE");

            // if this is enumerate, show combo box
            if (feature.getType().getRestrictionType() == RestrictionTypes.ENUMERATE
                    && feature.getType().getRestrictionValuesName().length != 0) {

                List<ChoiceItem> items = new ArrayList<ChoiceItem>();
                ChoiceItem selectedItem = null;

                String initialValue = null;

                // Priority is override value, then the interface feature's init value when the
                // previous value is kept, then the feature's own init value.
                if (this.overrideValue != null) {
                    initialValue = this.overrideValue;
                } else if (isPrevious) {
                    initialValue = ifFeature.getInitValue();
                } else {
                    initialValue = feature.getInitValue();
                }

                String[] names = feature.getType().getRestrictionValuesName();
                String[] values = feature.getType().getRestrictionValues();

                // Names and values are paired by index; selectedItem stays null when no value
                // equals initialValue.
                for (int i = 0; i < names.length; i++) {

                    ChoiceItem item = new ChoiceItem(values[i], names[i]);
                    items.add(item);

                    if (Objects.equal(initialValue, values[i])) {
                        selectedItem = item;
                    }
                }

                EnumSelectionListener listener = new EnumSelectionListener(this);
                ComboSelector selector = new ComboSelector(parent, SWT.NONE);

                boolean isEnabled = isPrevious == false && readOnly == false;

                selector.setItemsWithSelection(items, selectedItem, listener, isEnabled);

                control = selector;

            } else if (feature.getType().getParamType() == ParamTypes.BOOLEAN) {

                List<ChoiceItem> items = new ArrayList<ChoiceItem>();
                ChoiceItem trueItem = new ChoiceItem("1", "true");
                ChoiceItem falseItem = new ChoiceItem("0", "false");

                items.add(trueItem);
                items.add(falseItem);

                String initValue = feature.getInitValue();
                String val = null;

                // Both the override and the init value map "0" or "false" to false and anything
                // else, such as "true" or "5", to true; a null init value counts as false, and
                // "PREVIOUS_VALUE" shows as true in a disabled combo.
                if (this.overrideValue != null) {
                    if ("0".equals(this.overrideValue) || "false".equals(this.overrideValue)) {
                        val = "0";
                    } else {
                        val = "1";
                    }
                } else {

                    val = feature.getInitValue();

                    if (val == null) {
                        val = "0";
                    }

                    if ("0".equals(val) || "false".equals(val)) {
                        val = "0";
                    } else {
                        val = "1";
                    }
                }

                ChoiceItem item;

                if ("0".equals(val)) {
                    item = falseItem;
                } else {
                    item = trueItem;
                }

                BooleanSelectionListener listener = new BooleanSelectionListener(this);

                ComboSelector selector = new ComboSelector(parent, SWT.NONE);

                boolean isEnabled = isPrevious == false && readOnly == false;

                selector.setItemsWithSelection(items, item, listener, isEnabled);

                control = selector;
            }

            else if (feature.getType().getParamType() == ParamTypes.TABLE) {

                Composite tableInfoCompo = new Composite(parent, SWT.NONE);
                tableInfoCompo.setLayout(WidgetFactory.createCompactGridLayout(1, false));
                GridData td = new GridData(SWT.FILL, SWT.CENTER, true, false);
                tableInfoCompo.setLayoutData(td);
                control = tableInfoCompo;
                String tableAddr = feature.getInitValue();

                // A null or empty table address is shown as the link text "nil".
                if (Strings.isNullOrEmpty(tableAddr)) {
                    tableAddr = "nil";
                }

                
                Link link = new Link(tableInfoCompo, SWT.NONE);
                // For example, the init value "Lamp->Value" shows as the link "Lamp".
                link.setText(wrapLink(tableAddr));
                link.setTouchEnabled(true);
                link.addSelectionListener(new TableLinkListener(this, link));

            } else {
                Composite txtCompo = new Composite(parent, SWT.NONE);
                txtCompo.setLayout(WidgetFactory.createCompactGridLayout(1, false));
                GridData td = new GridData(SWT.FILL, SWT.CENTER, true, false);
                txtCompo.setLayoutData(td);

               
                String txt = feature.getInitValue();

                if (txt == null) {
                    txt = "";
                }

                // The init value is scaled and rounded for display, while an override value below
                // replaces it verbatim, without formatting.
                txt = formatValue(feature, txt, false, ifFeature.getOrder());

                if (this.overrideValue != null) {
                    txt = this.overrideValue;
                }

                boolean isEnabled = isPrevious == false && readOnly == false;

                ParamTypeTextField textField = WidgetFactory.createParamField(txtCompo, txt,
                        isEnabled, feature.getType());

                GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
                gridData1.widthHint = 100;
                textField.setLayoutData(gridData1);
                // The listener gets the row itself rather than the text field.
                textField.addModifyListener(new TextChangeListener(this));

                control = textField;
            }
        }

        if (control != null) {
            // Lets code holding only the editor widget find the row that owns it.
            control.setData(this);
        }

        Label unitLabel = WidgetFactory.createLabel(parent, feature.getUnit());

        GridData unitLayout = new GridData(GridData.FILL_HORIZONTAL);

        unitLabel.setLayoutData(unitLayout);

        Label rangeLabel = WidgetFactory.createLabel(parent, feature.getType().getRestrictionValueForLabel());

        rangeLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // The override counts as a change and is cleared, so it applies only to this build.
        if (this.overrideValue != null) {
            this.changed = true;
            this.overrideValue = null;
        }

    }

    /**
     * Removes "->Value" only when it ends the text, so "A->Value" becomes "<a>A</a>"; readValue
     * undoes this by cutting the 3-character "<a>" and 4-character "</a>".
     */
    private String wrapLink(String text) {

        String tableAddr = text;

        if (tableAddr != null && tableAddr.endsWith("->Value")) {
            tableAddr = tableAddr.substring(0, tableAddr.lastIndexOf("->Value"));
        }

        return "<a>" + tableAddr + "</a>";
    }

    public void refresh() {
        // Safe to call after the dialog closes; a disposed label is left alone.
        if (valueLabel.isDisposed()) {
            return;
        }
        valueLabel.setForeground(defaultColor);

        String value = feature.getValue();

        String txt = formatValue(feature, value, false, ifFeature.getOrder());

        // An empty raw value shows "-" and the value "error" shows "!" in red; anything else shows
        // the formatted text.
        if (value.isEmpty()) {
            txt = "-";
        } else if ("error".equals(value)) {
            txt = "!";
            valueLabel.setForeground(ColorConstants.red);
        }

        if (!valueLabel.isDisposed()) {

            String shown = txt.trim();
            String[] vals = shown.split("\n");

            if (vals.length > 1) {
                valueLabel.setToolTipText(shown);
                shown = vals[vals.length - 1].trim();

                String toolTipMessage = txt.trim();
                if (vals.length > 15) {
                    toolTipMessage = "...";
                    for (int i = vals.length - 15; i < vals.length; i++) {
                        toolTipMessage = toolTipMessage + "\n" + vals[i].trim();
                    }
                }
                valueLabel.setToolTipText(toolTipMessage);
            }

            // The timestamp conversion runs on the single shown line.
            valueLabel.setText(formatTimestamp(shown));
        }

    }

    /**
     * Only TIME_STAMP features are converted; the text is read as seconds and multiplied by 1000
     * for Date, and text that fails to parse, such as "-", is logged and returned unchanged.
     */
    private String formatTimestamp(String timestamp) {
        if (feature.getType().getParamType() == ParamTypes.TIME_STAMP) {
            try {
                long unix = Long.valueOf(timestamp) * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat(TIMESTAMP_PATTERN);
                Date date = new Date(unix);
                timestamp = sdf.format(date);
            } catch (Exception e) {
                log.warn("Error while convert timestamp to date", e);
            }
        }

        return timestamp;
    }

    /**
     * Converts between stored and shown numbers: with isReversing false it applies the divisor and
     * rounding for display, and with isReversing true it only hands the text and divisor to
     * OMLtoLUA.scaleNumber.
     */
    private String formatValue(EmbeddedFeature feature, String txt, boolean isReversing,
            int order) {

        if ("error".equals(txt)) {
            return txt;
        }

        // A divisor of exactly 1 means no scaling in either direction.
        boolean needsDivisore = Float.compare(feature.getDivisor(), 1.0f) != 0;

        if (!txt.isEmpty() && feature.getType().getParamType() == ParamTypes.NUMBER
                && needsDivisore) {

            try {
                if (isReversing) {
                    txt = OMLtoLUA.scaleNumber(txt, feature.getDivisor());
                } else {

                    // For display the raw number is multiplied by the divisor: "21" with divisor 2
                    // gives 42.0, whose string "42.0" is passed to OMLtoLUA.stripTrailingZeros.
                    double floating = Double.parseDouble(txt);
                    floating = floating * feature.getDivisor();
                    txt = OMLtoLUA.stripTrailingZeros(floating + "");

                }
            } catch (NumberFormatException e) {
                // Unparseable numbers become "-" and skip the rounding step below.
                log.error("Can't parse \"" + txt + "\" to Double for feature: " + "\""
                        + feature.getName() + "\"", e);
                txt = "-";
                return txt;
            }
        }

        // Rounds to the order's number of decimals when order is not -1, so "3.14159" with order 2
        // becomes "3.14"; this step never runs while reversing.
        if (!isReversing && feature.getType().getParamType() == ParamTypes.NUMBER && order != -1 && !Strings.isNullOrEmpty(txt)) {
            try {
                double doubleValue = Double.parseDouble(txt);
                txt = String.format(new Locale("en_GB"), "%." + order + "f", doubleValue);
            } catch (Exception e) {
                log.error(String.format("Exception during parsing feature \"%s\"", feature.getName()), e);
            }
        }

        return txt;

    }

    /**
     * Returns the string that commitValue stores as the feature's init value, chosen by access
     * type, editor state and editor kind.
     */
    public String readValue() {
        String val = feature.getInitValue();

        if (feature.getAccessType() == AccessTypes.READ) {
            return val;
        }

        // A disabled editor, whether from a kept previous value or a read-only row, always reads
        // back as "PREVIOUS_VALUE".
        if (!control.isEnabled()) {
            val = "PREVIOUS_VALUE";
        } else if (control instanceof ParamTypeTextField) {

            String txt = ((ParamTypeTextField) control).getValue();

            txt = formatValue(feature, txt, true, ifFeature.getOrder());

            val = txt;

            // if this is a table
        } else if (feature.getType().getParamType() == ParamTypes.TABLE) {

            Composite comp = control;
            Control[] children = comp.getChildren();
            Link link = (Link) children[0];

            String txt = link.getText();
            // Cuts the "<a>" and "</a>" added by wrapLink: "<a>Lamp</a>" gives "Lamp->Value", the
            // placeholder "<a>nil</a>" gives "nil->Value", and empty link text gives "".
            txt = txt.substring(3, txt.length() - 4);

            val = txt.isEmpty() ? "" : txt + "->Value";

            // Reading a table feature named "Control" also rewrites the periphery's OutputType
            // feature, so setPeriphery must be called before this.
            if ("Control".equals(feature.getName())) {
                updateOutputType(val);
            }
            // enumerate or boolean
        } else if ((feature.getType().getRestrictionType() == RestrictionTypes.ENUMERATE || feature
                .getType().getParamType() == ParamTypes.BOOLEAN)
                && control instanceof ComboSelector) {
            ComboSelector selector = (ComboSelector) control;
            // Enumerate and boolean combos return the selected item's value, such as "1" or "0"
            // for booleans; any other case keeps the init value.
            val = selector.getSelectedValue();
        }

        return val;
    }

    /**
     * Overwrites the feature's init value with the editor's converted content.
     */
    public void commitValue() {
        String val = readValue();
        feature.setInitValue(val);
    }

    /**
     * Sets OutputType to "1" when the command's object is a ModuleObject whose type id is "5" or
     * "13", and to "0" in every other case.
     */
    private void updateOutputType(String value) {

        EmbeddedFeature type = periphery.getEmbeddedFeatureByName("OutputType");
        OMLCommand command = new OMLCommand(value);
        if (command.getCLUObject() instanceof ModuleObject) {
            ModuleObject moduleObject = (ModuleObject) command.getCLUObject();
            if ("5".equals(moduleObject.getTypeId()) || "13".equals(moduleObject.getTypeId())) {
                type.setInitValue("1");
            } else {
                type.setInitValue("0");
            }
        } else {
            type.setInitValue("0");
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public EmbeddedFeature getFeature() {
        return feature;
    }

    public void setFeature(EmbeddedFeature feature) {
        this.feature = feature;
    }

    public IfFeature getIfFeature() {
        return ifFeature;
    }

    /**
     * Reports whether the row's input is acceptable: read-only and disabled rows always pass, text
     * fields defer to their own validation, and combos and links pass.
     */
    public boolean isEditable() {
        if (feature.getAccessType() == AccessTypes.READ) {
            return true;
        }

        if (!control.isEnabled()) {
            return true;
        }

        if (control instanceof ParamTypeTextField) {
            return ((ParamTypeTextField) control).isValid();
        } else {
            return true;
        }
    }

    public Composite getControl() {
        return control;
    }

    public void setControl(Composite control) {
        this.control = control;
    }

    public void addFocusListener(FocusListener listener) {
        // Ignores the call when the row has no editor, as for read-only features, or when the
        // listener is null.
        if (this.control != null && listener != null) {
            this.control.addFocusListener(listener);
        }
    }

    public PeripheryCLU getPeriphery() {
        return periphery;
    }

    public void setPeriphery(PeripheryCLU periphery) {
        this.periphery = periphery;
    }
}
