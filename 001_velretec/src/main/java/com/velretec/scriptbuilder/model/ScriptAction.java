/*
 * Models a plain action block with at most one outgoing connection, whose expression the generator
 * emits as one line; function, variable-operation and comment blocks extend it.
 */
package com.velretec.scriptbuilder.model;

public class ScriptAction extends ScriptComponent implements Cloneable {
    private static final long serialVersionUID = 5331862888550850250L;

    public ScriptAction() {
        maxConnections = 1;
    }

    /**
     * Returns a fresh ScriptAction with location, size, expression and validation state copied;
     * ScriptComponent.copy adds the connections afterwards.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ScriptAction node = (ScriptAction) super.clone();
        ScriptAction newNode = new ScriptAction();
        newNode.setLocation(node.getLocation());
        newNode.setSize(node.getSize());
        newNode.setExpression(node.getExpression());
        newNode.setTraversedInValidation(node.isTraversedInValidation());
        newNode.setValidatedInputsNo(node.getValidatedInputsNo());
        return newNode;
    }
}
