/*
 * Base model for diagram shapes holding a location and size, exposing X, Y, Width and Height as
 * editable string properties. The property view reads values through getPropertyValue. It writes
 * them through setPropertyValue, which parses the string and routes to setLocation or setSize;
 * those fire LOCATION_PROP or SIZE_PROP. Descriptors are built per instance into descriptorsList,
 * but getPropertyDescriptors returns those of a cached prototype of the same class. The
 * descriptors and the copy and cut flags are transient and are not restored by serialization.
 */
package com.velretec.visual.base.model;

import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.validators.PositiveIntegerValidator;
import com.velretec.visual.base.properties.PropertyDescriptorCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * getPropertyValue and setPropertyValue here handle only the four geometry ids; subclasses reach
 * size and descriptorsList directly.
 */
public abstract class VisualBaseComponent extends ModelElement {

	/** Property ID to use when either X or Y location of this shape is modified. */
	public static final String LOCATION_PROP = "Shape.Location";
	public static final String XPOS_PROP = "Shape.xPos";
	public static final String YPOS_PROP = "Shape.yPos";
	public static final String SIZE_PROP = "Shape.Size";
	public static final String HEIGHT_PROP = "Shape.Height";
	public static final String WIDTH_PROP = "Shape.Width";
	public static final String SOURCE_CONNECTIONS_PROP = "Shape.SourceConn";
	public static final String TARGET_CONNECTIONS_PROP = "Shape.TargetConn";
	/**
	 * Final and changed in place by setLocation, so listeners receive this live object as the new
	 * value while getLocation hands out copies.
	 */
	private final Point location = new Point(0, 0);
	/**
	 * Defaults to 49 by 25; setSize copies into this object rather than replacing it.
	 */
	protected Dimension size = new Dimension(49, 25);
	protected static final String APPEREANCE_CATEGORY = "Appereance";
	protected static final String GENERAL_CATEGORY = "General";
	
	/**
	 * Used only to fill descriptorsList in the constructor.
	 */
	private transient IPropertyDescriptor[] newDescriptors;

	protected transient List<IPropertyDescriptor> descriptorsList;
	
	/**
	 * Transient booleans come back as false after deserialization.
	 */
	private transient boolean isCopied = false;
	private transient boolean isCut = false;
	
	private static final long serialVersionUID = -7067904728260771633L;

	private String interfaceName;


	/**
	 * Builds the four geometry descriptors, each checked by a positive-integer validator and
	 * placed in APPEREANCE_CATEGORY.
	 */
	public VisualBaseComponent() {
		descriptorsList = new ArrayList<IPropertyDescriptor>();
		newDescriptors = new IPropertyDescriptor[] {
				new TextPropertyDescriptor2(XPOS_PROP, "X", APPEREANCE_CATEGORY, new PositiveIntegerValidator()),
				new TextPropertyDescriptor2(YPOS_PROP, "Y", APPEREANCE_CATEGORY, new PositiveIntegerValidator()),
				new TextPropertyDescriptor2(VisualBaseComponent.WIDTH_PROP,
								"Width", APPEREANCE_CATEGORY,
								new PositiveIntegerValidator()),
				new TextPropertyDescriptor2(VisualBaseComponent.HEIGHT_PROP,
								"Height", APPEREANCE_CATEGORY,
								new PositiveIntegerValidator()) };

		// addAll copies the entries into the mutable list, so later additions leave the array
		// untouched.
		descriptorsList.addAll(Arrays.asList(newDescriptors));
	}

	public List<IPropertyDescriptor> getDescriptorList() {
		return descriptorsList;
	}

