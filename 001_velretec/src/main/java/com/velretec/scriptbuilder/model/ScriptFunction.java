/*
 * A function-call action block with one outgoing connection; the generator swaps the name before
 * the first '(' for its internal name from BuiltinScriptMethods. clone returns a new
 * ScriptFunction with location, size, expression and validation state copied.
 */
package com.velretec.scriptbuilder.model;

public class ScriptFunction extends ScriptAction {
    private static final long serialVersionUID = 5331862888550850252L;

    public ScriptFunction() {
        maxConnections = 1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ScriptAction node = (ScriptAction) super.clone();
        ScriptFunction newNode = new ScriptFunction();
        newNode.setLocation(node.getLocation());
        newNode.setSize(node.getSize());
        newNode.setExpression(node.getExpression());
        newNode.setTraversedInValidation(node.isTraversedInValidation());
        newNode.setValidatedInputsNo(node.getValidatedInputsNo());
        return newNode;
    }

}
