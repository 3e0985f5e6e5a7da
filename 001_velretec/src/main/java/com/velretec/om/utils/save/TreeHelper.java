/*
 * Builds the trees shown for a CLU, an I/O module or a periphery, reads selections from JFace tree
 * viewers, and keeps dirty flags in step with edits. Model objects are wrapped as TreeObject
 * nodes, with their type looked up from a class-to-type map, then grouped under labelled container
 * nodes beneath a synthetic root node. Dirty flags are either set up to the nearest CLU or diagram
 * container or recomputed at it. Any change marks the tree model unsaved and refreshes the views
 * synchronously on the SWT display thread. Module replacement moves links, names, event commands
 * and feature init values to the replacing module, then deletes the replaced node.
 */
package com.velretec.om.utils.save;

import com.velretec.Messages;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluwizard.IoConnection;
import com.velretec.om.commands.general.RemoveObjectAction;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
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
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.clu.CluUsageChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.Display;

public class TreeHelper {
	/**
	 * Name given to the synthetic root container returned by each of the create*Tree methods.
	 */
	public static final String ROOT = "root";
	private static final String definedFeaturesLabel = Messages.common_lblDefinedFeatures;
	private static final String embeddedFeaturesLabel = Messages.common_lblEmbeddedFeatures;
	private static final String methodsLabel = Messages.common_lblMethods;
	/**
	 * Keyed by exact runtime class, because toTreeObjects looks up getClass(); a subclass that is
	 * not listed gets a null type. Both signature classes map to METHOD.
	 */
	private static Map<Class, ObjectType> objectTypesByClass;
	static {
		objectTypesByClass = new HashMap<Class, ObjectType>();
		objectTypesByClass.put(DefinedFeature.class, ObjectType.DEFINED_FEATURE);
		objectTypesByClass.put(CLU.class, ObjectType.CLU);
		objectTypesByClass.put(Input.class, ObjectType.INPUT);
		objectTypesByClass.put(Output.class, ObjectType.OUTPUT);
		objectTypesByClass.put(UnknownInputOutput.class, ObjectType.UNKNOWN_IO);
		objectTypesByClass.put(EmbeddedFeature.class, ObjectType.EMBEDDED_FEATURE);
		objectTypesByClass.put(MethodSignature.class, ObjectType.METHOD);
		objectTypesByClass.put(ParametrizedMethodSignature.class, ObjectType.METHOD);
		objectTypesByClass.put(Script.class, ObjectType.SCRIPT);
		objectTypesByClass.put(ScriptParameter.class, ObjectType.SCRIPT_PARAMETER);
		objectTypesByClass.put(HardwarePeripheryCLU.class, ObjectType.HARDWARE_PERIPHERY);
		objectTypesByClass.put(ProgrammablePeripheryCLU.class, ObjectType.PROGRAMMABLE_PERIPHERY);
	}

	/**
	 * Takes the first tree path of the first selected element and returns the last segment of that
	 * path's parent. The result is null when the selection is not a tree selection or yields no
	 * path.
	 */
	public static TreeObject getParentOfSelection(ISelection selection) {
		TreeObject result = null;
		if (selection != null && selection instanceof ITreeSelection) {
			ITreeSelection treeSelection = (ITreeSelection) selection;
			TreePath[] paths = treeSelection.getPathsFor((TreeObject) treeSelection.getFirstElement());
			if (paths != null && paths.length > 0 && paths[0] != null) {
				TreePath ppath = paths[0].getParentPath();
				if (ppath != null) {
					result = (TreeObject) ppath.getLastSegment();
				}
			}
		}
		return result;
	}

	public static List<TreeObject> getSelectedObjects(ISelection selection) {
		List<TreeObject> resultList = null;
		if (selection != null && selection instanceof ITreeSelection) {
			// The raw list is taken as TreeObjects without checking its elements; an empty
			// selection gives an empty list, while a non-tree selection gives null.
			resultList = ((ITreeSelection) selection).toList();
		}
		return resultList;
	}

