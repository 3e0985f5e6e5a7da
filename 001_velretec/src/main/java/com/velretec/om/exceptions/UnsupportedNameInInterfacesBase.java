/*
 * Checked exception whose getMessage returns a fixed localized text instead of the name passed to
 * the superclass; the name is kept for getName.
 */
package com.velretec.om.exceptions;

import com.velretec.Messages;

public class UnsupportedNameInInterfacesBase extends Exception{

	private static final long serialVersionUID = 8327418922348045203L;
	private final String name;
	
	public UnsupportedNameInInterfacesBase(final String name) {
		super(name);
		this.name = name;
	}
	
	@Override
	public String getMessage() {
		return Messages.message_unsupportednameininterfacesbase_lblMessage;
	}

	public String getName() {
		return name;
	}

}
