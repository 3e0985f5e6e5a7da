/*
 * Models a builder component drawn by default in blue italic text that carries a text, a target
 * page name and font settings, each editable through property descriptors registered in the
 * constructor. setPropertyValue and getPropertyValue route property ids to the typed setters and
 * getters. Each of those setters fires a property-change event, and unmatched ids fall through to
 * ContainerComponent. getXMLCode and readFromXML write and read the same general attributes (text,
 * id, page), plus font attributes in a misc element. clone rebuilds an equivalent LinkButton field
 * by field.
 */
package com.velretec.vb.model;

import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.properties.descriptors.FontPropertyDescriptor;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.properties.model.FontProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Class LinkButton represents the link button aka label in VisuBuilder
 * </p>
 * 
 */
public class LinkButton extends ContainerComponent implements Cloneable {

    /**
     * These names are used both when writing in getXMLCode and when reading back in readFromXML,
     * so the two stay in step.
     */
    private static final String MISC_ELEMENT = "misc";

    private static final String PAGE_ATTR = "page";

    private static final String ID_ATTR = "id";

    private static final String TEXT_ATTR = "text";

    private static final String GENERAL_ELEMENT = "general";

    private static final String TYPE_ATTR = "type";

    private static final long serialVersionUID = 766710796486208863L;

    /** Counter for generating unique id */
    private static int _count = 0;

    protected static final String TYPE = "link";

    /**
     * Property ids matched in setPropertyValue and getPropertyValue; the font uses the literal
     * "Font" rather than a constant.
     */
    private static final String TEXT_PROP = "Shape.Text";
    private static final String PAGE_PROP = "Page";

    private FontProperties font;
    private String pageName = "";

    /**
     * Marked transient, so Java serialization skips this array.
     */
    private transient IPropertyDescriptor[] newDescriptors;

    public LinkButton() {
        // generateId receives the pre-incremented shared counter, and its return value becomes the
        // counter for the next instance.
        _count = generateId("Link", ++_count);
        font = new FontProperties();
        font.setColor(ColorConstants.blue.getRGB());
        font.getFontData().setStyle(SWT.ITALIC);
        newDescriptors = new IPropertyDescriptor[] {
                new TextPropertyDescriptor2(TEXT_PROP, "Text", "General", null),
                new TextPropertyDescriptor2(PAGE_PROP, "PageName", "General", null),
                new FontPropertyDescriptor("Font", "Font") };

        // Adds the three descriptors to those already in the inherited descriptorsList, keeping
        // the inherited ones.
        descriptorsList.addAll(Arrays.asList(newDescriptors));
    }

    @Override
    public Image getIcon() {
        return ImageLoader.getImage("icons/vb/button16.png");
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        firePropertyChange(TEXT_PROP, null, text);
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
        firePropertyChange(PAGE_PROP, null, pageName);
    }

    public void setFont(FontProperties font) {
        this.font = font;
        firePropertyChange("Font", null, font);
    }

    public FontProperties getFont() {
        return font;
    }

    @Override
    public void setPropertyValue(Object id, Object value) {
        if (TEXT_PROP.equals(id)) {
            // String.valueOf turns a null value into the four-letter text "null". readFromXML
            // passes an empty string for a missing attribute instead.
            setText(String.valueOf(value));
        } else if (PAGE_PROP.equals(id)) {
            setPageName(String.valueOf(value));
        } else if ("Font".equals(id)) {
            setFont((FontProperties) value);
        } else {
            super.setPropertyValue(id, value);
        }
    }

    @Override
    public Object getPropertyValue(Object id) {
        if (TEXT_PROP.equals(id)) {
            return text;
        } else if (PAGE_PROP.equals(id)) {
            return getPageName();
        } else if ("Font".equals(id)) {
            return getFont();
        } else {
            return super.getPropertyValue(id);
        }
    }

    @Override
    public boolean updateCLUReferences(String oldCLUName, String newCLUName) {
        return false;
    }