	public static TreeObject getFirstSelectedObject(ISelection selection) {
		TreeObject to = null;
		List<TreeObject> selObjects = getSelectedObjects(selection);
		if (selObjects != null && selObjects.size() > 0) {
			to = selObjects.get(0);
		}
		return to;
	}

	/**
	 * Removed objects are skipped. Each wrapper gets id -1, the object's name and its mapped type,
	 * and keeps the object as its specific object so later code can cast it back. A null input
	 * gives an empty list.
	 */
	public static List<TreeObject> toTreeObjects(List<? extends ISpecificTreeObject> objects) {
		List<TreeObject> result = new ArrayList<TreeObject>();
		if (objects != null) {
			for (ISpecificTreeObject object : objects) {
				if (object.isRemoved()) {
					continue;
				}
				String name = object.getName();
				ObjectType ot = objectTypesByClass.get(object.getClass());
				TreeObject to = new TreeObject(-1, name, ot);
				to.setSpecificObject(object);
				result.add(to);
			}
		}
		return result;
	}

	/**
	 * Returns the first selected element or <code>null</code> if there is no structured selection.
	 * @param selection
	 * @return first selected element or <code>null</code>
	 */
	public static Object getFirstSelectedElement(ISelection selection) {
		Object result = null;
		if (selection != null && selection instanceof IStructuredSelection) {
			result = ((IStructuredSelection) selection).getFirstElement();
		}
		return result;
	}

	/**
	 * The defined-features container is added when either flag is set, but the embedded-features
	 * container is added only with excludeEmptyContainers. Script methods from the model come
	 * first, followed by the device's signatures relabelled with their parameter names. With
	 * excludeEmptyContainers the methods pass through filterMethodsWithReturn, and the methods
	 * container is added only if something is left.
	 */
	public static TreeObject createCluTree(TreeObject currentClu, boolean excludeEmptyContainers, boolean onlyDefinedFeatures) {
		CLU clu = (CLU) currentClu.getSpecificObject();
		TreeObject root = new TreeObject(-1, ROOT, ObjectType.CONTAINER);
		if (onlyDefinedFeatures || excludeEmptyContainers) {
			if (!clu.getDefinedFeaturesList().isEmpty()) {
				List<TreeObject> definedFeatures = toTreeObjects(clu.getDefinedFeaturesList());
				root.addChild(createContainer(definedFeaturesLabel, ObjectType.DEFINED_FEATURES_CONTAINER, definedFeatures));
			}
		}
		if ((!clu.getEmbeddedFeatures().isEmpty() && excludeEmptyContainers)) {
			List<TreeObject> embeddedFeatures = toTreeObjects(clu.getEmbeddedFeatures());
			if (embeddedFeatures.size() > 0) {
				root.addChild(createContainer(embeddedFeaturesLabel, ObjectType.EMBEDDED_FEATURES_CONTAINER, embeddedFeatures));
			}
		}
		List<TreeObject> methods = new ArrayList<TreeObject>();
		methods.addAll(ObjectManagerModel.getInstance().getScriptMethodsForObject(currentClu));
		List<MethodSignature> m = CLUIOMInterface.getInstance().getMethodSignatures((IDeviceObject) clu);
		if (m.size() > 0) {
			List<MethodSignature> toAdd = new ArrayList<MethodSignature>();
			for (MethodSignature mc : m) {
				String methodBase = mc.getName();
				String newName = "";
				if (mc.getParameters().size() > 0) {
					for (ScriptParameter p : mc.getParameters()) {
						newName += "," + p.getName();
					}
					// Strips the leading comma. For example, SetValue with parameters a and b
					// builds ",a,b", which becomes "a,b" and then "SetValue(a,b)"; a method with
					// no parameters becomes "SetValue()".
					newName = newName.substring(1);
					newName = methodBase + "(" + newName + ")";
				} else {
					newName = methodBase + "()";
				}
				// The label is put on a new signature that shares mc's parameter list, so mc's own
				// name is left unchanged.
				MethodSignature newMc = new MethodSignature(newName, mc.getReturnType());
				newMc.setParameters(mc.getParameters());
				toAdd.add(newMc);
			}
			methods.addAll(TreeHelper.toTreeObjects(toAdd));
		}
		if (excludeEmptyContainers) {
			methods = CluUsageChecker.filterMethodsWithReturn(methods);
		}
		if (methods.size() > 0) {
			root.addChild(createContainer(methodsLabel, ObjectType.METHOD_CONTAINER, methods));
		}
		return root;
	}

