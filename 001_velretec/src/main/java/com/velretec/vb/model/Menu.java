/*
 * Models a menu component with no icon that writes no XML and cannot be skinned; refresh only
 * fires a "Refresh" property-change event.
 */
package com.velretec.vb.model;

import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Menu extends ContainerComponent {


    private static final long serialVersionUID = -1853735671634051228L;
    public static final String BACKGROUND_PROP = "BackgroundImage";

    public Menu() {
        // Empties the inherited descriptor list at construction.
        descriptorsList.clear();
    }

    @Override
    public Image getIcon() {
        return null;
    }

    @Override
    public Element getXMLCode(Document doc, Element parent) {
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
    
    public void refresh() {
        firePropertyChange("Refresh", null, "");
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
       // The copy is a fresh Menu; no state of the source is carried over.
       return new Menu();
    }
}
