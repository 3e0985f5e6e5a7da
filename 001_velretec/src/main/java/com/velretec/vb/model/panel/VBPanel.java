/*
 * Abstract base for panel components. It keeps a font and a map of custom names keyed by feature
 * name, routes the Shape.Text, Font and CustomName properties to them, and writes the panel as
 * XML. getXMLCode splits the Source command into one object element per feature and returns the
 * font attributes in a separate misc element.
 */
package com.velretec.vb.model.panel;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.properties.model.FontProperties;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class VBPanel extends ContainerComponent implements Cloneable {
	private static final long serialVersionUID = 2859000248441805141L;
	protected static final String ID_ATTR = "id";
	protected static final String TEXT_ATTR = "text";
	private static final String TYPE_ATTR = "type";
	private static final String GENERAL_ELEMENT = "general";
	private static final String MISC_ELEMENT = "misc";

	/**
	 * Shared by every panel subclass, so ids of all panel types come from one sequence.
	 */
	protected static int _count = 0;

	private FontProperties font;

	private Map<String, String> customNames = new TreeMap<String, String>();

	public VBPanel() {
		super();

		// Uses the ThermostatPanel prefix for every subtype; the subclasses shown overwrite it
		// with their own.
		this.setId(ThermostatPanel.TYPE + _count++);
		font = new FontProperties();
		font.setColor(ColorConstants.blue.getRGB());
		font.getFontData().setStyle(SWT.ITALIC);

		descriptorsList.clear();
	}

	public FontProperties getFont() {
		return this.font;
	}

	public abstract String getName();

	@Override
	public void setPropertyValue(Object property, Object value) {
		if ("Shape.Text".equals(property)) {
			setText(String.valueOf(value));
		} else if ("Font".equals(property)) {
			setFont((FontProperties) value);
		} else if ("CustomName".equals(property)) {
			// Only the Map type is checked at run time, so a non-Map value throws
			// ClassCastException; the map is stored as given.
			setCustomNames((Map<String, String>) value);
		} else {
			super.setPropertyValue(property, value);
		}
	}

	@Override
	public Object getPropertyValue(Object property) {
		if ("Shape.Text".equals(property)) {
			return text;
		} else if ("Font".equals(property)) {
			return getFont();
		} else if ("CustomName".equals(property)) {
			return getCustomNames();
		} else {
			return super.getPropertyValue(property);
		}
	}

	@Override
	public boolean updateCLUReferences(String cluName, String newUuid) {
		return false;
	}

	public void setFont(FontProperties value) {
		this.font = value;
		// The old value passed is always null, not the previous font.
		this.firePropertyChange("Font", null, font);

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
	public Image getIcon() {
		return ImageLoader.loadImage("icons/vb/button16.png");
	}

	@Override
	public Element getXMLCode(Document doc, Element parent) {
		// The type attribute is set on parent itself, while the base class's element becomes its
		// child.
		parent.appendChild(super.getXMLCode(doc, parent));
		parent.setAttribute(TYPE_ATTR, getType());

		Element general = doc.createElement(GENERAL_ELEMENT);
		general.setAttribute(TEXT_ATTR, (String) getPropertyValue("Shape.Text"));
		parent.appendChild(general);
		general.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
		// Appending the same node again moves it to the end, so parent holds a single general
		// element.
		parent.appendChild(general);

		Element objects = doc.createElement("objects");

		// split takes a regex, so the pipe is escaped; a Source of two commands joined by | yields
		// two object elements.
		List<String> commands = Arrays.asList(((OMLCommand) getPropertyValue("Source")).toString().split("\\|"));
		for (String strCommand : commands) {
			OMLCommand command = new OMLCommand(strCommand);
			Element e = doc.createElement("object");
			e.setAttribute("clu", command.getCluName());
			e.setAttribute("name", command.getFeatureName());
			e.setAttribute("customName", this.customNames.get(command.getFeatureName()));
			objects.appendChild(e);
		}

		parent.appendChild(objects);

		Element misc = doc.createElement(MISC_ELEMENT);
		Map<String, String> fontMap = getFont().toMap();
		for (Entry<String, String> fontPart : fontMap.entrySet()) {
			misc.setAttribute(fontPart.getKey(), fontPart.getValue());
		}

		// misc is not attached to parent here; it is the value returned.
		return misc;
	}

	public abstract String getType();

	public Map<String, String> getCustomNames() {
		return customNames;
	}

	public void setCustomNames(Map<String, String> customNames) {
		this.customNames = customNames;
	}

}