	/**
	 * Unlike createCluTree, this wraps the module's signatures directly and renames the wrapper
	 * nodes in place, after the filtering step. The signature objects keep their plain names, so a
	 * node named Switch with no parameters becomes "Switch()".
	 */
	public static TreeObject createModuleTree(TreeObject currentModule, boolean excludeEmptyContainers) {
		ModuleObject moduleObject = TreeObjectAccessors.getIoModule(currentModule);
		TreeObject root = new TreeObject(-1, ROOT, ObjectType.CONTAINER);
		List<TreeObject> methods = new ArrayList<TreeObject>();
		List<EmbeddedFeature> m = moduleObject.getEmbeddedFeatures();
		if (!m.isEmpty() && excludeEmptyContainers) {
			List<TreeObject> embeddedFeatures = toTreeObjects(m);
			if (embeddedFeatures.size() > 0) {
				root.addChild(createContainer(embeddedFeaturesLabel, ObjectType.EMBEDDED_FEATURES_CONTAINER, embeddedFeatures));
			}
		}
		List<MethodSignature> ms = CLUIOMInterface.getInstance().getMethodSignatures(moduleObject);
		if (!ms.isEmpty()) {
			methods = TreeHelper.toTreeObjects(ms);
		}
		if (excludeEmptyContainers) {
			methods = CluUsageChecker.filterMethodsWithReturn(methods);
		}
		if (!methods.isEmpty()) {
			for (TreeObject tm : methods) {
				// Every node here came from toTreeObjects over MethodSignatures, so the cast
				// holds.
				MethodSignature mc = (MethodSignature) tm.getSpecificObject();
				String params = "";
				if (mc.getParameters().size() > 0) {
					for (ScriptParameter p : mc.getParameters()) {
						params += "," + p.getName();
					}
					params = params.substring(1);
				}
				tm.setName(tm.getName() + "(" + params + ")");
			}
			if (!methods.isEmpty()) {
				root.addChild(createContainer(methodsLabel, ObjectType.METHOD_CONTAINER, methods));
			}
		}
		return root;
	}

	/**
	 * Mirrors createModuleTree, except that features come from the periphery's getFeatures list
	 * and are shown only with excludeEmptyContainers.
	 */
	public static TreeObject createPeripheryTree(TreeObject currentClu, boolean excludeEmptyContainers) {
		PeripheryCLU pCLU = TreeObjectAccessors.getPeripheryClu(currentClu);
		TreeObject root = new TreeObject(-1, ROOT, ObjectType.CONTAINER);
		List<TreeObject> methods = new ArrayList<TreeObject>();
		if (excludeEmptyContainers) {
			List<TreeObject> features = toTreeObjects(pCLU.getFeatures());
			if (!features.isEmpty()) {
				root.addChild(createContainer(embeddedFeaturesLabel, ObjectType.EMBEDDED_FEATURES_CONTAINER, features));
			}
		}
		List<MethodSignature> ms = CLUIOMInterface.getInstance().getMethodSignatures(pCLU);
		if (!ms.isEmpty()) {
			methods = toTreeObjects(ms);
		}
		if (excludeEmptyContainers) {
			methods = CluUsageChecker.filterMethodsWithReturn(methods);
		}
		if (methods.size() > 0) {
			for (TreeObject tm : methods) {
				MethodSignature mc = (MethodSignature) tm.getSpecificObject();
				String params = "";
				if (mc.getParameters().size() > 0) {
					for (ScriptParameter p : mc.getParameters()) {
						params += "," + p.getName();
					}
					params = params.substring(1);
				}
				tm.setName(tm.getName() + "(" + params + ")");
			}
			if (!methods.isEmpty()) {
				root.addChild(createContainer(methodsLabel, ObjectType.METHOD_CONTAINER, methods));
			}
		}
		return root;
	}

