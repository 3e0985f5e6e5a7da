/*
 * Checks two values together and returns a VerificationResult with messages.
 */
package com.velretec.om.core.validate;

public interface VerifyWithMsg<S, T> {
	VerificationResult verify(S toVerify1, T toVerify2);
}
