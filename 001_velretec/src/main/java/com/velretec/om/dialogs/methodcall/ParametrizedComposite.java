/*
 * Shows one radio button per parametrization of a parameter in a two-column grid, with either an
 * input field or an empty placeholder beside each, and reports the chosen value. Each button's
 * data holds its field or its constant value string. getValue and isValid read the data of the
 * selected button, and ParametrizationSelectionListener toggles the fields' enabled state.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.model.MethodParametrizedParameter;
import com.velretec.om.utils.ui.WidgetFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

class ParametrizedComposite extends Composite
{
    private final List<Button> buttons = new LinkedList<Button>();
	final MethodCallDialog owner;

    public ParametrizedComposite(MethodCallDialog owner, Composite parent, MethodParametrizedParameter parameter)
    {
        super(parent, SWT.NONE);
        this.owner = owner;
        setLayout(WidgetFactory.createZeroMarginGridLayout());
        setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));

        Composite buttonsComposite = new Composite(this, SWT.NONE);
        buttonsComposite.setLayout(WidgetFactory.createCompactGridLayout(2, false));
        SelectionAdapter selectionListener = new ParametrizationSelectionListener(this);

        int i = 0;
        for (MethodParametrizedParameter.Parametrization parametrization : parameter.getParametrizations())
        {
            Button button = WidgetFactory.createRadioButton(buttonsComposite, parametrization.getName(),
                selectionListener);
            // Only the first button starts selected and only its field starts enabled, matching
            // the state the selection listener keeps afterwards.
            button.setSelection(i == 0);
            if (!parametrization.isConstValue())
            {
                ParamTypeTextField controlField = WidgetFactory.createParamField(buttonsComposite, "", true, parameter.getType(), true,
                    parameter.getUnit());
                controlField.setEnabled(i == 0);
                button.setData(controlField);
            }
            else
            {
                // The empty composite fills the second column so that the next button starts a new
                // row.
                new Composite(buttonsComposite, SWT.NONE).setLayout(WidgetFactory.createZeroMarginGridLayout());
                // The constant value is stored as data, and getValue casts it back to String.
                button.setData(parametrization.getValue());
            }
            buttons.add(button);
            i++;
        }
    }

    /**
     * Returns the value of the first selected button, or "" when none is selected, for example
     * when there are no parametrizations.
     */
    public String getValue()
    {
        for (Button button : buttons)
        {
            if (button.getSelection())
            {
                if (button.getData() instanceof ParamTypeTextField)
                {
                    return ((ParamTypeTextField) button.getData()).getValue();
                }
                else
                {
                    return (String) button.getData();
                }
            }
        }
        return "";
    }

    /**
     * Only a selected button with a field is validated, and its errors are shown. A selected
     * constant, or no selection, counts as valid.
     */
    public boolean isValid()
    {
        for (Button button : buttons)
        {
            if (button.getSelection() && button.getData() instanceof ParamTypeTextField)
            {
                ParamTypeTextField controlField = (ParamTypeTextField) button.getData();                
                return controlField.validateAndShowErrors(true);
            }
        }
        return true;
    }
}
