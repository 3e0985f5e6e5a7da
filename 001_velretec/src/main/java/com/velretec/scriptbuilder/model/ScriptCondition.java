/*
 * A two-way decision block with up to two outgoing connections, plus separate references to the
 * connections chosen as its true and false branches. setConnection also stamps the branch's logic
 * value on the connection, and LuaGenerator reads that value to decide whether the if header is
 * negated. lastTraversed records the generator's progress through the branches and is reset to -1
 * before each validation.
 */
package com.velretec.scriptbuilder.model;

import com.velretec.visual.base.model.Connection;

import org.eclipse.draw2d.geometry.Dimension;

public class ScriptCondition extends ScriptComponent implements Cloneable {
    private static final long serialVersionUID = -5811278460837230547L;

    private Connection trueConnection;
    private Connection falseConnection;
    /**
     * Not serialized; starts at -1, the generator's "not entered" state.
     */
    private transient int lastTraversed = -1;

    public ScriptCondition() {
        size = new Dimension(37, 37);
        maxConnections = 2;
    }

    public int getLastTraversed() {
        return lastTraversed;
    }

    public void setLastTraversed(int traversed) {
        lastTraversed = traversed;
    }

    /**
     * Swaps only the references; each connection keeps its logic value and sourceConnections keeps
     * its order.
     */
    public void swapConnections() {
        Connection temp = trueConnection;
        trueConnection = falseConnection;
        falseConnection = temp;
    }

    /**
     * A null connection is ignored; otherwise it replaces any earlier connection for that branch.
     */
    public void setConnection(Connection conn, boolean isTrue) {
        if (conn == null) {
            return;
        }
        if (isTrue) {
            trueConnection = conn;
        } else {
            falseConnection = conn;
        }
        conn.setLogicValue(isTrue);
    }

    /**
     * Only drops the reference; the connection stays in sourceConnections with its logic value.
     */
    public void clearConnection(boolean isTrue) {
        if (isTrue) {
            this.trueConnection = null;
        } else {
            this.falseConnection = null;
        }
    }

    public boolean hasConnection(boolean isTrue) {
        Connection branch;
        if (isTrue) {
            branch = this.trueConnection;
        } else {
            branch = this.falseConnection;
        }
        if (branch != null) {
            return true;
        } else {
            return false;
        }
    }

    public Connection getConnection(boolean isTrue) {
        if (isTrue) {
            return trueConnection;
        } else {
            return falseConnection;
        }
    }

    public Connection getTrueConnection() {
        return trueConnection;
    }

    public void setTrueConnection(Connection trueConnection) {
        this.trueConnection = trueConnection;
    }

    public Connection getFalseConnection() {
        return falseConnection;
    }

    public void setFalseConnection(Connection falseConnection) {
        this.falseConnection = falseConnection;
    }

    /**
     * The true and false references are not copied here; copy handles connections.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ScriptCondition node = (ScriptCondition) super.clone();
        ScriptCondition newNode = new ScriptCondition();
        newNode.setLocation(node.getLocation());
        newNode.setSize(node.getSize());
        newNode.setExpression(node.getExpression());
        newNode.setTraversedInValidation(node.isTraversedInValidation());
        newNode.setValidatedInputsNo(node.getValidatedInputsNo());
        return newNode;
    }

    @Override
    public ScriptComponent copy() {
        ScriptCondition super_copy = (ScriptCondition) super.copy();

        if (super_copy.falseConnection != null) {
            super_copy.falseConnection = copyConnection(falseConnection);
        }

        if (super_copy.trueConnection != null) {
            super_copy.trueConnection = copyConnection(trueConnection);
        }

        return super_copy;
    }
}
