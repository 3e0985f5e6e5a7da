/*
 * Models a measuring gauge whose numeric range lives in two float fields but is exposed to the
 * property sheet as the string properties "min" and "max". setPropertyValue parses incoming text
 * into those floats. When a "Source" command arrives and the range has not been edited, it also
 * takes the range from that command's feature. getXMLCode writes general, events and misc
 * elements, and readFromXML feeds the same values back through setPropertyValue, so reloading goes
 * through the same parsing and edit tracking. clone builds a fresh Gauge through the constructor
 * and copies state into it setter by setter.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.validators.FloatValidator;
import com.velretec.vb.validators.PositiveFloatValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Measuring gauge model class.
 * 
 */
@SuppressWarnings("serial")
public class Gauge extends ContainerComponent implements Cloneable {

	private static final long serialVersionUID = 7966418768481535063L;

	protected static final String TYPE = "gauge";

	/**
	 * Shared by every Gauge instance; each constructor pre-increments it and then replaces it with
	 * whatever generateId returns.
	 */
	private static int _count = 0;

	private static final String MAX_RANGE_NAME = "max";
	private static final String MIN_RANGE_NAME = "min";

	/**
	 * File names written as "image" elements by getXMLCode; clone copies the entries into a new
	 * ArrayList.
	 */
	private List<String> graphicsList = new LinkedList<String>();
	/**
	 * The defaults give a 0..100 range; these initializers assign the fields directly, so the
	 * edited flag is not set.
	 */
	private float maxValue = 100.0f;
	private float minValue = 0.0f;
	
	/**
	 * Stays false until a range setter runs, so a freshly constructed gauge accepts the range of
	 * its first source.
	 */
	private boolean edited = false;
	
	static private transient Logger log = Logger.getLogger(Gauge.class);
	
	/**
	 * Extra descriptors appended to the inherited descriptorsList by the constructor; transient,
	 * so they are not serialized.
	 */
	private transient IPropertyDescriptor[] newDescriptors;

	/**
	 * Creates a gauge with a generated id.
	 * 
	 */
	public Gauge() {
		_count = generateId("Gauge", ++_count);

		// Max is checked by a positive-float validator, while min accepts any float; the text
		// property has no validator.
		newDescriptors = new IPropertyDescriptor[] {
				new TextPropertyDescriptor2("Shape.Text", "Text",
						"General", null),
				new TextPropertyDescriptor2(MAX_RANGE_NAME, "Max value",
						"General", new PositiveFloatValidator()),
				new TextPropertyDescriptor2(MIN_RANGE_NAME, "Min value",
						"General", new FloatValidator()) };

		this.descriptorsList.addAll(Arrays.asList(newDescriptors));
		size = new Dimension(120, 20);
	}

	@Override
	public Image getIcon() {
		return ImageLoader.load("icons/vb/gauge16.png");
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		// Both range ids take any object and parse its toString(), e.g. "12.5" becomes 12.5f;
		// non-numeric text throws NumberFormatException and a null value throws
		// NullPointerException.
		if (MAX_RANGE_NAME.equals(id)) {
			setMaxValue(Float.valueOf(value.toString()));
		} else if (MIN_RANGE_NAME.equals(id)) {
			setMinValue(Float.valueOf(value.toString()));
		} else if ("Source".equals(id)) {
			OMLCommand command = new OMLCommand(value.toString());
			// range[0] is treated as the minimum and range[1] as the maximum; both are fed back
			// through setPropertyValue, so they are parsed like user input.
			String[] range = OMLCommand.getFeatureRangeInCommandIfExists(command);
			// take the range from the source feature unless the user already set it
			if (range != null && !edited) {
				// Example: a source with range "0" and "50" sets min 0.0 and max 50.0, and edited
				// ends false, so a later source with another range replaces them again.
				setPropertyValue(MIN_RANGE_NAME, range[0]);
				setPropertyValue(MAX_RANGE_NAME, range[1]);
				edited = false;
			}
			// The source command itself is stored by the superclass whether or not a range was
			// applied.
			super.setPropertyValue(id, value);
		} else {
			super.setPropertyValue(id, value);
		}
	}
	
	@Override
	public Object getPropertyValue(Object id) {
		if (MAX_RANGE_NAME.equals(id)) {
			// Returned as text, e.g. 100.0f becomes "100.0", which is what the property sheet and
			// the misc attributes receive.
			return String.valueOf(this.getMaxValue());
		} else if (MIN_RANGE_NAME.equals(id)) {
			return String.valueOf(this.getMinValue());
		} else {
			return super.getPropertyValue(id);
		}
	}
	
	/**
	 * Get min value of Gauge Range.
	 * 
	 * @return minimum value of Gauge Range.
	 */
	public float getMinValue() {
		return minValue;
	}

	/**
	 * Sets minimum value of Range in Gauge.
	 * Notifies listeners about value change.
	 * 
	 * @param minValue
	 *            Minimum value of Range in Gauge.
	 */
	public void setMinValue(float minValue) {
		// Any call marks the range as edited, including calls from readFromXML and clone; a source
		// range clears the mark afterwards. After the others, a new source no longer supplies the range.
		edited = true;
		this.minValue = minValue;
		// The event name "Shape.minValue" differs from the descriptor id "min", so listeners must
		// watch this name.
		firePropertyChange("Shape.minValue", null, minValue);
	}

