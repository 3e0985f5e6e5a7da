/*
 * Static helpers for the object tree. They read the parent and selected nodes from a JFace
 * selection, build detached subtrees for CLU, IO module and periphery objects, spread dirty flags
 * through the tree and its link map, and swap outdated IO modules for their replacements. The
 * builders turn model objects into TreeObject nodes through wrapObjects, group them under feature
 * and method containers, and hang those containers off a synthetic root. Dirty propagation either
 * marks a node and its ancestors, or clears a node and re-evaluates its CLU. It also follows links
 * recorded in the TreeModel singleton and, when a flag flips, marks the tree unsaved and refreshes
 * the views on the UI thread.
 */
package com.velretec.om.utils.files;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.commands.general.RemoveObjectAction;
import com.velretec.om.ioassign.IoPair;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ParametrizedMethodSignature;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProgrammablePeripheryCLU;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.Output;
import com.velretec.om.model.iomodules.UnknownInputOutput;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.TreeRefresher;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.helpers.ParamStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.Display;

public class TreeHelper {

	/**
	 * Name of the synthetic CONTAINER root that each build method returns; the upward dirty walk
	 * stops at CONTAINER-type nodes.
	 */
	public static final String ROOT_NAME = "root";
	private static final String DEFINED_FEATURES_LABEL = Messages.common_lblDefinedFeatures;
	private static final String EMBEDDED_FEATURES_LABEL = Messages.common_lblEmbeddedFeatures;
	private static final String METHODS_LABEL = Messages.common_lblMethods;
	/**
	 * Only nodes of these types have their link-map entries followed in updateLinkedObjects.
	 */
	private static final EnumSet<ObjectType> LINKABLE_TYPES = EnumSet.of( //
			ObjectType.INPUT, ObjectType.OUTPUT, ObjectType.UNKNOWN_IO, ObjectType.HARDWARE_PERIPHERY, ObjectType.PROGRAMMABLE_PERIPHERY);
	
	/**
	 * Filled once in the static block. Lookup is by exact runtime class, so both signature classes
	 * map to METHOD, and an unlisted subclass would get a null type.
	 */
	private static Map<Class, ObjectType> TYPE_BY_CLASS = new HashMap<>();
	static{
		TYPE_BY_CLASS.put(DefinedFeature.class, ObjectType.DEFINED_FEATURE);
		TYPE_BY_CLASS.put(CLU.class, ObjectType.CLU);
		TYPE_BY_CLASS.put(Input.class, ObjectType.INPUT);
		TYPE_BY_CLASS.put(Output.class, ObjectType.OUTPUT);
		TYPE_BY_CLASS.put(UnknownInputOutput.class, ObjectType.UNKNOWN_IO);
		TYPE_BY_CLASS.put(EmbeddedFeature.class, ObjectType.EMBEDDED_FEATURE);
		TYPE_BY_CLASS.put(MethodSignature.class, ObjectType.METHOD);
		TYPE_BY_CLASS.put(ParametrizedMethodSignature.class, ObjectType.METHOD);
		TYPE_BY_CLASS.put(Script.class, ObjectType.SCRIPT);
		TYPE_BY_CLASS.put(ScriptParameter.class, ObjectType.SCRIPT_PARAMETER);
		TYPE_BY_CLASS.put(HardwarePeripheryCLU.class, ObjectType.HARDWARE_PERIPHERY);
		TYPE_BY_CLASS.put(ProgrammablePeripheryCLU.class, ObjectType.PROGRAMMABLE_PERIPHERY);
	}

