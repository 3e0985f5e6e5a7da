/*
 * Loads the widget templates from the product configuration folder on disk and checks them: seven
 * empty templates, Header first, each building a widget of its own type that keeps its class
 * through a Jackson round trip. It also checks that the first template offered for a DOUT object
 * builds an on/off widget bound to that object, and that the SCENE template's widget gets the
 * default theme colour and a background image that exists among the scene pictures.
 */
package com.velretec.om.mobile.gui.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.dto.DeviceObjectDto;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetOnOff;
import com.velretec.om.mobile.entity.widget.WidgetScene;
import com.velretec.om.mobile.gui.icon.Theme;

import org.junit.jupiter.api.Test;

/**
 * Mobile interface editor (issue 7, job 3): the widget templates shipped in the product's
 * configuration (&lt;config&gt;/mygrenton/templates) load, each builds an empty widget of its own type
 * that survives the project's JSON, and a relay output dragged in maps first to the switch.
 */
class TemplateManagerTest {

    /**
     * A path relative to the working directory, so the files are found only when the tests run
     * from a folder beside product.
     */
    private static final String CONFIG = new File("../product/configuration/com.velretec.om").getAbsolutePath();

    @Test
    void shippedTemplatesBuildWidgets() throws Exception {
        TemplateManager manager = new TemplateManager(CONFIG);
        List<WidgetTemplate> templates = manager.getEmptyTemplates();
        // The number of shipped templates; adding or removing one in the configuration changes it.
        assertEquals(7, templates.size());
        ObjectMapper mapper = new ObjectMapper();
        for (WidgetTemplate template : templates) {
            AbstractWidget widget = template.createEmptyWidgetGui(manager.getTextResources());
            assertNotNull(widget, template.getName());
            assertEquals(template.getWidgetType(), widget.getType());
            // Read as the abstract type, so the class check passes only if the JSON written
            // carries what selects the concrete widget class.
            AbstractWidget read = mapper.readValue(mapper.writeValueAsString(widget), AbstractWidget.class);
            assertEquals(widget.getClass(), read.getClass());
        }
        assertEquals("Header", templates.get(0).getName());

        DeviceObjectDto relay = new DeviceObjectDto();
        relay.setLabel("Lamp");
        relay.setCluObjectId("CLU1");
        relay.setObjectId("DOU0001");
        relay.setObjectTypeName("DOUT");
        // The first template offered for a DOUT object must build a WidgetOnOff, or the cast below
        // throws.
        WidgetTemplate first = manager.getTemplates(relay).get(0);
        WidgetOnOff onOff = (WidgetOnOff) first.createWidgetGui(relay, manager.getTextResources());
        // The button takes its label from the object's label and its state from the object id, not
        // from the CLU id.
        assertEquals("Lamp", onOff.getButtonBistable().getLabel());
        assertEquals("DOU0001", onOff.getButtonBistable().getState().getObjectName());
    }

    /** A new Button (SCENE) has the background its edit-background link and the image chooser edit. */
    @Test
    void sceneTemplateGivesBackground() throws Exception {
        TemplateManager manager = new TemplateManager(CONFIG);
        WidgetScene widget = null;
        // No break: if several templates have type SCENE, the last one found is used.
        for (WidgetTemplate template : manager.getEmptyTemplates()) {
            if ("SCENE".equals(template.getWidgetType())) {
                widget = (WidgetScene) template.createEmptyWidgetGui(manager.getTextResources());
            }
        }
        assertEquals(Theme.DEFAULT, widget.getBackground().getColor());
        // The background's image name is resolved to a png file under mygrenton/images/scenes in
        // the configuration.
        assertTrue(new File(CONFIG, "mygrenton/images/scenes/" + widget.getBackground().getImage() + ".png").isFile());
    }
}
