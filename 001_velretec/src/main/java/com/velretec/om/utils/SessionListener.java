package com.velretec.om.utils;

import java.io.IOException;

/**
 * Told about a value session with a CLU: started (its id), changed (current id, current token and
 * the tokens on offer) and failed (the I/O error, and whether it failed while authenticating).
 */
public interface SessionListener {

	void sessionStarted(int currentId);

	void sessionChanged(int currentId, int currentToken, String[] availableTokens);

	void sessionFailed(IOException ex, boolean onAuthenticate);
}
