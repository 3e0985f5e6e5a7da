/*
 * Each test writes a system.xml with TreeObjectStorage into a temporary folder and loads it
 * through reloadTree on the TreeModel singleton. It then checks the loaded tree and what
 * ObjectManagerModel adds to it. Because the model is a single instance, each test reloads its own
 * file before it checks anything. The last test only reads the file back and never loads a tree.
 */
package com.velretec.om.model.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.clu.TreeObjectStorage;
import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Open (job 3), New container (job 8) and Save (job 5) on the project tree, through system.xml. */
class TreeModelProjectTest {

	/**
	 * An instance field annotated with TempDir gives each test a new folder, so a system.xml never
	 * carries over from another test.
	 */
	@TempDir
	Path dir;

	/** A new project's system.xml: the root with the Object Manager and the myVelretec node. */
	private File newProjectSystemFile() throws Exception {
		TreeObject root = new TreeObject(0, "System", ObjectType.CONTAINER);
		root.addChild(new TreeObject(1, "Object Manager", ObjectType.OBJECT_MANAGER));
		root.addChild(new TreeObject(2, "myVelretec", ObjectType.MYGRENTON_INTERFACES));
		// The Visual Builder node is written on purpose: the first test checks that it is gone
		// once the file has been loaded.
		root.addChild(new TreeObject(3, "Visual Builder", ObjectType.VISUAL_BUILDER));
		File system = dir.resolve("system.xml").toFile();
		TreeObjectStorage.writeObjectToFile(root, system);
		return system;
	}

	@Test
	void openedProjectHasTheObjectManagerUnderTheRootAndNoVisualBuilderNode() throws Exception {
		TreeModel model = TreeModel.getInstance();
		model.reloadTree(newProjectSystemFile(), null);
		assertEquals(ObjectType.OBJECT_MANAGER, model.getObjectsRootTree().getType());
		// The Object Manager node must be a direct child of the root, not one nested deeper.
		assertSame(model.getRootTree(), model.getObjectsRootTree().getParent());
		assertNull(model.getRootTree().getFirstChildWithType(ObjectType.VISUAL_BUILDER));
	}

	@Test
	void newContainerIsSavedAndOpensAgain() throws Exception {
		TreeModel model = TreeModel.getInstance();
		File system = newProjectSystemFile();
		model.reloadTree(system, null);
		// With null as its second argument, the new container lands under the Object Manager node,
		// as the next assertion checks.
		TreeObject container = ObjectManagerModel.getInstance().createContainer("Kitchen", null);
		assertSame(model.getObjectsRootTree(), container.getParent());
		assertEquals("Kitchen", ((Container) container.getSpecificObject()).getName());

		// Saving the whole root and reloading it shows that the container survives the round trip,
		// found again by name and type.
		TreeObjectStorage.writeObjectToFile(model.getRootTree(), system);
		model.reloadTree(system, null);

		TreeObject reopened = model.getObjectByName("Kitchen", ObjectType.CONTAINER);
		assertNotNull(reopened);
		assertSame(model.getObjectsRootTree(), reopened.getParent());
	}

	@Test
	void systemFileHoldingAClassOutsideTheProjectModelIsRefused() throws Exception {
		File system = dir.resolve("system.xml").toFile();
		// A java.io.File is written as the file's root object; writing succeeds, but reading it
		// back is refused with XStream's ForbiddenClassException.
		TreeObjectStorage.writeObjectToFile(new File("plan.txt"), system);
		assertThrows(ForbiddenClassException.class, () -> TreeObjectStorage.readObjectFromFile(system));
	}
}
