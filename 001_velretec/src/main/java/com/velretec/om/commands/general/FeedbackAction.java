package com.velretec.om.commands.general;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;

import org.eclipse.swt.program.Program;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Toolbar action that opens the feedback form (a web or mailto: address, set by the
 * FEEDBACK_URL_KEY system property) in the system's default program.
 */
public class FeedbackAction extends ImageAction {

    public static final String FEEDBACK_URL_KEY = "feedback.url";

    private final IWorkbenchWindow window;

    public FeedbackAction(IWorkbenchWindow window) {
        setEnabled(true);
        setId("com.velretec.om.feedback");
        setText(Messages.toolbar_lblFeedback);
        setToolTipText(Messages.toolbar_tooltipFeedback);
        applyImage("icons/toolbar/feedback.png");
        this.window = window;
    }

    @Override
    public void run() {
        String location = System.getProperty(FEEDBACK_URL_KEY, "").trim();
        // Program.launch returns false when no program is associated with the address.
        if (location.isEmpty() || !Program.launch(location)) {
            CustomMessageDialog.showError(window.getShell(), Messages.toolbar_lblFeedback,
                    Messages.message_errorOpenFeedback_lblMessage);
        }
    }

    /**
     * Feedback has no tree rule that enables it, so the toolbar's disabling (createActionItem) is
     * ignored and the button stays usable, as the MyVelretec toolbar actions do.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        // empty
    }

}
