/*
 * Models a named beacon with a serial number and an ordered list of named events, each carrying a
 * command. Events are looked up and added by name, and clone produces an independent copy whose
 * events and commands are duplicated.
 */
package com.velretec.om.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Beacon implements Serializable, Cloneable
{

    private static final long serialVersionUID = 5223724757324827881L;

    private String name = "";

    private String serialNumber = "";

    private List<BeaconEvent> beaconEvents = new LinkedList<BeaconEvent>();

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
     * @return the serialNumber
     */
    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * @param serialNumber
     *            the serialNumber to set
     */
    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    /**
     * @return the beaconEvents
     */
    public List<BeaconEvent> getBeaconEvents()
    {
        return beaconEvents;
    }

    /**
     * @param beaconEvents
     *            the beaconEvents to set
     */
    public void setBeaconEvents(List<BeaconEvent> beaconEvents)
    {
        this.beaconEvents = beaconEvents;
    }

    /**
     * Linear scan that returns the first event with a matching name, or null if none matches;
     * StringUtils.equals counts two nulls as equal.
     */
    public BeaconEvent getEventByName(String name)
    {
        for (BeaconEvent beaconEvent : this.beaconEvents)
        {
            if (StringUtils.equals(name, beaconEvent.getName()))
            {
                return beaconEvent;
            }
        }

        return null;
    }

    /**
     * Adding an event whose name already exists only replaces that event's command and discards
     * the argument. With events [open, close], adding open with a new command still leaves two
     * entries.
     */
    public void addBeaconEvent(BeaconEvent beaconEvent)
    {
        for (BeaconEvent event : beaconEvents)
        {
            if (StringUtils.equals(event.getName(), beaconEvent.getName()))
            {
                event.setCommand(beaconEvent.getCommand());
                return;
            }
        }
        beaconEvents.add(beaconEvent);
    }

    @Override
    public Object clone()
    {
        Beacon beacon = new Beacon();
        beacon.name = this.name;
        beacon.serialNumber = this.serialNumber;
        // Each event is cloned rather than shared, so changing a command on the copy leaves the
        // original beacon untouched; the name and serial strings can be shared because they are
        // immutable.
        List<BeaconEvent> clonedEvents = new LinkedList<BeaconEvent>();
        for (BeaconEvent e : beaconEvents)
        {
            clonedEvents.add((BeaconEvent) e.clone());
        }
        beacon.beaconEvents = clonedEvents;
        return beacon;
    }
}
