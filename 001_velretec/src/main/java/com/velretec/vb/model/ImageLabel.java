/*
 * Models an image component defined by a file name and a java.awt.Dimension. getXMLCode writes the
 * type and id, then returns a misc element carrying the file name without attaching it, leaving
 * placement to the caller. generateDimensionAttributes writes width and height from the dimension
 * field. readFromXML restores the id and file name, and clone copies state into a freshly
 * constructed instance.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("serial")
public class ImageLabel extends ContainerComponent implements Cloneable {

	private static final String IMG_ATTR = "img";
	private static final String MISC_ELEMENT = "misc";
	private static final String ID_ATTR = "id";
	private static final String GENERAL_ELEMENT = "general";
	private static final String TYPE_ATTR = "type";

	private static final long serialVersionUID = -1853735671634051227L;

	public static final String TYPE = "image";

	private static int _count = 0;

	private String fileName;
	


	

	/**
	 * Separate from the inherited size. generateDimensionAttributes and clone read it directly, so
	 * it must be set before either of them runs.
	 */
	private Dimension dimensions;

	public Dimension getDimensions() {
		return dimensions;
	}

	public void setDimensions(Dimension dimensions) {
		this.dimensions = dimensions;
	}

	public ImageLabel() {
		super();
		// Same scheme as the other components: the shared counter is pre-incremented, then
		// replaced by the result of generateId.
		_count = generateId("Image", ++_count);
	}

	@Override
	public Image getIcon() {
		return ImageLoader.load("icons/vb/image16.png");
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public Element getXMLCode(Document doc, Element comp) {
		comp.appendChild(super.getXMLCode(doc, comp));
		comp.setAttribute(TYPE_ATTR, TYPE);
		Element generalElement = doc.createElement(GENERAL_ELEMENT);

		generalElement.setAttribute(ID_ATTR,
				(String) getPropertyValue("Shape.id"));

		comp.appendChild(generalElement);

		Element miscNode = doc.createElement(MISC_ELEMENT);
		// The file name becomes the img attribute, which readFromXML reads back into fileName.
		miscNode.setAttribute(IMG_ATTR, fileName);

		return miscNode;
	}

	@Override
	protected void generateDimensionAttributes(Element elem) {
		// Width and height are written as decimal strings, e.g. a 64x32 dimension gives width="64"
		// height="32".
		elem.setAttribute("width", dimensions.width + "");
		elem.setAttribute("height", dimensions.height + "");
	}

	@Override
	public void readFromXML(Widget skinWidget, Node node) {
		super.readFromXML(skinWidget, node);
		Map genAttrs = getGeneralAttributes(node);
		Map miscAttrs = getMiscAttributes(node);

		setPropertyValue("Shape.id", genAttrs.get(ID_ATTR));
		// The img attribute is cast to String and stored as the file name.
		setFileName((String) miscAttrs.get(IMG_ATTR));
	}

	@Override
	public String getSkinTypeName() {
		// An empty name goes with isSkinAble returning false, because this component takes no
		// skin.
		return "";
	}

	@Override
	public boolean isSkinAble() {
		return false;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		ImageLabel comp = new ImageLabel ();
		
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
		comp.setSource(this.getSource());
		if (this.isCut()) {
			comp.setId(this.getId());
		}
		comp.eventsList = new ArrayList<String>();
		if (this.getAvailableEvents()!=null && !this.getAvailableEvents().isEmpty()) {
			for (String event : this.getAvailableEvents()) comp.eventsList.add(event);
		}
		
		comp.eventTypes = new HashMap<String, OMLCommand>(); 
		if(this.getEventTypes()!=null && !this.getEventTypes().isEmpty()) {
			for(String key: this.getEventTypes().keySet())  comp.eventTypes.put(key, this.getEventTypes().get(key));
		}
		
		comp.setFileName(this.getFileName());
		comp.setLocation(this.getLocation());
		comp.setSize(this.getSize());
		comp.setZ_index(this.getZ_index());
		// A new Dimension is built from the original, so resizing one copy leaves the other
		// unchanged.
		comp.setDimensions(new Dimension(this.dimensions));
		
		return comp;
	}
}