	/**
	 * Get maximum value of Gauge Range.
	 * 
	 * @return Maximum value of Gauge Range.
	 */
	public float getMaxValue() {
		return maxValue;
	}

	/**
	 * Sets maximum value of gauge range.
	 * Notifies all listeners about the change.
	 * 
	 * @param maxValue
	 *            Maximum value of Gauge Range.
	 */
	public void setMaxValue(float maxValue) {
		edited = true;
		this.maxValue = maxValue;
		firePropertyChange("Shape.maxValue", null, maxValue);
	}

	/**
	 * Get list of gauge range icons.
	 * 
	 * @return List of gauge icons.
	 */
	public List<String> getGraphicsList() {
		// Returns the live list, so changes made by a caller affect this gauge and its XML output.
		return graphicsList;
	}

	/**
	 * Set list of gauge range icons.
	 * 
	 * @param graphicsList
	 *            List of gauge icons.
	 */
	public void setGraphicsList(List<String> graphicsList) {
		// Stores the caller's list reference as given.
		this.graphicsList = graphicsList;
	}

	@Override
	public Element getXMLCode(Document doc, Element comp) {

		// The superclass's XML goes into comp first; the type attribute then marks it as a gauge.
		comp.appendChild(super.getXMLCode(doc, comp));
		comp.setAttribute("type", TYPE);

		Element generalElement = doc.createElement("general");
		generalElement.setAttribute("id", (String) getPropertyValue("Shape.id"));
		comp.appendChild(generalElement);

		generalElement.setAttribute("text",
				(String) getPropertyValue("Shape.Text"));
		comp.appendChild(generalElement);

		Element eventsNode = doc.createElement("events");
		eventsNode.setAttribute("sync", (String) getPropertyValue("Source sync time"));

		for (String eventName : getAvailableEvents()) {
			Element eventElem = doc.createElement("event");
			eventElem.setAttribute("name", eventName);
			// Each available event is written with its command converted by
			// changeOMcommandToCLUrequest.
			eventElem.appendChild(doc.createTextNode(changeOMcommandToCLUrequest(((OMLCommand)getPropertyValue(eventName)))));
			eventsNode.appendChild(eventElem);
		}

		comp.appendChild(eventsNode);

		Element miscNode = doc.createElement("misc");
		// The range is written in the text form produced by getPropertyValue, e.g. max="100.0"
		// min="0.0".
		miscNode.setAttribute(MAX_RANGE_NAME, String.valueOf(getPropertyValue(MAX_RANGE_NAME)));
		miscNode.setAttribute(MIN_RANGE_NAME, String.valueOf(getPropertyValue(MIN_RANGE_NAME)));
		
		comp.appendChild(miscNode);

		// Each graphics entry becomes an "image" child of the events element.
		for (String file : graphicsList) {
			Element img = doc.createElement("image");
			img.appendChild(doc.createTextNode(file));
			eventsNode.appendChild(img);
		}

		comp.appendChild(eventsNode);

		return miscNode;
	}

	@Override
	public void readFromXML(Widget skinWidget, Node node) {
		super.readFromXML(skinWidget, node);

		Map genAttrs = getGeneralAttributes(node);
		Map miscAttrs = getMiscAttributes(node);
		
		
		setPropertyValue("Shape.Text", genAttrs.get("text"));
		setPropertyValue("Shape.id", genAttrs.get("id"));
		// The sync time falls back to 0 and a warning is logged when the events element's sync
		// text is missing or not an integer.
		int time = 0;
		try {
			time = Integer.valueOf(getEventsSyncTime(node));
		} catch (Exception e) {
			log.warn("Incorrect time of refreshing the component: " + toString(), e);
		}
		setPropertyValue("Source sync time",  time);
		// putAll merges the loaded events into the existing map, replacing entries with the same
		// name.
		this.getEventTypes().putAll(getEvents(node));

		// Both values go through the range setters, so after loading the gauge counts as edited
		// and a later source no longer overwrites the loaded range.
		setPropertyValue(MAX_RANGE_NAME, miscAttrs.get(MAX_RANGE_NAME));
		setPropertyValue(MIN_RANGE_NAME, miscAttrs.get(MIN_RANGE_NAME));
	}

	@Override
	public String getSkinTypeName() {
		return "gauge";
	}

	@Override
	public boolean isSkinAble() {
		return true;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Building through the constructor gives the copy a new generated id and advances the
		// shared counter; the original id is reused only for a cut.
		Gauge comp = new Gauge();
		
		// The parent is carried over only when it is not the main container.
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
		
		// The map is new, but its values are the same OMLCommand objects as the original's.
		comp.eventTypes = new HashMap<String, OMLCommand>(); 
		if(this.getEventTypes()!=null && !this.getEventTypes().isEmpty()) {
			for(String key: this.getEventTypes().keySet())  comp.eventTypes.put(key, this.getEventTypes().get(key));
		}
		
		comp.setText(this.getText());
		// These setters mark the clone as edited, so its range is kept even if its source supplies
		// one.
		comp.setMaxValue(this.getMaxValue());
		comp.setMinValue(this.getMinValue());
		comp.graphicsList = new ArrayList<String>();
		if(this.getGraphicsList()!=null && !this.getGraphicsList().isEmpty()) {
			for(String key: this.getGraphicsList())  comp.graphicsList.add(key);
		}
	
		comp.setLocation(this.getLocation());
		comp.setSize(this.getSize());
		comp.setZ_index(this.getZ_index());
		return comp;
	}
}
