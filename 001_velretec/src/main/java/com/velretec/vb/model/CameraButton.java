/*
 * Models a camera component shown as a button, with text, a font and a remote address command, and
 * maps it to and from an XML DOM. Keyed property access routes text, remote address and font to
 * setters that fire change events. getXMLCode writes a camera type, a general element with text
 * and id, a single "Source" event and a misc element built from the font. readFromXML restores
 * text, id and font. clone builds a new instance and copies state, sharing the font, source and
 * event commands with the original.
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
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CameraButton extends ContainerComponent implements Cloneable {
	private static final String MISC_ELEMENT = "misc";
	private static final String ID_ATTR = "id";
	private static final String TEXT_ATTR = "text";
	private static final String GENERAL_ELEMENT = "general";
	private static final String TYPE_ATTR = "type";
	private static final String REMOTE_ADRRESS_PROP = "RemoteAddress";

	protected final static String TYPE = "camera";
	private static final long serialVersionUID = 766710796486208698L;
	private static int _count = 0;
	private static final String TEXT_PROP = "Shape.Text";
	private FontProperties font;
	private transient IPropertyDescriptor[] newDescriptors;

	/**
	 * Holds the command read and written under the RemoteAddress key; it has no descriptor, so it
	 * is reached only through the property methods.
	 */
	private OMLCommand remoteAddress = new OMLCommand("");

	public CameraButton() {
		remoteAddress = new OMLCommand("");
		_count = generateId("Camera", ++_count);
		font = new FontProperties();
		// New cameras default to a blue italic font, which readFromXML may overwrite from the misc
		// attributes.
		font.setColor(ColorConstants.blue.getRGB());
		font.getFontData().setStyle(SWT.ITALIC);
		newDescriptors = new IPropertyDescriptor[] { new TextPropertyDescriptor2(TEXT_PROP, "Text", "General", null),
				new FontPropertyDescriptor("Font", "Font") };
		descriptorsList.addAll(Arrays.asList(newDescriptors));

	}

	@Override
	public Image getIcon() {
		return ImageLoader.load("icons/vb/button16.png");
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(final String text) {
		this.text = text;
		firePropertyChange(TEXT_PROP, null, text);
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
		if (TEXT_PROP.equals(id)) {
			// String.valueOf turns a null value into the four-character text "null".
			setText(String.valueOf(value));
		}
		// This chain is separate from the text check, so a Shape.Text id also reaches the final
		// else and the superclass receives it too.
		if (REMOTE_ADRRESS_PROP.equals(id)) {
			setRemoteAdress((OMLCommand) value);
		} else if ("Font".equals(id)) {
			setFont((FontProperties) value);
		} else {
			super.setPropertyValue(id, value);
		}

	}

	@Override
	public Object getPropertyValue(final Object key) {
		if (TEXT_PROP.equals(key)) {
			return text;
		} else if (REMOTE_ADRRESS_PROP.equals(key)) {
			return this.getRemoteAdrress();
		} else if ("Font".equals(key)) {
			return getFont();
		}

		return super.getPropertyValue(key);
	}

	public void setRemoteAdress(final OMLCommand address) {
		this.remoteAddress = address;
		firePropertyChange(REMOTE_ADRRESS_PROP, null, address);
	}

	public OMLCommand getRemoteAdrress() {

		return remoteAddress;
	}

	@Override
	public boolean updateCLUReferences(final String oldName, final String newName) {
		// Always reports no reference and never calls the superclass, so a renamed name is not
		// searched for in this component.
		return false;
	}

	@Override
	public Element getXMLCode(final Document doc, final Element parent) {

		Element tmp;
		parent.appendChild(super.getXMLCode(doc, parent));
		// The XML type is "camera" while getSkinTypeName returns "button", so export type and skin
		// type differ.
		parent.setAttribute(TYPE_ATTR, TYPE);

		tmp = doc.createElement(GENERAL_ELEMENT);
		tmp.setAttribute(TEXT_ATTR, (String) getPropertyValue(TEXT_PROP));
		parent.appendChild(tmp);

		// The id is added to the same general element, and the second append moves that node
		// rather than adding a copy.
		tmp.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
		parent.appendChild(tmp);

		tmp = doc.createElement("events");
		Element event = doc.createElement("event");
		event.setAttribute("name", "Source");
		// The Source command must be non-null and is written in its stored form, without the
		// conversion Button applies to its events.
		event.appendChild(doc.createTextNode(((OMLCommand) getPropertyValue("Source")).getOryginal()));
		tmp.appendChild(event);
		parent.appendChild(tmp);

		tmp = doc.createElement(MISC_ELEMENT);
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
		setPropertyValue(TEXT_PROP, generalAttributes.get(TEXT_ATTR));
		setPropertyValue("Shape.id", generalAttributes.get(ID_ATTR));

		// set misc attributes
		font.loadFromMap(miscAttributes);
	}

	@Override
	public String getSkinTypeName() {
		// Returning "button" lets cameras use the same skins as buttons.
		return "button";
	}

	@Override
	public boolean isSkinAble() {
		return true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		CameraButton clone = new CameraButton();
		// getParent() must not be null; a camera under the main container is copied without a
		// parent.
		if (!getParent().isMain()) {
			clone.setParent(getParent());
		}
		if (getSkin() != null) {
			clone.setSkin(getSkin().copy());
		}
		clone.setSourceSyncTime(getSourceSyncTime());
		clone.setInlineStyle(getInlineStyle());
		clone.setClassProp(getClassProp());
		clone.setInitialized(isInitialized());
		clone.setOnline(isOnline());
		clone.setSource(getSource());
		if (isCut()) {
			// Without a cut the copy keeps the new id its constructor generated.
			clone.setId(getId());
		}

		// clone events
		clone.eventsList = new ArrayList<String>();
		if (getAvailableEvents() != null && !getAvailableEvents().isEmpty()) {
			for (String e : getAvailableEvents()) {
				clone.eventsList.add(e);
			}
		}

		clone.eventTypes = new HashMap<String, OMLCommand>();
		if (getEventTypes() != null && !getEventTypes().isEmpty()) {
			for (String key : getEventTypes().keySet()) {
				// Event command objects are shared with the original, not rebuilt.
				clone.eventTypes.put(key, getEventTypes().get(key));
			}
		}

		clone.setText(getText());
		// The font object is shared, so a font change made through the copy also shows on the
		// original.
		clone.setFont(getFont());

		// set location and size
		clone.setLocation(getLocation());
		// The copy takes the original's location and size as they are, unlike BeaconZone, which
		// places its copy at a fixed point.
		clone.setSize(getSize());
		clone.setZ_index(getZ_index());

		return clone;
	}

}