    @Override
    public Element getXMLCode(Document document, Element rootClu) {
        // The inherited XML is appended to rootClu first. Then rootClu is tagged with type "link",
        // and one general element is filled with text, id and page, each read back through
        // getPropertyValue.
        rootClu.appendChild(super.getXMLCode(document, rootClu));
        rootClu.setAttribute(TYPE_ATTR, TYPE);
        Element general = document.createElement(GENERAL_ELEMENT);
        // text
        general.setAttribute(TEXT_ATTR, (String) getPropertyValue(TEXT_PROP));
        rootClu.appendChild(general);
        //id
        general.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
        rootClu.appendChild(general);
        //page
        general.setAttribute(PAGE_ATTR, (String) getPropertyValue(PAGE_PROP));
        rootClu.appendChild(general);
        // font
        final Element miscElement = document.createElement(MISC_ELEMENT);

        // Each font map entry becomes one attribute of the misc element; keys and values are cast
        // to String, so the map must hold strings.
        for (Map.Entry ent : font.toMap().entrySet()) {
            miscElement.setAttribute((String) ent.getKey(), (String) ent.getValue());
        }
        // The misc element is handed back to the caller without being appended to rootClu here.
        return miscElement;
    }

    @Override
    public void readFromXML(Widget data, Node node) {
        // Inherited attributes are read first. Then text and page fall back to an empty string
        // when absent, while the id is passed on exactly as found, possibly null.
        super.readFromXML(data, node);

        final Map<String, String> generalP = getGeneralAttributes(node);
        final Map<String, String> miscP = getMiscAttributes(node);

        setPropertyValue(TEXT_PROP, generalP.get(TEXT_ATTR) != null ? generalP.get(TEXT_ATTR) : "");
        setPropertyValue("Shape.id", generalP.get(ID_ATTR));
        setPropertyValue(PAGE_PROP, generalP.get(PAGE_ATTR) != null ? generalP.get(PAGE_ATTR) : "");

        // Font settings are loaded into the existing FontProperties object rather than replacing
        // it.
        font.loadFromMap(miscP);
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
        // Starts from a fresh LinkButton, so the copy has its own generated id and default font
        // before fields are copied over.
        LinkButton linkButton = new LinkButton();
        // The parent is carried over only when isMain() on it returns false; otherwise setParent
        // is not called on the copy.
        if (!this.getParent().isMain()) {
            linkButton.setParent(this.getParent());
        }
        if (this.getSkin() != null) {
            // The skin goes through copy() before being set; a null skin is skipped.
            linkButton.setSkin(this.getSkin().copy());
        }
        linkButton.setSourceSyncTime(this.getSourceSyncTime());
        linkButton.setInlineStyle(this.getInlineStyle());
        linkButton.setClassProp(this.getClassProp());
        linkButton.setInitialized(this.isInitialized());
        linkButton.setOnline(this.isOnline());
        linkButton.setSource(this.getSource());

        // Only a cut component keeps its id; any other copy keeps the id its constructor
        // generated.
        if (this.isCut()) {
            linkButton.setId(this.getId());
        }
        
        // A new event list and map are built for the copy, but the OMLCommand values placed in the
        // map are the same objects as in the source.
        linkButton.eventsList = new ArrayList<String>();
        if (this.getAvailableEvents() != null && !this.getAvailableEvents().isEmpty()) {
            for (String event : this.getAvailableEvents()) {
                linkButton.eventsList.add(event);
            }
        }

        linkButton.eventTypes = new HashMap<String, OMLCommand>();
        if (this.getEventTypes() != null && !this.getEventTypes().isEmpty()) {
            for (String key : this.getEventTypes().keySet()) {
                linkButton.eventTypes.put(key, this.getEventTypes().get(key));
            }
        }

        linkButton.setText(this.getText());
        // The same FontProperties instance is set on both buttons, so a change made through one
        // button's FontProperties shows on the other.
        linkButton.setFont(this.getFont());
        linkButton.setPageName(this.getPageName());
        linkButton.setLocation(this.getLocation());
        linkButton.setSize(this.getSize());
        linkButton.setZ_index(this.getZ_index());
        return linkButton;
    }

}
