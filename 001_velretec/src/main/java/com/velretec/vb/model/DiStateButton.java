/*
 * Models a two-state toggle button in the visual builder. It adds a second-state caption and
 * switch-on/switch-off command events to the inherited Button. These are reached through the
 * property id dispatch in setPropertyValue and getPropertyValue, and carried through XML save and
 * load, clone and reference renaming. The constructor replaces the inherited click event with the
 * two switch events and registers their property descriptors. readFromXML then overwrites the
 * defaults from a component node, and getXMLCode writes the same values back under appereance,
 * general and events elements.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DiStateButton extends Button implements Cloneable{
	private static final String HEIGHT_ATTR = "height";
	private static final String WIDTH_ATTR = "width";
	private static final String SKIN_NAME_ATTR = "skinName";
	private static final String APPEREANCE_ELEMENT = "appereance";
	private static final String SKIN_ATTR = "skin";
	private static final long serialVersionUID = -2848076403427478086L;
	/**
	 * Written as the component node's type attribute and returned by getSkinTypeName.
	 */
	static final String TYPE = "toggleButton";
    public static final String TEXT_IN_SECOND_STATE_PROP = "Shape.secondTextProp";
    public static final String ON_SWITCHON_PROP = "ONSWITCHON";
    public static final String ON_SWITCHOFF_PROP = "ONSWITCHOFF";
    private String textInSecondState = "";
    private static transient Logger log = Logger.getLogger(DiStateButton.class);
    /**
     * Static, so shared by every instance; each constructor replaces it with a new array before
     * copying its entries into that instance's descriptorsList.
     */
    private static IPropertyDescriptor[] newDescriptors;
    /**
     * Both switch commands start empty so the getters have a value before readFromXML or the
     * property sheet assigns one.
     */
    private OMLCommand onSwitchOn = new OMLCommand("");
    private OMLCommand onSwitchOff = new OMLCommand("");

    public DiStateButton() {
        super();
        ++_count;
        this._count = generateId("ToggleButton", _count);
        // A toggle button reports switch events instead of the inherited click event, so ONCLICK
        // is dropped from the list that getXMLCode and clone iterate.
        eventsList.remove("ONCLICK");
        eventsList.add(ON_SWITCHON_PROP);
        eventsList.add(ON_SWITCHOFF_PROP);
        eventTypes.put(ON_SWITCHON_PROP, new OMLCommand(""));
        eventTypes.put(ON_SWITCHOFF_PROP, new OMLCommand(""));
        newDescriptors = new IPropertyDescriptor[] { new TextPropertyDescriptor2(TEXT_IN_SECOND_STATE_PROP, "Text in not selected state", "General", null), new TextPropertyDescriptor2(ON_SWITCHON_PROP, "onSwitchOn", "Events", null),
                new TextPropertyDescriptor2(ON_SWITCHOFF_PROP, "onSwitchOff", "Events", null) };
        descriptorsList.addAll(Arrays.asList(newDescriptors));
    }

    public Image getIcon() {
        return ImageLoader.load("icons/vb/toggle16.png");
    }

    public void setOnSwitchOn(OMLCommand onSwitchOn) {
        this.onSwitchOn = onSwitchOn;
        firePropertyChange(ON_SWITCHON_PROP, null, onSwitchOn);

    }

    public void setOnSwitchOff(OMLCommand onSwitchOff) {
        this.onSwitchOff = onSwitchOff;
        firePropertyChange(ON_SWITCHOFF_PROP, null, onSwitchOff);
    }

    public OMLCommand getOnSwitchOn() {
        return onSwitchOn;
    }

    public OMLCommand getOnSwitchOff() {
        return onSwitchOff;
    }

    public String getTextInSecondState() {

        return textInSecondState;
    }

    public void setTextInSecondState(String textInSecondState) {
        this.textInSecondState = textInSecondState;
        firePropertyChange(TEXT_IN_SECOND_STATE_PROP, null, this.textInSecondState);
    }

    /**
     * Routes the three toggle-specific ids to their setters and everything else to Button. The
     * text goes through String.valueOf, so a null value is stored as the string "null". The switch
     * ids require an OMLCommand, and any other type throws ClassCastException.
     */
    public void setPropertyValue(Object id, Object value) {
        if (TEXT_IN_SECOND_STATE_PROP.equals(id)) {
            setTextInSecondState(String.valueOf(value));
        } else if (ON_SWITCHON_PROP.equals(id)) {
            setOnSwitchOn((OMLCommand) value);
        } else if (ON_SWITCHOFF_PROP.equals(id)) {
            setOnSwitchOff((OMLCommand) value);
        } else {
            super.setPropertyValue(id, value);
        }

    }

    public Object getPropertyValue(Object id) {
        if (TEXT_IN_SECOND_STATE_PROP.equals(id)) {
            return this.textInSecondState;
        } else if (ON_SWITCHON_PROP.equals(id)) {
            return getOnSwitchOn();
        } else if (ON_SWITCHOFF_PROP.equals(id)) {
            return getOnSwitchOff();
        } else {
            return super.getPropertyValue(id);
        }
    }

    /**
     * The return value reports whether oldId was found in either switch command. Both commands are
     * rebuilt even when nothing matched. The check and the replacement both match oldId literally.
     */
    public boolean updateCLUReferences(String oldId, String newId) {
        String onSwitchOnCode = this.onSwitchOn.getOryginal();
        String onSwitchOffCode = this.onSwitchOff.getOryginal();
        boolean updated = false;
        if (onSwitchOnCode.indexOf(oldId) !=-1) {
            updated = true;
        
        };
        if(onSwitchOffCode.indexOf(oldId) != -1) {
            updated=true;
        };
        
        // String.replace swaps every occurrence, e.g. oldId "A1" in "A1.on;A1.off" with newId "B2"
        // gives "B2.on;B2.off"; the new OMLCommand objects are assigned to the fields only, not to
        // the entries in eventTypes.
        this.onSwitchOn = new OMLCommand(onSwitchOnCode.replace(oldId, newId));
        this.onSwitchOff = new OMLCommand(onSwitchOffCode.replace(oldId, newId));

        // The non-short-circuit | makes the superclass update its own references even when a
        // switch command already matched.
        if (super.updateCLUReferences(oldId, newId) | updated)
            return true;
        else
            return false;
    }

    /**
     * Appends the appereance, general and events children to componentNode and returns a separate
     * misc element holding the font attributes. The skin name is written only for non-native
     * skins, matching what readFromXML reads back.
     */
    public Element getXMLCode(final Document xmlDocument, Element componentNode) {
        Element appereance = xmlDocument.createElement(APPEREANCE_ELEMENT);
        appereance.setAttribute(SKIN_ATTR, getSkin().getSkinType().toString());
        if (getSkin().getSkinType() != SkinType.NATIVE) {
            appereance.setAttribute(SKIN_NAME_ATTR, getSkin().getSkinName());
        }
        generateDimensionAttributes(appereance);
        // Positions are stored relative to the parent: xPos 120 under a parent at 100 is written
        // as x=20, and without a parent the absolute value is kept. Both values must be numeric
        // strings or Integer.valueOf throws.
        int componetPosX = Integer.valueOf((String) getPropertyValue("Shape.xPos")) - (getParent() != null ? Integer.valueOf((String) getParent().getPropertyValue("Shape.xPos")) : 0);
        int componentPosY = Integer.valueOf((String) getPropertyValue("Shape.yPos")) - (getParent() != null ? Integer.valueOf((String) getParent().getPropertyValue("Shape.yPos")) : 0);
        appereance.setAttribute("x", String.valueOf(componetPosX));
        appereance.setAttribute("y", String.valueOf(componentPosY));
        componentNode.appendChild(appereance);
        componentNode.setAttribute("type", TYPE);
        Element generalElement = xmlDocument.createElement("general");
        generalElement.setAttribute("textOn", (String) getPropertyValue("Shape.Text"));
        componentNode.appendChild(generalElement);
        generalElement.setAttribute("textOff", (String) getPropertyValue(TEXT_IN_SECOND_STATE_PROP));
        componentNode.appendChild(generalElement);
        generalElement.setAttribute("id", (String) getPropertyValue("Shape.id"));
        componentNode.appendChild(generalElement);
        Element eventNode = xmlDocument.createElement("events");
        eventNode.setAttribute("sync", (String) getPropertyValue("Source sync time"));
        // One event element per name in eventsList, each command looked up through
        // getPropertyValue, so the switch events resolve to the onSwitchOn and onSwitchOff fields.
        for (String eventName : getAvailableEvents()) {
            Element event = xmlDocument.createElement("event");
            event.setAttribute("name", eventName);
            event.appendChild(xmlDocument.createTextNode(changeOMcommandToCLUrequest((OMLCommand) getPropertyValue(eventName))));
            eventNode.appendChild(event);
        }
        componentNode.appendChild(eventNode);
        Element miscElement = xmlDocument.createElement("misc");
        for (final Map.Entry<String, String> entry : getFont().toMap().entrySet()) {
            miscElement.setAttribute(entry.getKey(), entry.getValue());
        }
        return miscElement;
    }
    /**
     * Restores the button from a component node in the reverse layout of getXMLCode; values go
     * through setPropertyValue, so each change fires its property event.
     */
    public void readFromXML(final Widget parent, final Node component) {
        Map<String, String> generalAttributes = getGeneralAttributes(component);
        Map<String, String> appereanceAttributes = getAppereanceAttributes(component);
        Map<String, String> miscAttributes = getMiscAttributes(component);
        // The skin attribute is upper-cased to match the enum constant, e.g. "native" becomes
        // SkinType.NATIVE; a missing attribute throws NullPointerException and an unknown name
        // throws IllegalArgumentException.
        getSkin().setSkinType(SkinType.valueOf(appereanceAttributes.get(SKIN_ATTR).toUpperCase()));
        if (getSkin().getSkinType() != SkinType.NATIVE) {
            getSkin().setSkinName(appereanceAttributes.get(SKIN_NAME_ATTR));
        }
        setPropertyValue("Shape.Width", appereanceAttributes.get(WIDTH_ATTR));
        setPropertyValue("Shape.Height", appereanceAttributes.get(HEIGHT_ATTR));
        setPropertyValue("Shape.xPos", appereanceAttributes.get("x"));
        setPropertyValue("Shape.yPos", appereanceAttributes.get("y"));
        setPropertyValue("Shape.Text", generalAttributes.get("textOn"));
        setPropertyValue(TEXT_IN_SECOND_STATE_PROP, generalAttributes.get("textOff"));
        setPropertyValue("Shape.id", generalAttributes.get("id"));
        // Defaults to 0 and logs a warning when the events sync attribute is missing or not an
        // integer, so a bad value does not abort the load.
        int refreshtime = 0;
        try {
            refreshtime = Integer.valueOf(getEventsSyncTime(component));
        } catch (Exception e) {
            log.warn("Incorrect time of refreshing the component: " + toString(), e);
        }
        setPropertyValue("Source sync time", refreshtime);
        // putAll overwrites only the events present in the node; a switch event absent from the
        // XML keeps its current entry, which the next two lines then copy into the fields.
        getEventTypes().putAll(getEvents(component));
        setOnSwitchOn(getEventTypes().get(ON_SWITCHON_PROP));
        setOnSwitchOff(getEventTypes().get(ON_SWITCHOFF_PROP));
        getFont().loadFromMap(miscAttributes);
    }
    public String getSkinTypeName() {
        return TYPE;
    }

    /**
     * Builds a fresh DiStateButton through the constructor, so the copy gets a new generated id
     * and keeps this id only when the source is cut. The collections are new, but the event map
     * values and switch commands are the same OMLCommand objects.
     */
    public Object clone() throws CloneNotSupportedException {
        DiStateButton button = new DiStateButton();
        // The parent is shared only when it is not the main container; getParent() must be
        // non-null here.
        if (!getParent().isMain())
            button.setParent(getParent());
        if (getSkin() != null)
            button.setSkin(getSkin().copy());
        button.setSourceSyncTime(getSourceSyncTime());
        button.setInlineStyle(getInlineStyle());
        button.setClassProp(getClassProp());
        button.setInitialized(isInitialized());
        button.setOnline(isOnline());
        button.setSource(getSource());
        if (isCut())
            button.setId(getId());
        // Replaces the list the constructor built, so the copy's events match this button's,
        // including any removed or added after construction.
        button.eventsList = new ArrayList<String>();
        if (getAvailableEvents() != null && !getAvailableEvents().isEmpty())
            for (String eventName : getAvailableEvents()) {
                button.eventsList.add(eventName);
            }
        button.eventTypes = new HashMap<String, OMLCommand>();
        if (getEventTypes() != null && !getEventTypes().isEmpty())
            for (String eventName : getEventTypes().keySet()) {
                button.eventTypes.put(eventName, getEventTypes().get(eventName));
            }
        button.setText(getText());
        button.setOnClick(getOnClick());
        button.setFont(getFont());
        button.setTextInSecondState(getTextInSecondState());
        button.setOnSwitchOff(getOnSwitchOff());
        button.setOnSwitchOn(getOnSwitchOn());
        button.setLocation(getLocation());
        button.setSize(getSize());
        button.setZ_index(getZ_index());
        return button;
    }

    /**
     * Appends both switch commands after those reported by Button so callers scanning every
     * command also see them.
     */
    public List<OMLCommand> getAllOMLCommands() {
        List<OMLCommand> allOML = super.getAllOMLCommands();
        allOML.add(getOnSwitchOn());
        allOML.add(getOnSwitchOff());
        return allOML;
    }
}
