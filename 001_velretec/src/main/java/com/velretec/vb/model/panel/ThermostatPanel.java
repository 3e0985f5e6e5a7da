/*
 * Thermostat panel of type ThermostatPanel, named TERMOSTAT, set up with a blue italic font and an
 * empty descriptor list; SingleObjectDesigner lets it break pages without counting it. readFromXML
 * reloads text, id and font from XML, and clone returns a fresh panel carrying this one's state.
 */
package com.velretec.vb.model.panel;

import com.velretec.om.AppConstants;
import com.velretec.om.model.OMLCommand;
import com.velretec.vb.properties.model.FontProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Node;

public class ThermostatPanel extends VBPanel {
	private static final long serialVersionUID = -8590276029322176359L;
	public static final String TYPE = "ThermostatPanel";

	public ThermostatPanel() {
		super();
		// Replaces the id set in VBPanel's constructor, which used the same prefix, so _count
		// grows by two per panel.
		this.setId(TYPE + _count++);
		FontProperties fp = new FontProperties();
		fp.setColor(ColorConstants.blue.getRGB());
		fp.getFontData().setStyle(SWT.ITALIC);
		this.setFont(fp);
		descriptorsList.clear();
	}

	@Override
	public void readFromXML(Widget parent, Node xml) {
		super.readFromXML(parent, xml);
		Map<String, String> generalAttributes = getGeneralAttributes(xml);
		Map<String, String> miscAttributes = getMiscAttributes(xml);

		// Applied after the base read so that general and misc attributes take precedence.
		this.setPropertyValue("Shape.Text", generalAttributes.get(VBPanel.TEXT_ATTR));
		this.setPropertyValue("Shape.id", generalAttributes.get(VBPanel.ID_ATTR));
		this.getFont().loadFromMap(miscAttributes);
	}

	@Override
	public String getName() {
		return "TERMOSTAT";
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		ThermostatPanel p = new ThermostatPanel();
		p.setParent(this.getParent());
		p.setSkin(this.getSkin());
		p.setSourceSyncTime(this.getSourceSyncTime());
		p.setInlineStyle(this.getInlineStyle());
		p.setClassProp(this.getClassProp());
		p.setInitialized(this.isInitialized());
		p.setOnline(this.isOnline());
		p.setSource(this.getSource());
		// A cut-and-paste keeps the original id; other clones keep the new one.
		if(isCut()){
			p.setId(this.getId());
		}
		// Clones hold the same event names and OMLCommand values in new collections.
		p.eventsList = new ArrayList<String>();
		if(this.getAvailableEvents() != null && !this.getAvailableEvents().isEmpty()){
			for(String event: this.getAvailableEvents()){
				p.eventsList.add(event);
			}
		}
		p.eventTypes = new HashMap<String, OMLCommand>();
		if(this.getEventTypes() != null && !this.getEventTypes().isEmpty()){
			for(String key: this.getEventTypes().keySet()){
				p.eventTypes.put(key, this.getEventTypes().get(key));
			}
		}
		p.setText(this.getText());
		// The font is passed by reference, so changes made through either panel's FontProperties
		// show in both; the location is not copied.
		p.setFont(this.getFont());
		p.setLocation(AppConstants.DEFAULT_LOCATION);
		p.setSize(this.getSize());
		p.setZ_index(this.getZ_index());
		return p;
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
