/*
 * Models a radio button component with a square default size and an editable text property.
 * getXMLCode writes the inherited XML, a general element with id and text, and an events element
 * holding the sync time and one entry per available event. readFromXML reads the id, text, sync
 * time and events back. clone copies the source into a new instance field by field.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RadioButton extends ContainerComponent implements Cloneable {

    private static final String ID_ATTR = "id";

    private static final long serialVersionUID = -1787805255304235113L;

    private static transient Logger log = Logger.getLogger(RadioButton.class);

    protected static final String TYPE = "radio";

    public static final int DefaultSize = 28;

    /** Counter for generating unique id */
    private static int _count = 0;

    public RadioButton() {
        _count = generateId("RadioButton", ++_count);
        // A new radio starts square at DefaultSize, 28 by 28.
        setSize(new Dimension(DefaultSize, DefaultSize));
        IPropertyDescriptor[] newDescriptors = {
        // general
        new TextPropertyDescriptor2("Shape.Text", "Text", "General", null)
        };

        descriptorsList.addAll(Arrays.asList(newDescriptors));
    }

    @Override
    public Image getIcon() {
        return ImageLoader.getImage("icons/vb/radio16.png");
    }

    @Override
    public boolean updateCLUReferences(String oldCLUName, String newCLUName) {
        // Reports true without changing any reference.
        return true;
    }

    @Override
    public Element getXMLCode(Document doc, Element parent) {
        // The inherited XML is appended to parent first, then parent is tagged with type "radio".
        parent.appendChild(super.getXMLCode(doc, parent));
        parent.setAttribute("type", TYPE);
        Element general = doc.createElement("general");
        // id
        general.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
        parent.appendChild(general);
        // text
        general.setAttribute("text", (String) getPropertyValue("Shape.Text"));
        parent.appendChild(general);
        // events
        Element events = doc.createElement("events");
        // The sync attribute is the "Source sync time" property cast to String.
        events.setAttribute("sync", (String) getPropertyValue("Source sync time"));

        // For each available event name, the command stored as a property under that name is
        // converted by changeOMcommandToCLUrequest and written as the text of its own event
        // element.
        for (String event_name : getAvailableEvents()) {
            Element event = doc.createElement("event");
            event.setAttribute("name", event_name);
            event.appendChild(doc.createTextNode(changeOMcommandToCLUrequest((OMLCommand) getPropertyValue(event_name))));
            events.appendChild(event);
        }
        parent.appendChild(events);

        // The general element returned here has already been appended to parent.
        return general;
    }

    @Override
    public void readFromXML(Widget data, Node node) {
        super.readFromXML(data, node);

        final Map<String, String> generalP = getGeneralAttributes(node);

        setPropertyValue("Shape.id", generalP.get(ID_ATTR));
        // Text has no empty-string fallback here, so a missing text attribute is passed on as
        // null.
        setPropertyValue("Shape.Text", generalP.get("text"));

        // Sync time falls back to 0: "15" becomes 15, while a missing or non-numeric value makes
        // the read or Integer.valueOf throw, which is logged as a warning and leaves 0.
        int timeInteger = 0;

        try {
            final String timeString = getEventsSyncTime(node);
            timeInteger = Integer.valueOf(timeString);

        } catch (Exception e) {
            log.warn("Incorrect time of refreshing the component " + toString(), e);
        }
        setPropertyValue("Source sync time", timeInteger);

        // Events read from the node are merged into the existing map, and a key already present is
        // overwritten by the command read.
        getEventTypes().putAll(getEvents(node));
    }

    @Override
    public String getSkinTypeName() {
        return "radio";
    }

    @Override
    public boolean isSkinAble() {
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        RadioButton radio = new RadioButton();
        if (!this.getParent().isMain()) {
            radio.setParent(this.getParent());
        }
        if (this.getSkin() != null) {
            // The skin goes through copy() before being set; a null skin is skipped.
            radio.setSkin(this.getSkin().copy());
        }
        radio.setSourceSyncTime(this.getSourceSyncTime());
        radio.setInlineStyle(this.getInlineStyle());
        radio.setClassProp(this.getClassProp());
        radio.setInitialized(this.isInitialized());
        radio.setOnline(this.isOnline());
        radio.setSource(this.getSource());

        // Only a cut radio keeps its id; otherwise the copy keeps the id its constructor
        // generated.
        if (this.isCut()) {
            radio.setId(this.getId());
        }

        radio.eventsList = new ArrayList<String>();
        if (this.getAvailableEvents() != null && !this.getAvailableEvents().isEmpty()) {
            for (String event : this.getAvailableEvents()) {
                radio.eventsList.add(event);
            }
        }

        // The new event map holds the same OMLCommand objects as the source map.
        radio.eventTypes = new HashMap<String, OMLCommand>();
        if (this.getEventTypes() != null && !this.getEventTypes().isEmpty()) {
            for (String key : this.getEventTypes().keySet()) {
                radio.eventTypes.put(key, this.getEventTypes().get(key));
            }
        }

        radio.setText(this.getText());
        radio.setLocation(this.getLocation());
        radio.setSize(this.getSize());
        radio.setZ_index(this.getZ_index());
        return radio;
    }

}
