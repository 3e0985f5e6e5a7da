package com.velretec.om.mobile.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetOnOff;

import org.junit.jupiter.api.Test;

/**
 * Mobile interface editor (issue 7, job 3): the interface is saved with the project as JSON
 * (nodes/&lt;id&gt;/data.json, mapper set up as the project store does) and read back with its pages,
 * the widget's own class (chosen by its type) and the cloud link.
 */
class MobileInterfaceEntityTest {

    @Test
    void interfaceSurvivesTheProjectFile() throws Exception {
        WidgetOnOff onOff = new WidgetOnOff();
        onOff.setType("ON_OFF");
        PageEntity page = new PageEntity();
        page.setId(7L);
        page.setLabel("Living room");
        page.setWidgets(new ArrayList<>(List.of(onOff)));
        MobileInterfaceEntity entity = new MobileInterfaceEntity();
        entity.setId("if-1");
        entity.setLabel("Home");
        entity.setPages(new ArrayList<>(List.of(page)));
        entity.setCloudSharing(new CloudSharingEntity("abc123"));

        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MobileInterfaceEntity read = mapper.readValue(mapper.writeValueAsString(entity), MobileInterfaceEntity.class);

        assertEquals("Home", read.getLabel());
        assertEquals("abc123", read.getCloudSharing().getFileId());
        PageEntity readPage = read.getPages().get(0);
        assertEquals("Living room", readPage.getLabel());
        AbstractWidget widget = readPage.getWidgets().get(0);
        assertInstanceOf(WidgetOnOff.class, widget);
        assertEquals("ON_OFF", widget.getType());
    }
}
