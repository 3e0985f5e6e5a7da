/*
 * Models a GPS area component in the visual builder: a radius, latitude and longitude plus enter
 * and exit command events on top of ContainerComponent. Property ids route through
 * setPropertyValue and getPropertyValue to typed setters that fire change events. readFromXML
 * first lets the container restore its part, then reads the id, the three coordinates and the
 * events. getXMLCode writes them back, returning the coordinates in a misc element. The component
 * reports itself as not skinnable.
 */
package com.velretec.vb.model;

import com.velretec.Messages;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GPSComponent extends ContainerComponent implements Cloneable {
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String RADIOUS = "radious";
    private static final String MISC_ELEMENT = "misc";
    private static final String ID_ATTR = "id";
    private static final String GENERAL_ELEMENT = "general";
    private static final String TYPE_ATTR = "type";
    private static final long serialVersionUID = -1853735671634076217L;
    protected static final String TYPE = "gps";
    private static final String ON_ENTER_PROP = "ONENTER";
    private static final String ON_EXIT_PROP = "ONEXIT";
    /**
     * Static and reassigned by each constructor before its entries are added to that instance's
     * descriptorsList.
     */
    private static IPropertyDescriptor[] newDescriptors;
    /**
     * Own static counter for GPS ids; it shadows any _count declared in a superclass.
     */
    private static int _count = 0;
    /**
     * Radius, latitude and longitude default to 0.0 until set, and are written with
     * String.valueOf, e.g. 52.5 becomes "52.5".
     */
    private double radious;
    private double latitude;
    private double longitude;
    private OMLCommand onEnter = new OMLCommand("");
    private OMLCommand onExit = new OMLCommand("");
    public GPSComponent() {
        super();
        ++_count;
        this._count = generateId("GPS", _count);
        // The inherited events stay in the list; ONENTER and ONEXIT are appended after them.
        eventsList.add(ON_ENTER_PROP);
        eventsList.add(ON_EXIT_PROP);
        eventTypes.put(ON_ENTER_PROP, new OMLCommand(""));
        eventTypes.put(ON_EXIT_PROP, new OMLCommand(""));
        newDescriptors = new IPropertyDescriptor[] { new TextPropertyDescriptor2("radious", Messages.common_gpsLblDistance, "General", null), new TextPropertyDescriptor2("latitude", Messages.common_gpsLblLatitude, "General", null),
                new TextPropertyDescriptor2("longitude", Messages.common_gpsLblLongitude, "General", null), new TextPropertyDescriptor2(ON_ENTER_PROP, "onEnter", "Events", null),
                new TextPropertyDescriptor2(ON_EXIT_PROP, "onExit", "Events", null) };
        descriptorsList.addAll(Arrays.asList(newDescriptors));
        setSize(new Dimension(32, 32));
    }

    public Image getIcon() {
        return ImageLoader.load("icons/vb/gps16.png");
    }

    /**
     * The container's own element is appended first, then the type, the general id and one event
     * element per available event. The returned misc element carries the three coordinates as
     * decimal strings.
     */
    public Element getXMLCode(final Document xmlDocument, Element componentNode) {
        componentNode.appendChild(super.getXMLCode(xmlDocument, componentNode));
        componentNode.setAttribute(TYPE_ATTR, TYPE);
        Element generalElement = xmlDocument.createElement(GENERAL_ELEMENT);
        generalElement.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
        
        componentNode.appendChild(generalElement);
        
        Element eventNode = xmlDocument.createElement("events");
        for (String eventName : getAvailableEvents()) {
            Element event = xmlDocument.createElement("event");
            event.setAttribute("name", eventName);
            event.appendChild(xmlDocument.createTextNode(changeOMcommandToCLUrequest((OMLCommand) getPropertyValue(eventName))));
            eventNode.appendChild(event);
        }
        componentNode.appendChild(eventNode);
        Element miscNode = xmlDocument.createElement(MISC_ELEMENT);
        miscNode.setAttribute(RADIOUS, String.valueOf(radious));
        miscNode.setAttribute(LATITUDE, String.valueOf(latitude));
        miscNode.setAttribute(LONGITUDE, String.valueOf(longitude));
        return miscNode;
    }
    public double getRadious() {
        return radious;
    }

    public void setRadious(double radious) {
        this.radious = radious;
        firePropertyChange("radious", null, this.radious);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        firePropertyChange("latitude", null, this.latitude);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        firePropertyChange("longitude", null, this.longitude);
    }

    /**
     * The three coordinate ids expect the value as a String and parse it with Double.valueOf, so a
     * non-numeric string throws NumberFormatException and null throws NullPointerException; the
     * event ids expect an OMLCommand.
     */
    public void setPropertyValue(Object id, Object value) {
        if (RADIOUS.equals(id))
            setRadious(Double.valueOf((String) value));
        else if (LATITUDE.equals(id))
            setLatitude(Double.valueOf((String) value));
        else if (LONGITUDE.equals(id))
            setLongitude(Double.valueOf((String) value));
        else if (ON_ENTER_PROP.equals(id))
            setOnEnter((OMLCommand) value);
        else if (ON_EXIT_PROP.equals(id))
            setOnExit((OMLCommand) value);
        else
            super.setPropertyValue(id, value);
    }

    /**
     * Coordinates come back as boxed Double values, not the String form setPropertyValue accepts.
     */
    public Object getPropertyValue(Object id) {
        if (RADIOUS.equals(id))
            return getRadious();
        else if (LATITUDE.equals(id))
            return getLatitude();
        else if (LONGITUDE.equals(id))
            return getLongitude();
        else if (ON_ENTER_PROP.equals(id))
            return getOnEnter();
        else if (ON_EXIT_PROP.equals(id))
            return getOnExit();
        else
            return super.getPropertyValue(id);
    }

    /**
     * super.readFromXML runs first so the container state is in place before the GPS fields. Each
     * misc coordinate attribute must be present and numeric, since it goes through Double.valueOf.
     */
    public void readFromXML(final Widget parent, final Node component) {
        super.readFromXML(parent, component);
        Map<String, String> generalAttributes = getGeneralAttributes(component);
        Map<String, String> miscAttributes = getMiscAttributes(component);        
        setPropertyValue("Shape.id", generalAttributes.get(ID_ATTR));
        setPropertyValue(RADIOUS, miscAttributes.get(RADIOUS));
        setPropertyValue(LATITUDE, miscAttributes.get(LATITUDE));
        setPropertyValue(LONGITUDE, miscAttributes.get(LONGITUDE));
        // Loaded events overwrite matching entries; an event missing from the XML keeps its
        // current entry, which is then copied into the field.
        getEventTypes().putAll(getEvents(component));
        setOnEnter(getEventTypes().get(ON_ENTER_PROP));
        setOnExit(getEventTypes().get(ON_EXIT_PROP));
    }

    public String getSkinTypeName() {
        return "";
    }

    /**
     * Together with the empty skin type name, marks the component as having no skin.
     */
    public boolean isSkinAble() {
        return false;
    }

    public void setOnEnter(OMLCommand onEnter) {
        this.onEnter = onEnter;
        firePropertyChange(ON_ENTER_PROP, null, onEnter);

    }

    public void setOnExit(OMLCommand onExit) {
        this.onExit = onExit;
        firePropertyChange(ON_EXIT_PROP, null, onExit);
    }

    public OMLCommand getOnEnter() {
        return onEnter;
    }

    public OMLCommand getOnExit() {
        return onExit;
    }

    /**
     * Creates the copy through the constructor, so it gets a new GPS id unless the source is cut.
     * Coordinates are copied by value, while the event map values and onEnter/onExit are the same
     * OMLCommand objects as in this component.
     */
    public Object clone() throws CloneNotSupportedException {
        GPSComponent component = new GPSComponent();        
        // Shares the parent only when it is not the main container; getParent() must not be null.
        if (!getParent().isMain())
            component.setParent(getParent());
        if (getSkin() != null)
            component.setSkin(getSkin().copy());
        component.setSourceSyncTime(getSourceSyncTime());
        component.setInlineStyle(getInlineStyle());
        component.setClassProp(getClassProp());
        component.setInitialized(isInitialized());
        component.setOnline(isOnline());
        component.setSource(getSource());
        if (isCut())
            component.setId(getId());
        // Rebuilds the event list from this component so events added or removed after
        // construction carry over.
        component.eventsList = new ArrayList<String>();
        if (getAvailableEvents() != null && !getAvailableEvents().isEmpty())
            for (String eventName : getAvailableEvents()) {
                component.eventsList.add(eventName);
            }
        component.eventTypes = new HashMap<String, OMLCommand>();
        if (getEventTypes() != null && !getEventTypes().isEmpty())
            for (String eventName : getEventTypes().keySet()) {
                component.eventTypes.put(eventName, getEventTypes().get(eventName));
            }
        component.setRadious(getRadious());
        component.setLatitude(getLatitude());
        component.setLongitude(getLongitude());
        component.setOnEnter(getOnEnter());
        component.setOnExit(getOnExit());
        component.setLocation(getLocation());
        component.setSize(getSize());
        component.setZ_index(getZ_index());
        return component;
    }
}
