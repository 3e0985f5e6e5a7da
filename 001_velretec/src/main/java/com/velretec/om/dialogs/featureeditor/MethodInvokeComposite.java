/*
 * Builds the UI row for one callable method of a CLU, module or periphery object and sends the
 * call to the controller. buildUi makes one input widget per parameter and a play button, whose
 * PlayButtonListener gathers the arguments and calls invoke. invoke formats the call text and
 * target address and runs them under a ProgressDialog. Through InvokeRunnable, InvokeJob and
 * ExecuteRunnable, executeCommand then runs on a worker thread, sends the command over an
 * encrypted client and publishes the parsed reply in the volatile response field. After the dialog
 * run returns, invoke shows an error or result dialog based on that field.
 */
package com.velretec.om.dialogs.featureeditor;

import com.velretec.Messages;
import com.velretec.om.cipher.CipherWrapper;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.AnimationProgressRunnable;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.dialogs.customs.ProgressDialog;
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
import com.velretec.om.network.CluCommandClient;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.sendinterface.ValueControl;
import com.velretec.om.utils.widgets.ImageButton;
import com.velretec.om.utils.widgets.WidgetFactory;
import com.velretec.om.utils.save.AppContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class MethodInvokeComposite {
    private final Composite parent;
    final MethodSignature signature;
    final ISpecificTreeObject treeObject;
    private final boolean readOnly;
    /**
     * Written by executeCommand on the worker thread and polled by InvokeJob, hence volatile. It
     * stays null while the call is pending and when the call fails or is cancelled.
     */
    volatile ActionResult response;
    /**
     * Trimmed raw reply of the last call, which invoke returns when a response was published.
     */
    private String lastResponse;

    static Logger log = Logger.getLogger(MethodInvokeComposite.class);

    public MethodInvokeComposite(Composite parent, MethodSignature methodSignature, ISpecificTreeObject treeObject, boolean readonly) {
        this.parent = parent;
        this.signature = methodSignature;
        this.treeObject = treeObject;
        this.readOnly = readonly;
        buildUi();
    }

    /**
     * Formats in UTC; PlayButtonListener uses it only for its timestamp log line.
     */
    static DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    static {
        TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private void buildUi() {
        // The method name label spans two columns and gets the resource text of the hint as its
        // tooltip when that text is not empty.
        Label commandLabel = WidgetFactory.createLabel(parent, signature.getName(),
                WidgetFactory.createSpannedFillGridData(SWT.LEFT, SWT.CENTER, 2));
        String text = signature.getHint();
        String hint = CLUIOMInterface.getInstance().getResourceText(text);
        if (!"".equals(hint)) {
            commandLabel.setToolTipText(hint);
        }
        WidgetFactory.makeBold(commandLabel);
        Composite container = new Composite(parent, SWT.NULL);
        // Each row has three equal columns: a parameter's name label takes one column and its
        // input control takes two.
        container.setLayout(WidgetFactory.createZeroSpacingLayout(3, true));
        GridData data = new GridData(SWT.FILL, SWT.LEFT, true, false);
        data.horizontalSpan = 6;
        container.setLayoutData(data);

        // Kept in parameter order, because PlayButtonListener reads the values and joins them in
        // this order.
        List<Composite> controls = new LinkedList<Composite>();
        int i = 0;
        for (ScriptParameter parameter : signature.getParameters()) {
            WidgetFactory.createLabel(container, parameter.getName(), WidgetFactory.createSpannedFillGridData(SWT.LEFT, SWT.CENTER, 1));

            Composite valueControl = createParameterControl(container, parameter);
            controls.add(valueControl);

            // A full-width spacer row goes between parameters but not after the last one, so three
            // parameters get two spacers.
            if (i < signature.getParameters().size() - 1) {
                Composite comp = new Composite(container, SWT.NONE);
                GridLayout layout = new GridLayout(1, true);
                layout.horizontalSpacing = 0;
                layout.marginWidth = 0;
                comp.setLayout(layout);
                comp.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 3, 1));

                WidgetFactory.createSpacerLabel(comp, 1);
            }
            i++;
        }
        PlayButtonListener invokeMethodListener = new PlayButtonListener(this, controls);
        ImageButton invokeMethodButton = new ImageButton(parent, "icons/om/play24.png", invokeMethodListener);
        invokeMethodButton.setLayoutData(WidgetFactory.createSpannedFillGridData(SWT.CENTER, SWT.CENTER, 1));
        // In read-only views the button is shown but can't be clicked.
        invokeMethodButton.setEnabled(!readOnly);
    }

    /**
     * Picks the control by the first matching case. A MethodParametrizedParameter subclass wins
     * over an enumerated restriction, which wins over a timestamp type; any other parameter gets a
     * plain parameter field.
     */
    private Composite createParameterControl(Composite container, ScriptParameter parameter) {
        Composite valueControl = null;
        if (parameter instanceof MethodParametrizedParameter) {
            valueControl = new ParametrizedComposite(this, container, (MethodParametrizedParameter) parameter);
        } else if (parameter.getType().getRestrictionType() == RestrictionTypes.ENUMERATE) {
            List<EnumChoice> values = new ArrayList<EnumChoice>();
            EnumChoice defaultValue = null;
            String[] valuesNames = parameter.getType().getRestrictionValuesName();
            String[] restrictionValues = parameter.getType().getRestrictionValues();
            // Names and values are paired by index up to the shorter array, so three names and two
            // values give two choices. The first choice becomes the default, and an empty list
            // leaves no default.
            for (int j = 0; j < valuesNames.length && j < restrictionValues.length; j++) {
                values.add(new EnumChoice(restrictionValues[j], valuesNames[j]));
            }
            if (values.size() > 0) {
                defaultValue = values.get(0);
            }
            valueControl = new ComboSelector(container, SWT.NONE);
            ((ComboSelector) valueControl).setItems(values, defaultValue, null, true);
        } else if (parameter.getType().getParamType() == ParamTypes.TIME_STAMP) {
            valueControl = new TimestampComposite(this, container, new Date().getTime());
        } else {
            Composite innerContainer = new Composite(container, SWT.NULL);
            innerContainer.setLayout(WidgetFactory.createZeroSpacingLayout(2, true));
            innerContainer.setLayoutData(WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.LEFT, 2));
            valueControl = WidgetFactory.createParamField(
                    innerContainer, "", true, parameter.getType(), true, parameter.getUnit());

            ((ValueControl) valueControl).setDefault(parameter.isDefault() || parameter.isOptional());
        }
        valueControl.setLayoutData(WidgetFactory.createSpannedFillGridData(SWT.FILL, SWT.LEFT, 2));
        // PlayButtonListener reads this data back to learn the parameter's type and whether it is
        // optional, so every control must carry it.
        valueControl.setData(parameter);
        valueControl.setEnabled(!readOnly);
        return valueControl;
    }


    /**
     * Returns the trimmed raw reply when a response was published, and null otherwise, including
     * when the tree object is not a CLU, module or periphery. The address is always the owning
     * CLU's, so a module call goes through its CLU.
     */
    final String invoke(String params) {
        String prefix = null;
        String command = null;
        if (this.treeObject instanceof CLU) {
            CLU clu = (CLU) this.treeObject;
            // For a CLU named CLU1, method Reset and params 1,"a" this gives CLU1->Reset(1,"a").
            // Modules and peripheries add their own name between the CLU and the method.
            command = String.format("%s->%s(%s)", clu.getName(), signature.getName(), params);
            prefix = clu.getIpAddress();
        } else if (this.treeObject instanceof ModuleObject) {
            ModuleObject moduleObject = (ModuleObject) this.treeObject;
            CLU parentCLU = moduleObject.getClu();
            command = String.format("%s->%s->%s(%s)", parentCLU.getName(), moduleObject.getName(), signature.getName(), params);
            prefix = parentCLU.getIpAddress();
        } else if (this.treeObject instanceof PeripheryCLU) {
            PeripheryCLU peripheryObject = (PeripheryCLU) this.treeObject;
            CLU parentCLU = peripheryObject.getClu();
            command = String.format("%s->%s->%s(%s)", parentCLU.getName(), peripheryObject.getName(), signature.getName(), params);
            prefix = parentCLU.getIpAddress();
        } else {
            log.error("Can't invoke metod for object: " + this.treeObject);
            return null;
        }

        Shell shell = AppContext.getInstance().getShell();
        ProgressDialog dialog = new ProgressDialog(shell, Messages.window_common_lblSendingCommand);
        dialog.runInBackground(signature.getTimeout() != 20000, new InvokeRunnable(this, command, prefix));

        // A NONE result shows no dialog but still returns the raw reply.
        if (response != null) {
            if (ResultType.ERROR.equals(response.getResult())) {
                String title = Messages.message_methodcallfailed_lblTitle;
                CustomMessageDialog.showError(parent.getShell(), title, response.getMessage());
            } else if (ResultType.RESULT.equals(response.getResult())) {
                new MethodExecutionDialog(parent.getShell(), response.getMessage()).open();
            }
            return lastResponse;
        }
        return null;
    }

    /**
     * Runs on the worker thread started by InvokeJob. A progress animation sized by the timeout
     * runs on its own thread. Meanwhile the command is translated by OMLtoLUA, encrypted with the
     * project's cipher key and sent to the CLU at prefix, and a reply is awaited for up to the
     * timeout.
     */
    final void executeCommand(IProgressMonitor monitor, String command, String prefix) {
        AnimationProgressRunnable animation = new AnimationProgressRunnable(monitor, signature.getTimeout());
        animation.setSpeed(AnimationProgressRunnable.computeSpeedFactor(signature.getTimeout()));
        Thread thread = new Thread(animation, "Invoke metohd on CLU progress animation");
        thread.start();
        CluCommandClient client = null;
        try {
            String encoded = OMLtoLUA.translateString(command);

            CLUCommand cuCommand = new CLUCommand(encoded);
            ProjectProperties properties = TreeModel.getInstance().getProjectProperties();
            CipherWrapper cipher = new CipherWrapper(properties.getProjectCipherKey());
            client = new CluCommandClient(cipher);
            // prefix is the address text from invoke; if it can't be resolved,
            // UnknownHostException leads to the error dialog below.
            client.setAddress(InetAddress.getByName(prefix));
            client.setPort(1234);
            client.setTimeout(signature.getTimeout());
            client.sendCommand(cuCommand);
            lastResponse = client.receiveString().trim();

            // If the user cancelled while waiting, the reply is dropped and response stays null.
            if (monitor.isCanceled()) {
                return;
            }
            ActionResult response = new ActionResult();

            // A reply that reads timeout is reported as an error with the response-time message.
            if (lastResponse.equals("timeout")) {
                response.setResult(ResultType.ERROR);
                response.setMessage(Messages.message_methodcallfailed_lblResponseTime);
            } else {

                // The reply is colon-separated, and fields from index 3 on form the return value.
                // They are joined again with colons, so "a:b:c:12:30" gives "12:30". Fewer than
                // four fields is an unknown error, and "nil" in field 3 means the method returned
                // nothing.
                String[] splitResponse = lastResponse.split(":");

                if (splitResponse.length < 4) {
                    response.setResult(ResultType.ERROR);
                    response.setMessage(Messages.message_methodcallfailed_lblUnknownError + ".");
                } else if (!"nil".equals(splitResponse[3])) {
                    StringBuilder responseValue = new StringBuilder();

                    for (int i = 3; i < splitResponse.length; i++) {
                        if (i > 3) {
                            responseValue.append(':');
                        }
                        responseValue.append(splitResponse[i]);
                    }

                    response.setResult(ResultType.RESULT);
                    response.setMessage(responseValue.toString());
                } else {
                    response.setResult(ResultType.NONE);
                }
            }
            // Publishing the result here ends InvokeJob's polling loop.
            this.response = response;
        } catch (UnknownHostException e) {
            log.error("Error while calling method", e);
            CustomMessageDialog.showError(AppContext.getInstance().getShell(), Messages.message_errorcallingmethod_lblTitle, Messages.message_errorcallingmethod_lblMessage);
        } catch (IOException e) {
            log.error("Error while calling method", e);
            CustomMessageDialog.showError(AppContext.getInstance().getShell(), Messages.message_errorcallingmethod_lblTitle, Messages.message_errorcallingmethod_lblMessage);
        } catch (IncorrectCluCommandException e) {
            log.error("Internal error while calling method", e);
            CustomMessageDialog.showError(AppContext.getInstance().getShell(), Messages.message_errorcallingmethod_lblTitle, Messages.message_errorcallingmethod_lblInternalError);
        } finally {
            // The client is closed on every path, including the early return on cancel.
            if (client != null) {
                client.close();
            }
        }
        // Stops the progress animation thread once the reply has been handled or a failure
        // reported.
        animation.cancel();
    }
}
