/*
 * Models a video stream component with a text label and a remote address held as an OMLCommand,
 * exposed through the property get/set methods. getXMLCode writes the type, the general text and
 * id, and the Source command under an events element, while readFromXML restores text, id and
 * size. It takes no skin, and clone copies shared component state into a fresh instance field by
 * field.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VideoStreamComponent extends ContainerComponent implements Cloneable {

	private static final long serialVersionUID = 3949686819151191483L;
	private static final String MISC_ELEMENT = "misc";
	private static final String ID_ATTR = "id";
	private static final String TEXT_ATTR = "text";
	private static final String GENERAL_ELEMENT = "general";
	private static final String TYPE_ATTR = "type";
	protected static final String TYPE = "videoStream";
	
	public static final String REMOTE_ADRRESS_PROP = "RemoteAddress";
	
	/**
	 * Built from an empty string, so a new component has a non-null address.
	 */
	private OMLCommand remoteAddress = new OMLCommand("");

	private static int _count = 0;
	private static final String TEXT_PROP = "Shape.Text";
		
	public VideoStreamComponent() {
		// The static counter is pre-incremented, passed to generateId and replaced by its result.
		_count = generateId("VideoStream", ++_count);
		
		// Only the width changes, to 74; the height keeps the inherited default.
		Dimension size = getSize();
		size.width = 74;
		setSize(size);
	}

	@Override
	public Image getIcon() {
		return ImageLoader.getImage("icons/vb/button16.png"); //NON-NLS-1
	}
	
	@Override
	public String getText() {
		// Returns the stored text as is, with no "->" or custom-name resolution.
		return text;
	}

	@Override
	public boolean updateCLUReferences(String oldId, String newId) {
		return false;
	}

	@Override
	public Object getPropertyValue(Object propName) {
		// RemoteAddress is handled here; every other id goes to the superclass.
		if (REMOTE_ADRRESS_PROP.equals(propName)) {
			return getRemoteAdrress();
		} else {
			return super.getPropertyValue(propName);
		}
	}
	
	@Override
	public void setPropertyValue(Object propName, Object value) {
		if (REMOTE_ADRRESS_PROP.equals(propName)) {
			setRemoteAdress((OMLCommand) value);
		} else {
			super.setPropertyValue(propName, value);
		}
	}
	
	
	public OMLCommand getRemoteAdrress() {
		return remoteAddress;
	}

	public void setRemoteAdress(OMLCommand remoteAdress) {
		this.remoteAddress = remoteAdress;
		firePropertyChange(REMOTE_ADRRESS_PROP, null, remoteAdress);
	}
	
	@Override
	public Element getXMLCode(Document doc, Element parrentElement) {
		parrentElement.appendChild(super.getXMLCode(doc, parrentElement));
		parrentElement.setAttribute(TYPE_ATTR, TYPE);
		
		Element general = doc.createElement(GENERAL_ELEMENT);
		// The text is written exactly as the property stores it.
		general.setAttribute(TEXT_ATTR, (String) getPropertyValue(TEXT_PROP));
		parrentElement.appendChild(general);
		general.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
		// Re-appending general only moves it to the end, so it is attached once with both
		// attributes.
		parrentElement.appendChild(general);
		
		Element events = doc.createElement("events");
		Element evElement = doc.createElement("event");
		evElement.setAttribute("name", "Source");
		// The Source command's getOryginal text becomes the content of a single event named
		// Source.
		evElement.appendChild(doc.createTextNode(((OMLCommand) getPropertyValue("Source")).getOryginal()));
		events.appendChild(evElement);
		parrentElement.appendChild(events);
		
		Element misc = doc.createElement(GENERAL_ELEMENT);		

		// Only this misc element is returned, with no attributes, and it is not appended here.
		misc = doc.createElement(MISC_ELEMENT);
		
		return misc;
	}
	
	@Override
	public void readFromXML(Widget root, Node node) {
		super.readFromXML(root, node);
		
		Map<String, String> general = getGeneralAttributes(node);
		// Width and height come from the appearance attributes and are passed on as strings
		// through the Shape.Width and Shape.Height properties.
		Map<String, String> misc = getAppereanceAttributes(node);
		setPropertyValue(TEXT_PROP, general.get(TEXT_ATTR));
		setPropertyValue("Shape.id", general.get(ID_ATTR));
		setPropertyValue("Shape.Width", misc.get("width"));
		setPropertyValue("Shape.Height", misc.get("height"));
		
	}

	@Override
	public String getSkinTypeName() {
		// No skin type, in line with isSkinAble returning false.
		return "";
	}

	@Override
	public boolean isSkinAble() {
		return false;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		VideoStreamComponent videoStream = new VideoStreamComponent();
		
		if (!getParent().isMain())
			videoStream.setParent(getParent());
		
		if(getSkin() != null)
			videoStream.setSkin(getSkin().copy());
		
		videoStream.setSourceSyncTime(getSourceSyncTime());
		videoStream.setInlineStyle(getInlineStyle());
		videoStream.setClassProp(getClassProp());
		videoStream.setInitialized(isInitialized());
		videoStream.setOnline(isOnline());
		videoStream.setSource(getSource());
		// The OMLCommand is shared with the copy, not copied.
		videoStream.remoteAddress = getRemoteAdrress();
		// Only a cut keeps the original id; a copy keeps the one from the constructor.
		if(isCut())
			videoStream.setId(getId());
		
		// New containers keep the copy's event lists independent; the OMLCommand values are
		// shared.
		videoStream.eventsList = new ArrayList<String>();
		if(getAvailableEvents() != null && !getAvailableEvents().isEmpty()){
			for(String event : getAvailableEvents())
				videoStream.eventsList.add(event);
		}
		
		videoStream.eventTypes = new HashMap<String, OMLCommand> ();
		if(getEventTypes() != null && !getEventTypes().isEmpty()){
			for(String event : getEventTypes().keySet())
				videoStream.eventTypes.put(event, getEventTypes().get(event));
		}
		

		// Text is copied raw, since getText here does no resolution.
		videoStream.setText(this.getText());	
		videoStream.setLocation(this.getLocation());
		videoStream.setSize(this.getSize());
		videoStream.setZ_index(this.getZ_index());
		
		return videoStream;
	}

}
