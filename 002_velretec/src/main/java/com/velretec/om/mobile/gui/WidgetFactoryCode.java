/*
 * Builds a template header widget whose text component sits in row 0 and carries the text label
 * looked up through Messages; the class is marked deprecated.
 */
package com.velretec.om.mobile.gui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.component.ComponentHeader;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetHeader;
import com.velretec.om.mobile.service.EntityToDtoConverter;

import org.apache.log4j.Logger;

@Deprecated
public class WidgetFactoryCode
{
    private static Logger logger = Logger.getLogger(WidgetFactoryCode.class);
    
    public WidgetFactoryCode()
    {
        
    }
    
    /**
     * Each call builds new objects, so templates returned by separate calls share no state.
     */
    public AbstractWidget createTextWidgetTemplate()
    {
        ComponentHeader textComponent = new ComponentHeader();
        textComponent.setRowId(0);
        textComponent.setLabel(Messages.getString("widget_label_text"));
        WidgetHeader widget = new WidgetHeader();
        widget.setText(textComponent);
        return widget;
    }
    
    public static void main(String[] args)
    {
        
        WidgetFactoryCode t = new WidgetFactoryCode();
        ObjectMapper o = new ObjectMapper();
        EntityToDtoConverter convert = new EntityToDtoConverter();
    }
    
}
