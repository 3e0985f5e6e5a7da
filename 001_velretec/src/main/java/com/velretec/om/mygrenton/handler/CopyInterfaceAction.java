/*
 * Exposes copying an interface as a text-only action that runs one CopyInterfaceHandler it owns
 * and takes its enabled state from that handler. An ExecutionException from the handler is logged
 * and not shown to the user.
 */
package com.velretec.om.mygrenton.handler;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;

public class CopyInterfaceAction extends ImageAction {

    private CopyInterfaceHandler handler = new CopyInterfaceHandler();

    private static Logger logger = Logger.getLogger(CopyInterfaceAction.class);

    public CopyInterfaceAction() {
        setId("com.velretec.om.mygrenton.handler.CopyInterfaceAction");
        setText(Messages.mygrenton_copy_interface);
        setToolTipText(Messages.mygrenton_copy_interface);
    }

    @Override
    public void run() {
        try {
            handler.execute(null);
        } catch (ExecutionException e) {
            logger.error("Executing handler", e);
        }
    }

    /**
     * Empty, so outside calls cannot change enablement; isEnabled reads it from the handler each
     * time.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        // empty
    }

    @Override
    public boolean isEnabled() {
        return handler.isEnabled();
    }
}
