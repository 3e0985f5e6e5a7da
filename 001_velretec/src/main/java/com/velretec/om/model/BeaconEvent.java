/*
 * Pairs an event name with the command it triggers; the constructor sets both, and clone
 * duplicates the command.
 */
package com.velretec.om.model;

import java.io.Serializable;

public class BeaconEvent implements Serializable
{

    private static final long serialVersionUID = -5782423556522119814L;

    private String name;

    private OMLCommand command;

    public BeaconEvent(String name, OMLCommand command)
    {
        super();
        this.name = name;
        this.command = command;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the command
     */
    public OMLCommand getCommand()
    {
        return command;
    }

    /**
     * @param command
     *            the command to set
     */
    public void setCommand(OMLCommand command)
    {
        this.command = command;
    }

    @Override
    protected Object clone()
    {
        // The clone gets a fresh OMLCommand built from getOryginalWithoutStrings instead of
        // sharing the command reference. The name string is shared, and a null command makes this
        // throw NullPointerException.
        return new BeaconEvent(getName(), new OMLCommand(getCommand().getOryginalWithoutStrings()));
    }
}
