package com.velretec.om.model.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.clu.TreeObjectStorage;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** New project, New container, Save and Open (jobs 2, 8, 5, 3) on the project tree. */
class TreeModelProjectTest {

	@TempDir
	Path dir;

	@Test
	void newProjectHasTheObjectManagerUnderTheRoot() {
		TreeModel model = TreeModel.getInstance();
		model.removeAll();
		TreeObject root = model.getRootTree();
		assertEquals(ObjectType.OBJECT_MANAGER, model.getObjectsRootTree().getType());
		assertSame(root, model.getObjectsRootTree().getParent());
	}

	@Test
	void newContainerGoesUnderTheObjectManagerWithItsName() {
		TreeModel.getInstance().removeAll();
		TreeObject container = ObjectManagerModel.getInstance().createContainer("Kitchen", null);
		assertSame(TreeModel.getInstance().getObjectsRootTree(), container.getParent());
		assertEquals("Kitchen", ((Container) container.getSpecificObject()).getName());
		assertSame(container, TreeModel.getInstance().getObjectByName("Kitchen", ObjectType.CONTAINER));
	}

	@Test
	void savedSystemFileOpensAgainWithoutTheVisualBuilderNode() throws Exception {
		TreeModel model = TreeModel.getInstance();
		model.removeAll();
		ObjectManagerModel.getInstance().createContainer("Hall", null);
		model.getRootTree().addChild(new TreeObject(model.incrementSeqValue(), "VB", ObjectType.VISUAL_BUILDER));
		File system = dir.resolve("system.xml").toFile();
		TreeObjectStorage.writeObjectToFile(model.getRootTree(), system);

		model.removeAll();
		model.reloadTree(system, null);

		assertNotNull(model.getObjectByName("Hall", ObjectType.CONTAINER));
		assertEquals(ObjectType.OBJECT_MANAGER, model.getObjectsRootTree().getType());
		assertNull(model.getRootTree().getFirstChildWithType(ObjectType.VISUAL_BUILDER));
	}
}
