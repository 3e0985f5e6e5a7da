/*
 * Parses one container element with the Xerces DOM builder and passes its root to
 * Container.readFromXML. It then checks that the layout attribute became ContainerType.GRID.
 */
package com.velretec.vb.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** A container read back from the attributes getXMLCode writes. */
class ContainerTest {

	@Test
	void gridLayoutIsReadBack() throws Exception {
		String xml = "<component type=\"container\" skin=\"NATIVE\" layout=\"GRID\" backgroundImage=\"\" backgroundRotateImage=\"0\""
				+ " width=\"200\" height=\"100\" scaleBackground=\"false\" x=\"0\" y=\"0\" id=\"Container1\"><misc/><components/></component>";
		Document document = new DocumentBuilderFactoryImpl().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		Container container = new Container();

		// The first argument is left null, so the layout has to come from the element's own
		// attributes.
		container.readFromXML(null, document.getDocumentElement());

		assertEquals(ContainerType.GRID, container.getContainerType());
	}
}
