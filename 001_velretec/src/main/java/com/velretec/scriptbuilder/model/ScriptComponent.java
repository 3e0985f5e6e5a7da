/*
 * Base model for script diagram blocks. It holds the block's expression text, exposed as an
 * editable property, along with its outgoing and incoming connections and transient counters that
 * LuaGenerator uses during validation. addConnection files a connection under outgoing or incoming
 * depending on which end is this block, and each list change fires its own event. copy builds a
 * new block through the subclass clone, then gives it new Connection objects with the same
 * endpoints.
 */
package com.velretec.scriptbuilder.model;

import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.visual.base.model.Connection;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

public abstract class ScriptComponent extends VisualBaseComponent implements Cloneable {
    private static final long serialVersionUID = 1495641732238587200L;

    private String expression = "";
    /**
     * Upper bound on outgoing connections, set by each subclass constructor; canAddSource checks
     * it, addConnection does not.
     */
    protected int maxConnections;

    /**
     * Outgoing connections (this block is the source); the list below holds incoming ones (this
     * block is the target).
     */
    protected final List<Connection> sourceConnections = new ArrayList<Connection>();
    protected final List<Connection> targetConnections = new ArrayList<Connection>();
    
    /**
     * Working state for LuaGenerator validation, reset before each run and not serialized.
     */
    private transient boolean traversedInValidation;
    private transient int validatedInputsNo;
    
    private static final String SCRIPT_CATEGORY = "Scripts";
	public static final String EXPR_PROP = "Script.Expression";

    /**
     * The constructor adds these to the inherited descriptor list so the expression appears as an
     * editable text property.
     */
    private transient IPropertyDescriptor[] newDescriptors =  new IPropertyDescriptor[]{
            new TextPropertyDescriptor2(EXPR_PROP, "Expression", SCRIPT_CATEGORY, null),
    };

    public ScriptComponent() {
		descriptorsList.addAll(Arrays.asList(newDescriptors));
	}

	@Override
    public void setPropertyValue(Object property, Object value) {
        if (EXPR_PROP.equals(property)) {
            // String.valueOf turns a null value into the text "null".
            setExpression(String.valueOf(value));
        } else {
            super.setPropertyValue(property, value);
        }
    }
    
    @Override
    public Object getPropertyValue(Object property) {
        if (EXPR_PROP.equals(property))
            return expression;
        else
            return super.getPropertyValue(property);
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
        firePropertyChange(EXPR_PROP, null, expression);
    }

    public int getSourceCount() {
        return getSourceConnections().size();
    }

    public int getTargetCount() {
        return getTargetConnections().size();
    }

    public boolean canAddSource() {
        if (getSourceConnections().size() < maxConnections) {
            return true;
        } else {
            return false;
        }
    }


    // Connection related code starts here //

    public void addConnection(Connection conn) {
        // Null connections and connections from a block to itself are rejected with
        // IllegalArgumentException.
        if (conn == null || conn.getSourceComponent() == conn.getTargetComponent()) {
            throw new IllegalArgumentException();
        }

        if (conn.getSourceComponent() == this) {
            // A duplicate means another connection with the same two endpoints, not the same
            // object; the call then returns with no change and no event. A connection touching
            // neither end of this block is ignored.
            for (Connection dupConn : sourceConnections) {
                if (dupConn.getSourceComponent() == conn.getSourceComponent()
                        && dupConn.getTargetComponent() == conn.getTargetComponent()) {
                    return;
                }
            }
            sourceConnections.add(conn);
            firePropertyChange("Shape.SourceConn", null, conn);
        } else if (conn.getTargetComponent() == this) {
            for (Connection dupConn : targetConnections) {
                if (dupConn.getSourceComponent() == conn.getSourceComponent()
                        && dupConn.getTargetComponent() == conn.getTargetComponent()) {
                    return;
                }
            }
            targetConnections.add(conn);
            firePropertyChange("Shape.TargetConn", null, conn);
        }
    }

