/*
 * Builds a tree in which a CLU shows one synthetic node per IO module device instead of its own
 * children. Expanding such a module node lists the CLU's input and output nodes that belong to
 * that device. Scripts of every CLU are merged under a script container, and the object manager
 * gets one synthetic all-CLU script container in place of its direct script containers. Results
 * are sorted, then synthetic entries go to the front.
 */
package com.velretec.om.tree;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ComparatorRegistry;
import com.velretec.om.utils.TreeObjectComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

public class ObjectTreeContentProvider2 extends BaseWorkbenchContentProvider {

	private final boolean showAddEntries;
	
	
	public ObjectTreeContentProvider2(boolean showAddEntries) {
		this.showAddEntries = showAddEntries;
	}
	
	@Override
	public Object[] getChildren(Object parent) {
		TreeObjectComparator comparator = ComparatorRegistry.CODE_27;
		
		TreeObject parentObject = (TreeObject)parent;

		List<TreeObject> nodes = new ArrayList<TreeObject>();
		
		List<TreeObject> childArray;
		childArray = parentObject.getChildren();

		
		// Under a CLU no direct children are added; elsewhere containers, removed nodes, script
		// parameters and script containers are skipped.
		for (TreeObject child : childArray) {
			if (child.getType() != ObjectType.CONTAINER && !child.isRemoved()) {
				if (parentObject.getType() != ObjectType.CLU && child.getType() != ObjectType.SCRIPT_PARAMETER) {
					if (child.getType() != ObjectType.SCRIPT_CONTAINER) {
						nodes.add(child);
					}
				}
			}
		}

		// Merges live scripts from the first SCRIPT_CONTAINER of each CLU under the parent; each
		// CLU needs such a child, since it is dereferenced without a check.
		if (parentObject.getType() == ObjectType.SCRIPT_CONTAINER) {
			List<TreeObject> cluList = parentObject.getParent().getChildsWithType(ObjectType.CLU);
			for (TreeObject clu : cluList) {
				TreeObject scriptContainer = clu.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
				for (TreeObject script : scriptContainer.getChildren()) {
					if (!script.isRemoved()) {
						nodes.add(script);
					}
				}
			}
			comparator = ComparatorRegistry.CODE_27;
		}

		// The module node's parent is the CLU node set below, and a child matches only when its
		// module is the same device instance by reference, not merely an equal one.
		if (parentObject.getType() == ObjectType.IO_MODULE) {
			ModuleDevice device = (ModuleDevice) parentObject.getSpecificObject();
			if (device != null) {
				TreeObject cluNode = parentObject.getParent();
				List<TreeObject> childList = cluNode.getChildsWithType(ObjectType.INPUT);
				for (TreeObject child : childList) {
					ModuleObject specObject = (ModuleObject) child.getSpecificObject();
					if (specObject != null) {
						if (!specObject.isRemoved()) {
							if (device == specObject.getModule()) {
								nodes.add(child);
							}
						}
					}
				}
				childList = cluNode.getChildsWithType(ObjectType.OUTPUT);
				for (TreeObject child : childList) {
					ModuleObject specObject = (ModuleObject) child.getSpecificObject();
					if (specObject != null) {
						if (!specObject.isRemoved()) {
							if (device == specObject.getModule()) {
								nodes.add(child);
							}
						}
					}
				}
			}
		}
		
		// One IO_MODULE node is built per device, labelled "<name> 0x<serial> (ht0x<hw> - ft0x<fw>
		// - fa0x<api>)"; a null name shows as "null" through String.valueOf.
		if (parentObject.getType() == ObjectType.CLU) {
			List<TreeObject> modules = new ArrayList<TreeObject>();
			CLU clu = (CLU)parentObject.getSpecificObject();
			Set<ModuleDevice> deviceList = clu.getModules();
			for (ModuleDevice device : deviceList) {
				String hwType = CLUIOMInterface.getInstance().b(device.getHwTypeHex());
				String label = new StringBuilder(String.valueOf(hwType)).append(" 0x").append(device.getSerialNumber())
						.append(" (ht0x").append(device.getHwTypeHex())
						.append(" - ft0x").append(device.getFwTypeHex())
						.append(" - fa0x").append(device.getFwApiVersionHex())
						.append(")").toString();
				TreeObject object = new TreeObject(Integer.valueOf(-1), label, ObjectType.IO_MODULE);
				object.setSpecificObject(device);
				object.setParent(parentObject);
				modules.add(object);
			}
			// The module nodes are sorted here and again with all nodes below, using the same
			// comparator.
			Collections.sort(modules, comparator);
			nodes.addAll(modules);
		}
		
		Collections.sort(nodes, comparator);

		// The add-script and add-page entries depend on showAddEntries.
		if (showAddEntries && parentObject.getType() == ObjectType.SCRIPT_CONTAINER) {
			TreeObject addScriptElement = new TreeObject(Integer.valueOf(-1), Messages.tree_common_lblAddScript,
					ObjectType.ADD_SCRIPT);
			addScriptElement.setParent(parentObject);
			nodes.add(0, addScriptElement);
		} else if (showAddEntries && parentObject.getType() == ObjectType.DIAGRAM_CONTAINER) {
			TreeObject addDiagramElement = new TreeObject(Integer.valueOf(-1), Messages.tree_common_lblAddPage,
					ObjectType.ADD_PAGE);
			addDiagramElement.setParent(parentObject);
			nodes.add(0, addDiagramElement);
		}
		

		// Added after sorting, so the all-CLU script container is always first; it stands in for
		// the SCRIPT_CONTAINER children filtered out above.
		if (parentObject.getType() == ObjectType.OBJECT_MANAGER) {
			TreeObject scriptsFromEveryClu = new TreeObject(Integer.valueOf(-1), Messages.tree_lblScriptsFromEveryClus,
					ObjectType.SCRIPT_CONTAINER);
			scriptsFromEveryClu.setParent(parentObject);
			comparator = ComparatorRegistry.CODE_27;
			nodes.add(0, scriptsFromEveryClu);
		}
		

		return nodes.toArray();
	}
}
