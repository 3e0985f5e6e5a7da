/*
 * Exposes adding an interface as an image action with a toolbar icon. The work and the enabled
 * state are both delegated to one AddInterfaceHandler that the action creates and keeps. Execution
 * failures are only logged.
 */
package com.velretec.om.mygrenton.handler;

import com.velretec.Messages;
import com.velretec.om.commands.ImageAction;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;

public class AddInterfaceAction extends ImageAction {

    private AddInterfaceHandler handler = new AddInterfaceHandler();
    private static Logger logger = Logger.getLogger(AddInterfaceAction.class);

    public AddInterfaceAction() {
        setId("com.velretec.om.mobile.gui.AddMyVelretecInterfaceAction");
        setText(Messages.mygrenton_add_interface);
        setToolTipText(Messages.mygrenton_add_interface);
        applyImage("icons/toolbar/add_mygrenton.png");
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
     * Empty, so outside calls cannot change enablement; isEnabled asks the handler on every call.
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
