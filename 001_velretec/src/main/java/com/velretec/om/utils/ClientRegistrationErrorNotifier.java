/*
 * Carries an IOException from a registration attempt to the listener's onError.
 * ClientRegistrationTask builds it and passes it to the display's syncExec, so the listener is
 * called on the SWT UI thread.
 */
package com.velretec.om.utils;

import java.io.IOException;

class ClientRegistrationErrorNotifier implements Runnable {

    private final ClientReportListener listener;
    private final IOException error;
    final ClientRegistrationTask owner;
    private final boolean showErrors;

    ClientRegistrationErrorNotifier(ClientRegistrationTask owner, ClientReportListener listener, IOException e, boolean showErrors) {
        this.owner = owner;
        this.listener = listener;
        this.error = e;
        this.showErrors = showErrors;
    }

    @Override
    public void run() {
        listener.onError(error, showErrors);
    }

}
