package com.velretec.om.model.service;

import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.clu.TreeObjectStorage;

import java.io.File;
import java.nio.file.Path;

/** Tests' set-up: a new project's system.xml (the root with the Object Manager and myVelretec), opened in the tree model. */
public final class NewProject {

	private NewProject() {
	}

	public static void open(Path dir) throws Exception {
		TreeObject root = new TreeObject(0, "System", ObjectType.CONTAINER);
		root.addChild(new TreeObject(1, "Object Manager", ObjectType.OBJECT_MANAGER));
		root.addChild(new TreeObject(2, "myVelretec", ObjectType.MYGRENTON_INTERFACES));
		File system = dir.resolve("system.xml").toFile();
		TreeObjectStorage.writeObjectToFile(root, system);
		TreeModel.getInstance().reloadTree(system, null);
	}
}
