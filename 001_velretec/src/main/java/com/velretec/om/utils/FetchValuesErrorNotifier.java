/*
 * Carries an IOException from a fetch-values attempt to the listener's onError, with the flag that
 * says whether errors should be shown. It runs as a Runnable, so the caller can pick the thread
 * that calls the listener.
 */
package com.velretec.om.utils;

import java.io.IOException;

class FetchValuesErrorNotifier implements Runnable {

    private final ClientReportListener listener;
    private final IOException error;
    private final boolean showErrors;
    final FetchValuesTask owner;

    FetchValuesErrorNotifier(FetchValuesTask owner, ClientReportListener listener, IOException e, boolean showErrors) {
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
