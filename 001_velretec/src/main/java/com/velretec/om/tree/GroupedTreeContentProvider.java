/*
 * Builds a tree that hides CLU nodes under the object manager and instead groups their IO objects
 * by resolved source/receiver type and their periphery modules by type name. Listing the object
 * manager's children fills two shared sets of names. createTypeNodes turns each name into a
 * synthetic node whose parent is the object manager. Expanding such a node later scans every CLU
 * under that parent for matching children. Scripts of all CLUs are merged under a script
 * container, and synthetic entries go first after sorting.
 */
package com.velretec.om.tree;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.NamedValueMap;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.ComparatorRegistry;
import com.velretec.om.utils.TreeObjectComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.ui.model.BaseWorkbenchContentProvider;

/**
 * Tree content provider that groups objects by IO source type and periphery type.
 */
public class GroupedTreeContentProvider extends BaseWorkbenchContentProvider {

	private final boolean showAddEntries;

	/**
	 * Both sets are filled only when the parent is the OBJECT_MANAGER and are read by
	 * createTypeNodes; names are added but never removed here, and each set holds one entry per
	 * distinct name.
	 */
	private final Set<String> ioSrcvsTypes = new HashSet<String>();
	private final Set<String> peripheryTypes = new HashSet<String>();
	
	
	public GroupedTreeContentProvider(boolean showAddEntries) {
		this.showAddEntries = showAddEntries;
	}
	
	@Override
	public Object[] getChildren(Object parent) {
		TreeObjectComparator comparator = ComparatorRegistry.CODE_27;
		
		TreeObject parentObject = (TreeObject)parent;

		List<TreeObject> nodes = new ArrayList<TreeObject>();
		
		// Runs before createTypeNodes, which reads the sets; an IO object whose type does not
		// resolve adds no group.
		if (parentObject.getType() == ObjectType.OBJECT_MANAGER) {
			List<TreeObject> cluList = parentObject.getChildsWithType(ObjectType.CLU);
			for (TreeObject cluNode : cluList) {
				CLU clu = (CLU) cluNode.getSpecificObject();
				for (ModuleObject modObj : clu.getIOList(false)) {
					String srcvsTypeName = resolveSourceType(modObj);
					if (srcvsTypeName != null) {
						ioSrcvsTypes.add(srcvsTypeName);
					}
				}
				for (PeripheryCLU periMod : clu.getPeripheryList(false)) {
					peripheryTypes.add(periMod.getTypeName());
				}
			}
			Collections.sort(new LinkedList<String>(ioSrcvsTypes));
			nodes.addAll(createTypeNodes(parentObject));
		}
		
		List<TreeObject> childArray;
		childArray = parentObject.getChildren();
		
		// Direct children are kept unless they are containers, removed, CLUs or script parameters;
		// CLU content is reached through the type nodes instead.
		for (TreeObject child : childArray) {
			if (child.getType() != ObjectType.CONTAINER && !child.isRemoved()) {
				if (child.getType() != ObjectType.CLU && child.getType() != ObjectType.SCRIPT_PARAMETER) {
					if (!child.isRemoved()) {
						nodes.add(child);
					}
				}
			}
		}

		// Collects live scripts across every CLU under this container's parent, which for the
		// synthetic container built below is the object manager; two CLUs with 3 and 2 live
		// scripts add five nodes. Each CLU needs a SCRIPT_CONTAINER child, since it is
		// dereferenced without a check.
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
		
		// A type node's parent is the object manager, set in createTypeNodes, so its name is
		// matched against the resolved type of every live IO child of each CLU.
		if (parentObject.getType() == ObjectType.IO_SRCVS_TYPE) {
			TreeObject objectManager = parentObject.getParent();
			String typeName = parentObject.getName();
			List<TreeObject> cluList = objectManager.getChildsWithType(ObjectType.CLU);
			for (TreeObject clu : cluList) {
				for (TreeObject child : clu.getChildren()) {
					if (child.getSpecificObject() instanceof ModuleObject) {
						ModuleObject moduleObject = (ModuleObject) child.getSpecificObject();
						if (!child.isRemoved() && typeName.equals(resolveSourceType(moduleObject))) {
							nodes.add(child);
						}
					}
				}
			}
		}

		// Removal is checked on the PeripheryCLU itself rather than its tree node, and membership
		// is by exact type name.
		if (parentObject.getType() == ObjectType.PERIPHERY_CONTAINER) {
			TreeObject objectManager = parentObject.getParent();
			String typeName = parentObject.getName();
			List<TreeObject> cluList = objectManager.getChildsWithType(ObjectType.CLU);
			for (TreeObject clu : cluList) {
				for (TreeObject child : clu.getChildren()) {
					if (child.getSpecificObject() instanceof PeripheryCLU) {
						PeripheryCLU moduleObject = (PeripheryCLU) child.getSpecificObject();
						if (!moduleObject.isRemoved()) {
							if (typeName.equals(moduleObject.getTypeName())) {
								nodes.add(child);
							}
						}
					}
				}
			}
		}

		// A root whose first child is a SCRIPT_PARAMETER_CONTAINER also gets type nodes, built
		// from whatever names the sets hold at that moment.
		if (parentObject.getParent() == null && !parentObject.getChildren().isEmpty()) {
			TreeObject firstChild = parentObject.getChildren().get(0);
			if (firstChild.getType() == ObjectType.SCRIPT_PARAMETER_CONTAINER) {
				nodes.addAll(createTypeNodes(parentObject));
			}
		}
		
		
		Collections.sort(nodes, comparator);

		// Synthetic entries are inserted at index 0 after sorting so they head the list; the
		// object manager's all-CLU script container is added whatever showAddEntries says.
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
		} else if (parentObject.getType() == ObjectType.OBJECT_MANAGER) {
			TreeObject scriptsFromEveryClu = new TreeObject(Integer.valueOf(-1), Messages.tree_lblScriptsFromEveryClus,
					ObjectType.SCRIPT_CONTAINER);
			scriptsFromEveryClu.setParent(parentObject);
			nodes.add(0, scriptsFromEveryClu);
		}
		

