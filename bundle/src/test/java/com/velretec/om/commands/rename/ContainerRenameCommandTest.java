package com.velretec.om.commands.rename;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.containers.ScriptRename;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Container;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Change name: a name must be free among its kind, but is no clash with the object's own. */
class ContainerRenameCommandTest {

	@TempDir
	Path dir;

	@BeforeEach
	void emptyProject() throws Exception {
		NewProject.open(dir);
	}

	/** Change name in the tree (job 7): a container may take a free name but not another container's. */
	@Test
	void containerNameMustBeFreeAmongContainers() {
		Container kitchen = (Container) ObjectManagerModel.getInstance().createContainer("Kitchen", null).getSpecificObject();
		ObjectManagerModel.getInstance().createContainer("Hall", null);

		assertTrue(ContainerRenameCommand.isAvailableContainerName(kitchen, "Attic"));
		assertFalse(ContainerRenameCommand.isAvailableContainerName(kitchen, "Hall"));
		assertFalse(ContainerRenameCommand.isAvailableContainerName(null, "Hall"));
	}

	/** Script parameters dialog, OK: the script's own name is no clash with itself, another script's name is. */
	@Test
	void scriptKeepsItsOwnNameButNotAnotherScripts() {
		CLU clu = new CLU("CLU_a", "127.0.0.2");
		TreeObject scripts = ObjectManagerModel.getInstance().addCLU(clu).getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
		Script lamp = (Script) ObjectManagerModel.getInstance().createScript("Lamp", clu, scripts).getSpecificObject();
		ObjectManagerModel.getInstance().createScript("Fan", clu, scripts);

		Set<String> errors = new HashSet<>();
		ScriptRename.collectNameErrors(clu, lamp, "Lamp", errors);
		assertTrue(errors.isEmpty());
		ScriptRename.collectNameErrors(clu, lamp, "Fan", errors);
		assertFalse(errors.isEmpty());
	}

	/** Change name of a CLU to a name that holds the old one after an underscore: references are rewritten once. */
	@Test
	void cluRenamedToNameHoldingTheOldNameRewritesReferencesOnce() {
		CluRenameAction rename = new CluRenameAction("Kitchen", new CLU("Old_Kitchen", "127.0.0.2"), null);

		assertEquals("Old_Kitchen->Lamp->on()", assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> rename.renameInText("Kitchen->Lamp->on()", "Kitchen")));
	}

	/** Script parameters dialog, OK: the exact name of a CLU method (SetState) is no free script name. */
	@Test
	void scriptCannotTakeTheNameOfACluMethod() throws Exception {
		Path base = Files.createDirectory(dir.resolve("base"));
		Files.writeString(base.resolve("clu_t.xml"), "<clu firmwareType=\"3\" firmwareVersion=\"1fb\" hardwareType=\"13\" hardwareVersion=\"1\">\n"
				+ "\t<interface>\n\t\t<features>\n\t\t</features>\n\t\t<methods>\n\t\t\t<method name=\"SetState\" index=\"0\" call=\"execute\"/>\n"
				+ "\t\t</methods>\n\t\t<events>\n\t\t</events>\n\t</interface>\n\t<objects>\n\t</objects>\n</clu>\n");
		Field instance = CLUIOMInterface.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		CLUIOMInterface.getInstanceForPath(base.toString());
		try {
			CLU clu = new CLU("CLU_a", "127.0.0.2");
			clu.setHwTypeHex("13");
			clu.setHwVersionHex("01");
			clu.setFwTypeHex("3");
			clu.setFwApiVersionHex("1fb");
			TreeObject scripts = ObjectManagerModel.getInstance().addCLU(clu).getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			Script lamp = (Script) ObjectManagerModel.getInstance().createScript("Lamp", clu, scripts).getSpecificObject();

			Set<String> errors = new HashSet<>();
			ScriptRename.collectNameErrors(clu, lamp, "SetState", errors);
			assertFalse(errors.isEmpty());
		} finally {
			instance.set(null, null);
		}
	}
}
