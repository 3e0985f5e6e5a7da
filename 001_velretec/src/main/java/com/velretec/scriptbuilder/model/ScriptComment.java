/*
 * A comment block: maxConnections of 0 makes canAddSource false for any list size, and the Lua
 * generator emits nothing for it. clone returns a new ScriptComment with location, size,
 * expression and validation state copied.
 */
package com.velretec.scriptbuilder.model;

public class ScriptComment extends ScriptAction {
	private static final long serialVersionUID = 3449745281460973359L;

	public ScriptComment() {
	    maxConnections = 0;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
	    ScriptAction node = (ScriptAction) super.clone();
	    ScriptComment newNode = new ScriptComment();
	    newNode.setLocation(node.getLocation());
	    newNode.setSize(node.getSize());
	    newNode.setExpression(node.getExpression());
	    newNode.setTraversedInValidation(node.isTraversedInValidation());
	    newNode.setValidatedInputsNo(node.getValidatedInputsNo());
	    return newNode;
	}
}