	/**
	 * Every container gets id -1; null children leave it empty.
	 */
	private static TreeObject createContainer(String name, ObjectType type, List<TreeObject> children) {
		TreeObject result = new TreeObject(-1, name, type);
		if (children != null) {
			result.addChildren(children);
		}
		return result;
	}

	/**
	 * Updates the dirty flags of the given object and its tree.
	 * If <tt>ascending</tt> is <tt>true</tt>, the object and its parents up to the CLU or diagram container are marked dirty.
	 * Otherwise, if no child of the object is dirty, the object's flag is cleared and the flag of the enclosing
	 * CLU or diagram container is recomputed from its children.
	 * The tree is marked unsaved and refreshed when any flag changed.
	 * @param item the object to start from
	 * @param ascending <tt>true</tt> to mark dirty, <tt>false</tt> to clear
	 */
	public static void updateDirtyFlags(TreeObject item, boolean ascending) {
		boolean changed = false;
		if (ascending) {
			TreeObject iterator = item;
			while (iterator != null) {
				if (!iterator.isDirty()) {
					changed = true;
					iterator.setDirty(true);
				}
				// The CLU or diagram container is itself marked before the walk stops. If the path
				// has no such container, the walk climbs until the parent is null.
				if (iterator.getType() == ObjectType.CLU || iterator.getType() == ObjectType.DIAGRAM_CONTAINER) {
					break;
				} else {
					iterator = iterator.getParent();
				}
			}
		} else {
			boolean hasDirtyChild = false;
			for (TreeObject child : item.getChildren()) {
				if (child.isDirty()) {
					hasDirtyChild = true;
					break;
				}
			}
			// Clearing is skipped entirely while any direct child is still dirty; only direct
			// children are checked here.
			if (!hasDirtyChild) {
				if (item.isDirty()) {
					changed = true;
					item.setDirty(false);
				}
				TreeObject iterator = item;
				// Stops at the nearest CLU or diagram container, or at the topmost ancestor if
				// there is none.
				while (iterator.getType() != ObjectType.CLU && iterator.getType() != ObjectType.DIAGRAM_CONTAINER && iterator.getParent() != null) {
					iterator = iterator.getParent();
				}
				// The container's flag is recomputed from its children, and it counts as a change
				// only when it differs from the current flag.
				boolean dirtyParent = TreeObject.isObjectWithDirtyChilds(iterator);
				if (dirtyParent != iterator.isDirty()) {
					changed = true;
				}
				iterator.setDirty(dirtyParent);
			}
		}
		if (changed) {
			TreeModel.getInstance().setTreeSaved(false);
			// syncExec blocks the caller until the refresh has run on the display thread.
			Display.getDefault().syncExec(new TreeRefreshTask());
		}
	}

	/**
	 * Applies {@link #updateDirtyFlags(TreeObject, boolean)} to each object of the list.
	 * @param items the objects to start from
	 * @param ascending <tt>true</tt> to mark dirty, <tt>false</tt> to clear
	 */
	public static void updateDirtyFlagsForAll(List<TreeObject> items, boolean ascending) {
		// A null list throws NullPointerException.
		for (TreeObject item : items) {
			updateDirtyFlags(item, ascending);
		}
	}

