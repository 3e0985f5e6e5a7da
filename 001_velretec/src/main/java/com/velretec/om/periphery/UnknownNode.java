/*
 * Placeholder node of kind UNKNOWN that reports its class name as both path and name3, is its own
 * parent and has no links; any two instances compare equal.
 */
package com.velretec.om.periphery;

import java.util.List;

public class UnknownNode extends ConnectionElement
{
    @Override
    public String getPath()
    {
        return this.getClass().getName();
    }

    @Override
    public ConnectionElement getParent()
    {
        // As its own parent it reports kind UNKNOWN, so Periphery's PERIPHERY and IO filters skip
        // it.
        return this;
    }

    @Override
    public String getName3()
    {
        return this.getClass().getName();
    }

    @Override
    public NodeKind getKind()
    {
        return NodeKind.UNKNOWN;
    }

    @Override
    public List<Link2> collectLinks()
    {
        return null;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof UnknownNode)
        {
            return true;
        }
        return false;
    }
}
