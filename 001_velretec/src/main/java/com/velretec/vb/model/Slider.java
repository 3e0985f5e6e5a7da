/*
 * Models a slider component in a visual editor. It holds a float range and value, an orientation
 * and one onSlide event command, and exposes them as string-keyed properties backed by property
 * descriptors. setPropertyValue and getPropertyValue route property keys to the typed setters and
 * getters, and each setter fires a property change. getXMLCode writes general, events and misc
 * elements, and readFromXML reads them back through setPropertyValue, so the string forms that
 * getPropertyValue returns are the ones parsed on load. The edited flag lets a feature range taken
 * from the onSlide command set min and max only until a range has been set directly.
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

public class Slider extends ContainerComponent implements Cloneable {
	private static final String VALUE_ATTR = "value";
	private static final String MIN_ATTR = "min";
	private static final String MAX_ATTR = "max";
	private static final String NAME_ATTR = "name";
	private static final String SYNC_ATTR = "sync";
	private static final String ID_ATTR = "id";
	private static final String TYPE_ATTR = "type";
	private static final long serialVersionUID = 7966418768481535063L;
	protected static final String TYPE = "slider";
	/**
	 * Shared by all sliders: each constructor increments it and then stores whatever generateId
	 * returns.
	 */
	private static int _count = 0;
	public static final int HORIZONTAL_ORIENTATION = 0;
	public static final int VERTICAL_ORIENTATION = 1;
	public static final String ON_SLIDE_PROP = "ONSLIDE";
	private static final String HORIZONTAL_ORIENTATION_NAME = "horizontal";
	private static final String VERTICAL_ORIENTATION_NAME = "vertical";
	private static final String CIRCLE_ORIENTATION_NAME = "vertical";
	private static final String ORIENTATION_PROP = "Shape.orientation";
	private static final String VALUE_PROP = "Shape.value";
	private float minValue = 0;
	private float maxValue = 100;
	private float value = 0;
	private int orientation = HORIZONTAL_ORIENTATION;
	/**
	 * Set to true by setMinValue and setMaxValue. While it is true, an onSlide command no longer
	 * overwrites the range.
	 */
	private boolean edited = false;
	private OMLCommand onSlide = new OMLCommand("");
	/**
	 * Descriptors this class adds to the inherited descriptorsList. The field is transient, so
	 * default serialization skips it and leaves it null after deserialization.
	 */
	private transient IPropertyDescriptor[] newDescriptors;
	private static Logger log = Logger.getLogger(Slider.class);

	public Slider() {
		_count = generateId("Slider", ++_count);
		this.eventsList.add(ON_SLIDE_PROP);
		eventTypes.put(ON_SLIDE_PROP, new OMLCommand(""));
		// The validators apply only to editing through these descriptors. setValue, setMinValue
		// and setMaxValue accept any float without checking.
		newDescriptors = new IPropertyDescriptor[] {
				new TextPropertyDescriptor2(VALUE_PROP, "Value", "General",
						new PositiveFloatValidator()),
				new TextPropertyDescriptor2("Shape.minValue", "Min value",
						"General", new FloatValidator()),
				new TextPropertyDescriptor2("Shape.maxValue", "Max value",
						"General", new PositiveFloatValidator()),
				new TextPropertyDescriptor2("Shape.Text", "Text", "General",
						null),
				new TextPropertyDescriptor2(ON_SLIDE_PROP, "onSlide", "Events",
						null), };
		descriptorsList.addAll(Arrays.asList(newDescriptors));
		// Both the draw2d size and the inherited width and height fields are set, and they hold
		// different numbers: 120x28 versus 150x15.
		this.size = new Dimension(120, 28);
		this.width = 150;
		this.height = 15;
	}
	
	public void setOnSlide(OMLCommand onSlide) {
		this.onSlide = onSlide;
		this.firePropertyChange(ON_SLIDE_PROP, null, onSlide);
	}

	public OMLCommand getOnSlide() {
		return onSlide;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.edited = true;
		this.minValue = minValue;
		this.firePropertyChange("Shape.minValue", null, minValue);
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.edited = true;
		this.maxValue = maxValue;
		this.firePropertyChange("Shape.maxValue", null, maxValue);
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		int prevOrient = this.orientation;
		this.orientation = orientation;
		this.firePropertyChange(ORIENTATION_PROP, null, orientation);
		// Only a switch between horizontal and vertical swaps the size, so a 120x28 horizontal
		// slider set to vertical becomes 28x120. Setting the same orientation, or any other
		// number, keeps the size.
		if ((prevOrient == VERTICAL_ORIENTATION && orientation == HORIZONTAL_ORIENTATION)
				|| (prevOrient == HORIZONTAL_ORIENTATION && orientation == VERTICAL_ORIENTATION)) {
			this.setSize(new Dimension(this.getSize().height,
					this.getSize().width));
		}
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
		// The change event is fired under "value", not under the "Shape.value" key that
		// setPropertyValue and getPropertyValue use.
		this.firePropertyChange(VALUE_ATTR, null, value);
	}

	@Override
	public Image getIcon() {
		return ImageLoader.getImage("icons/vb/slider16.png");
	}

	@Override
	public void setPropertyValue(Object propertyName, Object value) {
		// Numeric properties accept any object whose toString parses, such as the "100.0" strings
		// that getPropertyValue returns. A null value throws NullPointerException, and unparseable
		// text throws NumberFormatException.
		if ("Shape.minValue".equals(propertyName)) {
			setMinValue(Float.valueOf(value.toString()));
		} else if ("Shape.maxValue".equals(propertyName)) {
			setMaxValue(Float.valueOf(value.toString()));
		} else if (ORIENTATION_PROP.equals(propertyName)) {
			setOrientation(Integer.valueOf(value.toString()));
		} else if (VALUE_PROP.equals(propertyName)) {
			setValue(Float.valueOf(value.toString()));
		} else if (ON_SLIDE_PROP.equals(propertyName)) {
			// The command is stored first. If it carries a feature range and the range was never
			// edited, the range is adopted, with feature[0] as min and feature[1] as max. The
			// edited mark is cleared again, so a later command's range applies too.
			setOnSlide((OMLCommand) value);
			OMLCommand command = new OMLCommand(value.toString());
			String[] feature = OMLCommand.getFeatureRangeInCommandIfExists(command);
			if(feature!=null && !edited) {
				setPropertyValue("Shape.minValue", feature[0]);
				setPropertyValue("Shape.maxValue", feature[1]);
				edited = false;
			}
		} else {
			super.setPropertyValue(propertyName, value);
		}

	}

	@Override
	public Object getPropertyValue(Object propertyName) {
		// Range and value come back as strings (a max of 100 gives "100.0"), orientation as a
		// boxed Integer and onSlide as the OMLCommand itself. getXMLCode casts and stringifies
		// these results.
		if (VALUE_PROP.equals(propertyName)) {
			return String.valueOf(value);
		} else if ("Shape.minValue".equals(propertyName)) {
			return String.valueOf(minValue);
		} else if ("Shape.maxValue".equals(propertyName)) {
			return String.valueOf(maxValue);
		} else if (ORIENTATION_PROP.equals(propertyName)) {
			return this.orientation;
		} else if (ON_SLIDE_PROP.equals(propertyName)) {
			return getOnSlide();
		} else {
			return super.getPropertyValue(propertyName);
		}
	}

	public String getOrientationName() {
		if (orientation == HORIZONTAL_ORIENTATION) {
			return HORIZONTAL_ORIENTATION_NAME;
		} else if (orientation == VERTICAL_ORIENTATION) {
			return VERTICAL_ORIENTATION_NAME;
		} else {
			// Any orientation number other than 0 or 1 falls through to this branch.
			return CIRCLE_ORIENTATION_NAME;
		}
	}

	@Override
	public boolean updateCLUReferences(String oldFeatureName,
			String newFeatureName) {
		String oml = onSlide.getOryginal();
		// True when the old name occurs anywhere in the command. replace treats oldFeatureName
		// as literal text.
		boolean itsMyEvent = oml.indexOf(oldFeatureName) == -1 ? false : true;
		// onSlide is rebuilt from the replaced text even when nothing matched, so it is a new
		// OMLCommand instance either way. Every occurrence is replaced: renaming "temp" to "temp2"
		// also turns "temperature" into "temp2erature".
		this.onSlide = new OMLCommand(oml.replace(oldFeatureName,
				newFeatureName));
		// super.updateCLUReferences is always evaluated, whether or not onSlide matched.
		if(itsMyEvent|super.updateCLUReferences(oldFeatureName, newFeatureName)){
			return true;
		}
		return false;
		
	}

	@Override
	public Element getXMLCode(Document doc, Element e) {
		// The superclass output is appended to e before this class adds its own children.
		e.appendChild(super.getXMLCode(doc, e));
		e.setAttribute(TYPE_ATTR, TYPE);
		Element generalNode = doc.createElement("general");
		String id = (String) getPropertyValue("Shape.id");
		generalNode.setAttribute(ID_ATTR, id);
		e.appendChild(generalNode);
		generalNode.setAttribute("text",
				(String) getPropertyValue("Shape.Text"));
		e.appendChild(generalNode);
		Element events = doc.createElement("events");
		String sync = (String) getPropertyValue("Source sync time");
		events.setAttribute(SYNC_ATTR, sync);
		// One event element is written per available event name. Its text comes from the
		// OMLCommand that getPropertyValue returns for that name, so any name that does not
		// resolve to an OMLCommand fails the cast.
		for (String event : getAvailableEvents()) {
			Element eventNode = doc.createElement("event");
			eventNode.setAttribute(NAME_ATTR, event);
			eventNode
					.appendChild(doc.createTextNode(changeOMcommandToCLUrequest((OMLCommand) getPropertyValue(event))));
			events.appendChild(eventNode);
		}
		e.appendChild(events);
		// misc carries max, min and value as the strings from getPropertyValue, and it is returned
		// to the caller.
		Element misc = doc.createElement("misc");
		misc.setAttribute(MAX_ATTR,
				String.valueOf(getPropertyValue("Shape.maxValue")));
		e.appendChild(misc);
		misc.setAttribute(MIN_ATTR,
				String.valueOf(getPropertyValue("Shape.minValue")));
		e.appendChild(misc);
		misc.setAttribute(VALUE_ATTR,
				String.valueOf(getPropertyValue(VALUE_PROP)));
		e.appendChild(misc);

		return misc;
	}

	@Override
	public void readFromXML(Widget root, Node node) {
		super.readFromXML(root, node);
		Map<String, String> gAttrs = getGeneralAttributes(node);
		Map<String, String> mAttrs = getMiscAttributes(node);
		setPropertyValue("Shape.Text", gAttrs.get("text"));
		setPropertyValue("Shape.id", gAttrs.get(ID_ATTR));
		int checkTimeValue = 0;
		try {
			// A missing or non-numeric sync attribute throws here; it is logged and the sync time
			// stays 0.
			checkTimeValue = Integer.valueOf(getEventsSyncTime(node));
		} catch (Exception e) {
			log.warn("Incorrect time of refreshing " + "the component "
					+ this.toString(), e);
		}
		setPropertyValue("Source sync time", checkTimeValue);
		getEventTypes().putAll(getEvents(node));
		// setOnSlide is called directly, not through setPropertyValue, so the command's feature
		// range is not adopted here. The stored min and max below set the range instead.
		setOnSlide(getEventTypes().get(ON_SLIDE_PROP));
		// Max, min and value pass through setPropertyValue, so each attribute must be present and
		// numeric. Afterwards edited is true, and later onSlide commands leave the range alone.
		setPropertyValue("Shape.maxValue", mAttrs.get(MAX_ATTR));
		setPropertyValue("Shape.minValue", mAttrs.get(MIN_ATTR));
		setPropertyValue("Shape.value", mAttrs.get(VALUE_ATTR));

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
		// A fresh Slider runs the constructor and so gets its own generated id and descriptors.
		// That id is replaced by the source's id only when the source is cut.
		Slider s = new Slider();

		if (!getParent().isMain())
			s.setParent(getParent());

		if (getSkin() != null)
			s.setSkin(getSkin().copy());
		s.setSourceSyncTime(this.getSourceSyncTime());
		s.setInlineStyle(this.getInlineStyle());
		s.setClassProp(this.getClassProp());
		s.setInitialized(this.isInitialized());
		s.setOnline(this.isOnline());
		s.setSource(getSource());
		if (this.isCut())
			s.setId(this.getId());

		// The event list and map are new containers, but the OMLCommand values put into the map
		// are the same objects as in the source.
		s.eventsList = new ArrayList<String>();
		if (this.getAvailableEvents() != null
				&& !this.getAvailableEvents().isEmpty())
			for (String event : this.getAvailableEvents())
				s.eventsList.add(event);

		s.eventTypes = new HashMap<String, OMLCommand>();
		if (this.getEventTypes() != null && !this.getEventTypes().isEmpty())
			for (String skey : this.getEventTypes().keySet())
				s.eventTypes.put(skey, this.getEventTypes()
						.get(skey));

		s.setText(this.getText());
		// The range is set through the setters, so the clone starts with edited set to true.
		s.setMinValue(this.getMinValue());
		s.setMaxValue(this.getMaxValue());
		s.setValue(this.getValue());
		s.setOrientation(this.getOrientation());

		s.setOnSlide(this.getOnSlide());

		// setOrientation above swaps the default size when the source is vertical. setSize below
		// then replaces that size with the source's size.
		s.setLocation(this.getLocation());
		s.setSize(this.getSize());
		s.setZ_index(this.getZ_index());

		return s;
	}
	
	@Override
	public List<OMLCommand> getAllOMLCommands() {
		// onSlide is appended to the list the superclass returns.
		List<OMLCommand> omls = super.getAllOMLCommands();
		omls.add(getOnSlide());
		return omls;
	}
	
}