	/**
	 * Each connection's active module takes the place of its inactive one under lastClu. Both
	 * nodes are looked up by module name, and the results are dereferenced directly, so both must
	 * be found.
	 */
	public static TreeObject replaceModules(TreeObject lastClu, List<IoConnection> replaced) {
		for (IoConnection connection : replaced) {
			ModuleObject replacingObjectModule = connection.getActiveIo();
			ModuleObject replacedObjectModule = connection.getInactiveIo();
			// take over the inner name of the replaced module
			replacingObjectModule.getModule().setInnerName(replacedObjectModule.getModule().getInnerName());
			TreeObject replacingObjectTree = lastClu.getChildWithName(replacingObjectModule.getName());
			TreeObject replacedObjectTree = lastClu.getChildWithName(replacedObjectModule.getName());
			// The replacing node carries the replaced module's name only while links are
			// transferred. It gets its own name back before the replaced node is deleted, so the
			// two children never share a name during deletion.
			String replacingObjectModuleName = replacingObjectTree.getName();
			replacingObjectTree.setName(replacedObjectModule.getName());
			TreeModel.getInstance().transferLinkToAnotherObject(replacedObjectTree, replacingObjectTree);
			replacingObjectTree.setName(replacingObjectModuleName);
			// Removal runs in deleting mode without asking for confirmation.
			RemoveObjectAction removeAction = new RemoveObjectAction(AppContext.getWindow());
			removeAction.setSkipConfirmation(true);
			removeAction.setDeleting(true);
			removeAction.setTargetObject(replacedObjectTree);
			removeAction.run();
			// Once the old node is gone, the replacing node and module take over the replaced
			// module's name and its name on the CLU.
			replacingObjectTree.setName(replacedObjectModule.getName());
			replacingObjectModule.setName(replacedObjectModule.getName());
			replacingObjectModule.setNameOnCLU(replacedObjectModule.getNameOnCLU());
			List<Event> unableToReuseEvents = new LinkedList<Event>();
			String failedEventsText = "";
			// Events without commands are ignored. Commands are matched by event index, not by
			// name, and events with no counterpart at that index are collected for the report.
			for (Event event : replacedObjectModule.getEvents()) {
				if (event.getCommands().isEmpty()) {
					continue;
				}
				Event replacingEvent = replacingObjectModule.getEventByIndex(event.getIndex());
				if (replacingEvent != null) {
					replacingEvent.setCommands(event.getCommands());
				} else {
					unableToReuseEvents.add(event);
					// Two unmatched events, OnA and OnB, build ", OnA, OnB", which the
					// substring(2) below turns into "OnA, OnB".
					failedEventsText += ", " + event.getName();
				}
			}
			// copy the default and current init values of matching features
			for (EmbeddedFeature embeddedFeature : replacedObjectModule.getEmbeddedFeatures()) {
				// Features are matched by name. A replaced feature with no namesake in the
				// replacing module has its values left behind.
				EmbeddedFeature embeddedFeatureFrom = replacingObjectModule.getEmbeddedFeatureByName(embeddedFeature.getName());
				if (embeddedFeatureFrom != null) {
					embeddedFeatureFrom.setDefaultInitValue(embeddedFeature.getDefaultInitValue());
					embeddedFeatureFrom.setInitValue(embeddedFeature.getInitValue());
				}
			}
			if (!failedEventsText.isEmpty()) {
				failedEventsText = failedEventsText.substring(2);
				// One information dialog is shown per connection that had unmatched events.
				String message = String.format(Messages.message_wrongevents_lblMessage, replacingObjectModule.getName(), failedEventsText);
				CustomMessageDialog.showInfo(AppContext.getWindow().getShell(), Messages.message_wrongevents_lblTitle, message);
			}
		}
		// The same CLU node that was passed in is returned, now modified in place.
		return lastClu;
	}

}
