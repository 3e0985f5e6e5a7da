/*
 * Models a button with text, a font and one click event, and maps it to and from an XML DOM.
 * Property access by key routes the ONCLICK and Font keys to typed setters that fire change
 * events, and all other keys go to the superclass. getXMLCode writes general, events and misc
 * parts, taking each event's command through getPropertyValue, and readFromXML restores the same
 * parts, including the click command when present. clone builds a new button and copies state into
 * it, sharing the click command, font and event commands with the original.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.FontPropertyDescriptor;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.properties.model.FontProperties;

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

public class Button extends ContainerComponent implements Cloneable {
	private static final long serialVersionUID = -1787805255304235113L;
	protected final static String TYPE = "button";
	/**
	 * Pre-incremented in the constructor, then replaced by whatever generateId returns.
	 */
	protected static int _count = 0;
	private FontProperties font;
	private OMLCommand onClick = new OMLCommand("");
	private transient static Logger log = Logger.getLogger(Button.class);
	private transient IPropertyDescriptor[] newDescriptors;

	public static final String ON_CLICK_PROP = "ONCLICK";

	public Button() {
		_count = generateId("Button", ++_count);
		font = new FontProperties();
		// The click event is registered in both the event name list and the event map, with an
		// empty command.
		eventsList.add(ON_CLICK_PROP);
		eventTypes.put(ON_CLICK_PROP, new OMLCommand(""));

		// These descriptors are appended to the inherited list, adding text, onClick and font
		// entries.
		newDescriptors = new IPropertyDescriptor[] { new TextPropertyDescriptor2("Shape.Text", "Text", "General", null),
				new TextPropertyDescriptor2(ON_CLICK_PROP, "onClick", "Events", null),
				new FontPropertyDescriptor("Font", "Font") };
		descriptorsList.addAll(Arrays.asList(newDescriptors));
	}

	@Override
	public Image getIcon() {
		return ImageLoader.load("icons/vb/button16.png");
	}

	public OMLCommand getOnClick() {
		return onClick;
	}

	public void setOnClick(final OMLCommand onClick) {
		this.onClick = onClick;
		firePropertyChange(ON_CLICK_PROP, null, onClick);
	}

	public void setFont(final FontProperties font) {
		this.font = font;
		firePropertyChange("Font", null, font);
	}

	public FontProperties getFont() {
		return font;
	}

	@Override
	public void setPropertyValue(final Object id, final Object value) {
		// A value passed with the ONCLICK or Font key must already be an OMLCommand or
		// FontProperties, since it is cast without a check.
		if (ON_CLICK_PROP.equals(id)) {
			setOnClick((OMLCommand) value);
		} else if ("Font".equals(id)) {
			setFont((FontProperties) value);
		} else {
			super.setPropertyValue(id, value);
		}
	}

	@Override
	public Object getPropertyValue(final Object key) {
		if (ON_CLICK_PROP.equals(key)) {
			return getOnClick();
		} else if ("Font".equals(key)) {
			return getFont();
		}
		return super.getPropertyValue(key);
	}

	@Override
	public boolean updateCLUReferences(final String oldName, final String newName) {
		boolean result = false;
		// The presence check and the replacement are both literal.
		String oryginal = onClick.getOryginal();
		result = (oryginal.indexOf(oldName) != -1);
		// onClick is replaced even when nothing matched; for example "CLU1->x" with "CLU1" renamed
		// to "CLU2" becomes "CLU2->x", and every occurrence is replaced.
		onClick = new OMLCommand(oryginal.replace(oldName, newName));
		// The superclass is always consulted. The method returns true if
		// either one reports a reference.
		if (!super.updateCLUReferences(oldName, newName) && !result) {
			return false;
		}
		return true;
	}

	@Override
	public Element getXMLCode(final Document doc, final Element parent) {

		Element tmp;
		parent.appendChild(super.getXMLCode(doc, parent));
		parent.setAttribute("type", TYPE);

		tmp = doc.createElement("general");
		tmp.setAttribute("id", (String) getPropertyValue("Shape.id"));
		parent.appendChild(tmp);

		// The text is set after the element was appended; appending it again below moves the same
		// node to the end and does not duplicate it.
		tmp.setAttribute("text", (String) getPropertyValue("Shape.Text"));

		parent.appendChild(tmp);

		// set events
		tmp = doc.createElement("events");
		tmp.setAttribute("sync", (String) getPropertyValue("Source sync time"));

		Element e;
		// Each event's value comes from getPropertyValue, so ONCLICK yields the onClick field and
		// other names rely on the superclass returning an OMLCommand.
		for (String event : this.getAvailableEvents()) {
			e = doc.createElement("event");
			e.setAttribute("name", event);
			e.appendChild(doc
					.createTextNode(changeOMcommandToCLUrequest((OMLCommand) getPropertyValue(event))));
			tmp.appendChild(e);
		}

		parent.appendChild(tmp);

		tmp = doc.createElement("misc");
		Map<String, String> map = font.toMap();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			tmp.setAttribute(entry.getKey(), entry.getValue());
		}

		return tmp;
	}

	@Override
	public void readFromXML(final Widget parent, final Node node) {
		super.readFromXML(parent, node);

		Map<String, String> generalAttributes = getGeneralAttributes(node);
		Map<String, String> miscAttributes = getMiscAttributes(node);

		// set general attributes
		setPropertyValue("Shape.id", generalAttributes.get("id"));
		setPropertyValue("Shape.Text", generalAttributes.get("text"));
		int sync = 0;
		try {
			// A missing or non-numeric sync value raises an exception here, which is logged and
			// leaves the sync time at 0.
			sync = Integer.valueOf(getEventsSyncTime(node));
		} catch (Exception ex) {
			log.warn("Incorrect time of refreshing the component: " + toString(), ex);
		}
		setPropertyValue("Source sync time", sync);

		Map<String, OMLCommand> events = getEvents(node);
		// Loaded events are merged into the existing map, so events absent from the XML keep their
		// current commands.
		getEventTypes().putAll(events);
		OMLCommand loadedOnClick = events.get(ON_CLICK_PROP);
		// Without an ONCLICK entry in the XML, the click command keeps its current value.
		if (loadedOnClick != null) {
			setOnClick(loadedOnClick);
		}

		// set misc attributes
		font.loadFromMap(miscAttributes);
	}

	@Override
	public String getSkinTypeName() {
		return TYPE;
	}

	@Override
	public boolean isSkinAble() {
		return true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		Button clone = (Button) super.clone();

		Button copy = new Button();
		// getParent() must not be null; a button under the main container is copied without a
		// parent.
		if (!getParent().isMain()) {
			copy.setParent(getParent());
		}
		if (getSkin() != null) {
			copy.setSkin(getSkin().copy());
		}
		copy.setSourceSyncTime(getSourceSyncTime());
		copy.setInlineStyle(getInlineStyle());
		copy.setClassProp(getClassProp());
		copy.setInitialized(isInitialized());
		copy.setOnline(isOnline());
		copy.setSource(getSource());
		if (isCut()) {
			copy.setId(getId());
		}

		// clone events
		copy.eventsList = new ArrayList<String>();
		if (getAvailableEvents() != null && !getAvailableEvents().isEmpty()) {
			for (String e : getAvailableEvents()) {
				copy.eventsList.add(e);
			}
		}

		copy.eventTypes = new HashMap<String, OMLCommand>();
		if (getEventTypes() != null && !getEventTypes().isEmpty()) {
			for (String key : getEventTypes().keySet()) {
				// The command objects themselves are shared, so editing one through the copy also
				// affects the original.
				copy.eventTypes.put(key, getEventTypes().get(key));
			}
		}

		copy.setText(getText());
		// The same click command and font objects are handed to the copy, not duplicates.
		copy.setOnClick(getOnClick());
		copy.setFont(getFont());

		// set location and size
		copy.setLocation(getLocation());
		copy.setSize(getSize());
		copy.setZ_index(getZ_index());

		return copy;
	}

	@Override
	public List<OMLCommand> getAllOMLCommands() {
		List<OMLCommand> list = super.getAllOMLCommands();
		// Adds the click command to the list returned by the superclass.
		list.add(getOnClick());
		return list;
	}
}
