/*
 * Checks a name for a CLU and keeps the reason it was refused.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.model.CLU;

public interface NameValidator {

	boolean validate(CLU clu, String newScriptName);

	String getErrorMessage();
}
