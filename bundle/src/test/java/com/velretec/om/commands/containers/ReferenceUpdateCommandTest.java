/*
 * Renames a script Lamp to Old_Lamp in a fresh project and calls replaceReference on one call
 * text. The new prefix Old_Lamp-> contains the old Lamp->, so a replacement that searched its own
 * output again could keep finding Lamp->. The preemptive five-second timeout fails such a run
 * instead of hanging it, and the result must hold the new name exactly once.
 */
package com.velretec.om.commands.containers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Change name: each reference is rewritten once, also when the new name holds the old one. */
class ReferenceUpdateCommandTest {

	@TempDir
	Path dir;

	@Test
	void newNameHoldingTheOldNameIsWrittenOnce() throws Exception {
		NewProject.open(dir);
		CLU clu = new CLU("CLU_a", "127.0.0.2");
		TreeObject scripts = ObjectManagerModel.getInstance().addCLU(clu).getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
		TreeObject lamp = ObjectManagerModel.getInstance().createScript("Lamp", clu, scripts);
		ScriptRename rename = new ScriptRename("Lamp", "Old_Lamp", clu, lamp, null);

		assertEquals("Old_Lamp->on()", assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> rename.replaceReference("Lamp->on()", "Lamp->", "Old_Lamp->")));
	}
}
