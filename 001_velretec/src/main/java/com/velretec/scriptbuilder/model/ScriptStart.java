/*
 * The entry block where generation begins: 100 by 40, one outgoing connection, and allowed to have
 * no inputs. clone builds a new ScriptStart directly, without Object.clone, copying location,
 * size, expression and validation state.
 */
package com.velretec.scriptbuilder.model;

import org.eclipse.draw2d.geometry.Dimension;

public class ScriptStart extends ScriptComponent {
    private static final long serialVersionUID = -5330482687586712674L;

    public ScriptStart() {
        size = new Dimension(100, 40);
        maxConnections = 1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ScriptStart node = new ScriptStart();
        node.setLocation(this.getLocation());
        node.setSize(this.getSize());
        node.setExpression(this.getExpression());
        node.setTraversedInValidation(this.isTraversedInValidation());
        node.setValidatedInputsNo(this.getValidatedInputsNo());
        return node;
    }
}