	/**
	 * Reads descriptors from the cached prototype of this class rather than from this instance's
	 * descriptorsList. The result is null if the prototype cannot be created.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return PropertyDescriptorCache.getComponentDescriptors(this);
	}

	/**
	 * Values are strings to match the text descriptors; unknown ids give null.
	 */
	public Object getPropertyValue(Object id) {
		Object result = null;
		if (VisualBaseComponent.XPOS_PROP.equals(id)) {
			result = Integer.toString(location.x);
		} else if (VisualBaseComponent.YPOS_PROP.equals(id)) {
			result = Integer.toString(location.y);
		} else if (VisualBaseComponent.HEIGHT_PROP.equals(id)) {
			result = Integer.toString(size.height);
		} else if (VisualBaseComponent.WIDTH_PROP.equals(id)) {
			result = Integer.toString(size.width);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Returns a <strong>copy</strong> of this shape's Point location. This
	 * method should be called to retrieve the actual location of a shape, as it
	 * is used to store the location internally.
	 * 
	 * @return The shape's Point location.
	 */
	public Point getLocation() {
		return location.getCopy();
	}

	public Dimension getSize() {
		return size.getCopy();
	}

	/**
	 * Returns the ModelElement's bounds as a new rectangle.
	 * 
	 * @return Rectangle representing the ModelElement's bounds
	 */
	public Rectangle getRect() {
		return new Rectangle(location.x, location.y, size.width, size.height);
	}

	/**
	 * Sets the X and Y location of a shape. If the X and Y values are different
	 * from this shape's current position, all listeners will be notified of a
	 * property change to {@link #LOCATION_PROP}.
	 * 
	 * @param newLocation
	 *            The new location value.
	 */
	public void setLocation(Point newLocation) {
		if (newLocation == null) {
			throw new IllegalArgumentException();
		}
		// An unchanged location returns early, so no event fires.
		if (newLocation.equals(new Point(getLocation().x, getLocation().y)))
			return;
		// The old value must be a copy because location is changed in place on the next line.
		Point oldLocation = getLocation().getCopy();
		location.setLocation(newLocation);
		// The new value is the live field, so a listener that keeps it sees later moves too.
		firePropertyChange(LOCATION_PROP, oldLocation, location);
	}

	/**
	 * Values must be decimal Strings: a non-numeric string throws NumberFormatException and a
	 * non-String throws ClassCastException. For example, XPOS "120" at (10, 20) becomes
	 * setLocation(120, 20). Unknown ids are ignored.
	 */
	public void setPropertyValue(Object id, Object value) {
		int val;
		if (VisualBaseComponent.XPOS_PROP.equals(id)) {
			val = Integer.parseInt((String) value);
			setLocation(new Point(val, location.y));
		} else if (VisualBaseComponent.YPOS_PROP.equals(id)) {
			val = Integer.parseInt((String) value);
			setLocation(new Point(location.x, val));
		} else if (VisualBaseComponent.HEIGHT_PROP.equals(id)) {
			val = Integer.parseInt((String) value);
			setSize(new Dimension(size.width, val));
		} else if (VisualBaseComponent.WIDTH_PROP.equals(id)) {
			val = Integer.parseInt((String) value);
			setSize(new Dimension(val, size.height));
		}
	}

	public void resetPropertyValue(Object id) {

	}

	public boolean isPropertySet(Object id) {
		return false;
	}
	
	public boolean isCopied() {
		return isCopied;
	}

	public void setCopied(boolean isCopied) {
		this.isCopied = isCopied;
	}
	
	public boolean isCut() {
		return isCut;
	}

	public void setCut(boolean isCut) {
		this.isCut = isCut;
	}
	
	/**
	 * Null is ignored. Unlike setLocation, the event fires even for an unchanged size, with null
	 * as the old value.
	 */
	public void setSize(Dimension newSize) {
		if (newSize != null) {
			this.size.setSize(newSize);
			firePropertyChange(SIZE_PROP, null, size);
		}
	}
	
	/**
	 * A null old value makes the event fire although the location has not changed, so listeners
	 * refresh.
	 */
	public void refreshLocation() {
		firePropertyChange(LOCATION_PROP, null, location);
	}
	
	public abstract boolean updateCLUReferences(String oldName, String newName);
	
	/**
	 * Unlike the transient flags, interfaceName is serialized with the component.
	 */
	public void setInterfaceName(String interfaceName) {
		this.interfaceName=interfaceName;
	}
	
	public String getInterfaceName() {
		return interfaceName;
	}
}
