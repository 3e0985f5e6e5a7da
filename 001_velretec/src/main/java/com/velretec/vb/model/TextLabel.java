/*
 * Models a text label with a font, a background and a separate data value, starting with the text
 * "Text $value$". Property keys route to the typed fields. getXMLCode writes general, events and
 * misc elements, including the background color in the form that parseBackground reads back and
 * the pixel width of the text measured with the label font. readFromXML restores text, id, sync
 * time, events, font and background, in that order.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.BackgroundPropertyDescriptor;
import com.velretec.vb.properties.descriptors.FontPropertyDescriptor;
import com.velretec.vb.properties.model.BackgroundProperty;
import com.velretec.vb.properties.model.FontProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TextLabel extends ContainerComponent implements Cloneable {
	private static final String DEFAULT_TEXT = "Text $value$";
	private static final String NAME_ATTR = "name";
	private static final String SYNC_ATTR = "sync";
	private static final String ID_ATTR = "id";
	private static final String TEXT_ATTR = "text";
	private static final String TYPE_ATTR = "type";
	private static final String TEXT_WIDTH = "width";
	private static final long serialVersionUID = -6658418475865647569L;
	protected static final String TYPE = "label";
	private static int _count = 0;
	private static final String TEXT_PROP = "Shape.Text";
	public static final String BACK_PROP = "BackColor";
	private static final String TRANSPARENT_FLAG = "TRANSPARENT";
	private static transient Logger log = Logger.getLogger(TextLabel.class);
	private transient IPropertyDescriptor[] newDescriptors;
	private String value = "";
	FontProperties font;
	/**
	 * Starts transparent. getXMLCode and parseBackground handle only the TRANSPARENT value and RGB
	 * colors.
	 */
	private BackgroundProperty backgroundProperties = new BackgroundProperty(
			BackgroundProperty.Value.TRANSPARENT);

	public TextLabel() {
		this.font = new FontProperties();
		_count = generateId("Label", ++_count);
		this.newDescriptors = new IPropertyDescriptor[] {
				new TextPropertyDescriptor(TEXT_PROP, "Text"),
				new FontPropertyDescriptor("Font", "Font"),
				new BackgroundPropertyDescriptor(BACK_PROP, "Background"), };
		this.descriptorsList.addAll(Arrays.asList(this.newDescriptors));
		setText(DEFAULT_TEXT);
		Dimension size = getSize();
		// Only the width changes to 74; the height stays as getSize returned it.
		size.width = 74;
		setSize(size);
	}

	@Override
	public Image getIcon() {
		return ImageLoader.getImage("icons/vb/txt16.png");
	}

	public void setFont(FontProperties font) {
		this.font = font;
		firePropertyChange("Font", null, font);
	}

	public FontProperties getFont() {
		return font;
	}

	public BackgroundProperty getBackgroundProperties() {
		return backgroundProperties;
	}

	public void setBackgroundProperties(BackgroundProperty backgroundProperties) {
		this.backgroundProperties = backgroundProperties;
		firePropertyChange(BACK_PROP, null, backgroundProperties);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		// Unlike the other setters, this one fires no property change.
		this.value = value;
	}

	@Override
	public void setPropertyValue(Object propertyName, Object value) {
		if (TEXT_PROP.equals(propertyName)) {
			// String.valueOf turns a null value into the text "null".
			setText(String.valueOf(value));
		} else if ("Font".equals(propertyName)) {
			this.setFont((FontProperties) value);
		} else if (BACK_PROP.equals(propertyName)) {
			this.setBackgroundProperties((BackgroundProperty) value);
		} else if ("SKIN".equals(propertyName)) {
			super.setPropertyValue(propertyName, value);
		} else {
			super.setPropertyValue(propertyName, value);
		}

	}

	@Override
	public Object getPropertyValue(Object propertyName) {
		if (TEXT_PROP.equals(propertyName)) {
			return this.text;
		} else if ("Font".equals(propertyName)) {
			return this.font;
		} else if (BACK_PROP.equals(propertyName)) {
			return this.backgroundProperties;
		}
		return super.getPropertyValue(propertyName);
	}

	public String getDataParams() {
		// A value of "42" gives "value=42", and the empty default gives "value=".
		return "value=" + this.value;
	}

	@Override
	public Element getXMLCode(Document doc, Element e) {
		e.appendChild(super.getXMLCode(doc, e));
		e.setAttribute(TYPE_ATTR, TYPE);
		Element generalNode = doc.createElement("general");
		generalNode.setAttribute(TEXT_ATTR,
				(String) getPropertyValue(TEXT_PROP));
		String id = (String) getPropertyValue("Shape.id");
		generalNode.setAttribute(ID_ATTR, id);
		e.appendChild(generalNode);
		Element events = doc.createElement("events");
		String sync = (String) getPropertyValue("Source sync time");
		events.setAttribute(SYNC_ATTR, sync);
		// One event element is written per available event name, with text built from the
		// OMLCommand that getPropertyValue returns for that name.
		for (String event : getAvailableEvents()) {
			Element eventNode = doc.createElement("event");
			eventNode.setAttribute(NAME_ATTR, event);
			eventNode.appendChild(doc.createTextNode(changeOMcommandToCLUrequest((OMLCommand) getPropertyValue(event))));
			events.appendChild(eventNode);
		}
		e.appendChild(events);
		Element misc = doc.createElement("misc");
		BackgroundProperty bProp = this.getBackgroundProperties();
		// TRANSPARENT is written as the flag, and an RGB of (255, 0, 16) as "RGB {255, 0, 16}".
		// Any other background value, or null, writes no backgroundColor attribute.
		if (bProp != null
				&& bProp.getValue() == BackgroundProperty.Value.TRANSPARENT) {
			misc.setAttribute("backgroundColor", TRANSPARENT_FLAG);
		} else if (bProp != null && bProp.getValue() instanceof RGB) {
			RGB color = (RGB) bProp.getValue();
			String colorVal = String.format("RGB {%1$d, %2$d, %3$d}",
					color.red, color.green, color.blue);
			misc.setAttribute("backgroundColor", colorVal);
		}
		for (Map.Entry<String, String> prop : this.font.toMap().entrySet())
			misc.setAttribute(prop.getKey(), prop.getValue());
		// The width attribute is the measured text width in pixels, which requires a call onto the
		// UI thread.
		misc.setAttribute(TEXT_WIDTH, String.valueOf(getTextWidth()));
		e.appendChild(misc);
		return misc;
	}

	// Measures the rendered text width with the label font on the UI thread.
	private int getTextWidth() {
		// syncExec blocks until run has finished on the display thread, so result already holds
		// the width when it is read. The AtomicInteger carries that width out of the anonymous
		// Runnable.
		final AtomicInteger result = new AtomicInteger();
		Display display = Display.getDefault();
		display.syncExec(new Runnable() {

			@Override
			public void run() {
				// The image exists only to give the GC something to draw on. The GC, the font and
				// the image are all disposed after measuring.
				Image image = new Image(display, 100, 100);
				GC gc = new GC(image);
				org.eclipse.swt.graphics.Font myFont = new org.eclipse.swt.graphics.Font(
						display, font.getFontData());
				gc.setFont(myFont);
				String text = (String) getPropertyValue(TEXT_PROP);
				int extentWidth = gc.textExtent(text).x;
				result.set(extentWidth);
				gc.dispose();
				myFont.dispose();
				image.dispose();

			}
		});

		return result.get();
	}

	@Override
	protected void generateDimensionAttributes(Element misc) {
		// Width and height are taken directly from the Shape.Width and Shape.Height properties,
		// which are cast to String.
		misc.setAttribute("width", (String) getPropertyValue("Shape.Width"));
		misc.setAttribute("height",
				(String) getPropertyValue("Shape.Height"));
	}

	@Override
	public void readFromXML(Widget root, Node node) {
		super.readFromXML(root, node);
		Map<String, String> gAttrs = getGeneralAttributes(node);
		Map<String, String> mAttrs = getMiscAttributes(node);
		setPropertyValue(TEXT_PROP, gAttrs.get(TEXT_ATTR));
		setPropertyValue("Shape.id", gAttrs.get(ID_ATTR));
		int checkTimeValue = 0;
		try {
			// A missing or non-numeric sync attribute throws here; it is logged and the sync time
			// stays 0.
			checkTimeValue = Integer.valueOf(getEventsSyncTime(node));
		} catch (Exception e) {
			log.warn("Incorrect time of refreshing the component: "
					+ this.toString(), e);
		}
		setPropertyValue("Source sync time", checkTimeValue);
		getEventTypes().putAll(getEvents(node));
		// The font is loaded in place, so no Font property change is fired.
		this.font.loadFromMap(mAttrs);
		// parseBackground returns null for an absent or unreadable attribute, and then the current
		// background is kept.
		BackgroundProperty background = parseBackground(mAttrs.get("backgroundColor"));
		if (background != null)
			setPropertyValue(BACK_PROP, background);
	}

	// Reads the misc backgroundColor written by getXMLCode: the TRANSPARENT flag or "RGB {r, g, b}".
	private static BackgroundProperty parseBackground(String attr) {
		if (TRANSPARENT_FLAG.equals(attr))
			return new BackgroundProperty(BackgroundProperty.Value.TRANSPARENT);
		if (attr != null && attr.startsWith("RGB {") && attr.endsWith("}")) {
			// The substring drops the five characters "RGB {" and the final brace. "RGB {255, 0,
			// 16}" becomes "255, 0, 16", which splits into three parts that are trimmed before
			// parsing.
			String[] parts = attr.substring(5, attr.length() - 1).split(",");
			if (parts.length == 3) {
				try {
					return new BackgroundProperty(new RGB(
							Integer.parseInt(parts[0].trim()),
							Integer.parseInt(parts[1].trim()),
							Integer.parseInt(parts[2].trim())));
				} catch (IllegalArgumentException e) {
					log.warn("Incorrect background color: " + attr, e);
				}
			}
		}
		return null;
	}
	
	@Override
	public String getSkinTypeName() {
		return "";
	}

	@Override
	public boolean isSkinAble() {
		return false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		TextLabel l = new TextLabel();

		if (!getParent().isMain())
			l.setParent(getParent());

		if (getSkin() != null)
			l.setSkin(getSkin().copy());
		l.setSourceSyncTime(this.getSourceSyncTime());
		l.setInlineStyle(this.getInlineStyle());
		l.setClassProp(this.getClassProp());
		l.setInitialized(this.isInitialized());
		l.setOnline(this.isOnline());
		l.setSource(getSource());
		if (this.isCut())
			l.setId(this.getId());

		// The event list and map are new containers, but the OMLCommand values put into the map
		// are the same objects as in the source.
		l.eventsList = new ArrayList<String>();
		if (this.getAvailableEvents() != null
				&& !this.getAvailableEvents().isEmpty())
			for (String event : this.getAvailableEvents())
				l.eventsList.add(event);

		l.eventTypes = new HashMap<String, OMLCommand>();
		if (this.getEventTypes() != null && !this.getEventTypes().isEmpty())
			for (String skey : this.getEventTypes().keySet())
				l.eventTypes.put(skey, this.getEventTypes()
						.get(skey));

		l.setText(this.getText());
		l.setValue(this.getValue());
		// The font and background objects are passed on as they are, so the clone shares them with
		// the source.
		l.setFont(this.getFont());
		l.setBackgroundProperties(this.getBackgroundProperties());

		l.setLocation(this.getLocation());
		l.setSize(this.getSize());
		l.setZ_index(this.getZ_index());

		return l;
	}

}
