/*
 * Models a thermostat control on a page: it holds display text, a font, a map of custom names and
 * a show-temperature flag, exposes them through the property get/set methods, and writes or reads
 * them as XML. Display text is resolved the same way in getText and getXMLCode: the part after
 * "->" is kept, then replaced by a non-empty custom name for it. Turning the temperature flag on
 * or off also swaps the app skin, which needs a parent with a root container. clone builds a fresh
 * instance and copies shared component state field by field.
 */
package com.velretec.vb.model;

import com.velretec.Messages;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.utils.ImageLoader;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.properties.descriptors.CheckboxPropertyDescriptor;
import com.velretec.vb.properties.descriptors.FontPropertyDescriptor;
import com.velretec.vb.properties.descriptors.TextPropertyDescriptor2;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.properties.model.FontProperties;
import com.velretec.vb.properties.model.SkinProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ThermostatButton extends ContainerComponent implements Cloneable {
	
	private static final long serialVersionUID = 7244403850915890798L;
	
	private static final String ID_ATTR = "id";
	private static final String TEXT_ATTR = "text";
	private static final String TYPE_ATTR = "type";
	
	private static final String GENERAL_ELEMENT = "general";
	private static final String MISC_ELEMENT = "misc";
	private static final String SHOW_TEMPERATURE_ATTR = "showTemperature";
	
	public static final String SHOW_TEMPERATURE_PROP = "showTemperature";
	
	/**
	 * Extra property-sheet entries built in the constructor and appended to the inherited
	 * descriptorsList; being transient, Java serialization skips them.
	 */
	private transient IPropertyDescriptor[] newDescriptors;
	
	private FontProperties font;
	/**
	 * Maps a feature name to the label shown in its place; the TreeMap keeps keys sorted.
	 */
	private Map<String, String> customNames = new TreeMap<String, String>();

	private boolean showTemperature = false;

	private static final String TYPE = "thermostat";
	
	private static int _count = 0;
	public ThermostatButton() {
		// _count is static and shared by every instance: it is pre-incremented, passed to
		// generateId, and replaced by whatever generateId returns.
		_count = generateId("Thermostat", ++_count);
		font = new FontProperties();
		// New buttons start with blue italic text.
		font.setColor(ColorConstants.blue.getRGB());
		font.getFontData().setStyle(SWT.ITALIC);
		
		newDescriptors = new IPropertyDescriptor[] {
				new TextPropertyDescriptor2("Shape.Text", "Text", "General", null),
				new FontPropertyDescriptor("Font", "Font"),
				new CheckboxPropertyDescriptor(SHOW_TEMPERATURE_PROP, Messages.common_lblShowTemp, "General"),
		}	;		
		descriptorsList.addAll(Arrays.asList(newDescriptors));
		setDefaultSkinName("Termometr"); // NON-NLS-1
	}

	public FontProperties getFont() {
		return font;
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		// Ids not matched below fall through to the superclass.
		if ("Shape.Text".equals(id)) {
			setText(String.valueOf(value));
		} else if ("Font".equals(id)) {
			setFont((FontProperties) value);
		} else if ("Source".equals(id)) {
			setText(String.valueOf(value));
			super.setPropertyValue(id, value);
		} else if ("CustomName".equals(id)) {
			setCustomNames((Map<String, String>) value);
		} else if (SHOW_TEMPERATURE_PROP.equals(id)) {
			// Goes through the setter so the skin is switched and a change event fired; the cast
			// unboxes, so the value must be a non-null Boolean.
			setShowTemperature((Boolean) value);
		} else {
			super.setPropertyValue(id, value);
	    }			
	}

	@Override
	public Object getPropertyValue(Object propName) {
		 if ("Shape.Text".equals(propName)) {
			 // Returns the raw stored text, not the resolved label from getText.
			 return text;
		 } else if ("Font".equals(propName)) {
			return getFont();
		} else if ("CustomName".equals(propName)) {
			return getCustomNames();
		} else if (SHOW_TEMPERATURE_PROP.equals(propName)) {
			return isShowTemperature();
		} else {
			return super.getPropertyValue(propName);
		}
	}

	@Override
	public boolean updateCLUReferences(String oldClu, String newClu) {
		return false;
	}

	@Override
	public Element getXMLCode(Document doc, Element parrentElement) {
		// The superclass element is appended first, then the type attribute marks the parent
		// element as a thermostat.
		parrentElement.appendChild(super.getXMLCode(doc, parrentElement));
		parrentElement.setAttribute(TYPE_ATTR, TYPE);
		
		Element general = doc.createElement(GENERAL_ELEMENT);

		String text = (String) getPropertyValue("Shape.Text");
		// With limit -1 the split keeps empty parts, and index 1 is the part after the first
		// arrow: "CLU1->Therm" gives "Therm", "a->b->c" gives "b".
		if (text.contains("->"))
			text = text.split("->", -1)[1];

		// A stored custom name for that part replaces it; an empty one is ignored.
		String customName = getCustomNames().get(text);
		if (customName != null && !customName.isEmpty())
			text = customName;

		general.setAttribute(TEXT_ATTR, text);
		parrentElement.appendChild(general);
		
		general.setAttribute(ID_ATTR, (String) getPropertyValue("Shape.id"));
		// appendChild on a node already under the same parent moves it to the end, so general is
		// attached once and carries all three attributes.
		parrentElement.appendChild(general);
		
		general.setAttribute(SHOW_TEMPERATURE_ATTR, Boolean.toString((Boolean) getPropertyValue(SHOW_TEMPERATURE_PROP)));
		parrentElement.appendChild(general);
		
		Element events = doc.createElement("thermostats");
		OMLCommand cmd = (OMLCommand) getPropertyValue("Source");
		// The source command string is split on "|" into one command per thermostat, so "a|b"
		// yields two thermostat elements.
		String commandsArray[] = cmd.toString().split("\\|");
		List<String> commands = Arrays.asList(commandsArray);
		
		for (String command : commands) {
			OMLCommand omlCommand = new OMLCommand(command);			
			Element thermostat = doc.createElement("thermostat");
			thermostat.setAttribute("name", omlCommand.getFeatureName());
			
			// The customName attribute comes from the same map, keyed by feature name.
			String custName = getCustomNames().get(omlCommand.getFeatureName());
			thermostat.setAttribute("customName", custName);
			events.appendChild(thermostat);
		}
		parrentElement.appendChild(events);
		

		Element misc = doc.createElement(MISC_ELEMENT);		
		// Font settings go into the misc element, which is returned rather than appended here.
		Map<String, String> fontProps = font.toMap();
		for (Map.Entry<String, String> entry : fontProps.entrySet()) {
			misc.setAttribute(entry.getKey(), entry.getValue());
		}
		return misc;
	}
	
	@Override
	public void readFromXML(Widget root, Node node) {
		super.readFromXML(root, node);
		
		// Text and id go through setPropertyValue so setText and the superclass handle them.
		Map<String, String> general = getGeneralAttributes(node);
		Map<String, String> misc = getMiscAttributes(node);

		setPropertyValue("Shape.Text", general.get(TEXT_ATTR));
		setPropertyValue("Shape.id", general.get(ID_ATTR));
		
		// Set directly: the component has no parent yet, and its stored skin is read above.
		showTemperature = Boolean.valueOf(general.get(SHOW_TEMPERATURE_ATTR));
		
		
		// Font fields are overwritten in place from the misc attributes that getXMLCode wrote.
		font.loadFromMap(misc);

	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The constructor gives the copy a new id, a default font and descriptors; the steps below
		// overwrite what they need to.
		ThermostatButton button = new ThermostatButton();
		
		// Only a non-main parent is shared with the copy.
		if (!getParent().isMain())
			button.setParent(getParent());
		
		// The skin is copied, not shared.
		if(getSkin() != null)
			button.setSkin(getSkin().copy());
		
		button.setSourceSyncTime(getSourceSyncTime());
		button.setInlineStyle(getInlineStyle());
		button.setClassProp(getClassProp());
		button.setInitialized(isInitialized());
		button.setOnline(isOnline());
		button.setSource(getSource());
		// Only a cut keeps the original id; a plain copy keeps the new one from the constructor.
		if(isCut())
			button.setId(getId());
		
		// Fresh containers let the copy's event lists change without touching this one's; the
		// OMLCommand values themselves are shared.
		button.eventsList = new ArrayList<String>();
		if(getAvailableEvents() != null && !getAvailableEvents().isEmpty()){
			for(String event : getAvailableEvents())
				button.eventsList.add(event);
		}
		
		button.eventTypes = new HashMap<String, OMLCommand> ();
		if(getEventTypes() != null && !getEventTypes().isEmpty()){
			for(String event : getEventTypes().keySet())
				button.eventTypes.put(event, getEventTypes().get(event));
		}
		

		// getText returns the resolved label, so the copy stores that rather than the raw text
		// with its "->" prefix.
		button.setText(this.getText());	
		// The same FontProperties object is passed, so both buttons refer to one font.
		button.setFont(getFont());
		// Assigned directly, skipping setShowTemperature's skin lookup and change event; the skin
		// was already copied above.
		button.showTemperature = isShowTemperature();
		button.setLocation(this.getLocation());
		button.setSize(this.getSize());
		button.setZ_index(this.getZ_index());
		
		return button;
	}
	
	public void setFont(FontProperties font) {
		this.font = font;
		firePropertyChange("Font", null, font);
	}
	
	@Override
	public String getSkinTypeName() {
		// Skin type that setShowTemperature uses when it looks up a control skin.
		return "button";
	}

	@Override
	public boolean isSkinAble() {
		return true;
	}

	@Override
	public Image getIcon() {
		return ImageLoader.getImage("icons/vb/button16.png");
	}
	
	@Override
	public String getText() {
		String text = super.getText();
		
		if (text.contains("->"))
			text = text.split("->", -1)[1];
		
		String customName = getCustomNames().get(text);
		if (customName != null && !customName.isEmpty())
			text = customName;

		return text;
	}

	public Map<String, String> getCustomNames() {
		// Never returns null; a missing map is created empty.
		if (customNames == null)
			customNames = new TreeMap<String, String>();
		
		return customNames;
	}

	public void setCustomNames(Map<String, String> customNames) {
		// A null argument is ignored and the current map kept.
		if (customNames != null)
			this.customNames = customNames;
	}

	public boolean isShowTemperature() {
		return showTemperature;
	}

	public void setShowTemperature(boolean showTemperature) {	
		// The app skin is found through the parent's root container, so the button must already
		// have a parent.
		AppSkin appSkin = SkinManager.getAppSkin(getParent().getRootContainer().getAppSkinName());
		
		if (appSkin != null) {		
			// true selects "Thermostat_button", false the "Termometr" default; the skin changes
			// only if the app skin defines that control for the button type.
			String controlName = showTemperature ? "Thermostat_button" : "Termometr";
			if (appSkin.getSkinForType(controlName, getSkinTypeName()) != null) {			
				SkinProperties skin = new SkinProperties();
				skin.setSkinType(SkinType.APPSKIN);
				skin.setSkinName(controlName);
				setSkin(skin);
			}
		}

		// The event fires only on a real change and before the field is updated, so listeners
		// receive both the old and new values.
		if (this.showTemperature != showTemperature)
			firePropertyChange(SHOW_TEMPERATURE_PROP, this.showTemperature, showTemperature);

		this.showTemperature = showTemperature;	
	}
}
