/*
 * Builds an interface with one page holding a slider bound to CLU1's object DIM1, its value read
 * as an attribute and set through a pseudo-method action, and converts it with
 * EntityToDtoConverter. It then checks the DTO the phone receives: the interface label becomes its
 * name, the theme and unit map onto the DTO enums, the set action's call type is translated, and
 * the JSON written by Jackson carries the widget type and the bound object name.
 */
package com.velretec.om.mobile.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.CallType;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.entity.PageEntity;
import com.velretec.om.mobile.entity.StateEntity;
import com.velretec.om.mobile.entity.ValueUnit;
import com.velretec.om.mobile.entity.action.ActionClickEntity;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetSlider;
import com.velretec.om.mobile.entity.widget.objects.WidgetSliderObject;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.ui.dto.ActionDto;
import com.velretec.om.mobile.ui.dto.MobileInterfaceDto;
import com.velretec.om.mobile.ui.dto.WidgetSliderDto;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Mobile interface editor (issue 7, job 3): what the designer edits (pages, widgets bound to CLU
 * objects) becomes the interface the phone receives.
 */
class EntityToDtoConverterTest {

    @Test
    void designedInterfaceBecomesPhoneInterface() throws Exception {
        // The state the slider displays: an attribute read of DIM1 on CLU1.
        StateEntity value = new StateEntity();
        value.setCallType(CallType.ATTRIBUTE);
        value.setCluId("CLU1");
        value.setObjectName("DIM1");
        // The set action names SetValue as its value with call type PSEUDO_METHOD; only its
        // translated call type is checked below.
        ActionClickEntity setValue = new ActionClickEntity();
        setValue.setCallType(CallType.PSEUDO_METHOD);
        setValue.setCluId("CLU1");
        setValue.setObjectName("DIM1");
        setValue.setValue("SetValue");
        WidgetSliderObject object = new WidgetSliderObject();
        object.setValue(value);
        object.setSetValueAction(setValue);
        WidgetSlider slider = new WidgetSlider();
        slider.setType("SLIDER");
        slider.setLabel("Dimmer");
        slider.setUnit(ValueUnit.PERCENT);
        slider.setObject(object);
        PageEntity page = new PageEntity();
        page.setLabel("Living room");
        // List.of gives immutable lists, so the conversion must only read the pages and widgets;
        // any write to them would throw UnsupportedOperationException.
        page.setWidgets(List.<AbstractWidget>of(slider));
        MobileInterfaceEntity entity = new MobileInterfaceEntity();
        entity.setId("i1");
        entity.setLabel("Home");
        entity.setTheme(Theme.green);
        entity.setPages(List.of(page));

        // A new converter with no arguments: everything it needs comes from the entity passed in.
        MobileInterfaceDto dto = new EntityToDtoConverter().convertMobileInterface(entity);

        assertEquals("Home", dto.getName());
        // The lower-case entity constant green maps onto the upper-case DTO constant GREEN.
        assertEquals(MobileInterfaceDto.ThemeEnum.GREEN, dto.getTheme());
        // The cast holds only if the converter picks the slider DTO class for a SLIDER widget.
        WidgetSliderDto widget = (WidgetSliderDto) dto.getPages().get(0).getWidgets().get(0);
        assertEquals(WidgetSliderDto.UnitEnum.PERCENT, widget.getUnit());
        // A pseudo method is sent to the phone as an attribute write.
        assertEquals(ActionDto.CallTypeEnum.ATTRIBUTE, widget.getObject().getSetValueAction().getCallType());
        // A default ObjectMapper, so the field names checked are those the DTO classes give
        // Jackson on their own.
        String json = new ObjectMapper().writeValueAsString(dto);
        assertTrue(json.contains("\"type\":\"SLIDER\""), json);
        assertTrue(json.contains("\"objectName\":\"DIM1\""), json);
    }
}
