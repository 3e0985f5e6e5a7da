package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

import org.eclipse.swt.program.Program;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Help menu action that opens the program documentation (a web address or a local file, set by
 * the DOCUMENTATION_URL_KEY system property) in the system's default viewer.
 */
public class HelpDocumentationAction extends ImageAction {

    public static final String DOCUMENTATION_URL_KEY = "help.documentation.url";

    private final IWorkbenchWindow window;

    public HelpDocumentationAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.helpDocumentation");
        setText(Messages.menu_help_lblDocumentation);
        this.window = window;
    }

    @Override
    public void run() {
        String location = System.getProperty(DOCUMENTATION_URL_KEY, "").trim();
        // Program.launch returns false when no program is associated with the location.
        if (location.isEmpty() || !Program.launch(location)) {
            CustomMessageDialog.showError(window.getShell(), Messages.menu_help_lblDocumentation,
                    Messages.message_errorOpenDocumentation_lblMessage);
        }
    }

}
