/*
 * Models a BeaconComponent button with a gray default font, the type "oneButton" and an optional
 * icon path. The constructor advances a static counter through generateId and sets the inherited
 * type and font fields. clone rebuilds a copy from a new instance and clones each beacon into a
 * new list.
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
import org.eclipse.swt.graphics.Image;

/**
 * <p>
 * Class OneButton represents the BUS one button in VisuBuilder
 * </p>
 * 
 */
public class OneButton extends BeaconComponent {

    private static final long serialVersionUID = 7125030521291182205L;

    /** Counter for generating unique id */
    private static int _count = 0;

    private String iconPath;

    public OneButton() {
        super();
        // generateId receives the pre-incremented counter, and its return value becomes the
        // counter for the next instance.
        _count = generateId("OneButton", ++_count);
        type = "oneButton";
        font = new FontProperties();
        font.setColor(ColorConstants.gray.getRGB());
    }

    @Override
    public Image getIcon() {
        return ImageLoader.getImage("icons/vb/oneButton16.png");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        OneButton oneButton = new OneButton();
        if (!this.getParent().isMain()) {
            oneButton.setParent(this.getParent());
        }
        // The skin reference is set unchanged, so both buttons hold the same skin object, null
        // included.
        oneButton.setSkin(this.getSkin());
        oneButton.setSourceSyncTime(this.getSourceSyncTime());
        oneButton.setInlineStyle(this.getInlineStyle());
        oneButton.setClassProp(this.getClassProp());
        oneButton.setInitialized(this.isInitialized());
        oneButton.setOnline(this.isOnline());
        oneButton.setSource(this.getSource());
        
        if (this.isCut()) {
            oneButton.setId(this.getId());
        }
        
        oneButton.eventsList = new ArrayList<String>();
        if (this.getAvailableEvents() != null && !this.getAvailableEvents().isEmpty()) {
            for (String event : this.getAvailableEvents()) {
                oneButton.eventsList.add(event);
            }
        }

        // A new map is built, but its OMLCommand values are the same objects as in the source.
        oneButton.eventTypes = new HashMap<String, OMLCommand>();
        if (this.getEventTypes() != null && !this.getEventTypes().isEmpty()) {
            for (String key : this.getEventTypes().keySet()) {
                oneButton.eventTypes.put(key, this.getEventTypes().get(key));
            }
        }

        // The copy gets its own LinkedList filled with the result of clone() on each source
        // Beacon.
        List<Beacon> list = new LinkedList<Beacon>();

        for (Beacon beacon : this.beacons) {
            list.add((Beacon) beacon.clone());
        }

        oneButton.beacons = list;

        oneButton.setLocation(this.getLocation());
        oneButton.setSize(this.getSize());
        oneButton.setZ_index(this.getZ_index());
        // The font is not copied, so the clone keeps the gray default font set by its constructor.
        oneButton.setIconPath(this.getIconPath());
        return oneButton;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * This setter fires no property-change event, while setFont does.
     */
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setFont(FontProperties font) {
        this.font = font;
        firePropertyChange("Font", null, font);
    }
}