		return nodes.toArray();
	}

	/**
	 * Resolves the source/receiver type name of an IO object, or null if it has none.
	 */
	private String resolveSourceType(ModuleObject modObj) {
		// An ID of 0 yields null, so the object joins no group.
		int nodeType = modObj.getSourceReceiverTypeID();
		if (nodeType == 0) {
			return null;
		}
		
		CLUIOMInterface iomInterface = CLUIOMInterface.getInstance();

		// The map is found by the module's type name and indexed by the type ID; a missing map,
		// missing entry or empty string gives null, otherwise the string is passed through d.
		NamedValueMap nvmap = iomInterface.c(modObj.getTypeName());
		if (nvmap != null) {
			String srcvsType = nvmap.getValues().get(nodeType);
			if (srcvsType != null && !srcvsType.isEmpty()) {
				return iomInterface.d(srcvsType);
			}
		}
		
		return null;
	}
	
	/**
	 * Returns IO type nodes first, then periphery nodes, each with ID -1 and the given parent;
	 * order inside each group follows HashSet iteration until the caller sorts.
	 */
	private List<TreeObject> createTypeNodes(TreeObject parent) {
		List<TreeObject> nodes = new LinkedList<TreeObject>();
		for (String typeName : ioSrcvsTypes) {
			TreeObject typeNode = new TreeObject(Integer.valueOf(-1), typeName, ObjectType.IO_SRCVS_TYPE);
			typeNode.setParent(parent);
			nodes.add(typeNode);
		}
		for (String typeName : peripheryTypes) {
			TreeObject typeNode = new TreeObject(Integer.valueOf(-1), typeName, ObjectType.PERIPHERY_CONTAINER);
			typeNode.setParent(parent);
			nodes.add(typeNode);
		}
		return nodes;
	}
}
