/*
 * Panel of type StatisticPanel, shown as STATYSTYKA, with a blue italic font and no property
 * descriptors. readFromXML restores text, id and font after the base read, and clone builds a new
 * panel and copies its state field by field.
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

public class StatisticPanel extends VBPanel {
	private static final long serialVersionUID = -8590276029322176359L;
	public static final String TYPE = "StatisticPanel";

	public StatisticPanel() {
		super();
		// VBPanel's constructor already drew one number from the shared _count, so each new panel
		// advances it by two.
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

		// These run after super.readFromXML, so values from the general and misc attributes
		// replace any set by the base read.
		this.setPropertyValue("Shape.Text", generalAttributes.get(VBPanel.TEXT_ATTR));
		this.setPropertyValue("Shape.id", generalAttributes.get(VBPanel.ID_ATTR));
		this.getFont().loadFromMap(miscAttributes);
	}

	@Override
	public String getName() {
		return "STATYSTYKA";
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		StatisticPanel p = new StatisticPanel();
		p.setParent(this.getParent());
		p.setSkin(this.getSkin());
		p.setSourceSyncTime(this.getSourceSyncTime());
		p.setInlineStyle(this.getInlineStyle());
		p.setClassProp(this.getClassProp());
		p.setInitialized(this.isInitialized());
		p.setOnline(this.isOnline());
		p.setSource(this.getSource());
		// Only a cut panel keeps its id; a copy keeps the fresh id from the constructor.
		if(isCut()){
			p.setId(this.getId());
		}
		// Event lists and maps are new containers holding the same elements, so OMLCommand values
		// are shared.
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
		// The FontProperties object is shared rather than copied, and the location is reset to the
		// default instead of copied.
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
