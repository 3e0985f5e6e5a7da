/*
 * Models a component that holds a list of beacons, each carrying named events with commands, and
 * moves that state to and from an XML DOM. getXMLCode lets the superclass write its part into
 * parent, then adds a type attribute, a general element with the id, and a beacons element with
 * one beacon child per beacon and one event child per event. It builds a misc element from the
 * font and returns it to the caller. getAllOMLCommands and clone both walk the beacon list, which
 * is the state these methods share.
 */
package com.velretec.vb.model;

import com.velretec.om.model.Beacon;
import com.velretec.om.model.BeaconEvent;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.model.FontProperties;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BeaconComponent extends ContainerComponent implements Cloneable {

	private static final long serialVersionUID = -5355224834025363205L;
	private static final String MISC_ELEMENT = "misc";
	private static final String ID_ATTR = "id";
	private static final String NAME_ATTR = "name";
	private static final String GENERAL_ELEMENT = "general";
	private static final String TYPE_ATTR = "type";
	private static final String BEACONS_ELEMENT = "beacons";
	/**
	 * Written as the parent's type attribute by getXMLCode; null here, so subclasses such as
	 * BeaconZone assign it in their constructor.
	 */
	protected String type = null;
	/**
	 * Left null by this constructor, but getXMLCode dereferences it, so a subclass must create it
	 * before any export.
	 */
	protected FontProperties font;

	protected List<Beacon> beacons = new LinkedList<Beacon>();

	public BeaconComponent() {
	}

	@Override
	public Image getIcon() {
		return ImageLoader.load("icons/vb/oneButton16.png");
	}

	@Override
	public Element getXMLCode(Document doc, Element parent) {
		Element tmp;
		// The superclass output is appended first, so the type attribute and the general, beacons
		// and misc content follow it.
		parent.appendChild(super.getXMLCode(doc, parent));
		parent.setAttribute(TYPE_ATTR, type);

		tmp = doc.createElement(GENERAL_ELEMENT);
		tmp.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
		parent.appendChild(tmp);

		tmp = doc.createElement(BEACONS_ELEMENT);
		for (Beacon beacon : beacons) {
			Element eBeacon = doc.createElement("beacon");
			eBeacon.setAttribute(NAME_ATTR, beacon.getName());
			eBeacon.setAttribute("sn", beacon.getSerialNumber());

			for (BeaconEvent event : beacon.getBeaconEvents()) {
				Element eEvent = doc.createElement("event");
				// Event names are upper-cased on export, so an event named "enter" is written as
				// "ENTER".
				eEvent.setAttribute(NAME_ATTR, event.getName().toUpperCase());
				// The command is converted by changeOMcommandToCLUrequest rather than written in
				// its stored form.
				eEvent.appendChild(doc.createTextNode(changeOMcommandToCLUrequest(event.getCommand())));
				eBeacon.appendChild(eEvent);
			}
			tmp.appendChild(eBeacon);
		}
		parent.appendChild(tmp);

		tmp = doc.createElement(MISC_ELEMENT);
		Map<String, String> map = font.toMap();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			tmp.setAttribute(entry.getKey(), entry.getValue());
		}

		// The misc element is not attached to parent here; the caller receives it and decides
		// where it goes.
		return tmp;
	}

	@Override
	protected void generateDimensionAttributes(final Element element) {
		element.setAttribute("width", (String) getPropertyValue("Shape.Width"));
		element.setAttribute("height", (String) getPropertyValue("Shape.Height"));
	}

	@Override
	public void readFromXML(Widget parent, Node node) {
		super.readFromXML(parent, node);

		// Only the id is restored beyond what the superclass reads.
		Map<String, String> generalAttributes = getGeneralAttributes(node);

		// set general attributes
		setPropertyValue("Shape.id", generalAttributes.get(ID_ATTR));

	}

	@Override
	public String getSkinTypeName() {
		return "";
	}

	@Override
	public boolean isSkinAble() {
		return false;
	}

	public List<Beacon> getBeacons() {
		return beacons;
	}

	public void setBeacons(final List<Beacon> beacons) {
		this.beacons = beacons;
	}

	public String getType() {
		return type;
	}

	@Override
	public List<OMLCommand> getAllOMLCommands() {
		// Adds every beacon event's command to the list the superclass returned, so that list is
		// extended in place.
		List<OMLCommand> list = super.getAllOMLCommands();
		for (Beacon beacon : beacons) {
			for (BeaconEvent be : beacon.getBeaconEvents()) {
				list.add(be.getCommand());
			}
		}
		return list;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		BeaconComponent clone = new BeaconComponent();
		clone.text = text;
		clone.type = type;
		// getParent() must not be null here; a clone of a child of the main container gets no
		// parent.
		if (!getParent().isMain()) {
			clone.setParent(getParent());
		}
		clone.setClassProp(getClassProp());
		clone.setInitialized(isInitialized());
		clone.setOnline(isOnline());
		// Only a cut keeps the original id, so a cut-and-paste keeps identity while a copy does
		// not.
		if (isCut()) {
			clone.setId(getId());
		}

		List<Beacon> newBeacons = new LinkedList<Beacon>();
		// Each beacon is cloned so edits to the copy's beacons do not reach the original.
		for (Beacon beacon : this.beacons) {
			newBeacons.add((Beacon) beacon.clone());
		}
		clone.beacons = newBeacons;

		// set size and location
		clone.setLocation(getLocation());
		clone.setSize(getSize());
		clone.setZ_index(getZ_index());

		return clone;
	}
}
