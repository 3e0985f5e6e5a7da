/*
 * Checked exception holding a module and a condition; each getMessage call fills a localized
 * template with the condition first and the module name second, and toString returns that text
 * without the class name.
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;
import com.velretec.om.model.iomodules.ModuleObject;

public class InactiveModuleException extends Exception {
	private static final long serialVersionUID = -2462892622795127548L;
	private final ModuleObject module;
	private final String condition;
	
	public InactiveModuleException(final ModuleObject module, final String condition) {
		super();
		this.module = module;
		this.condition = condition;
	}
	
	public String getCondition() {
		return condition;
	}

	@Override
	public String getMessage() {
		return String.format(Messages.message_errorinactiveModuleInCondition_lblMessage, condition, module.getName());
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
