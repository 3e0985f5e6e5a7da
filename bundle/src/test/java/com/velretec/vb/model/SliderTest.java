/*
 * Parses a slider element with the Xerces DOM builder, loads it with Slider.readFromXML and
 * compares the stored ONSLIDE command text.
 */
package com.velretec.vb.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.model.OMLCommand;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

/**
 * A slider read from a page file keeps its onSlide command, which is what the page is saved from.
 */
class SliderTest {

	/**
	 * Returns the document's root element, which is the node readFromXML takes in place of a whole
	 * file.
	 */
	private static Node component(String xml) throws Exception {
		return new DocumentBuilderFactoryImpl().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	@Test
	void loadedOnSlideCommandIsKept() throws Exception {
		// The XML parser unescapes -&gt;, so the expected command reads CLU_1->DIM_1->SetValue(0).
		Node node = component("<component type=\"slider\">"
				+ "<appereance skin=\"native\" x=\"10\" y=\"20\" width=\"150\" height=\"15\"/>"
				+ "<general id=\"Slider_1\" text=\"Dimmer\"/>"
				+ "<events sync=\"0\"><event name=\"ONSLIDE\">CLU_1-&gt;DIM_1-&gt;SetValue(0)</event></events>"
				+ "<misc max=\"100.0\" min=\"0.0\" value=\"0.0\"/>"
				+ "</component>");
		Slider slider = new Slider();
		slider.readFromXML(null, node);

		assertEquals("CLU_1->DIM_1->SetValue(0)",
				((OMLCommand) slider.getPropertyValue(Slider.ON_SLIDE_PROP)).getOryginal());
	}
}
