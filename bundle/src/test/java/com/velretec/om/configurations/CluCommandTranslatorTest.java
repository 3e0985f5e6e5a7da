/*
 * Checks CluCommandTranslator and FilesGeneratorFacade.quoteLuaString. A CLU interface file and a
 * relay module file go into a temporary folder. A CLU with one relay output is added to a new
 * project opened there, and the same script line is translated twice: once with the module active
 * and once with it inactive.
 */
package com.velretec.om.configurations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Script lines become Lua for the CLU; a line on an output of a module that is not there is commented out. Text
 * such as the Wi-Fi password is written as a Lua string literal.
 */
class CluCommandTranslatorTest {

	/**
	 * Static, so the class's tests share this one temporary directory.
	 */
	@TempDir
	static Path dir;

	@Test
	void aSetterOnAnInactiveModuleIsCommentedOut() throws Exception {
		Files.writeString(dir.resolve("clu_t.xml"), "<clu firmwareType=\"3\" firmwareVersion=\"1fb\" hardwareType=\"13\" hardwareVersion=\"1\">\n"
				+ "<interface>\n<features>\n</features>\n<methods>\n</methods>\n<events>\n</events>\n</interface>\n</clu>\n");
		Files.writeString(dir.resolve("module_t.xml"), "<module typeId=\"12\" name=\"RELAY\">\n<firmware version=\"1f4\" typeId=\"2\">\n"
				+ "<object class=\"32\" count=\"1\" name=\"DOUT\" type=\"out\">\n<interface>\n<features>\n"
				+ "<feature index=\"0\" name=\"Value\" type=\"num\" get=\"true\" set=\"true\"/>\n"
				+ "</features>\n<methods>\n</methods>\n<events>\n</events>\n</interface>\n</object>\n</firmware>\n</module>\n");
		// the interface base is one instance per run: another test may have loaded another folder
		java.lang.reflect.Field instance = CLUIOMInterface.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static instance makes the next getInstanceForPath load this folder's two
		// files instead of an earlier instance.
		instance.set(null, null);
		CLUIOMInterface.getInstanceForPath(dir.toString());

		NewProject.open(dir);
		CLU clu = new CLU("CLU_tr", "127.0.0.2", null);
		clu.setNameOnCLU("CLU_tr");
		// These hex values repeat the attributes of clu_t.xml, so the CLU is matched to that
		// interface.
		clu.setHwTypeHex("13");
		clu.setHwVersionHex("01");
		clu.setFwTypeHex("3");
		clu.setFwApiVersionHex("1fb");
		ObjectManagerModel.getInstance().addCLU(clu);
		ModuleDevice device = new ModuleDevice();
		device.setHwTypeHex("12");
		device.setFwTypeHex("2");
		device.setFwApiVersionHex("1f4");
		// The arguments repeat module_t.xml's module typeId 12, firmware typeId 2, version 1f4 and
		// object class 32, so the relay gets the DOUT interface with its Value feature.
		ModuleObject relay = ModuleObject.createEmptyIO("12", "2", "1f4", "32", 1);
		relay.setName("RELAY_tr");
		// The script line addresses CLU_tr->RELAY_tr, while the translated Lua uses the name on
		// the CLU, DOUT_1.
		relay.setNameOnCLU("DOUT_1");
		relay.setModule(device);
		relay.setClu(clu);
		clu.addInputOutput(relay);

		CluCommandTranslator translator = new CluCommandTranslator(clu);
		// Value has feature index 0, so assigning 1 becomes set(0, 1), written after a tab and
		// ending in a newline.
		assertEquals("\tDOUT_1:set(0, 1)\n", translator.translate("CLU_tr->RELAY_tr->Value = 1", null));
		// Only the device's active flag changes, and the same line now gets the --INACTIVE prefix
		// after the tab.
		device.setActive(false);
		assertEquals("\t--INACTIVE DOUT_1:set(0, 1)\n", translator.translate("CLU_tr->RELAY_tr->Value = 1", null));
	}

	@Test
	void aQuotedTextKeepsItsQuoteAndBackslash() {
		// A backslash and a quote are each escaped with a backslash, and the result is wrapped in
		// quotes: ab\cd"ef gives "ab\\cd\"ef".
		assertEquals("\"ab\\\\cd\\\"ef\"", FilesGeneratorFacade.quoteLuaString("ab\\cd\"ef"));
	}
}
