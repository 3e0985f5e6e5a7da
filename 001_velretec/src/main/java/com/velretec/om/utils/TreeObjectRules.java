/*
 * Static rules that decide, from a TreeObject's ObjectType (and sometimes its parents or its
 * specific object), what the project tree lets a user do with a node. These include which action
 * ids apply, move, paste, rename, copy, remove, select and read checks, and whether a node sits in
 * an inactive or emergency CLU or module. actionsByType maps a type to the action ids it enables.
 * unavailableActionsFor unions those of a node and all its ancestors and subtracts them from
 * allActionIds. A few checks consult the ObjectManagerModel and CLUIOMInterface singletons.
 */
package com.velretec.om.utils;

import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.cluInterface.IfInterface;
import com.velretec.om.model.CLU;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.types.AccessTypes;
import com.velretec.om.model.types.ObjectType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TreeObjectRules {
	/**
	 * Master set that unavailableActionsFor subtracts from. An id is only ever reported
	 * unavailable if it is listed here, so installApplication, which is mapped for OBJECT_MANAGER
	 * but not listed, never appears in that result.
	 */
	private static HashSet<String> allActionIds = setOf( //
			"com.velretec.om.newContainer", //
			"com.velretec.om.newCLU", //
			"com.velretec.om.cleanCLU", //
			"com.velretec.om.newScript", //
			"com.velretec.om.commands.scripts.CopyScriptAction", //
			"com.velretec.om.commands.clu.CopyVirtualObjectAction", //
			"com.velretec.om.addPeriphery", //
			"com.velretec.om.assignIO", //
			"com.velretec.om.discoverCLU", //
			"com.velretec.vb.newVisualDiagram", //
			"com.velretec.vb.addVisualDiagram", //
			"com.velretec.vb.newVisualDiagramContainer", //
			"com.velretec.vb.createSkin", //
			"com.velretec.om.sendChangedCLUs", //
			"com.velretec.om.generateGUI", //
			"com.velretec.om.saveZip", //
			"com.velretec.om.createZip", //
			"com.velretec.om.cloneInterface", //
			"com.velretec.om.mobile.gui.AddMyVelretecInterfaceAction", //
			"com.velretec.om.mygrenton.handler.CopyInterfaceAction" //
	);
	
	/**
	 * Types without an entry enable no actions of their own. The null key holds the actions
	 * offered when there is no tree object at all.
	 */
	private static Map<ObjectType, Set<String>> actionsByType = new HashMap<>();

	static {
		actionsByType.put(ObjectType.CLU, setOf( //
		 "com.velretec.om.cleanCLU", //
		 "com.velretec.om.addPeriphery", //
		 "com.velretec.om.generateGUI", //
		 "com.velretec.om.assignIO", //
		 "com.velretec.om.newScript" //
		) //
		);
		
		actionsByType.put(ObjectType.CONTAINER, setOf( //
		 "com.velretec.om.newCLU", //
		 "com.velretec.om.generateGUI" //
		) //
		);

		actionsByType.put(ObjectType.SCRIPT_CONTAINER, setOf( //
		 "com.velretec.om.newScript", //
		 "com.velretec.om.commands.scripts.CopyScriptAction" //
		) //
		);

		actionsByType.put(ObjectType.PROGRAMMABLE_PERIPHERY, setOf( //
		 "com.velretec.om.commands.clu.CopyVirtualObjectAction" //
		) //
		);

		actionsByType.put(ObjectType.HARDWARE_PERIPHERY, setOf( //
		 "com.velretec.om.commands.clu.CopyVirtualObjectAction" //
		) //
		);

		actionsByType.put(ObjectType.OBJECT_MANAGER, setOf( //
		 "com.velretec.om.newContainer", //
		 "com.velretec.om.newCLU", //
		 "com.velretec.om.discoverCLU", //
		 "com.velretec.om.generateGUI", //
		 "com.velretec.om.installApplication", //
		 "com.velretec.om.sendChangedCLUs" //
		) //
		);

		actionsByType.put(ObjectType.VISUAL_BUILDER, setOf( //
		 "com.velretec.vb.createSkin", //
		 "com.velretec.vb.newVisualDiagramContainer", //
		 "com.velretec.om.generateGUI" //
		) //
		);
		
		actionsByType.put(ObjectType.MYGRENTON_INTERFACES, setOf( //
		 "com.velretec.om.mobile.gui.AddMyVelretecInterfaceAction" //
		) //
		);
		
		actionsByType.put(ObjectType.MYGRENTON_INTERFACE, setOf( //
		 "com.velretec.om.mygrenton.handler.CopyInterfaceAction" //
		) //
		);

		// HashMap accepts a null key; actionsFor(null) reads this entry.
		actionsByType.put(null, setOf( //
		 "com.velretec.om.discoverCLU" //
		) //
		);

	}

	/**
	 * Always returns a fresh mutable copy, so unavailableActionsFor can add parent actions without
	 * altering the static sets. A type with no entry yields an empty set.
	 */
	public static Set<String> actionsFor(TreeObject to) {
		Set<String> result = null;
		if (to != null) {
			result = actionsByType.get(to.getType());
		} else {
			result = actionsByType.get(null);
		}
		if (result != null) {
			return new HashSet<>(result);
		} else {
			return new HashSet<>();
		}
	}

	/**
	 * Actions enabled on any ancestor count as enabled for the node. For example, a SCRIPT under a
	 * CLU under the OBJECT_MANAGER gets nothing from SCRIPT, cleanCLU, addPeriphery, generateGUI,
	 * assignIO and newScript from the CLU, and newContainer, newCLU, discoverCLU,
	 * installApplication and sendChangedCLUs from the manager. Every other id in allActionIds is
	 * returned. The argument must be non-null because getParent is called on it.
	 */
	public static Set<String> unavailableActionsFor(TreeObject to) {
		Set<String> result = null;
		Set<String> current = actionsFor(to);
		TreeObject parent = to.getParent();
		while (parent != null) {
			Set<String> parentActions = actionsFor(parent);
			if (parentActions != null) {
				if(current==null){
					current = parentActions;
				}else{
					current.addAll(parentActions);
				}
			}
			parent = parent.getParent();
		}
		if (current == null) {
			result = allActionIds;
		} else {
			result = new HashSet<>(allActionIds);
			result.removeAll(current);
		}
		return result;
	}

	/**
	 * Returns the shared static set itself, not a copy, so changing it changes what
	 * unavailableActionsFor subtracts from.
	 */
	public static Set<String> allActions() {
		return allActionIds;
	}

	/**
	 * Only IO and periphery nodes may be moved, and only into a CONTAINER. For example, an input
	 * named "Lamp" is refused if the container already has a child with that exact name. All other
	 * source types, or a null argument, give false.
	 */
	public static boolean canMoveInto(TreeObject sourceObject, TreeObject targetObject) {
		boolean result = false;
		if (targetObject != null && sourceObject != null) {
			ObjectType targetType = targetObject.getType();
			switch (sourceObject.getType()) {
			case INPUT:
			case OUTPUT:
			case UNKNOWN_IO:
			case PROGRAMMABLE_PERIPHERY:
			case HARDWARE_PERIPHERY:
				if (targetType == ObjectType.CONTAINER) {
					result = true;
					for (TreeObject to : targetObject.getChildren()) {
						if (to.getActualName().equals(sourceObject.getActualName())) {
							result = false;
							break;
						}
					}
				}
				break;
			}

		}
		return result;
	}

	/**
	 * CONTAINER and CLU nodes are moved, IO and periphery nodes are linked, and every other type
	 * is copied. The source must be non-null.
	 */
	public static TransferMode getPasteMode(TreeObject sourceObject) {
		TransferMode result;

		switch (sourceObject.getType()) {
		case CONTAINER:
		case CLU:
			result = TransferMode.MOVE;
			break;
		case INPUT:
		case OUTPUT:
		case UNKNOWN_IO:
		case PROGRAMMABLE_PERIPHERY:
		case HARDWARE_PERIPHERY:
			result = TransferMode.LINK;
			break;
		default:
			result = TransferMode.COPY;
			break;
		}

		return result;
	}

	/**
	 * Types listed here give true, and all other types give false; canBeRemoved builds on this
	 * list.
	 */
	public static boolean isExpandable(TreeObject sourceObject) {
		boolean result;
		ObjectType type = sourceObject.getType();

		switch (type) {
		case CONTAINER:
		case INPUT:
		case OUTPUT:
		case UNKNOWN_IO:
		case SCRIPT:
		case PROGRAMMABLE_PERIPHERY:
		case HARDWARE_PERIPHERY:
		case CLU:
		case MYGRENTON_INTERFACE:
		case APPLICATION:
			result = true;
			break;
		default:
			result = false;
		}

		return result;
	}

	/**
	 * What RemoveObjectAction removes: the expandable nodes, and the diagrams, diagram containers
	 * and interfaces that it always removes for good.
	 */
	public static boolean canBeRemoved(TreeObject sourceObject) {
		ObjectType type = sourceObject.getType();
		return isExpandable(sourceObject) || type == ObjectType.DIAGRAM
				|| type == ObjectType.DIAGRAM_CONTAINER || type == ObjectType.MYGRENTON_INTERFACES;
	}

	/**
	 * Structural and generated nodes are rejected. Any type not listed, including types added to
	 * ObjectType later, counts as renameable.
	 */
	public static boolean isRenameable(TreeObject sourceObject) {
		boolean result;
		ObjectType type = sourceObject.getType();

		switch (type) {
		case ADD_SCRIPT:
		case ADD_PAGE:
		case IO_SRCVS_TYPE:
		case UNKNOWN_IO:
		case SCRIPT_CONTAINER:
		case OBJECT_MANAGER:
		case VISUAL_BUILDER:
		case MYGRENTON_INTERFACES:
		case IO_MODULE:
		case INPUTS_CONTAINER:
		case OUTPUTS_CONTAINER:
		case PERIPHERY_CONTAINER:
		case ALL_PERIPHERY_CONTAINER:
			result = false;
			break;
		default:
			result = true;
		}

		return result;
	}

	/**
	 * Rejects the top-level and grouping nodes and UNKNOWN_IO; every other type counts as
	 * copyable.
	 */
	public static boolean isCopyable(TreeObject sourceObject) {
		boolean result;
		ObjectType type = sourceObject.getType();

		switch (type) {
		case CONTAINER:
		case INPUTS_CONTAINER:
		case OUTPUTS_CONTAINER:
		case OBJECT_MANAGER:
		case UNKNOWN_IO:
		case VISUAL_BUILDER:
		case MYGRENTON_INTERFACES:
		case SCRIPT_CONTAINER:
		case ALL_PERIPHERY_CONTAINER:
			result = false;
			break;
		default:
			result = true;
		}

		return result;
	}

	/**
	 * IO and UNKNOWN_IO nodes report their own link flag, and CLU and CONTAINER are never links.
	 * Any other node is a link only if its direct parent is a linked IO node, so a feature under a
	 * linked OUTPUT gives true, while a node two levels below it does not.
	 */
	public static boolean isLinkObject(TreeObject sourceObject) {
		ObjectType type = sourceObject.getType();

		if (isIoType(type) || type == ObjectType.UNKNOWN_IO) {
			return sourceObject.isLink();
		}
		if (type == ObjectType.CLU || type == ObjectType.CONTAINER) {
			return false;
		}

		TreeObject parent = sourceObject.getParent();
		if (parent != null && (isIoType(parent.getType()) || parent.getType() == ObjectType.UNKNOWN_IO) && parent.isLink())
			return true;

		return false;
	}

	private static boolean isIoType(ObjectType type) {
		if (type == ObjectType.INPUT || type == ObjectType.OUTPUT || type == ObjectType.PROGRAMMABLE_PERIPHERY || type == ObjectType.HARDWARE_PERIPHERY)
			return true;

		return false;
	}

	/**
	 * A CLU is checked against its own CLU object. The listed types always give false without
	 * looking upward. Any other node is checked only against a direct CLU parent, so nodes deeper
	 * than one level below a CLU give false.
	 */
	public static boolean isInInactiveClu(TreeObject sourceObject) {
		ObjectType objectType = sourceObject.getType();

		if (objectType == ObjectType.CLU) {
			CLU clu = TreeObjectAccessors.getClu(sourceObject);
			if (clu != null && !clu.isActive())
				return true;
		}

		if (objectType == ObjectType.CONTAINER || objectType == ObjectType.INPUT || objectType == ObjectType.OUTPUT || objectType == ObjectType.UNKNOWN_IO
				|| objectType == ObjectType.SCRIPT_PARAMETER_CONTAINER || objectType == ObjectType.SCRIPT_PARAMETER) {
			return false;
		}

		TreeObject parent = sourceObject.getParent();
		if (parent != null && parent.getType() == ObjectType.CLU) {
			CLU clu = TreeObjectAccessors.getClu(parent);
			if (clu != null && !clu.isActive())
				return true;
		}

		return false;
	}

	/**
	 * Same three-step shape as isInInactiveClu, testing emergency mode instead of the active flag.
	 */
	public static boolean isInEmergencyClu(TreeObject sourceObject) {
		ObjectType objectType = sourceObject.getType();

		if (objectType == ObjectType.CLU) {
			CLU clu = TreeObjectAccessors.getClu(sourceObject);
			if (clu != null && clu.isEmergencyMode())
				return true;
		}

		if (objectType == ObjectType.CONTAINER || objectType == ObjectType.INPUT || objectType == ObjectType.OUTPUT || objectType == ObjectType.UNKNOWN_IO
				|| objectType == ObjectType.SCRIPT_PARAMETER_CONTAINER || objectType == ObjectType.SCRIPT_PARAMETER) {
			return false;
		}

		TreeObject parent = sourceObject.getParent();
		if (parent != null && parent.getType() == ObjectType.CLU) {
			CLU clu = TreeObjectAccessors.getClu(parent);
			if (clu != null && clu.isEmergencyMode())
				return true;
		}

		return false;
	}

	/**
	 * True only for a CLU that supports WiFi while the project SSID is empty; getWifiSSID must
	 * return non-null.
	 */
	public static boolean needsWiFiSsid(TreeObject sourceObject, ProjectProperties projectProperties) {
		ObjectType objectType = sourceObject.getType();

		if (objectType == ObjectType.CLU) {
			CLU clu = TreeObjectAccessors.getClu(sourceObject);
			if (clu != null && clu.getSupportWiFi() && projectProperties.getWifiSSID().isEmpty())
				return true;
		}
		return false;
	}

	/**
	 * Checks the node, then its parent, then its grandparent for an INPUT, OUTPUT or UNKNOWN_IO
	 * node. The first match decides, even when its module is active, and nodes of those types are
	 * cast to ModuleObject.
	 */
	public static boolean isInInactiveModule(TreeObject sourceObject) {
		ObjectType objectType = sourceObject.getType();

		if (objectType == ObjectType.INPUT || objectType == ObjectType.OUTPUT || objectType == ObjectType.UNKNOWN_IO) {
			ModuleObject mo = (ModuleObject) sourceObject.getSpecificObject();
			return !mo.isActive();
		}

		if (sourceObject.getParent() != null && sourceObject.getParent().getType() != null) {
			TreeObject parent = sourceObject.getParent();
			ObjectType parentType = parent.getType();
			if (parentType == ObjectType.INPUT || parentType == ObjectType.OUTPUT || parentType == ObjectType.UNKNOWN_IO) {
				ModuleObject mo = (ModuleObject) parent.getSpecificObject();
				return !mo.isActive();
			}
		}

		if ((sourceObject.getParent() != null) && (sourceObject.getParent().getParent() != null) && (sourceObject.getParent().getParent().getType() != null)) {
			TreeObject parent = sourceObject.getParent().getParent();
			ObjectType parentType = parent.getType();
			if ((parentType == ObjectType.INPUT) || (parentType == ObjectType.OUTPUT) || (parentType == ObjectType.UNKNOWN_IO)) {
				ModuleObject mo = (ModuleObject) parent.getSpecificObject();
				return !mo.isActive();
			}
		}

		return false;
	}

	/**
	 * Applies only to an IO_MODULE whose parent is a CLU; the parent must be non-null, and a null
	 * device gives false.
	 */
	public static boolean isInactiveModuleDevice(TreeObject sourceObject) {

		if (sourceObject.getType() == ObjectType.IO_MODULE && sourceObject.getParent().getType() == ObjectType.CLU) {
			ModuleDevice device = (ModuleDevice) sourceObject.getSpecificObject();

			if (device != null) {
				return !device.isActive();
			}
		}

		return false;
	}

	/**
	 * Builds a mutable HashSet in which duplicate ids collapse into one.
	 */
	private static HashSet<String> setOf(String... strings) {
		return new HashSet<>(Arrays.asList(strings));
	}

	public static boolean isSelectable(TreeObject treeObject) {
		// Removed nodes are never selectable, whatever their type.
		if (treeObject.isRemoved()) {
			return false;
		}

		ObjectType ot = treeObject.getType();

		switch (ot) {
		case CONTAINER:
		case INPUT:
		case OUTPUT:
		case DEFINED_FEATURE:
		case EMBEDDED_FEATURE:
		case PROGRAMMABLE_PERIPHERY:
		case HARDWARE_PERIPHERY:
		case CLU:
		case SCRIPT_PARAMETER_CONTAINER:
			return true;
		default:
			;
			break;
		}

		return false;
	}

	/**
	 * An INPUT or OUTPUT counts as used only if the interface lists at least one method signature
	 * for its module object. Every other type gives true.
	 */
	public static boolean isUsedByInterface(TreeObject treeObject) {
		ObjectType ot = treeObject.getType();

		switch (ot) {
		case INPUT:
		case OUTPUT:
			ModuleObject mo = (ModuleObject) treeObject.getSpecificObject();
			return !CLUIOMInterface.getInstance().getMethodSignatures(mo).isEmpty();
		default:
			return true;
		}
	}

	public static boolean isReadable(TreeObject treeObject) {
		if (treeObject.isRemoved()) {
			return false;
		}

		ObjectType ot = treeObject.getType();
		ISpecificTreeObject specificObject = treeObject.getSpecificObject();

		// A write-only embedded feature is unreadable even though EMBEDDED_FEATURE is in the list
		// below.
		if (specificObject instanceof EmbeddedFeature) {
			if (((EmbeddedFeature) specificObject).getAccessType().equals(AccessTypes.WRITE)) {
				return false;
			}
		}

		switch (ot) {
		case CONTAINER:
		case INPUT:
		case OUTPUT:
		case DEFINED_FEATURE:
		case EMBEDDED_FEATURE:
		case DEFINED_FEATURES_CONTAINER:
		case EMBEDDED_FEATURES_CONTAINER:
		case SCRIPT:
		case SCRIPT_CONTAINER:
		case PROGRAMMABLE_PERIPHERY:
		case HARDWARE_PERIPHERY:
		case METHOD:
		case METHOD_CONTAINER:
		case SCRIPT_PARAMETER:
			return true;
		default:
			;
			break;
		}

		return false;
	}

	/**
	 * Besides the ADD_* nodes, the script and application containers also count, so they share the
	 * add-node styling in hasDefaultForeground.
	 */
	public static boolean isAddNode(TreeObject treeObject) {
		ObjectType ot = treeObject.getType();

		switch (ot) {
		case ADD_SCRIPT:
		case ADD_APPLICATION:
		case ADD_PAGE:
		case SCRIPT_CONTAINER:
		case APPLICATIONS_CONTAINER:
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * Returns false for the listed types, and true for all other types.
	 */
	public static boolean isUserNode(TreeObject treeObject) {
		ObjectType ot = treeObject.getType();
		switch (ot) {
		case CONTAINER:
		case ADD_SCRIPT:
		case ADD_APPLICATION:
		case ADD_PAGE:
		case SCRIPT:
		case SCRIPT_CONTAINER:
		case CLU:
		case VISUAL_BUILDER:
		case MYGRENTON_INTERFACES:
		case MYGRENTON_INTERFACE:

			return false;

		default:
			return true;
		}
	}

	/**
	 * Rejects the same types as isUserNode plus the inputs, outputs and all-periphery containers.
	 */
	public static boolean isSelectableNode(TreeObject treeObject) {
		ObjectType ot = treeObject.getType();
		switch (ot) {
		case CONTAINER:
		case ADD_SCRIPT:
		case ADD_APPLICATION:
		case ADD_PAGE:
		case SCRIPT:
		case SCRIPT_CONTAINER:
		case CLU:
		case VISUAL_BUILDER:
		case MYGRENTON_INTERFACES:
		case MYGRENTON_INTERFACE:
		case INPUTS_CONTAINER:
		case OUTPUTS_CONTAINER:
		case ALL_PERIPHERY_CONTAINER:
			return false;

		default:
			return true;
		}
	}

	/**
	 * Any specific object that is not a CLU, including null, is treated as encrypted.
	 */
	public static boolean isEncryptedClu(TreeObject treeObject) {
		ISpecificTreeObject specificTreeObject = treeObject.getSpecificObject();
		if (specificTreeObject instanceof CLU) {
			return ((CLU) specificTreeObject).isEncrypted();
		} else {
			return true;
		}
	}

	/**
	 * Collects the access paths of module objects that are not removed and whose StatisticState
	 * init value parses to a positive integer. For example, "3" is kept, while "0" and "" are
	 * skipped. A non-numeric value makes Integer.valueOf throw NumberFormatException, which is not
	 * caught here.
	 */
	public static List<String> getStatisticAccessPaths() {
		List<String> query = new LinkedList<>();
		for (ModuleObject iterContainer : ObjectManagerModel.getInstance().getAllModuleObjects()) {

			if (iterContainer.isRemoved()) {
				continue;
			}

			if (iterContainer.getEmbeddedFeatureByName(
			 "StatisticState") != null) {
				if (StringUtils.isNotEmpty(
				 iterContainer.getEmbeddedFeatureByName("StatisticState").getInitValue())) {
					if (Integer.valueOf(iterContainer.getEmbeddedFeatureByName("StatisticState").getInitValue()) > 0) {
						query.add(iterContainer.getAccessPath());
					}
				}
			}
		}

		// Sorted so callers get access paths in the order given by ACCESS_PATH_COMPARATOR, not
		// model order.
		Collections.sort(query, AccessPathComparators.ACCESS_PATH_COMPARATOR);

		return query;
	}

	public static boolean isNotMyVelretecNode(TreeObject treeObject) {
		
		// A null node counts as not belonging to MyVelretec.
		if(treeObject == null) {
			return true;
		}
		
		// Only the two MyVelretec interface types give false.
		switch (treeObject.getType()) {
		case MYGRENTON_INTERFACES:
		case MYGRENTON_INTERFACE:

			return false;

		default:
			return true;
		}
	}

	/**
	 * Add nodes and the containers holding them are drawn in the accent color; every other node
	 * keeps the viewer's default foreground.
	 */
	public static boolean hasDefaultForeground(TreeObject treeObject) {
		return !isAddNode(treeObject);
	}

	/**
	 * Negates the specific object's visibility flag; the argument must be non-null.
	 */
	public static boolean isHidden(ISpecificTreeObject treeObject) {
		return !treeObject.isVisible();
	}
	
	/**
	 * Always returns a present Optional holding a new IfCluType whose interface is a freshly
	 * created IfInterface.
	 */
	public static Optional<? extends IfCluType> emptyCluTypeOptional() {
		IfCluType ct = new IfCluType();
		ct.setCluInterface(new IfInterface());
		return Optional.of(ct);
	}

	/**
	 * Always returns a present Optional holding a new IfObject, created on every call.
	 */
	public static Optional<? extends IfObject> newCluInterfaceOptional() {
		return Optional.of(new IfObject());
	}
}
