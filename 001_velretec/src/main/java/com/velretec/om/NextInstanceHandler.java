/*
 * Receives messages from a later-started copy of the application and, when one asks for this
 * instance, brings its window back to the front.
 */
package com.velretec.om;

import it.sauronsoftware.junique.MessageHandler;

import org.eclipse.swt.widgets.Display;

class NextInstanceHandler implements MessageHandler {

    final Application application;

    NextInstanceHandler(Application application) {
        this.application = application;
    }

    /**
     * Always returns null, so the sending instance gets no reply text.
     */
    @Override
    public String handle(String message) {
        if ("requesForNextInstance".equals(message)) {
            // Posts the restore with asyncExec so the shell is handled on the SWT UI thread and
            // this handler returns without waiting.
            Display.getDefault().asyncExec(new ShellRestorer(this));
        }
        return null;
    }

}
