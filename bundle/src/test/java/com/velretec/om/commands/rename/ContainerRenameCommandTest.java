package com.velretec.om.commands.rename;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.commands.containers.ScriptRename;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Container;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.ObjectType;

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
}
