/*
 * Models a button that shows a statistic for a source command. Setting the Source property also
 * sets the button text to that command's feature name. It adds text and font descriptors to the
 * inherited ones, writes id, text, source and font attributes in getXMLCode, and reads id, text
 * and font back in readFromXML. Skins are looked up under the "button" type, while the XML type
 * attribute is "statisticButton".
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.FontPropertyDescriptor;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.properties.model.FontProperties;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StatisticButton extends ContainerComponent implements Cloneable {

	private static final long serialVersionUID = 8098223230709456361L;
	private static final String TYPE = "statisticButton";
	/**
	 * Shared by all instances: each constructor increments it and then stores whatever generateId
	 * returns.
	 */
	private static int _count = 0;
	private FontProperties font;
	private transient IPropertyDescriptor[] newDescriptors;

	public StatisticButton() {
		_count = generateId("StatisticButton", ++_count);
		this.font = new FontProperties();
		// New buttons start with a gray font color.
		this.font.setColor((ColorConstants.gray).getRGB());
		this.newDescriptors = new IPropertyDescriptor[] {
				new TextPropertyDescriptor2("Shape.Text", "Text", "General",
						null),
				new FontPropertyDescriptor("Font", "Font"), };
		this.descriptorsList.addAll(Arrays.asList(this.newDescriptors));
		
		this.setDefaultSkinName("Statistic_Button");

	}
	
	@Override
	public Image getIcon() {
		return ImageLoader.getImage("icons/vb/button16.png");
	}

	
	public void setFont(FontProperties props) {
		this.font = props;
		firePropertyChange("Font", null, props);
	}

	public FontProperties getFont() {
		return font;
	}

	@Override
	public void setPropertyValue(Object propertyName, Object value) {
		if ("Font".equals(propertyName)) {
			setFont((FontProperties) value);
		} else if ("Source".equals(propertyName)) {
			// The value must be an OMLCommand. Its feature name becomes the text before the
			// superclass stores the source itself.
			this.setText(((OMLCommand)value).getFeatureName());
			super.setPropertyValue(propertyName, value);
		} else
			super.setPropertyValue(propertyName, value);
	}

	@Override
	public Object getPropertyValue(Object propertyName) {
		if ("Font".equals(propertyName)) {
			return getFont();
		}
		return super.getPropertyValue(propertyName);
	}

	@Override
	public Element getXMLCode(Document doc, Element e) {
		e.appendChild(super.getXMLCode(doc, e));
		e.setAttribute("type", TYPE);
		Element generalNode = doc.createElement("general");
		String id = (String) getPropertyValue("Shape.id");
		generalNode.setAttribute("id", id);
		e.appendChild(generalNode);
		generalNode.setAttribute("text",
				(String) getPropertyValue("Shape.Text"));
		e.appendChild(generalNode);
		// The Source property is cast to OMLCommand and written using its toString.
		generalNode.setAttribute("source", ((OMLCommand)getPropertyValue("Source")).toString());
		e.appendChild(generalNode);
		// Font attributes are set on misc, which is returned to the caller rather than appended to
		// e here.
		Element misc = doc.createElement("misc");
		for (Map.Entry<String, String> prop : this.font.toMap().entrySet())
			misc.setAttribute(prop.getKey(), prop.getValue());
		return misc;
	}

	@Override
	public void readFromXML(Widget root, Node node) {
		super.readFromXML(root, node);
		Map<String, String> gAttrs = getGeneralAttributes(node);
		Map<String, String> mAttrs = getMiscAttributes(node);
		setPropertyValue("Shape.id", gAttrs.get("id"));
		setPropertyValue("Shape.Text", gAttrs.get("text"));
		// Font values are loaded into the existing FontProperties in place, so no Font property
		// change is fired.
		this.font.loadFromMap(mAttrs);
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
	public Object clone() throws CloneNotSupportedException {
		StatisticButton comp = new StatisticButton();
		if (!getParent().isMain())
			comp.setParent(getParent());

		if (getSkin() != null)
			comp.setSkin(getSkin().copy());
		comp.setInlineStyle(this.getInlineStyle());
		comp.setClassProp(this.getClassProp());
		comp.setInitialized(this.isInitialized());
		comp.setOnline(this.isOnline());
		comp.setSource(getSource());
		if (this.isCut())
			comp.setId(this.getId());
		comp.setText(this.getText());
		// The clone receives this button's FontProperties object itself, so changes to that
		// object's fields show in both buttons.
		comp.setFont(this.getFont());
		comp.setLocation(this.getLocation());
		comp.setSize(this.getSize());
		comp.setZ_index(this.getZ_index());

		return comp;
	}

	
}