	/**
	 * Returns the tree parent of the first selected element, or null when the selection is null,
	 * is not a tree selection, or the element sits at the top level, since an empty parent path
	 * has no last segment.
	 */
	public static TreeObject getParentObject(ISelection selection) {
		TreeObject result = null;
		if (selection != null) {
			if (selection instanceof ITreeSelection) {
				ITreeSelection treeSel = (ITreeSelection) selection;
				// The first element is cast to TreeObject, so tree selections are expected to hold
				// only TreeObject nodes.
				TreePath[] treePaths = treeSel.getPathsFor((TreeObject) treeSel.getFirstElement());
				if ((treePaths != null) && (treePaths.length > 0) && (treePaths[0] != null)) {
					TreePath path = treePaths[0].getParentPath();
					if (path != null) {
						result = (TreeObject) path.getLastSegment();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns null, not an empty list, for a null or non-tree selection.
	 */
	public static List<TreeObject> getSelectedObjects(ISelection selection) {
		List<TreeObject> selectedObjects = null;
		if (selection != null) {
			if (selection instanceof ITreeSelection) {
				selectedObjects = ((ITreeSelection) selection).toList();
			}
		}
		return selectedObjects;
	}

	/**
	 * Null when nothing is selected or the selection is not a tree selection.
	 */
	public static TreeObject getFirstSelectedObject(ISelection selection) {
		TreeObject result = null;
		List<TreeObject> selectedObjects = getSelectedObjects(selection);

		if ((selectedObjects != null) && (selectedObjects.size() > 0)) {
			result = selectedObjects.get(0);
		}

		return result;
	}

	/**
	 * Removed or hidden objects are dropped. Every other object gets a fresh node with id -1 that
	 * points back to it through setSpecificObject. A null list yields an empty list.
	 */
	public static List<TreeObject> wrapObjects(List<? extends ISpecificTreeObject> objects) {
		List<TreeObject> wrappedObjects = new ArrayList<TreeObject>();

		if (objects == null) {
			return wrappedObjects;
		}

		for (ISpecificTreeObject obj : objects) {
			if (obj.isRemoved() || TreeObjectRules.isHidden(obj))
				continue;

			String name = obj.getName();
			ObjectType type = TYPE_BY_CLASS.get(obj.getClass());
			TreeObject treeObj = new TreeObject(-1, name, type);
			treeObj.setSpecificObject(obj);

			wrappedObjects.add(treeObj);
		}

		return wrappedObjects;
	}

	/**
	 * Unlike getFirstSelectedObject, this accepts any structured selection and returns the raw
	 * element without casting it.
	 */
	public static Object getFirstSelectedElement(ISelection selection) {
		Object result = null;

		if (selection != null) {
			if (selection instanceof IStructuredSelection) {
				result = ((IStructuredSelection) selection).getFirstElement();
			}
		}

		return result;
	}

	/**
	 * Builds a detached root with up to three containers: defined features, embedded features and
	 * methods. A container is added only when it has content.
	 */
	public static TreeObject buildCluTree(TreeObject cluObject, boolean addEmbeddedFeatures,
			boolean addDefinedFeatures) {
		CLU clu = (CLU) cluObject.getSpecificObject();
		TreeObject cluTreeRoot = new TreeObject(-1, ROOT_NAME, ObjectType.CONTAINER);

		// Defined features are added when either flag is set, which differs from the
		// embedded-feature check below, which tests only addEmbeddedFeatures.
		if ((addDefinedFeatures || addEmbeddedFeatures) && !clu.getDefinedFeaturesList().isEmpty()) {
			List<TreeObject> definedFeatures = wrapObjects(clu.getDefinedFeaturesList());
			cluTreeRoot.addChild(createContainer(DEFINED_FEATURES_LABEL, ObjectType.DEFINED_FEATURES_CONTAINER,
					definedFeatures));
		}

		if (!clu.getEmbeddedFeatures().isEmpty() && addEmbeddedFeatures) {
			List<TreeObject> embeddedFeatures = wrapObjects(clu.getEmbeddedFeatures());
			if (embeddedFeatures.size() > 0) {
				cluTreeRoot.addChild(createContainer(EMBEDDED_FEATURES_LABEL,
						ObjectType.EMBEDDED_FEATURES_CONTAINER, embeddedFeatures));
			}
		}

		List<TreeObject> methodNodes = new ArrayList<TreeObject>();

		// add scripts
		ObjectManagerModel objectManager = ObjectManagerModel.getInstance();
		// Script methods come first in the methods container, followed by the device's method
		// signatures.
		List<TreeObject> scriptMethods = objectManager.getScriptMethodsForObject(cluObject);
		methodNodes.addAll(scriptMethods);

		// add methods of the device
		List<MethodSignature> dbMethodsList = CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) clu);

		if (dbMethodsList.size() > 0) {
			List<MethodSignature> methodsList = new ArrayList<MethodSignature>();

			// Each signature is copied under a display name built from its parameter names. For
			// example, "set" with parameters x and y collects ",x,y", strips the leading comma to
			// "x,y", and becomes "set(x,y)"; with no parameters it becomes "set()". The return
			// type, visibility and parameter list carry over.
			for (MethodSignature method : dbMethodsList) {
				String parameters = "";
				String methodSignatureName = method.getName();
				if (method.getParameters().size() > 0) {
					for (ScriptParameter parameter : method.getParameters()) {
						parameters += "," + parameter.getName();
					}
					parameters = parameters.substring(1);
					methodSignatureName = methodSignatureName + "(" + parameters + ")";
				} else {
					methodSignatureName = methodSignatureName + "()";
				}
				MethodSignature signature = new MethodSignature(methodSignatureName, method.getReturnType());
				signature.setVisible(method.isVisible());
				signature.setParameters(method.getParameters());
				methodsList.add(signature);
			}

			List<TreeObject> methods = wrapObjects(methodsList);
			methodNodes.addAll(methods);
		}

		// The method list is passed through ParamStringBuilder.filterMethods only when embedded
		// features are requested.
		if (addEmbeddedFeatures) {
			methodNodes = ParamStringBuilder.filterMethods(methodNodes);
		}

		if (methodNodes.size() > 0) {
			cluTreeRoot.addChild(createContainer(METHODS_LABEL, ObjectType.METHOD_CONTAINER,
					methodNodes));
		}

		return cluTreeRoot;
	}
	
	/**
	 * Same layout as buildCluTree, but without defined features or scripts. Here the parameter
	 * suffix is applied to the node names after wrapping and filtering, so the MethodSignature
	 * objects keep their bare names.
	 */
	public static TreeObject buildModuleTree(TreeObject cluObject, boolean addEmbeddedFeatures) {
		ModuleObject module = TreeObjectAccessors.getIoModule(cluObject);
		TreeObject obj = new TreeObject(-1, ROOT_NAME, ObjectType.CONTAINER);

		List<TreeObject> methodNodes = new ArrayList<TreeObject>();
		List<EmbeddedFeature> embeddedFeatures = module.getEmbeddedFeatures();

		if (!embeddedFeatures.isEmpty() && addEmbeddedFeatures) {
			List<TreeObject> embeddedFeaturesNodes = TreeHelper
					.wrapObjects(embeddedFeatures);
			if (embeddedFeaturesNodes.size() > 0) {
				obj.addChild(createContainer(EMBEDDED_FEATURES_LABEL,
						ObjectType.EMBEDDED_FEATURES_CONTAINER, embeddedFeaturesNodes));
			}
		}

		// add methods
		List<MethodSignature> methods = CLUIOMInterface.getInstance().getMethodSignatures(module);
		if (!methods.isEmpty()) {
			// If the module has no methods, methodNodes stays the empty list created above.
			methodNodes = TreeHelper.wrapObjects(methods);
		}

		if (addEmbeddedFeatures) {
			methodNodes = ParamStringBuilder.filterMethods(methodNodes);
		}

		// Appends the parameter list to each node name. For example, "toggle" with no parameters
		// becomes "toggle()", and "dim" with parameters level and time becomes "dim(level,time)".
		if (!methodNodes.isEmpty()) {
			for (TreeObject methodNode : methodNodes) {
				MethodSignature signature = (MethodSignature) methodNode
						.getSpecificObject();
				String parameters = "";
				if (signature.getParameters().size() > 0) {
					for (ScriptParameter parameter : signature
							.getParameters()) {
						parameters += "," + parameter.getName();
					}
					parameters = parameters.substring(1);
				}
				methodNode.setName(methodNode.getName() + "(" + parameters
						+ ")");
			}

			if (!methodNodes.isEmpty()) {
				obj.addChild(createContainer(METHODS_LABEL, ObjectType.METHOD_CONTAINER, methodNodes));
			}
		}

		return obj;
	}
	
	/**
	 * Mirrors buildModuleTree for periphery CLUs. Here embedded features come from getFeatures and
	 * are checked for emptiness only after wrapping.
	 */
	public static TreeObject buildPeripheryTree(TreeObject cluObject, boolean addEmbeddedFeatures) {
		PeripheryCLU module = TreeObjectAccessors.getPeripheryClu(cluObject);
		TreeObject obj = new TreeObject(-1, ROOT_NAME, ObjectType.CONTAINER);

		List<TreeObject> methodNodes = new ArrayList<TreeObject>();
		List<EmbeddedFeature> embeddedFeatures = module.getFeatures();

		if (addEmbeddedFeatures) {
			List<TreeObject> embeddedFeaturesNodes = TreeHelper
					.wrapObjects(embeddedFeatures);
			if (!embeddedFeaturesNodes.isEmpty()) {
				obj.addChild(createContainer(EMBEDDED_FEATURES_LABEL,
						ObjectType.EMBEDDED_FEATURES_CONTAINER, embeddedFeaturesNodes));
			}
		}

		// add methods
		List<MethodSignature> methods = CLUIOMInterface.getInstance().getMethodSignatures(module);
		if (!methods.isEmpty()) {
			methodNodes = TreeHelper.wrapObjects(methods);
		}

		if (addEmbeddedFeatures) {
			methodNodes = ParamStringBuilder.filterMethods(methodNodes);
		}

		if (methodNodes.size() > 0) {
			for (TreeObject methodNode : methodNodes) {
				MethodSignature signature = (MethodSignature) methodNode
						.getSpecificObject();
				String parameters = "";
				if (signature.getParameters().size() > 0) {
					for (ScriptParameter parameter : signature
							.getParameters()) {
						parameters += "," + parameter.getName();
					}
					parameters = parameters.substring(1);
				}
				methodNode.setName(methodNode.getName() + "(" + parameters
						+ ")");
			}

			if (!methodNodes.isEmpty()) {
				obj.addChild(createContainer(METHODS_LABEL, ObjectType.METHOD_CONTAINER, methodNodes));
			}
		}

		return obj;
	} 

	/**
	 * Each container node gets id -1. A null child list leaves the container empty.
	 */
	private static TreeObject createContainer(String name, ObjectType type, List<TreeObject> children) {
		TreeObject result = new TreeObject(-1, name, type);

		if (children != null) {
			result.addChildren(children);
		}

		return result;
	}

	/**
	 * Applies markDirty to each node in turn. Each call may trigger its own view refresh.
	 */
	public static void markAllDirty(List<TreeObject> palleteObjects, boolean upward) {
		for(TreeObject obj : palleteObjects) {
			markDirty(obj, upward);
		}
	}

	/**
	 * Same as markAllDirty, but the caller decides whether each change refreshes the views.
	 */
	public static void updateAllDirty(List<TreeObject> palleteObjects, boolean upward, boolean refreshWholeTable) {
		for(TreeObject obj : palleteObjects) {
			updateDirty(obj, upward, refreshWholeTable);
		}
	}

	/**
	 * Always follows links and always refreshes the views when a flag changes.
	 */
	public static void markDirty(TreeObject treeObject, boolean upward) {
		propagateDirty(treeObject, upward, true, true);
	}

	public static void updateDirty(TreeObject treeObject, boolean upward, boolean refreshWholeTable) {	
		propagateDirty(treeObject, upward, true, refreshWholeTable);
	}

	/**
	 * With up set, marks the node and its ancestors dirty. Otherwise it clears the node's flag and
	 * recomputes its enclosing CLU's flag. Refresh happens only if some flag actually changed.
	 */
	public static void propagateDirty(TreeObject treeObject, boolean up, boolean updateLinkedObjects, boolean refreshWholeTable) {
		boolean hasChanged = false;
		
		if (up) {
			// Walks parent links until a CONTAINER node or the top. Links of each visited node are
			// processed before the node is flagged.
			for (TreeObject tmp = treeObject; tmp != null && tmp.getType() != ObjectType.CONTAINER; tmp = tmp.getParent()) {
				if (updateLinkedObjects) {
					updateLinkedObjects(tmp, refreshWholeTable);
				}
				
				if (!tmp.isDirty()) {
					hasChanged = true;
					tmp.setDirty(true);
				}
				
				// The object-manager node is flagged but ends the walk, so nothing above it is
				// touched.
				if (tmp.getType() == ObjectType.OBJECT_MANAGER) {
					break;
				}
			}
		} else {
			// A node is cleared only when none of its direct children is still dirty; otherwise
			// nothing changes.
			boolean hasDirtyChildren = treeObject.getChildren().stream().anyMatch(TreeObject::isDirty);
			if (!hasDirtyChildren) {
				if (treeObject.isDirty()) {
					hasChanged = true;
					treeObject.setDirty(false);
				}
				
				TreeObject parentCLU = treeObject;
				// Climbs to the nearest CLU ancestor; with none, this ends at the topmost node.
				while (parentCLU.getType() != ObjectType.CLU && parentCLU.getParent() != null) {
					parentCLU = parentCLU.getParent();
				}
				// The CLU's flag is set from its children's state, so it may turn dirty as well as
				// clean.
				boolean cluHasDirty = TreeObject.isObjectWithDirtyChilds(parentCLU);
				if (cluHasDirty != parentCLU.isDirty()) {
					hasChanged = true;	
				}
				parentCLU.setDirty(cluHasDirty);
			}
		}
		
		// Marks the whole tree unsaved. syncExec blocks the caller until the views and the tree
		// have been refreshed on the UI thread.
		if (hasChanged && refreshWholeTable) {
			TreeModel.getInstance().setTreeSaved(false);
			Display.getDefault().syncExec(() -> {
				WorkbenchHelper.refreshViews(true, false);
				TreeRefresher.refresh();
			});
		}
	}
	
	public static void refreshLinks(TreeObject obj) {
		updateLinkedObjects(obj, true);
	}
	
	/**
	 * Linked objects are propagated upward with updateLinkedObjects set to false, so links are
	 * followed only one hop and two mutually linked objects cannot recurse forever.
	 */
	public static void updateLinkedObjects(TreeObject obj, boolean refreshWholeTable) {
		if (obj != null) {
			// Only linkable types have their link-map entries propagated; a missing id yields an
			// empty set.
			Optional.of(obj)
				.filter(o -> LINKABLE_TYPES.contains(o.getType()))
				.ifPresent(o -> {
					TreeModel.getInstance()
						.getTreeObjectLinkMap()
						.getOrDefault(obj.getId(), Collections.emptySet())
						.forEach(linkedO -> propagateDirty(linkedO, true, false, refreshWholeTable));
			});
			
			// Independently of type, the node the TreeModel registers under the same id is also
			// marked dirty upward.
			Optional.ofNullable(TreeModel.getInstance().getTreeObjectById(obj.getId()))					
					.ifPresent(linkedO -> propagateDirty(linkedO, true, false, refreshWholeTable));
		}
	}

	/**
	 * For each pair, the active module is kept and takes over the inactive module's inner name,
	 * tree links, names, event commands and feature init values. The inactive module's node is
	 * then force-removed without prompts. Both module names must match children of targetObj,
	 * because the lookups are used without checks.
	 */
	public static TreeObject replaceModules(TreeObject targetObj, List<IoPair> outdatedModuleMap) {
		
		for (IoPair modulePair : outdatedModuleMap) {
			ModuleObject targetModule = modulePair.getActiveModule();
			ModuleObject newModule = modulePair.getInactiveModule();
			
			// The inner name is copied before the module names below are overwritten.
			targetModule.getModule().setInnerName(newModule.getModule().getInnerName());

			TreeObject modObject = targetObj.getChildWithName(targetModule.getName());
			TreeObject newModObject = targetObj.getChildWithName(newModule.getName());

			// During the link transfer, the kept node carries the replacement's name; its own name
			// is restored before the replacement node is removed.
			String name = modObject.getName();
			modObject.setName(newModule.getName());
			TreeModel.getInstance().transferLinkToAnotherObject(newModObject, modObject);
			modObject.setName(name);

			// Silent and forced, so the removal runs without user interaction.
			RemoveObjectAction delCommand = new RemoveObjectAction(WorkbenchHelper.getWindow());
			delCommand.setSilent(true);
			delCommand.setForced(true);
			delCommand.setObject(newModObject);
			delCommand.run();
			
			// The kept node takes the replacement's name only after the replacement node is gone.
			modObject.setName(newModule.getName());

			targetModule.setName(newModule.getName());
			targetModule.setNameOnCLU(newModule.getNameOnCLU());
			
			List<Event> wrongEvents= new LinkedList<>();
			String wrongEventsString = "";
			// Only events with commands are carried over, matched by index. Events with no
			// matching index are named in a warning instead of being copied.
			for(Event event : newModule.getEvents()) {
				if(event.getCommands().isEmpty()) {
					continue;
				}
				Event e = targetModule.getEventByIndex(event.getIndex());
				if(e != null) {
					e.setCommands(event.getCommands());
				} else {
					wrongEvents.add(event);
					wrongEventsString += ", " + event.getName();
				}
			}
			
			// Init values are copied for features that exist in both modules under the same name;
			// others are skipped silently.
			for(EmbeddedFeature feature : newModule.getEmbeddedFeatures()) {
				EmbeddedFeature tFeature = targetModule.getEmbeddedFeatureByName(feature.getName());
				
				if(tFeature != null) {
					tFeature.setDefaultInitValue(feature.getDefaultInitValue());
					tFeature.setInitValue(feature.getInitValue());
				}
			}
			
			// Strips the leading ", ". For example, ", Click, Hold" becomes "Click, Hold", which
			// fills the warning text.
			if(!wrongEventsString.isEmpty()) {
				wrongEventsString = wrongEventsString.substring(2);
				String formatedMessage = String.format(Messages.message_wrongevents_lblMessage, 
						targetModule.getName(), wrongEventsString);
				MessageBox2.showWarning( 
						WorkbenchHelper.getWindow().getShell(), 
						Messages.message_wrongevents_lblTitle, 
						formatedMessage);
			}
		}
		return targetObj;
	}
	
}
