/*
 * Handles the play button. It refuses to run for a periphery target that does not exist on the CLU
 * and validates the parameter controls. It then joins their values into a comma-separated argument
 * list and passes it to MethodCallDialog.invokeMethod. The control list comes from
 * MethodCallDialog in parameter order, each control carrying its ScriptParameter as data.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.om.dialogs.featureeditor.TimestampComposite;
import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.utils.TimeZoneUtils;

import java.util.Date;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class PlayButtonListener extends SelectionAdapter
{
    final private List composites;
	final MethodCallDialog owner;
    
	PlayButtonListener(MethodCallDialog owner, List composites) 
    {
    	this.owner = owner;
        this.composites = composites;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void widgetSelected(SelectionEvent e)
    {
        if (owner.target instanceof PeripheryCLU)
        {
            PeripheryCLU peripheryCLU = (PeripheryCLU) owner.target;
            if (!peripheryCLU.isExistsOnCLU())
            {                
                MessageBox2.showWarning(null, Messages.message_deprecatedconfiguration_lblTitle,
                    Messages.message_deprecatedconfiguration_lblMessage);
                return;
            }
        }

        boolean isValid = true;
        // Validation stops at the first invalid control. Combo and timestamp controls are not
        // checked.
        for (Composite composite : (List<Composite>) composites)
        {
            if (composite instanceof ParametrizedComposite)
            {
                if (!((ParametrizedComposite) composite).isValid())
                {
                    isValid = false;
                    break;
                }
            }
            else if (composite instanceof ParamTypeTextField)
            {
                if (!((ParamTypeTextField) composite).isValid())
                {
                    isValid = false;
                    break;
                }
            }
        }

        if (!isValid)
        {
            MessageBox2.showNotification(null, Messages.message_incorrectparameters_lblTitle,
                Messages.message_incorrectparameters_lblMessage);
            return;
        }

        String params = "";
        for (Composite composite : (List<Composite>) composites)
        {
        	String value;
        	if (composite instanceof ParametrizedComposite){
                value = ((ParametrizedComposite) composite).getValue();
        	}
        	else if (composite instanceof ComboSelector) {
        		value = ((ComboSelector) composite).getSelectedValue();
        	}
        	else if (composite instanceof TimestampComposite){

        		// The control's UTC milliseconds are converted to local epoch seconds and sent as
        		// a bare number. The log multiplies by 1000 because Date takes milliseconds.
        		long utcTimestamp = ((TimestampComposite) composite).getTimestamp();
        		long localEpochSecond = TimeZoneUtils.getLocalEpochSecond(utcTimestamp);
        		MethodCallDialog.logger.info("Set timestamp to: " + localEpochSecond + " (" + MethodCallDialog.timestampFormat.format(new Date(localEpochSecond*1000L)) + " LocalTimestamp)");
        		value = localEpochSecond + "";
        	}
        	else value = ((ParamTypeTextField) composite).getValue();

            ScriptParameter parameter = (ScriptParameter) composite.getData();

            // An optional parameter left empty is omitted entirely, so the arguments after it move
            // one position forward.
            if (parameter.isOptional() && value.isEmpty())
            {
                continue;
            }

            // String values and empty values are quoted. Backslashes are doubled before quotes are
            // escaped, so the added escapes are not doubled again: a"b\ becomes "a\"b\\", and an
            // empty value becomes "".
            if (parameter.getType().getParamType() == ParamTypes.STRING || value.isEmpty())
            {
                value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            if (!value.isEmpty())
            {
                params = params + "," + value;
            }
        }
        // Drops the leading comma. For example, values 5 and "x" build ,5,"x", which becomes
        // 5,"x".
        if (!params.isEmpty())
        {
            params = params.substring(1);
        }

        owner.invokeMethod(params);

        super.widgetSelected(e);
    }

}
