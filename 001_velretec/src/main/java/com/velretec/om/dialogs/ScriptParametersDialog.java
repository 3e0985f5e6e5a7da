/*
 * Lets the user rename a script and edit its parameter list, then writes the result back to the
 * script model on OK. createDialogContent places a name editor above a fixed-size scrolling
 * parameter table loaded with the script's parameters. okPressed validates the name and the table
 * first. It applies list and name changes only when isParametersChanged reports a difference, and
 * then copies edited values onto stored parameters with the same name. The script's CLU is taken
 * from two tree levels above the script object and serves both the duplicate-name check and the
 * rename command.
 */
package com.velretec.om.dialogs;

import com.velretec.Messages;
import com.velretec.om.commands.containers.ScriptRename;
import com.velretec.om.dialogs.customs.BaseDialog;
import com.velretec.om.dialogs.customs.WindowId;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.editors.ParameterChangeListener;
import com.velretec.om.editors.ParameterTable;
import com.velretec.om.editors.parameter.ParameterNameEditor;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.utils.files.TreeHelper;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * The Class ScriptParametersDialog.
 */
public class ScriptParametersDialog extends BaseDialog implements ParameterChangeListener {
    /**
     * width of dialog.
     */
    private static final int DIALOG_WIDTH = 550;

    /**
     * height of dialog.
     */
    private static final int DIALOG_HEIGHT = 250;

    /** The parameter editor. */
    private ParameterTable parameterTable;

    /** The name editor. */
    private ParameterNameEditor nameEditor;

    /** The object. */
    private final TreeObject object;

    /** The script. */
    private final Script script;

    /**
     * Instantiates a new script parameters dialog.
     * 
     * @param shell the shell
     * @param object the object
     */
    public ScriptParametersDialog(Shell shell, final TreeObject object) {
        super(shell, WindowId.SCRIPT_PARAMETERS);
        this.object = object;
        // The tree object's specific object is cast to Script; the dialog reads and writes this
        // model object directly.
        script = (Script) object.getSpecificObject();
        setTitle(Messages.window_scriptsparameters_lblTitle);
    }

    /**
     * {@inheritDoc}.
     * 
     * @param parent the parent
     */
    @Override
    protected void createDialogContent(Composite parent) {
        parent.setBackgroundMode(SWT.INHERIT_FORCE);

        // The name editor starts from the script's current name, and that value becomes its
        // original value for isModified.
        nameEditor = new ParameterNameEditor(parent, SWT.NONE, script.getName(), this);

        ScrolledComposite container = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        Composite sc = new Composite(container, SWT.NONE);

        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        sc.setLayout(layout);
        Button nameButton = nameEditor.getAddButton();

        parameterTable = new ParameterTable(sc, SWT.NONE, this, object, nameButton);
        container.setContent(sc);
        // Width and height hints fix the scrolled area at 550 by 250 pixels; only horizontal
        // expansion is enabled, so taller content scrolls vertically.
        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, false, false);
        layoutData.heightHint = DIALOG_HEIGHT;
        layoutData.widthHint = DIALOG_WIDTH;
        container.setLayoutData(layoutData);
        container.setExpandHorizontal(true);

        // Parameters are loaded after the table sits inside the scrolled composite.
        parameterTable.setScriptParameters(script.getParameters());
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.velretec.om.editors.ParameterChangeListener#onChange()
     */
    @Override
    public void onChange() {
    }

