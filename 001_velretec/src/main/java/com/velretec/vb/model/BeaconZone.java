/*
 * Specialises the beacon component as a beacon zone: its constructor sets the type, a gray font
 * and a counter-based id, and empties the inherited descriptor list. clone builds a new zone,
 * copies the shared state, and rebuilds commands and beacons so the copy shares none of them.
 */
package com.velretec.vb.model;

import com.velretec.om.model.Beacon;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.model.FontProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Image;

public class BeaconZone extends BeaconComponent {
	private static final long serialVersionUID = -8547760656352566289L;
	/**
	 * Shared by all instances; the first zone created gets id "BeaconZone0", the next
	 * "BeaconZone1".
	 */
	private static int _count = 0;

	public BeaconZone() {
		setId("BeaconZone" + _count++);
		type = "beaconZone";
		font = new FontProperties();
		font.setColor(ColorConstants.gray.getRGB());
		// Removes every descriptor the superclass registered, so the zone exposes none.
		descriptorsList.clear();
	}

	@Override
	public Image getIcon() {
		return ImageLoader.load("icons/vb/oneButton16.png");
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
	public Object clone() {
		// The constructor advances the shared counter, so the copy has a fresh id unless the
		// original is cut.
		BeaconZone clone = new BeaconZone();
		clone.setParent(getParent());
		clone.setSkin(getSkin());
		clone.setSourceSyncTime(getSourceSyncTime());
		clone.setInlineStyle(getInlineStyle());
		clone.setClassProp(getClassProp());
		clone.setInitialized(isInitialized());
		clone.setOnline(isOnline());
		// getSource() must not be null; the command is rebuilt from its stored text so the copy
		// does not share the object.
		clone.setSource(new OMLCommand(getSource().getOryginal()));
		if (isCut()) {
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
				// Each event command is rebuilt the same way, so editing the copy's events leaves
				// the original's intact.
				clone.eventTypes.put(key, new OMLCommand(getEventTypes().get(key).getOryginal()));
			}
		}

		List<Beacon> newBeacons = new LinkedList<Beacon>();
		for (Beacon beacon : this.beacons) {
			newBeacons.add((Beacon) beacon.clone());
		}
		clone.beacons = newBeacons;

		// set size and position
		clone.setLocation(new Point(10, 10));
		clone.setSize(getSize());
		clone.setZ_index(getZ_index());

		return clone;
	}

}
