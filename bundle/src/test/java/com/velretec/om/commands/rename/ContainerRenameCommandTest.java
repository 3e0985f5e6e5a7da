package com.velretec.om.commands.rename;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.clu.TreeObjectStorage;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Change name in the tree (job 7): a container may take a free name but not another container's. */
class ContainerRenameCommandTest {

	@TempDir
	Path dir;

	@Test
	void containerNameMustBeFreeAmongContainers() throws Exception {
		TreeObject root = new TreeObject(0, "System", ObjectType.CONTAINER);
		root.addChild(new TreeObject(1, "Object Manager", ObjectType.OBJECT_MANAGER));
		root.addChild(new TreeObject(2, "myVelretec", ObjectType.MYGRENTON_INTERFACES));
		File system = dir.resolve("system.xml").toFile();
		TreeObjectStorage.writeObjectToFile(root, system);
		TreeModel.getInstance().reloadTree(system, null);

		Container kitchen = (Container) ObjectManagerModel.getInstance().createContainer("Kitchen", null).getSpecificObject();
		ObjectManagerModel.getInstance().createContainer("Hall", null);

		assertTrue(ContainerRenameCommand.isAvailableContainerName(kitchen, "Attic"));
		assertFalse(ContainerRenameCommand.isAvailableContainerName(kitchen, "Hall"));
		assertFalse(ContainerRenameCommand.isAvailableContainerName(null, "Hall"));
	}
}