    /**
     * Checks if is parameters changed.
     * 
     * @return true, if is parameters changed
     */
    private boolean isParametersChanged() {
        // A changed name alone counts as a change, even if every parameter is identical.
        if (nameEditor.isModified()) {
            return true;
        }
        // A different parameter count means parameters were added or removed, so no element
        // comparison is needed.
        if (script.getParameters().size() != parameterTable.getScriptParameters().size()) {
            return true;
        }
        // Parameters are compared pairwise by index, so reordering counts as a change.
        for (int i = 0; i < parameterTable.getScriptParameters().size(); i++) {
            ScriptParameter edited = parameterTable.getScriptParameters().get(i);
            ScriptParameter stored = script.getParameters().get(i);
            String value = edited.getValue();
            // The stored value is copied in temporarily so equals ignores value differences, and
            // the edited value is restored right after. Example: stored a=1 and edited a=5 compare
            // equal, so this method returns false and only okPressed's name-matching loop writes 5
            // back.
            edited.setValue(stored.getValue());
            boolean equal = edited.equals(stored);
            edited.setValue(value);
            if (!equal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Apply changes.
     */
    private void applyChanges() {
        // The stored list keeps its identity but its contents are replaced by the table's
        // parameters.
        script.getParameters().clear();
        script.getParameters().addAll(parameterTable.getScriptParameters());
        if (nameEditor.isModified()) {
            Shell activeWorkbenchShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            // The script's tree object sits two levels below the CLU object, whose specific object
            // is cast to CLU.
            CLU clu = (CLU) object.getParent().getParent().getSpecificObject();
            ScriptRename scriptRename = new ScriptRename(nameEditor.getOriginalValue(), nameEditor.getText(),
                    clu, object, activeWorkbenchShell);
            boolean editorWasOpen = false;
            String oldName = nameEditor.getOriginalValue();
            // The editor's baseline is moved to the new name before the rename runs, so it no
            // longer reports a modification; on failure both text and baseline are reset to the
            // old name below.
            nameEditor.setOriginalValue(nameEditor.getText());
            // The rename command is always told that no editor was open.
            scriptRename.setEditorWasOpen(editorWasOpen);
            scriptRename.run();

            if (!scriptRename.isSuccessful()) {
                nameEditor.setText(oldName);
                nameEditor.setOriginalValue(oldName);
            }
        }
        // The script diagram is rebuilt from the final parameter list, and the tree object is
        // marked dirty so the change is picked up as unsaved.
        script.getDiagram().updateFromParameters(parameterTable.getScriptParameters());
        TreeHelper.markDirty(object, true);
    }

    /** {@inheritDoc} */
    @Override
    protected void okPressed() {

        // Each failed check has already shown an error, so returning here keeps the dialog open
        // with the user's edits.
        if (!validateInput()) {
            return;
        }
        if (isParametersChanged()) {
            applyChanges();
        }
        // Each edited value is copied to the first stored parameter with the same name; edited
        // parameters without a matching name are skipped.
        for (ScriptParameter newParameter : parameterTable.getScriptParameters()) {
            for (ScriptParameter oldParameter : script.getParameters()) {
                if (oldParameter.getName().equals(newParameter.getName())) {
                    oldParameter.setValue(newParameter.getValue());
                    break;
                }
            }
        }
        super.okPressed();
    }

    /**
     * Validate input data.
     * 
     * @return true, if successful
     */
    private boolean validateInput() {
        String newScriptName = nameEditor.getText();
        // The whole name must be a letter or underscore followed by letters, digits or
        // underscores; for example "_pump2" passes and "2pump" fails.
        if (!newScriptName.matches("^[A-Za-z_][A-Za-z0-9_]*")) {
            MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
                    Messages.common_lblWrongName, Messages.message_errorscriptname_lblMessage);
            return false;
        }
        // The table decides whether the parameter entries are acceptable; the dialog only reports
        // the outcome.
        if (!parameterTable.isValid()) {
            MessageBox2.showError(getShell(), Messages.message_wrongparams_lblTitle,
                    Messages.message_wrongparams_lblMessage);
            return false;
        }
        // Every message collected by collectNameErrors is reduced to a single existing-name error;
        // the message texts themselves are not shown.
        Set<String> errorMsgs = new HashSet<String>();
        CLU clu = (CLU) object.getParent().getParent().getSpecificObject();
        ScriptRename.collectNameErrors(clu, (Script) object.getSpecificObject(), newScriptName, errorMsgs);
        if (!errorMsgs.isEmpty()) {
            MessageBox2.showError(WorkbenchHelper.getWindow().getShell(),
                    Messages.common_lblNewScriptName, Messages.common_lblErrorExistingNameObject);
            return false;
        }
        return true;

    }

}
