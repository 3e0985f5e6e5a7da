/*
 * Checks that ScriptRenameCommand.isValidNewName rejects a script name that equals a method of the
 * CLU's interface and accepts an unrelated name. The interface is loaded from a one-file interface
 * base written into the temporary directory.
 */
package com.velretec.om.commands.rename;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Change name of a script: the name may not be one of its CLU's methods. */
class ScriptRenameCommandTest {

	@Test
	void scriptMayNotTakeTheNameOfACluMethodAsWritten(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("clu_t.xml"), "<clu firmwareType=\"3\" firmwareVersion=\"1fb\" hardwareType=\"13\" hardwareVersion=\"1\">\n"
				+ "\t<interface>\n\t\t<features>\n\t\t</features>\n"
				+ "\t\t<methods>\n\t\t\t<method name=\"SetState\" index=\"0\" call=\"execute\"/>\n\t\t</methods>\n\t\t<events>\n\t\t</events>\n\t</interface>\n"
				+ "\t<objects>\n\t</objects>\n</clu>\n");
		// the interface base is one instance per run: another test may have loaded another folder
		java.lang.reflect.Field instance = CLUIOMInterface.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static field makes the next getInstanceForPath load this test's folder
		// instead of returning an instance loaded earlier.
		instance.set(null, null);
		CLUIOMInterface.getInstanceForPath(dir.toString());
		// The project gets its own subfolder, apart from clu_t.xml.
		NewProject.open(Files.createDirectories(dir.resolve("project")));
		CLU clu = new CLU("CLU_sc", "127.0.0.2");
		// These hex values repeat the attributes of clu_t.xml (hardware type 13, version 1,
		// firmware type 3, version 1fb), so this CLU is matched to the written interface and its
		// SetState method.
		clu.setHwTypeHex("13");
		clu.setHwVersionHex("01");
		clu.setFwTypeHex("3");
		clu.setFwApiVersionHex("1fb");
		ObjectManagerModel.getInstance().addCLU(clu);

		assertTrue(ScriptRenameCommand.isValidNewName(clu, null, "Lamp"));
		assertFalse(ScriptRenameCommand.isValidNewName(clu, null, "SetState"));
	}
}
