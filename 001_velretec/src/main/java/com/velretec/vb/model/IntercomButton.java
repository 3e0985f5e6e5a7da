/*
 * Models an intercom button that holds five OMLCommand values (IP, door click, gate click,
 * doorbell and user name), each reached by a property id. setPropertyValue and getPropertyValue
 * route those ids to the fields and pass all other ids to the superclass. getXMLCode writes the
 * user name as a general attribute. It writes Source and IP as raw command text first, then writes
 * every other available event converted by changeOMcommandToCLUrequest. getAllOMLCommands adds
 * three of the commands to the inherited list.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.FontPropertyDescriptor;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("serial")
public class IntercomButton extends ContainerComponent implements Cloneable {

	private static final String MISC_ELEMENT = "misc";
	private static final String ID_ATTR = "id";
	private static final String TEXT_ATTR = "text";
	private static final String GENERAL_ELEMENT = "general";
	private static final String TYPE_ATTR = "type";
	private static final String USERNAME_ATTR = "username";
	private static final long serialVersionUID = 8428264370376123902L;
	private static int _count = 0;
	private transient IPropertyDescriptor[] newDescriptors;
	/**
	 * Each command starts as an empty command rather than null, so getXMLCode can call methods on
	 * it before anything is set.
	 */
	private OMLCommand ip = new OMLCommand(""); 
	private OMLCommand onDoorClick = new OMLCommand(""); 
	private OMLCommand onGateClick = new OMLCommand("");
	private OMLCommand onDoorbell = new OMLCommand("");
	private OMLCommand userName = new OMLCommand("");
	protected static final String TYPE = "intercom";
	private static final String ON_DOOR_CLICK_PROP = "ONDOORCLICK";
	private static final String ON_GATE_CLICK_PROP = "ONGATECLICK";
	private static final String ON_DOORBELL_PROP = "ONDOORBELL";
	public static final String IP_PROP = "IP";
	public static final String USERNAME_PROP = "USERNAME";
	
	public IntercomButton() {
		_count = generateId("Intercom", ++_count);
		// Username is not added to the event list, so it is written only as a general attribute,
		// not as an event.
		this.eventsList.add(IP_PROP);
		this.eventsList.add(ON_DOOR_CLICK_PROP);
		this.eventsList.add(ON_GATE_CLICK_PROP);
		this.eventsList.add(ON_DOORBELL_PROP);
		
		// These map entries are separate objects from the fields; getPropertyValue answers these
		// ids from the fields, not from the map.
		this.eventTypes.put(IP_PROP, new OMLCommand(""));
		this.eventTypes.put(ON_DOOR_CLICK_PROP, new OMLCommand(""));
		this.eventTypes.put(ON_GATE_CLICK_PROP, new OMLCommand(""));
		this.eventTypes.put(ON_DOORBELL_PROP, new OMLCommand(""));
		
		// All command properties are plain text descriptors without validators and are grouped
		// under "Events"; the font uses its own descriptor.
		newDescriptors = new IPropertyDescriptor[] {
				new TextPropertyDescriptor2("Shape.Text", "Text", "General", null),
				new TextPropertyDescriptor2(IP_PROP, "IP", "Events", null),
				new TextPropertyDescriptor2(ON_DOOR_CLICK_PROP, "onDoorClick", "Events", null),	
				new TextPropertyDescriptor2(ON_GATE_CLICK_PROP, "onGateClick", "Events", null),
				new TextPropertyDescriptor2(ON_DOORBELL_PROP, "onDoorbell", "Events", null),
				new TextPropertyDescriptor2(USERNAME_PROP, "username", "Events", null),
				new FontPropertyDescriptor("Font", "Font") 
		};

		this.descriptorsList.addAll(Arrays.asList(newDescriptors));
	}

	public OMLCommand getOnDoorClick() {
		return onDoorClick;
	}

	public void setOnDoorClick(OMLCommand onDoorClick) {
		this.onDoorClick = onDoorClick;
		// Door click and IP fire a change event; the gate, doorbell and username setters only
		// assign their field.
		firePropertyChange(ON_DOOR_CLICK_PROP, null, onDoorClick);
	}
	
	@Override
	public void setPropertyValue(Object id, Object value) {
		if (IP_PROP.equals(id)) {
			// Values must already be OMLCommand instances, because a plain String throws
			// ClassCastException here.
			setIP((OMLCommand)value);
		} else if (ON_DOOR_CLICK_PROP.equals(id)) {
			setOnDoorClick((OMLCommand)value);
		} else if (ON_GATE_CLICK_PROP.equals(id)) {
			setOnGateClick((OMLCommand)value);
		} else if (ON_DOORBELL_PROP.equals(id)) {
			setOnDoorbell((OMLCommand)value);
		} else if (USERNAME_PROP.equals(id)) {
			setUserName((OMLCommand)value);
		} else 
			super.setPropertyValue(id, value);
	}

	@Override
	public Object getPropertyValue(Object id) {
		if (IP_PROP.equals(id)) {
			return getIP();
		} else if (ON_DOOR_CLICK_PROP.equals(id)) {
			return getOnDoorClick();
		} else if (ON_GATE_CLICK_PROP.equals(id)) {
			return getOnGateClick();
		} else if (ON_DOORBELL_PROP.equals(id)) {
			return getOnDoorbell();
		} else if (USERNAME_PROP.equals(id))  {
			return getUserName();		
		}else {
			return super.getPropertyValue(id);
		}
	}
	

	@Override
	public Element getXMLCode(Document doc, Element comp) {
		comp.appendChild(super.getXMLCode(doc, comp));
		comp.setAttribute(TYPE_ATTR, TYPE);

		Element generalElement = doc.createElement(GENERAL_ELEMENT);
		generalElement.setAttribute(TEXT_ATTR,
				(String) getPropertyValue("Shape.Text"));
		comp.appendChild(generalElement);
		generalElement.setAttribute(ID_ATTR,
				(String) getPropertyValue("Shape.id"));
		// The user name is written through getOryginalWithoutStrings, unlike the event texts.
		generalElement.setAttribute(USERNAME_ATTR,((OMLCommand)getPropertyValue(USERNAME_PROP) ).getOryginalWithoutStrings());

		comp.appendChild(generalElement);

		Element eventsNode = doc.createElement("events");

		// Source and IP are written first with their raw text, and the loop skips both so they are
		// not written twice.
		eventsNode.appendChild(createEventNode(doc, "Source"));
		eventsNode.appendChild(createEventNode(doc, IP_PROP));
		for (String eventName : getAvailableEvents()) {
			if(!IP_PROP.equals(eventName) && !"Source".equals(eventName) ) {
				Element eventElem = doc.createElement("event");
				eventElem.setAttribute("name", eventName);
				eventElem.appendChild(doc.createTextNode(changeOMcommandToCLUrequest(((OMLCommand)getPropertyValue(eventName)))));
				eventsNode.appendChild(eventElem);
			}
		}
		comp.appendChild(eventsNode);
		// Returns a new, empty misc element that is not attached to comp.
		return doc.createElement(MISC_ELEMENT);
	}

	private Element createEventNode(Document doc, String eventID) {
		Element node = doc.createElement("event");
		node.setAttribute("name", eventID);
		// Writes the command's original text with no CLU conversion; the value must be an
		// OMLCommand or the cast fails.
		node.appendChild(doc.createTextNode(((OMLCommand)getPropertyValue(eventID)).getOryginal()));
		return node;
	}

	@Override
	public String getSkinTypeName() {
		return "button";
	}

	@Override
	public boolean isSkinAble() {
		return true;
	}

	@Override
	public Image getIcon() {
		return ImageLoader.load("icons/vb/button16.png");
	}

	@Override
	public List<OMLCommand> getAllOMLCommands() {
		// IP and username are not added; only door click, gate click and doorbell are appended to
		// the inherited list.
		List<OMLCommand> omlCommands = super.getAllOMLCommands();
		omlCommands.add(getOnDoorClick());
		omlCommands.add(getOnGateClick());
		omlCommands.add(getOnDoorbell());
		return omlCommands;
	}

	
	
	public OMLCommand getOnGateClick() {
		return onGateClick;
	}

	public void setOnGateClick(OMLCommand onGateClick) {
		this.onGateClick = onGateClick;
	}

	public OMLCommand getOnDoorbell() {
		return onDoorbell;
	}

	public void setOnDoorbell(OMLCommand onDoorbell) {
		this.onDoorbell = onDoorbell;
	}

	public OMLCommand getIP() {
		return ip;
	}


	public void setIP(OMLCommand ip) {
		this.ip = ip;
		firePropertyChange(IP_PROP, null, ip);
	}

	public OMLCommand getUserName() {
		return userName;
	}

	public void setUserName(OMLCommand userName) {
		this.userName = userName;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The constructor fills the events and descriptors; the events list and map are replaced
		// further down with copies of the original's.
		IntercomButton comp  = new IntercomButton();
				
		if(!this.getParent().isMain()) {
			comp.setParent(this.getParent());
		}
		
		if(this.getSkin() != null)
			comp.setSkin(this.getSkin().copy());
		
		comp.setSourceSyncTime(this.getSourceSyncTime());
		comp.setInlineStyle(this.getInlineStyle());
		comp.setClassProp(this.getClassProp());
		comp.setInitialized(this.isInitialized());
		comp.setOnline(this.isOnline());
		
		// The copied command objects are shared with the original, not duplicated, and setIP and
		// setOnDoorClick fire change events on the clone.
		comp.setIP(this.getIP());
		comp.setSource(this.getSource());
		
		comp.setOnDoorClick(this.getOnDoorClick());
		comp.setOnGateClick(this.getOnGateClick());
		comp.setOnDoorbell(this.getOnDoorbell());
		comp.setUserName(this.getUserName());
		
		if (this.isCut()) {
			comp.setId(this.getId());
		}
		// This replaces the four entries the constructor added with the original's own event
		// names.
		comp.eventsList = new ArrayList<String>();
		if (this.getAvailableEvents()!=null && !this.getAvailableEvents().isEmpty()) {
			for (String event : this.getAvailableEvents()) comp.eventsList.add(event);
		}
		
		comp.eventTypes = new HashMap<String, OMLCommand>(); 
		if(this.getEventTypes()!=null && !this.getEventTypes().isEmpty()) {
			for(String key: this.getEventTypes().keySet())  comp.eventTypes.put(key, this.getEventTypes().get(key));
		}
		
		comp.setText(this.getText());
		
		comp.setLocation(this.getLocation());
		comp.setSize(this.getSize());
		comp.setZ_index(this.getZ_index());
		return comp;
	}	
}
