/*
 * Enables a radio button's attached text field exactly when that button is selected. SWT radio
 * groups fire for both the newly selected and the deselected button, so the field of the button
 * being left is disabled. Buttons holding a constant value string are ignored.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.eventparam.ParamTypeTextField;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ParametrizationSelectionListener extends SelectionAdapter
{
	final ParametrizedComposite owner;
    
	ParametrizationSelectionListener(ParametrizedComposite owner) {
		this.owner = owner;
	}
	@Override
    public void widgetSelected(SelectionEvent e)
    {
        Button button = (Button) e.getSource();
        if (button.getData() instanceof ParamTypeTextField)
        {
            ((ParamTypeTextField) button.getData()).setEnabled(button.getSelection());
        }
    }

}
