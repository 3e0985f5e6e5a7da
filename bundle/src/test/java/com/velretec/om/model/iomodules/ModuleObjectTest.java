package com.velretec.om.model.iomodules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.cluInterface.CLUIOMInterface;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Navigation tree (job 7): the inputs and outputs groupings sort IOs by their class, which a module
 * object's type attribute ("in"/"out") in the interface base decides.
 */
class ModuleObjectTest {

	@TempDir
	static Path dir;

	@Test
	void moduleObjectTypeAttributeDecidesInputOrOutput() throws Exception {
		String face = "\n\t\t\t<interface>\n\t\t\t\t<features>\n\t\t\t\t</features>\n\t\t\t\t<methods>\n\t\t\t\t</methods>\n"
				+ "\t\t\t\t<events>\n\t\t\t\t</events>\n\t\t\t</interface>\n\t\t</object>\n";
		Files.writeString(dir.resolve("module_t.xml"), "<module typeId=\"11\" name=\"MIX\">\n\t<firmware version=\"1f4\" typeId=\"2\">\n"
				+ "\t\t<object class=\"31\" count=\"1\" name=\"DIN\" type=\"in\">" + face
				+ "\t\t<object class=\"32\" count=\"1\" name=\"DOUT\" type=\"out\">" + face
				+ "\t</firmware>\n</module>\n");
		// the interface base is one instance per run: another test may have loaded another folder
		java.lang.reflect.Field instance = CLUIOMInterface.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		CLUIOMInterface.getInstanceForPath(dir.toString());

		assertTrue(ModuleObject.createEmptyIO("11", "2", "1f4", "31", 1) instanceof Input);
		ModuleObject relay = ModuleObject.createEmptyIO("11", "2", "1f4", "32", 2);
		assertTrue(relay instanceof Output);
		assertEquals("DOUT", relay.getTypeName());
	}
}
