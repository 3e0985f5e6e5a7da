/*
 * Builds one row for a single method inside a given parent: a bold name label, one input control
 * per parameter and a play button wired to PlayButtonListener. When pressed, the listener
 * assembles an argument string and calls invokeMethod. invokeMethod builds command text naming the
 * target, runs SendCommandRunnable under a progress dialog and then shows an error or a value
 * dialog, depending on the result field. sendCommand sends that text to the CLU's address and
 * parses the reply into the shared result and response fields, which invokeMethod reads once the
 * progress dialog returns.
 */
package com.velretec.om.dialogs.methodcall;

import com.velretec.Messages;
import com.velretec.om.cipher.Cipher2;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.AnimationProgressRunnable;
import com.velretec.om.dialogs.featureeditor.ActionResult;
import com.velretec.om.dialogs.featureeditor.MethodExecutionDialog;
import com.velretec.om.dialogs.featureeditor.ResultType;
import com.velretec.om.dialogs.featureeditor.TimestampComposite;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.dialogs.customs.ProgressDialog;
import com.velretec.om.eventparam.ParamTypeTextField;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.CLUCommand;
import com.velretec.om.model.MethodParametrizedParameter;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.network.CluClient;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.save.AppContext;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.ui.WidgetFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class MethodCallDialog
{

    private final Composite parent;
    final MethodSignature method;
    final ISpecificTreeObject target;
    private final boolean readOnly;
    /**
     * Set by sendCommand and read by invokeMethod. It stays null when the send fails, is
     * cancelled, or the target type is not handled.
     */
    ActionResult result;
    /**
     * Trimmed raw reply from the last send. invokeMethod returns it only when a result object was
     * produced.
     */
    private String response;

    static Logger logger = Logger.getLogger(MethodCallDialog.class);

    public MethodCallDialog(Composite parent, MethodSignature method, ISpecificTreeObject target,
        boolean isReadOnly)
    {
        this.parent = parent;
        this.method = method;
        this.target = target;
        this.readOnly = isReadOnly;
        buildUi();
    }

    private void buildUi()
    {

        // The name label spans two columns of the parent grid.
        Label label = WidgetFactory.createWrappedLabel(parent, method.getName(),
            WidgetFactory.createSpannedGridData(SWT.LEFT, SWT.CENTER, 2));
        String hint = method.getHint();
        String descriptionText = CLUIOMInterface.getInstance().getResourceText(hint);
        // Any text other than the empty string, null included, is passed on as the tooltip.
        if (!"".equals(descriptionText))
        {
            label.setToolTipText(descriptionText);
        }
        WidgetFactory.makeBold(label);

        // The three columns fit each parameter on one row: its label takes one column and its
        // control is spanned over two.
        Composite parametersComposite = new Composite(parent, SWT.NONE);
        parametersComposite.setLayout(WidgetFactory.createCompactGridLayout(3, true));
        GridData gridData = new GridData(SWT.FILL, SWT.LEFT, true, false);
        gridData.horizontalSpan = 6;
        parametersComposite.setLayoutData(gridData);

        // Controls are added in the same order as the method's parameters, and PlayButtonListener
        // builds the argument list in that order.
        List<Composite> controls = new LinkedList<Composite>();
        int i = 0;

        for (ScriptParameter parameter : method.getParameters())
        {
            WidgetFactory.createWrappedLabel(parametersComposite, parameter.getName(),
                WidgetFactory.createSpannedGridData(SWT.LEFT, SWT.CENTER, 1));

            Composite control = createParameterControl(parametersComposite, parameter);

            controls.add(control);

            // Separators go only between parameters, so three parameters get two separators and
            // the last one gets none. Each separator spans all three columns.
            if (i < method.getParameters().size() - 1)
            {
                Composite separatorComposite = new Composite(parametersComposite, SWT.NONE);
                GridLayout layout = new GridLayout(1, true);
                layout.horizontalSpacing = 0;
                layout.marginWidth = 0;
                separatorComposite.setLayout(layout);
                separatorComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 3, 1));
                WidgetFactory.createSeparator(separatorComposite, 1);
            }
            i++;
        }

        // The listener receives the same control list that is filled in the loop above.
        SelectionAdapter listener = new PlayButtonListener(this, controls);

        ImageButton createPlayButton = new ImageButton(parent, "icons/om/play24.png", listener);
        createPlayButton.setLayoutData(WidgetFactory.createSpannedGridData(SWT.CENTER,
            SWT.CENTER, 1));
        createPlayButton.setEnabled(!readOnly);
    }

    /**
     * Chooses the control by parameter kind. A parametrized parameter gets radio choices, an
     * enumerated restriction gets a combo, a timestamp type gets a time field starting now, and
     * anything else gets a typed text field. Each control carries its ScriptParameter as data, and
     * PlayButtonListener casts it back to decide on skipping and quoting.
     */
    private Composite createParameterControl(Composite parent, ScriptParameter parameter)
    {
        Composite parameterControl;
        if (parameter instanceof MethodParametrizedParameter)
        {
            ParametrizedComposite parametrizedComposite = new ParametrizedComposite(this, parent,
                (MethodParametrizedParameter) parameter);
            parameterControl = parametrizedComposite;
        }
        else
        {
        	if (parameter.getType().getRestrictionType() == RestrictionTypes.ENUMERATE){
        		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
        		ChoiceItem selectedItem = null;
        		
        		String[] names = parameter.getType().getRestrictionValuesName();
        		String[] values = parameter.getType().getRestrictionValues();
        		// Names and values are paired by index, up to the shorter array, so 3 names and 2
        		// values give 2 items.
        		for (int i = 0; (i < names.length) && (i < values.length); i++)
	            {
        			items.add(new ChoiceItem(values[i],names[i]));
	            }
        		// The first item is preselected. With no items the selection stays null.
        		if (items.size() > 0){
        			selectedItem = items.get(0);
        		}
        		
        		final ComboSelector parametrizedComposite = new ComboSelector(parent, SWT.NONE);
                parametrizedComposite.setItemsWithSelection(items, selectedItem, null, true);
                parameterControl = parametrizedComposite;
        	}
        	else if (parameter.getType().getParamType() == ParamTypes.TIME_STAMP)
        	{
        		final TimestampComposite parametrizedComposite = new TimestampComposite(null, parent, new Date().getTime()); // the owner is only stored by TimestampComposite
        		parameterControl = parametrizedComposite;
        	}
        	else {
	            Composite paramControlComposite = new Composite(parent, SWT.NONE);
	            paramControlComposite.setLayout(WidgetFactory.createCompactGridLayout(2, true));
	            paramControlComposite.setLayoutData(WidgetFactory.createSpannedGridData(SWT.FILL,
	                SWT.LEFT, 2));
	
	            ParamTypeTextField controlField = WidgetFactory.createParamField(paramControlComposite, "", true,
	                parameter.getType(), true, parameter.getUnit());
	            // An empty field is accepted only for parameters that have a default or are
	            // optional.
	            controlField.setNullable(parameter.isDefault() || parameter.isOptional());
	            parameterControl = controlField;
        	}
        }
        // This replaces any layout data the control set for itself, such as the one
        // ParametrizedComposite sets in its constructor.
        parameterControl.setLayoutData(WidgetFactory.createSpannedGridData(SWT.FILL,
            SWT.LEFT, 2));
        parameterControl.setData(parameter);
        // In read-only mode every parameter control is disabled, as well as the play button.
        parameterControl.setEnabled(!readOnly);
        return parameterControl;
    }

    /**
     * Builds "clu->method(params)" for a CLU, or "clu->child->method(params)" for a module or
     * periphery object. For example, CLU "A", method "B" and params "1,2" give "A->B(1,2)". An
     * unhandled target is logged and returns null without sending anything.
     */
    final String invokeMethod(String params)
    {
        String commandString = null;
        String host = null;

        CLU clu = null;
        if (this.target instanceof CLU)
        {
            clu = (CLU) this.target;
            commandString = String.format("%s->%s(%s)", clu.getName(), method.getName(), params);
        }
        else if (this.target instanceof ModuleObject)
        {
            ModuleObject moduleObject = (ModuleObject) this.target;
            clu = moduleObject.getClu();
            commandString = String.format("%s->%s->%s(%s)", clu.getName(), moduleObject.getName(),
                method.getName(), params);
        }
        else if (this.target instanceof PeripheryCLU)
        {
            PeripheryCLU peripheryCLU = (PeripheryCLU) this.target;
            clu = peripheryCLU.getClu();
            commandString = String.format("%s->%s->%s(%s)", clu.getName(), peripheryCLU.getName(),
                method.getName(), params);
        }
        else
        {
            logger.error("Can't invoke metod for object: " + this.target);
            return null;
        }

        // The command always goes to the owning CLU's address, even when the target is a module or
        // a periphery object.
        host = clu.getIpAddress();

        // Cleared first so that a result left over from an earlier call cannot trigger a dialog.
        result = null;

        Shell shell = AppContext.getMainWindow().getShell();

        // The first argument is true whenever the method timeout is anything other than 20000. The
        // code below reads the result that sendCommand stores during this run.
        new ProgressDialog(shell, Messages.window_common_lblSendingCommand).runInBackground(
            method.getTimeout() != 20000, new SendCommandRunnable(this, commandString, host));

        if (result != null)
        {
            // ERROR shows an error box and RESULT shows the returned value. NONE shows nothing but
            // still returns response.
            if (ResultType.ERROR.equals(result.getResult()))
            {
                String title = Messages.message_methodcallfailed_lblTitle;
                MessageBox2.showError(parent.getShell(), title, result.getMessage());
            }
            else if (ResultType.RESULT.equals(result.getResult()))
            {
                new MethodExecutionDialog(parent.getShell(), result.getMessage()).open();
            }
            return response;
        }
        return null;
    }

    /**
     * Runs a progress animation paced by the method timeout in a separate thread while the command
     * is sent. The command text is translated, encrypted with the project cipher key and sent to
     * port 1234 with a socket timeout equal to the method timeout. The reply is then read and
     * parsed into result.
     */
    final void sendCommand(IProgressMonitor monitor, String cmdString, String host)
    {
        AnimationProgressRunnable progressAnimation = new AnimationProgressRunnable(monitor, method.getTimeout());
        double step = AnimationProgressRunnable.computeSpeedFactor(method.getTimeout());
        progressAnimation.setSpeed(step);
        Thread thread = new Thread(progressAnimation, "Invoke method on CLU progress animation");
        thread.start();

        CluClient cluClient = null;
        try
        {
            cmdString = OMLtoLUA.translateString(cmdString);
            CLUCommand command = new CLUCommand(cmdString);
            ProjectProperties projectProperties = TreeModel.getInstance().getProjectProperties();
            Cipher2 cipher2 = new Cipher2(projectProperties.getProjectCipherKey());
            cluClient = new CluClient(cipher2);
            cluClient.setAddress(InetAddress.getByName(host));
            cluClient.setPort(1234);
            cluClient.setSoTimeout(method.getTimeout());
            cluClient.sendCommand(command);
            // response is stored before the cancel check, so a cancelled call keeps the reply text
            // even though result stays null.
            response = cluClient.receiveText().trim();

            // If the monitor was cancelled while waiting, no result is set and invokeMethod shows
            // nothing.
            if (monitor.isCanceled())
            {
                return;
            }
            result = new ActionResult();

            // The literal reply "timeout" is reported as a response-time error.
            if (response.equals("timeout"))
            {
                result.setResult(ResultType.ERROR);
                result.setMessage(Messages.message_methodcallfailed_lblResponseTime);
            }
            else
            {
                // the returned value starts at the fourth colon-separated field
                String[] splitted = response.split(":");
                // For example, "a:b:c" fails here. So does "a:b:c:", because split drops the
                // trailing empty field.
                if (splitted.length < 4)
                {
                    result.setResult(ResultType.ERROR);
                    result.setMessage(Messages.message_methodcallfailed_lblUnknownError + ".");
                }
                else if (!"nil".equals(splitted[3]))
                {
                    StringBuilder builder = new StringBuilder();

                    // The fields are joined again with colons. For example, "a:b:c:1:2" gives
                    // the message "1:2".
                    for (int i = 3; i < splitted.length; i++)
                    {
                        if (i > 3)
                        {
                            builder.append(':');
                        }
                        builder.append(splitted[i]);
                    }
                    result.setResult(ResultType.RESULT);
                    result.setMessage(builder.toString());
                }
                else
                {
                    result.setResult(ResultType.NONE);
                }
            }
        }
        catch (IOException e)
        {
            // The error box is shown here and result stays null, so invokeMethod adds no second
            // dialog.
            logger.error("Error while calling method", e);
            MessageBox2.showError(AppContext.getMainWindow().getShell(),
                Messages.message_errorcallingmethod_lblTitle, Messages.message_errorcallingmethod_lblMessage);
            return;
        }
        catch (IncorrectCluCommandException e)
        {
            logger.error("Internal error while calling method", e);
            MessageBox2.showError(AppContext.getMainWindow().getShell(),
                Messages.message_errorcallingmethod_lblTitle, Messages.message_errorcallingmethod_lblInternalError);
            return;
        }
        finally
        {
            // This runs on every path, including the early return on cancel. It closes the client,
            // stops the animation and marks the monitor cancelled even after a normal finish.
            if (cluClient != null)
            {
                cluClient.close();
            }
            progressAnimation.cancel();
            monitor.setCanceled(true);
        }
    }
    
    
	/**
	 * Used by PlayButtonListener to log timestamps. Formatting in UTC prints the given epoch value
	 * with no further zone shift, so the text matches the already shifted seconds passed in.
	 */
	static DateFormat timestampFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
	static {
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
}