    public List<Connection> getSourceConnections() {
        // Returns a copy, so callers may iterate while connections are added or removed.
        return new ArrayList<Connection>(sourceConnections);
    }

    public List<Connection> getTargetConnections() {
        return new ArrayList<Connection>(targetConnections);
    }

    public void removeConnection(Connection conn) {
        if (conn == null) {
            throw new IllegalArgumentException();
        }

        // Removes by equality from the list matching this block's role; the event fires even if
        // the connection was not present.
        if (conn.getSourceComponent() == this) {
            sourceConnections.remove(conn);
            firePropertyChange("Shape.SourceConn", null, conn);
        } else if (conn.getTargetComponent() == this) {
            targetConnections.remove(conn);
            firePropertyChange("Shape.TargetConn", null, conn);
        }
    }

    public void disconnectAll() {
        // Iterates over array snapshots, so the loops are not disturbed if disconnect removes
        // connections from these lists.
        Object[] conns = targetConnections.toArray();
        for (int i = 0; i < conns.length; i++) {
            ((Connection) conns[i]).disconnect();
        }

        conns = sourceConnections.toArray();
        for (int i = 0; i < conns.length; i++) {
            ((Connection) conns[i]).disconnect();
        }
    }

    /**
     * The new connections keep the original source and target components; dest's lists are
     * replaced without firing events.
     */
    private void copyConnectionsTo(ScriptComponent dest) {
        List<Connection> outgoing = copyConnections(sourceConnections);
        List<Connection> incoming = copyConnections(targetConnections);

        dest.sourceConnections.clear();
        dest.sourceConnections.addAll(outgoing);

        dest.targetConnections.clear();
        dest.targetConnections.addAll(incoming);
    }

    private List<Connection> copyConnections(List<Connection> list) {
        return list.stream().map(conn -> {
            return copyConnection(conn);
        }).collect(Collectors.toList());
    }

    protected Connection copyConnection(Connection conn) {
        if (conn == null) {
            throw new IllegalArgumentException();
        }

        Connection duplicate = new Connection(conn.getSourceComponent(), conn.getTargetComponent());
        duplicate.setLineStyle(conn.getLineStyle());
        // A null logic value is left unset on the duplicate.
        if (conn.getLogicValue() != null) {
            duplicate.setLogicValue(conn.getLogicValue());
        }
        return duplicate;
    }

    
    // Connection related code ends here //

    
    public boolean isTraversedInValidation() {
        return traversedInValidation;
    }

    public void setTraversedInValidation(boolean traversedInValidation) {
        this.traversedInValidation = traversedInValidation;
    }

    public int getValidatedInputsNo() {
        return validatedInputsNo;
    }

    public void setValidatedInputsNo(int validatedInputsNo) {
        this.validatedInputsNo = validatedInputsNo;
    }

	@Override
	public boolean updateCLUReferences(String oldCLUName, String newCLUName) {
		// Both the search and the replacement treat oldCLUName and newCLUName as literal text.
		boolean found = expression.indexOf(oldCLUName) != -1;
		expression = expression.replace(oldCLUName, newCLUName);
		return found;
	}

	/**
	 * Depth-first search over outgoing connections; true when comp is a direct or indirect
	 * successor, including this block only if a path leads back to it.
	 */
	public boolean reaches(ScriptComponent comp) {
		for (Connection conn : sourceConnections) {
			if (conn.getTargetComponent() == comp) {
				return true;
			} else if (conn.getTargetComponent().reaches(comp)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return expression;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy whose connection lists are the original's list
        // objects; the shown subclasses only read values from that result and return a new
        // instance instead.
        return super.clone();
    }

    public ScriptComponent copy() {
        ScriptComponent component = null;
        try {
            component = (ScriptComponent) clone();
        } catch (CloneNotSupportedException e) {}
        // In the shown subclasses, clone returns an instance with empty lists, which this fills
        // with duplicates of this block's connections.
        copyConnectionsTo(component);
        return component;
    }
}
