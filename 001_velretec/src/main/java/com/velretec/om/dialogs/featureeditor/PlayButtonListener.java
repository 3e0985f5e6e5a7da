/*
 * Handles the play button. It checks that a periphery target still exists on its CLU, validates
 * the parameter widgets, joins their values into a comma-separated argument list and hands that
 * list to MethodInvokeComposite.invoke. The widgets come from buildUi in parameter order, and each
 * widget's data is its ScriptParameter, which is how optional and string parameters are
 * recognised.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.TimeUtils;

import java.util.Date;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class PlayButtonListener extends SelectionAdapter {
    final MethodInvokeComposite owner;
    /**
     * Raw list of the parameter controls built by createParameterControl, in parameter order.
     */
    private final List widgets;

    PlayButtonListener(MethodInvokeComposite methodInvokeComposite, List widgets) {
        super();
        owner = methodInvokeComposite;
        this.widgets = widgets;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (owner.treeObject instanceof PeripheryCLU) {
            if (!((PeripheryCLU) owner.treeObject).isExistsOnCLU()) {
                String title = Messages.message_deprecatedconfiguration_lblTitle;
                String message = Messages.message_deprecatedconfiguration_lblMessage;
                CustomMessageDialog.showWarning(null, title, message);
                return;
            }
        }
        // Only ParametrizedComposite and ValueControl widgets are checked here, and the first
        // invalid one stops the loop.
        boolean valid = true;
        for (Object walker : widgets) {
            if (walker instanceof ParametrizedComposite) {
                ParametrizedComposite parametrizedComposite = (ParametrizedComposite) walker;
                if (!parametrizedComposite.isValid()) {
                    valid = false;
                    break;
                }
            } else if (walker instanceof ValueControl) {
                ValueControl valueControl = (ValueControl) walker;
                if (!valueControl.isValid()) {
                    valid = false;
                    break;
                }
            }
        }
        if (!valid) {
            String title = Messages.message_incorrectparameters_lblTitle;
            String message = Messages.message_incorrectparameters_lblMessage;
            CustomMessageDialog.showInfo(null, title, message);
            return;
        }
        String params = "";
        for (Object walker : widgets) {
            String value;
            if (walker instanceof ParametrizedComposite) {
                ParametrizedComposite parametrizedComposite = (ParametrizedComposite) walker;
                value = parametrizedComposite.getValue();
            } else if (walker instanceof ComboSelector) {
                ComboSelector comboSelector = (ComboSelector) walker;
                value = comboSelector.getSelectedValue();
            } else if (walker instanceof TimestampComposite) {
                TimestampComposite valueControl = (TimestampComposite) walker;
                // The picked time in milliseconds becomes epoch seconds through
                // TimeUtils.toLocalEpochSeconds. The log line multiplies it by 1000 again to print
                // it with the UTC format.
                long timestamp = TimeUtils.toLocalEpochSeconds(valueControl.getTimestamp());
                MethodInvokeComposite.log.info("Set timestamp to: " + timestamp + " (" + MethodInvokeComposite.TIMESTAMP_FORMAT.format(new Date(timestamp*1000)) + " LocalTimestamp)");
                value = "" + timestamp;
            } else {
                ValueControl valueControl = (ValueControl) walker;
                value = valueControl.getValue();
            }
            ScriptParameter parameter = (ScriptParameter) ((Composite) walker).getData();
            // An optional parameter left empty is dropped from the call entirely.
            if (parameter.isOptional() && value.isEmpty()) {
                continue;
            }
            // String and empty values are passed quoted, other types as they are
            if (parameter.getType().getParamType() == ParamTypes.STRING || value.isEmpty()) {
                // Backslashes are escaped first so that the ones added for quotes are not escaped
                // again. For example, the string a\b"c becomes "a\\b\"c", surrounding quotes
                // included.
                value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            if (!value.isEmpty()) {
                params += "," + value;
            }
        }
        // Each value was added with a leading comma, so the first comma is cut off: values 5 and
        // "x" build ,5,"x" and end as 5,"x".
        if (!params.isEmpty()) {
            params = params.substring(1);
        }
        owner.invoke(params);
        super.widgetSelected(e);
    }
}
