/*
 * Callbacks for report values, closed sessions and I/O errors from CLU communication.
 */
package com.velretec.om.utils;

import java.io.IOException;

public interface ClientReportListener {
	void onValues(int session, int promiseOffset, String[] values);

	void onSessionClosed(int clientId);

	void onError(IOException e, boolean notifyOnErrors);
}
