/*
 * The tests build small TreeObject trees by hand and check several things: the move and paste
 * decisions of TreeObjectRules, the children that TrashTreeContentProvider and
 * SourceReceiverTreeContentProvider return, and how the dirty flag rolls up. node gives each node
 * the id -1 and a Container as its specific object. Only typeGroupHidesDeletedInputs touches
 * shared state. It clears the CLUIOMInterface singleton by reflection and loads a temporary folder
 * that holds one source receiver definition.
 */
package com.velretec.om.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.Container;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TransferMode;
import com.velretec.om.utils.TreeObjectRules;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Navigation tree (job 7), Move to container and drag and drop rules, and the Trash (job 9). */
class NavigationTreeTest {

	/**
	 * Even inputs and CLUs get a Container here, so nodes differ only by name and ObjectType.
	 */
	private static TreeObject node(String name, ObjectType type) {
		TreeObject node = new TreeObject(-1, name, type);
		node.setSpecificObject(new Container(name));
		return node;
	}

	@Test
	void ioMovesIntoAContainerOnlyWhenTheNameIsFree() {
		TreeObject input = node("DIN1", ObjectType.INPUT);
		TreeObject kitchen = node("Kitchen", ObjectType.CONTAINER);
		// An input can go into a container with no child of the same name.
		assertTrue(TreeObjectRules.canMoveInto(input, kitchen));
		kitchen.addChild(node("DIN1", ObjectType.INPUT));
		// Once the container holds an input also named DIN1, the same move is refused.
		assertFalse(TreeObjectRules.canMoveInto(input, kitchen));
		assertFalse(TreeObjectRules.canMoveInto(input, node("CLU1", ObjectType.CLU)));
		// A CLU is refused as a target, and a container is refused as the thing moved into another
		// container.
		assertFalse(TreeObjectRules.canMoveInto(node("Hall", ObjectType.CONTAINER), kitchen));
		// Pasting an input gives a link, while pasting a container moves it.
		assertEquals(TransferMode.LINK, TreeObjectRules.getPasteMode(input));
		assertEquals(TransferMode.MOVE, TreeObjectRules.getPasteMode(kitchen));
	}

	@Test
	void treeHidesRemovedObjectsAndTrashShowsThem() {
		TreeObject manager = node("Object Manager", ObjectType.OBJECT_MANAGER);
		TreeObject kept = node("Hall", ObjectType.CONTAINER);
		TreeObject removed = node("Kitchen", ObjectType.CONTAINER);
		manager.addChild(kept);
		manager.addChild(removed);
		// Only Kitchen is flagged: the provider built with false hides it, and the one built with
		// true returns only it.
		removed.setRemoved(true);

		assertEquals(Arrays.asList(kept), Arrays.asList(new TrashTreeContentProvider(false).getChildren(manager)));
		assertEquals(Arrays.asList(removed), Arrays.asList(new TrashTreeContentProvider(true).getChildren(manager)));

		// Clearing the flag makes both containers show again in the normal view.
		removed.markChildsAsNotRemoved(true);
		assertEquals(2, new TrashTreeContentProvider(false).getChildren(manager).length);
	}

	@Test
	void scriptContainerStartsWithTheAddScriptNode() {
		TreeObject scripts = node("Scripts", ObjectType.SCRIPT_CONTAINER);
		scripts.addChild(node("b.lua", ObjectType.SCRIPT));
		scripts.addChild(node("a.lua", ObjectType.SCRIPT));
		// b.lua was added first, yet the provider returns the ADD_SCRIPT node first and a.lua
		// after it.
		List<Object> children = Arrays.asList(new TrashTreeContentProvider(false).getChildren(scripts));
		assertEquals(ObjectType.ADD_SCRIPT, ((TreeObject) children.get(0)).getType());
		assertEquals("a.lua", ((TreeObject) children.get(1)).getName());
	}

	/** The CLU's flag is recomputed from what is below it (grab configuration, send): a renamed module keeps it changed; with nothing changed below it is clean. */
	@Test
	void cluStaysChangedWhileAModuleUnderItHasItsOwnChange() {
		TreeObject clu = node("CLU1", ObjectType.CLU);
		TreeObject module = node("Module1", ObjectType.IO_MODULE);
		TreeObject input = node("DIN1", ObjectType.INPUT);
		clu.addChild(module);
		module.addChild(input);
		// The CLU's own flag is set here and never cleared, yet once the module is clean the CLU
		// counts as clean, because only what lies below it is checked.
		clu.setDirty(true);
		module.setDirty(true);

		assertTrue(TreeObject.isObjectWithDirtyChilds(clu));
		assertTrue(module.isDirty());

		module.setDirty(false);
		assertFalse(TreeObject.isObjectWithDirtyChilds(clu));
	}

	@Test
	void typeGroupHidesDeletedInputs(@TempDir Path dir) throws Exception {
		// The file defines one source receiver, id 9001, with resKey "Lamp"; the group node below
		// carries that name, and the inputs carry that id.
		Files.writeString(dir.resolve("sourceReceiver_t.xml"),
				"<sourceReceivers>\n\t<srcv id=\"9001\" type=\"stub\" resKey=\"Lamp\"/>\n</sourceReceivers>\n");
		// the interface base is one instance per run: another test may have loaded another folder
		java.lang.reflect.Field instance = CLUIOMInterface.class.getDeclaredField("instance");
		// Clearing the private static instance makes getInstanceForPath load this folder instead
		// of keeping a base loaded by an earlier test.
		instance.setAccessible(true);
		instance.set(null, null);
		CLUIOMInterface.getInstanceForPath(dir.toString());

		TreeObject manager = node("Object Manager", ObjectType.OBJECT_MANAGER);
		TreeObject clu = node("CLU1", ObjectType.CLU);
		manager.addChild(clu);
		TreeObject kept = input(clu, "DIN1");
		TreeObject deleted = input(clu, "DIN2");
		deleted.setRemoved(true);
		// The group is only given the manager as its parent and is never added as its child.
		TreeObject group = new TreeObject(-1, "Lamp", ObjectType.IO_SRCVS_TYPE);
		group.setParent(manager);

		// DIN2 is flagged as removed, so only DIN1 comes back.
		assertEquals(Arrays.asList(kept), Arrays.asList(new SourceReceiverTreeContentProvider(true, true).getChildren(group)));
	}

	/**
	 * Builds an Input with type name "stub" and source receiver type 9001, wraps it in an INPUT
	 * node and hangs that node under the given CLU.
	 */
	private static TreeObject input(TreeObject clu, String name) {
		Input io = new Input();
		io.setName(name);
		io.setTypeName("stub");
		io.setSourceReceiverTypeID(9001);
		TreeObject node = new TreeObject(-1, name, ObjectType.INPUT);
		node.setSpecificObject(io);
		clu.addChild(node);
		return node;
	}
}
