/*
 * Adapts the script-name rules to the NameValidator interface. It passes a null script, so any
 * existing script with that name is a clash. Distinct messages are joined with newlines in the
 * set's unordered sequence.
 */
package com.velretec.om.commands.rename;

import com.velretec.om.model.CLU;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class ScriptNameValidator implements NameValidator {

	private String errorMessage = "";

	@Override
	public boolean validate(CLU clu, String newScriptName) {
		Set<String> errors = new HashSet<>();
		ScriptRenameCommand.validateScriptName(clu, null, newScriptName, errors);
		errorMessage = errors.stream().collect(Collectors.joining("\n"));
		return errors.isEmpty();
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
