/*
 * Checks that a GPS component's ONENTER and ONEXIT commands survive two paths: a clone of a
 * component built in code, and readFromXML of a parsed element. Both tests read the commands back
 * through getPropertyValue and compare the original text of each OMLCommand.
 */
package com.velretec.vb.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.model.OMLCommand;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** A GPS component's onEnter and onExit commands, which getXMLCode writes from getPropertyValue. */
class GPSComponentTest {

	@Test
	void copyKeepsItsEnterAndExitCommands() throws Exception {
		Container page = new Container();
		GPSComponent gps = new GPSComponent();
		gps.setParent(page);
		gps.setOnEnter(new OMLCommand("CLU1->Lamp1->SwitchOn()"));
		gps.setOnExit(new OMLCommand("CLU1->Lamp1->SwitchOff()"));

		// The copy is checked rather than the source, so commands that stay only on the source
		// would fail the test.
		GPSComponent copy = (GPSComponent) gps.clone();

		assertEquals("CLU1->Lamp1->SwitchOn()", ((OMLCommand) copy.getPropertyValue("ONENTER")).getOryginal());
		assertEquals("CLU1->Lamp1->SwitchOff()", ((OMLCommand) copy.getPropertyValue("ONEXIT")).getOryginal());
	}

	@Test
	void loadedEnterAndExitCommandsAreWrittenAgain() throws Exception {
		// The arrows are escaped as -&gt; in the XML, and the parser turns them back into ->
		// before the component sees the text. That is why the expectations use plain arrows.
		String xml = "<component type=\"gps\"><appereance skin=\"native\" width=\"32\" height=\"32\" x=\"10\" y=\"20\"/>"
				+ "<general id=\"GPS1\"/><events><event name=\"ONENTER\">CLU1-&gt;Lamp1-&gt;SwitchOn()</event>"
				+ "<event name=\"ONEXIT\">CLU1-&gt;Lamp1-&gt;SwitchOff()</event></events>"
				+ "<misc radious=\"100.0\" latitude=\"52.23\" longitude=\"21.01\"/></component>";
		Document document = new DocumentBuilderFactoryImpl().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		GPSComponent gps = new GPSComponent();

		gps.readFromXML(null, document.getDocumentElement());

		assertEquals("CLU1->Lamp1->SwitchOn()", ((OMLCommand) gps.getPropertyValue("ONENTER")).getOryginal());
		assertEquals("CLU1->Lamp1->SwitchOff()", ((OMLCommand) gps.getPropertyValue("ONEXIT")).getOryginal());
	}
}
