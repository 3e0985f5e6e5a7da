package com.velretec.om.cluInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.model.CLU;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.service.ObjectManagerModel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The interface base the property dialogs read: a CLU is matched to its type by hex identity
 * (case and leading zeros do not matter), and a periphery finds its object interface through the
 * CLU type, which the periphery dialog's feature rows and the calendar rule rest on.
 */
class CLUIOMInterfaceTest {

	@TempDir
	static Path dir;

	private static CLUIOMInterface load() throws Exception {
		Files.writeString(dir.resolve("clu_t.xml"), "<clu firmwareType=\"3\" firmwareVersion=\"1fb\" hardwareType=\"13\" hardwareVersion=\"1\">\n"
				+ "\t<interface>\n\t\t<features>\n\t\t\t<feature name=\"State\" index=\"0\" type=\"num\" get=\"true\" set=\"true\"/>\n\t\t</features>\n"
				+ "\t\t<methods>\n\t\t\t<method name=\"SetState\" index=\"0\" call=\"set\"/>\n\t\t</methods>\n\t\t<events>\n\t\t</events>\n\t</interface>\n"
				+ "\t<objects>\n\t\t<object name=\"Calendar\" version=\"1\" maxInstances=\"5\"/>\n\t</objects>\n</clu>\n");
		Files.writeString(dir.resolve("object_cal.xml"), "<object name=\"Calendar\" class=\"15\" version=\"1\">\n"
				+ "\t<features>\n\t\t<feature name=\"Rule\" index=\"0\" type=\"str\" get=\"true\" set=\"true\"/>\n\t</features>\n"
				+ "\t<methods>\n\t\t<method name=\"Start\" index=\"1\" call=\"execute\"/>\n\t</methods>\n"
				+ "\t<events>\n\t\t<event name=\"OnCalendar\" address=\"0\"/>\n\t</events>\n</object>\n");
		// the interface base is one instance per run: another test may have loaded another folder
		java.lang.reflect.Field instance = CLUIOMInterface.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return CLUIOMInterface.getInstanceForPath(dir.toString());
	}

	private static CLU clu(String fwApi) {
		CLU clu = new CLU("CLU_a", "127.0.0.2");
		clu.setHwTypeHex("0x13".substring(2));
		clu.setHwVersionHex("01");
		clu.setFwTypeHex("3");
		clu.setFwApiVersionHex(fwApi);
		return clu;
	}

	@Test
	void cluTypeAndPeripheryInterfaceAreFound() throws Exception {
		CLUIOMInterface base = load();
		CLU clu = clu("1FB");
		assertEquals(1, base.getClu(clu).getCluInterface().getFeatures().size());

		HardwarePeripheryCLU calendar = new HardwarePeripheryCLU();
		calendar.setTypeName("Calendar");
		calendar.setClu(clu);
		IfObject object = base.findPeripheryInterface(calendar);
		assertNotNull(object);
		assertEquals("Rule", object.getFeatures().get(0).getName());
		// The object keeps its own methods (Start), apart from the CLU type.
		assertEquals(1, object.getMethods().size());

		calendar.setTypeName("Thermostat");
		assertNull(base.findPeripheryInterface(calendar));
	}

	@Test
	void copiedPeripheryIsCreatedFromItsClassId() throws Exception {
		load();
		// Copy virtual object and the om.lua reader name the object type by its class id.
		PeripheryCLU copy = ObjectManagerModel.getInstance().createPeriphery("15", clu("1fb"));
		assertEquals("Calendar", copy.getTypeName());
		assertEquals("Rule", copy.getEmbeddedFeatures().get(0).getName());
	}

	@Test
	void unknownFirmwareIsUnsupported() throws Exception {
		CLUIOMInterface base = load();
		assertThrows(UnsupportedCLUException.class, () -> base.getClu(clu("1fc")));
	}
}
