/*
 * Shows one parametrized method argument as a group of radio buttons, one per parametrization;
 * each option is either a constant or a free input field. The selected radio decides the argument:
 * getValue returns its field's text or its constant, and isValid validates only that field.
 * ParametrizationSelectionListener keeps only the selected option's field enabled.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.om.model.MethodParametrizedParameter;
import com.velretec.om.model.MethodParametrizedParameter.Parametrization;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

class ParametrizedComposite extends Composite {
    /**
     * Radios in parametrization order; each radio's data holds either its ValueControl or its
     * constant String.
     */
    private final List<Button> buttons = new LinkedList<Button>();
    final MethodInvokeComposite owner;

    public ParametrizedComposite(MethodInvokeComposite methodInvokeComposite, Composite parent, MethodParametrizedParameter parameter) {
        super(parent, SWT.NONE);
        owner = methodInvokeComposite;
        setLayout(WidgetFactory.createZeroMarginLayout());
        setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));
        Composite holder = new Composite(this, SWT.NULL);
        GridLayout layout = WidgetFactory.createZeroSpacingLayout(2, false);
        holder.setLayout(layout);

        ParametrizationSelectionListener listener = new ParametrizationSelectionListener(this);

        int i = 0;
        for (Parametrization p : parameter.getParametrizations()) {
            Button radio = WidgetFactory.createRadioButton(holder, p.getName(), listener);
            // The first option starts selected, so only its field starts enabled.
            radio.setSelection(i == 0);
            if (!p.isConstValue()) {
                ValueControl valueControl = WidgetFactory.createParamField(holder, "", true, parameter.getType(), true, parameter.getUnit());
                valueControl.setEnabled(i == 0);
                radio.setData(valueControl);
            } else {
                // An empty cell fills the second column of the two-column holder, which keeps each
                // radio at the start of its own row.
                Composite composite = new Composite(holder, SWT.NULL);
                composite.setLayout(WidgetFactory.createZeroMarginLayout());
                radio.setData(p.getValue());
            }
            buttons.add(radio);
            i++;
        }
    }

    public String getValue() {
        for (Button button : buttons) {
            if (button.getSelection()) {
                if (button.getData() instanceof ValueControl) {
                    return ((ValueControl) button.getData()).getValue();
                } else {
                    return (String) button.getData();
                }
            }
        }
        return ""; // nothing selected
    }

    public boolean isValid() {
        for (Button button : buttons) {
            if (button.getSelection() && button.getData() instanceof ValueControl) {
                return ((ValueControl) button.getData()).validateAndShowErrors(true);
            }
        }
        // A selected constant option, or no selection at all, counts as valid.
        return true;
    }
}
