/*
 * Keeps the tree of CLU objects and their scripts, application and script containers, IO modules
 * and peripheries, and answers lookups and validation over it. Every new node takes its id by
 * incrementing TreeModel's shared sequence and then reading it, is registered with
 * TreeModel.addObject and is attached to a parent or to the objects root tree. Lookups scan
 * TreeModel's flat tree object list or its CLU list, usually returning the first match.
 * checkValidConfigurationOnCLU translates every event command, script and visual diagram of a CLU
 * and records the outcome on the CLU, and translateLUAToOMLOnEveryCLU rewrites stored commands and
 * manually edited script contents in place.
 */
package com.velretec.om.model.service;

import com.google.common.base.Objects;
import com.velretec.Messages;
import com.velretec.om.apprepo.ApplicationValidator;
import com.velretec.om.cluInterface.CLUIOMInterface;
import com.velretec.om.cluInterface.IfObject;
import com.velretec.om.cluInterface.IfCluType;
import com.velretec.om.configurations.FilesGeneratorFacade;
import com.velretec.om.configurations.CluCommandTranslator;
import com.velretec.om.editors.input.TreeObjectEditorInput;
import com.velretec.om.exceptions.ConfigurationGenerationException;
import com.velretec.om.exceptions.IncorrectCluCommandException;
import com.velretec.om.exceptions.InactiveModuleException;
import com.velretec.om.exceptions.InvalidScriptException;
import com.velretec.om.exceptions.UnsupportedCLUException;
import com.velretec.om.exceptions.UnsupportedNameInInterfacesBase;
import com.velretec.om.model.ApplicationInstance;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Container;
import com.velretec.om.model.Event;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.OMLCommand;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.PeripheryObjects;
import com.velretec.om.model.Script;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.IDeviceObject;
import com.velretec.om.model.interfaces.IObjectManagerModel;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.iomodules.Output;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.model.util.DeviceObjects;
import com.velretec.om.DiagramMigrator;
import com.velretec.om.scripts.lua.preprocessing.OMLtoLUA;
import com.velretec.om.utils.AccessPathComparators;
import com.velretec.om.utils.LUAtoOML;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.helpers.ParamStringBuilder;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Process-wide singleton reached through getInstance(); it keeps only the root tree reference and
 * defers node storage and id allocation to TreeModel.
 */
public class ObjectManagerModel implements IObjectManagerModel {

	private static Logger log = Logger.getLogger(ObjectManagerModel.class);
	/**
	 * Lazily created by getInstance(); stays null until the first call.
	 */
	private static ObjectManagerModel model;
	/**
	 * Parent for CLUs and for containers or IOs created without a parent; it must be set through
	 * setObjectsRootTree before any method attaches nodes to it.
	 */
	private TreeObject objectsRootTree;
	/**
	 * Guards only reads and writes of the root reference itself; children later added through
	 * getObjectsRootTree() are not under this lock.
	 */
	private final Object objectsRootTreeLock = new Object();

	private ObjectManagerModel() {

	}

	/**
	 * Synchronized, so concurrent first calls still create exactly one instance.
	 */
	public static synchronized ObjectManagerModel getInstance() {
		if (model == null) {
			model = new ObjectManagerModel();
		}
		return model;
	}

	public TreeObject getObjectsRootTree() {
		synchronized (objectsRootTreeLock) {
			return objectsRootTree;
		}
	}

	public void setObjectsRootTree(final TreeObject objectsRootTree) {
		synchronized (objectsRootTreeLock) {
			this.objectsRootTree = objectsRootTree;
		}
	}

	/**
	 * Compares with equals against the CLU of every CLU tree node, including nodes whose object or
	 * parent is removed.
	 */
	public boolean containsCLU(final CLU clu) {
		for (final TreeObject cluTree : getAllCluObjectList(true, true)) {
			if (TreeObjectAccessors.getClu(cluTree).equals(clu)) {
				return true;
			}
		}
		return false;
	}

	protected void clearModel() {
	}

	/**
	 * True when at least one CLU node exists in TreeModel, counting removed ones.
	 */
	public boolean isConfigurationExists() {
		return !getAllCluObjectList(true, true).isEmpty();
	}

	/**
	 * Builds a CLU node with an ids block in creation order: for next sequence N the CLU gets N,
	 * the scripts container N+1, the applications container N+2, then each newly created IO node
	 * one more.
	 */
	public TreeObject addCLU(final CLU clu) {
		// The sequence is incremented before it is read, so the id used is the new value and never
		// one already handed out.
		TreeModel.getInstance().incrementSeqValue();
		final int objectID = TreeModel.getInstance().getSeqValue();
		final TreeObject tree = new TreeObject(Integer.valueOf(objectID), clu.getName(), ObjectType.CLU);
		tree.setSpecificObject(clu);
		// if already not exists create root tree object
		if (TreeModel.getInstance().getRootTree() == null) {
			TreeModel.getInstance().createRootTree();
		}
		// Registered before its children are added; the containers below are attached as children
		// but are not passed to addObject.
		TreeModel.getInstance().addObject(tree);
		getObjectsRootTree().addChild(tree);
		// add default containers: scripts and application
		tree.addChild(createScriptsObject());
		tree.addChild(createApplicationsObject());
		// add CLUs IOs
		addIOsToCLU(clu.getIOList(true), tree);
		return tree;
	}

	private TreeObject createApplicationsObject() {
		TreeModel.getInstance().incrementSeqValue();
		return new TreeObject(Integer.valueOf(TreeModel.getInstance().getSeqValue()), Messages.tree_lblApplications,
				ObjectType.APPLICATIONS_CONTAINER);
	}

	private TreeObject createScriptsObject() {
		TreeModel.getInstance().incrementSeqValue();
		return new TreeObject(Integer.valueOf(TreeModel.getInstance().getSeqValue()), Messages.tree_lblScripts,
				ObjectType.SCRIPT_CONTAINER);
	}

	/**
	 * Replaces all input, output and unknown IO children with nodes for the given list; an empty
	 * list leaves the children untouched and returns false.
	 */
	public boolean setIOsToCLU(final List<ModuleObject> ios, final TreeObject objTree) {
		if (!ios.isEmpty()) {
			objTree.removeAllChildrenWithType(ObjectType.INPUT);
			objTree.removeAllChildrenWithType(ObjectType.OUTPUT);
			objTree.removeAllChildrenWithType(ObjectType.UNKNOWN_IO);

			// The old IO children were just removed, so addIOsToCLU finds no name match and
			// creates a new node, with a new id, for every entry.
			addIOsToCLU(ios, objTree);
			return true;
		}
		return false;
	}

	/**
	 * Returns one node per module in input order: an existing IO child with the same name, or a
	 * newly created one; two modules with the same name both map to the first node made for that
	 * name.
	 */
	public List<TreeObject> addIOsToCLU(final List<ModuleObject> ios, final TreeObject objTree) {
		final List<TreeObject> result = new LinkedList<TreeObject>();
		for (final ModuleObject mObj : ios) {
			final TreeObject existing = getExistingObject(objTree, mObj.getName());
			if (existing == null) {
				result.add(createInputOutput(mObj, objTree));
			} else {
				result.add(existing);
			}

		}
		return result;
	}

	/**
	 * Uses the first tree node whose specific object is this CLU; if none exists, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public TreeObject addModuleObjectToClu(final CLU clu, final ModuleObject moduleObject) {
		final List<TreeObject> objectsForCLU = TreeModel.getInstance().getTreeObjectsWithSpecificObject(clu);
		final TreeObject cluTreeObject = objectsForCLU.get(0);
		final TreeObject existing = getExistingObject(cluTreeObject, moduleObject.getName());
		if (existing == null) {
			return createInputOutput(moduleObject, cluTreeObject);
		} else {
			return existing;
		}
	}

	/**
	 * Searches only direct IO children; Objects.equal lets a null child name match a null module
	 * name.
	 */
	private TreeObject getExistingObject(final TreeObject objTree, final String moduleName) {
		final List<TreeObject> children = objTree.getChildren();
		if (children != null) {
			for (final TreeObject obj : children) {
				if (obj != null && isInputOutput(obj)) {
					if (Objects.equal(obj.getName(), moduleName)) {
						return obj;
					}
				}
			}
		}
		return null;
	}

	/**
	 * UNKNOWN_IO counts as IO so setIOsToCLU and addIOsToCLU treat it like inputs and outputs.
	 */
	private boolean isInputOutput(final TreeObject obj) {
		final ObjectType type = obj.getType();
		if (type != null
				&& (type == ObjectType.INPUT || type == ObjectType.OUTPUT || type == ObjectType.UNKNOWN_IO)) {
			return true;
		}
		return false;
	}

	/**
	 * Creates and registers an IO node under the parent, or under the objects root when parent is
	 * null.
	 */
	private TreeObject createInputOutput(final ModuleObject mObj, final TreeObject parent) {
		TreeModel.getInstance().incrementSeqValue();

		// Only a CLU parent binds the module to its CLU; with another parent or null the module's
		// CLU is left as it was.
		if (parent != null && parent.getType() == ObjectType.CLU) {
			mObj.setClu((CLU) parent.getSpecificObject());
		}

		ObjectType objType;
		// Input and Output subclasses choose the node type; any other ModuleObject becomes
		// UNKNOWN_IO.
		if (mObj instanceof Input) {
			objType = ObjectType.INPUT;
		} else if (mObj instanceof Output) {
			objType = ObjectType.OUTPUT;
		} else {
			objType = ObjectType.UNKNOWN_IO;
		}
		final int objectID = TreeModel.getInstance().getSeqValue();
		final TreeObject objectTree = new TreeObject(Integer.valueOf(objectID), mObj.getName(), objType);
		TreeModel.getInstance().addObject(objectTree);
		if (parent != null) {
			parent.addChild(objectTree);
		} else {
			getObjectsRootTree().addChild(objectTree);
		}
		objectTree.setSpecificObject(mObj);
		return objectTree;
	}

	/**
	 * Looks up the CLU's interface description, builds a periphery of the given class and adds it
	 * to the CLU; UnsupportedCLUException from getClu propagates.
	 */
	public PeripheryCLU addPeripheryToCLU(final String type, final String name, final CLU clu)
			throws UnsupportedCLUException {
		// get CLU interface and get information about specific peripherie
		final IfCluType iClu = CLUIOMInterface.getInstance().getClu(clu);
		final IfObject capabilities = iClu.getVirtualObjectByClass(type);
		// create peripherie
		final PeripheryCLU periphery = createPeriphery(capabilities, clu);
		// The display name is overwritten after createPeriphery, which only fills the name on the
		// CLU.
		periphery.setName(name);

		clu.addPeriphery(periphery);
		return periphery;
	}

	/**
	 * Fills an empty periphery from the interface capabilities, generates a name on the CLU that
	 * is not yet in use, then copies the features and events of the capabilities.
	 */
	public PeripheryCLU createPeriphery(final IfObject capabilities, final CLU clu) {
		final PeripheryCLU periphery = PeripheryCLU.createEmptyPeripheryObject(capabilities);
		periphery.setClu(clu);
		periphery.setTypeName(capabilities.getName());
		periphery.setTypeId(capabilities.getClassId());
		periphery.setTypeVersion(capabilities.getVersion());

		String nameOnClu;

		// Energy meters get names unique across all CLUs; every other periphery gets a name
		// checked only against this CLU.
		if (periphery.isEnergyMeter()) {
			nameOnClu = generateEnergyMeterName(clu);
		} else {
			nameOnClu = generatePeripheryName(clu, periphery.getTypeName());
		}

		log.debug("Creating periphery: " + periphery.getTypeName() + " with name on CLU: " + nameOnClu);
		periphery.setNameOnCLU(nameOnClu);
		DeviceObjects.updateFeaturesAndEvents(periphery, capabilities);

		return periphery;
	}

	/**
	 * Collects the names on CLU of every periphery of every CLU, including removed ones, plus the
	 * given CLU, which may not yet be in the tree; the set absorbs the duplicate when it is.
	 */
	private String generateEnergyMeterName(final CLU clu) {
		final Set<String> cluPeripheries = new HashSet<>();
		final List<CLU> cls = new ArrayList<CLU>(getAllCluList(true));
		cls.add(clu);
		for (final CLU cluIterator : cls) {
			final List<PeripheryCLU> periList = cluIterator.getPeripheryList(true);
			for (final PeripheryCLU peri : periList) {
				cluPeripheries.add(peri.getNameOnCLU());
			}
		}
		// Steps in hundreds: with ENE0000 and ENE0100 taken the result is ENE0200; %04d pads to
		// four digits, so 10000 and above print five digits.
		int i = 0;
		while (true) {
			final String name = String.format("%s%04d", "ENE", i);
			if (!cluPeripheries.contains(name)) {
				return name;
			}
			i += 100;
		}
	}

	/**
	 * Calls the name generator repeatedly until it returns a name no periphery on this CLU uses,
	 * and returns that name.
	 */
	private String generatePeripheryName(final CLU clu, final String typeDescription) {
		while (true) {
			final String periheryName = DeviceObjects.generateObjectName(clu, typeDescription);
			if (clu.getPeripheryByNameOnCLU(periheryName) == null) {
				return periheryName;
			}
		}
	}

	/**
	 * Like addPeripheryToCLU but does not add the periphery to the CLU, and returns null with a
	 * logged error instead of throwing when the CLU interface is unsupported.
	 */
	public PeripheryCLU createPeriphery(final String type, final CLU clu) {
		// get CLU interface and get information about specific peripherie
		IfCluType iClu;
		try {
			iClu = CLUIOMInterface.getInstance().getClu(clu);
		} catch (final UnsupportedCLUException e) {
			log.error("Failed to find interface for classId: " + type);
			return null;
		}
		final IfObject capabilities = iClu.getVirtualObjectByClass(type);
		// create peripherie
		return createPeriphery(capabilities, clu);
	}

	/**
	 * Adds the periphery to the CLU object and then puts a node for it under cluTree.
	 */
	public TreeObject addPeripheryToCLUObject(final String type, final String name, final TreeObject cluTree)
			throws UnsupportedCLUException {
		final CLU clu = (CLU) cluTree.getSpecificObject();
		final PeripheryCLU object = addPeripheryToCLU(type, name, clu);
		return getInstance().addPeriphery(object, cluTree);
	}

	/**
	 * HardwarePeripheryCLU instances get a HARDWARE_PERIPHERY node; every other periphery counts
	 * as programmable.
	 */
	public TreeObject addPeriphery(final PeripheryCLU periphery, final TreeObject parentTree) {
		TreeModel.getInstance().incrementSeqValue();
		ObjectType type = null;
		if (periphery instanceof HardwarePeripheryCLU) {
			type = ObjectType.HARDWARE_PERIPHERY;
		} else {
			type = ObjectType.PROGRAMMABLE_PERIPHERY;
		}
		final int objectID = TreeModel.getInstance().getSeqValue();
		final TreeObject objectTree = new TreeObject(Integer.valueOf(objectID), periphery.getName(), type);
		objectTree.setSpecificObject(periphery);
		TreeModel.getInstance().addObject(objectTree);
		parentTree.addChild(objectTree);
		return objectTree;
	}

	/**
	 * Attaches the node under the applications container of the first CLU node whose CLU has the
	 * same name, which is found again by name rather than taken from cluTree.
	 */
	public TreeObject addApplicationToCLUObject(final ApplicationInstance object, final TreeObject cluTree) {
		final CLU clu = (CLU) cluTree.getSpecificObject();
		TreeModel.getInstance().incrementSeqValue();
		final int objectID = TreeModel.getInstance().getSeqValue();
		final TreeObject objectTree = new TreeObject(Integer.valueOf(objectID), object.getName(), ObjectType.APPLICATION);
		objectTree.setSpecificObject(object);
		final TreeObject parentTree = getInstance().getCluObjectByName(clu.getName());
		final ObjectType type = ObjectType.APPLICATIONS_CONTAINER;
		// The container comes from addCLU; a CLU node without one gives null here and the next
		// line throws.
		final TreeObject applicationTree = parentTree.getFirstChildWithType(type);
		applicationTree.addChild(objectTree);
		TreeModel.getInstance().addObject(objectTree);
		return objectTree;
	}

	/**
	 * Shallow copy: a new list holding the same child nodes; null input gives null.
	 */
	private List<TreeObject> getLogicalCopy(final List<TreeObject> children) {
		List<TreeObject> cloned = null;
		if (children != null) {
			cloned = new ArrayList<TreeObject>();
			for (final TreeObject ch : children) {
				cloned.add(ch);
			}
		}
		return cloned;
	}

	/**
	 * The link shares id, name, type and specific object with the original and is registered
	 * through addObjectLink instead of addObject.
	 */
	public TreeObject createLinkToObject(final TreeObject obj) {
		final TreeObject linkTree = new TreeObject(obj.getId(), obj.getName(), obj.getType());
		linkTree.setSpecificObject(obj.getSpecificObject());
		linkTree.setLink(true);
		TreeModel.getInstance().addObjectLink(linkTree);
		// The link gets its own list, so later child changes to either node do not show in the
		// other, while the child nodes themselves are shared.
		linkTree.addChildren(getLogicalCopy(obj.getChildren()));
		return linkTree;
	}

	/**
	 * Creates a CONTAINER node backed by a new Container of the same name, ensuring TreeModel's
	 * root tree exists first.
	 */
	public TreeObject createContainer(final String name, final TreeObject parent) {
		// if already not exists create root tree object
		if (TreeModel.getInstance().getRootTree() == null) {
			TreeModel.getInstance().createRootTree();
		}
		TreeModel.getInstance().incrementSeqValue();
		final TreeObject tree = new TreeObject(Integer.valueOf(TreeModel.getInstance().getSeqValue()), name,
				ObjectType.CONTAINER);
		TreeModel.getInstance().addObject(tree);
		if (parent != null) {
			parent.addChild(tree);
		} else {
			getObjectsRootTree().addChild(tree);
		}
		final Container container = new Container(name);
		tree.setSpecificObject(container);
		return tree;
	}

	@Override
	public List<TreeObject> getAllCluObjectList(final boolean includeRemoved, final boolean isConfigValidRequired) {
		return getAllCluObjectList(includeRemoved, isConfigValidRequired, false);
	}

	/**
	 * Selects CLU nodes from TreeModel's flat list; with includeRemoved false, nodes whose object
	 * or any parent is removed are skipped; sort orders them by AccessPathComparators.BY_NAME.
	 */
	public List<TreeObject> getAllCluObjectList(final boolean includeRemoved, final boolean isConfigValidRequired, boolean sort) {
		final List<TreeObject> clu = new ArrayList<TreeObject>();
		for (final TreeObject tree : TreeModel.getInstance().getTreeObjectList()) {
			if ((tree.getType() == ObjectType.CLU) && (includeRemoved || !tree.isObjectOrParentRemoved())) {
				clu.add(tree);
			}
		}
		if (sort) {
			Collections.sort(clu, AccessPathComparators.BY_NAME);
		}
		return clu;
	}

	/**
	 * Same filter as getAllCluObjectList but returns the CLU objects, in TreeModel list order.
	 */
	public List<CLU> getAllCluList(final boolean includeRemoved) {
		final List<CLU> clu = new LinkedList<CLU>();
		for (final TreeObject tree : TreeModel.getInstance().getTreeObjectList()) {
			if ((tree.getType() == ObjectType.CLU) && (includeRemoved || !tree.isObjectOrParentRemoved())) {
					clu.add((CLU) tree.getSpecificObject());
			}
		}
		return clu;
	}

	/**
	 * CLUs that are not removed and not active; as a set, a CLU listed twice appears once.
	 */
	public Set<CLU> getAllInactiveCluSet() {
		final List<CLU> allClu = TreeModel.getInstance().getAllClu();
		final Set<CLU> result = new HashSet<CLU>();
		for (final CLU cluObject : allClu) {
			if (!cluObject.isRemoved()) {
				if (!cluObject.isActive()) {
					result.add(cluObject);
				}
			}
		}
		return result;
	}

	public Set<CLU> getAllCluSet() {
		final List<CLU> allClu = TreeModel.getInstance().getAllClu();
		return new HashSet<CLU>(allClu);
	}

	/**
	 * Returns the first CLU, removed ones included, whose IP equals the argument; null input is
	 * logged and returns null.
	 */
	public CLU getCluByIp(final String ip) {
		if (ip == null) {
			log.error("Trying get CLU by null ip!");
			return null;
		}
		for (final CLU clu : getAllCluList(true)) {
			if (ip.equals(clu.getIpAddress())) {
				return clu;
			}
		}
		return null;
	}

	/**
	 * First CLU by name in tree order, removed ones included; duplicates beyond the first are
	 * never returned.
	 */
	public CLU getCluByName(final String cluName) {
		if (cluName == null) {
			log.error("Trying get CLU by null name!");
			return null;
		}
		for (final CLU clu : getAllCluList(true)) {
			if (cluName.equals(clu.getName())) {
				return clu;
			}
		}
		return null;
	}

	/**
	 * Unlike getCluByName this returns the tree node and scans every CLU node directly, with no
	 * removed filter.
	 */
	public TreeObject getCluObjectByName(final String cluName) {
		if (cluName == null) {
			log.error("Trying get CLU Object by null name!");
			return null;
		}
		for (final TreeObject tree : TreeModel.getInstance().getTreeObjectList()) {
			if (tree.getType() == ObjectType.CLU) {
				if (cluName.equals(((CLU) tree.getSpecificObject()).getName())) {
					return tree;
				}
			}
		}
		return null;
	}

	/**
	 * Matches the name on the CLU rather than the display name.
	 */
	public CLU getCluByNameOnCLU(final String cluName) {
		if (cluName == null) {
			log.error("Trying get CLU by null name on clu!");
			return null;
		}
		for (final CLU clu : getAllCluList(true)) {
			if (cluName.equals(clu.getNameOnCLU())) {
				return clu;
			}
		}
		return null;
	}

	/**
	 * Compared as a primitive long; the first CLU with that serial wins.
	 */
	public CLU getCluBySerialNumber(final long cluSerial) {
		for (final CLU clu : getAllCluList(true)) {
			if (cluSerial == clu.getSerialNumber()) {
				return clu;
			}
		}
		return null;
	}

	/**
	 * IPs of all CLU nodes, removed included; CLUs sharing an IP collapse to one entry, and a null
	 * IP is added as is.
	 */
	public Set<String> getCluIpSet() {
		final Set<String> result = new HashSet<String>();
		final List<TreeObject> allCluObjectList = getAllCluObjectList(true, false);
		if (allCluObjectList != null) {
			for (final TreeObject tree : allCluObjectList) {
				result.add(TreeObjectAccessors.getClu(tree).getIpAddress());
			}
		}
		return result;
	}

	/**
	 * Unlike getAllInactiveCluSet this keeps removed CLUs.
	 */
	public List<TreeObject> getInactiveCluList() {
		final List<TreeObject> inactiveClu = new ArrayList<TreeObject>();
		for (final TreeObject tree : TreeModel.getInstance().getTreeObjectList()) {
			if (tree.getType() == ObjectType.CLU) {
				if (!TreeObjectAccessors.getClu(tree).isActive()) {
					inactiveClu.add(tree);
				}
			}
		}
		return inactiveClu;
	}

	/**
	 * Builds detached SCRIPT nodes with id -1 describing each non-removed script of a CLU as a
	 * method; they are never registered in TreeModel, and a non-CLU node gives an empty list.
	 */
	public List<TreeObject> getScriptMethodsForObject(final TreeObject objTree) {
		final List<TreeObject> methods = new ArrayList<TreeObject>();
		if (objTree.getType() == ObjectType.CLU) {
			final TreeObject scripts = objTree.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			if (scripts != null) {
				for (final TreeObject methTree : scripts.getChildren()) {
					final Script script = TreeObjectAccessors.getScript(methTree);
					if (!script.isRemoved()) {
						// getBaseName drops any path and extension, so a script node named
						// heat.lua becomes heat before the parameter string is appended.
						final String methodName = FilenameUtils.getBaseName(methTree.getName());
						final String paramStr = ParamStringBuilder.build(script.getParameters());
						final String fullMethodName = methodName + paramStr;
						final TreeObject method = new TreeObject(Integer.valueOf(-1), fullMethodName, ObjectType.SCRIPT);
						final MethodSignature methodSignature = new MethodSignature();
						methodSignature.setName(methodName);
						methodSignature.setParameters(script.getParameters());
						methodSignature.setReturnType(null);
						method.setSpecificObject(methodSignature);
						methods.add(method);
					}
				}
			}
		}
		return methods;
	}

	/**
	 * Finds the script node holding this exact diagram instance (compared by reference) among CLUs
	 * that are not removed; null when none matches.
	 */
	public TreeObject getOwnerVisualScrptDiagram(final VisualScriptDiagram diagram) {
		final ObjectManagerModel instance = ObjectManagerModel.getInstance();
		final List<TreeObject> clus = instance.getAllCluObjectList(false, false);
		for (final TreeObject clu : clus) {
			final TreeObject scripts = clu.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER);
			for (final TreeObject treeObject : scripts.getChildren()) {
				final Script script = (Script) treeObject.getSpecificObject();
				if (script.getDiagram() == diagram) {
					return treeObject;
				}
			}
		}
		log.error("Not found object of script, who contain diagram");
		return null;
	}

	/**
	 * Checks only the direct children of each non-removed CLU node, comparing module objects by
	 * reference.
	 */
	public TreeObject getModuleTreeObject(final ModuleObject module) {
		final ObjectManagerModel instance = ObjectManagerModel.getInstance();
		final List<TreeObject> clus = instance.getAllCluObjectList(false, false);
		for (final TreeObject clu : clus) {
			for (final TreeObject treeObject : clu.getChildren()) {
				if (treeObject.getSpecificObject() == module) {
					return treeObject;
				}
			}
		}
		log.error("Not found object of module");
		return null;
	}

	/**
	 * Reference match against non-removed CLU nodes; a CLU equal by equals but not the same
	 * instance is not found.
	 */
	public TreeObject getCluTreeObject(final CLU clu) {
		final ObjectManagerModel instance = ObjectManagerModel.getInstance();
		final List<TreeObject> clus = instance.getAllCluObjectList(false, false);
		for (final TreeObject te : clus) {
			if (te.getSpecificObject() == clu) {
				return te;
			}
		}
		log.error("Not found object of CLU");
		return null;
	}

	/**
	 * Resolves the file through the project's raw location; an empty file gives a new empty
	 * diagram instead of an error.
	 */
	public VisualScriptDiagram getVisualScriptFromFile(final String scriptFileName) {
		VisualScriptDiagram diagram = null;
		final File file = TreeModel.getInstance().getProject().getFile(scriptFileName).getRawLocation().toFile();

		ObjectInputStream input = null;
		try {
			if (file.length() == 0) {
				diagram = new VisualScriptDiagram();
			} else {
				input = new ObjectInputStream(FileUtils.openInputStream(file));
				// Deserialization runs with DiagramMigrator's filter, so classes it rejects fail
				// the read and fall through to migration.
				input.setObjectInputFilter(DiagramMigrator.DIAGRAM_FILTER);
				diagram = (VisualScriptDiagram) input.readObject();
			}
		} catch (final Exception e) {
			// Any failure, including a wrong cast, hands the file to the migrator; only a null
			// migration result is logged, and null is then returned.
			diagram = DiagramMigrator.migrateVisualScript(file);
			if (diagram == null) {
				log.error("Error on reading visual diagram", e);
			}
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (final IOException e) {
				log.warn("Error while closing ObjectInputStream after reading script diagram from file", e);
			}
		}
		return diagram;
	}

	/**
	 * Registers a new SCRIPT node, adds a new Script with that name to the CLU and attaches the
	 * node to the given scripts container.
	 */
	public TreeObject createScript(final String methodName, final CLU clu, final TreeObject script_cont) {
		TreeModel.getInstance().incrementSeqValue();

		final TreeObject methodTree = new TreeObject(Integer.valueOf(TreeModel.getInstance().getSeqValue()), methodName,
				ObjectType.SCRIPT);
		final Script script = new Script();
		script.setName(methodName);
		methodTree.setSpecificObject(script);
		TreeModel.getInstance().addObject(methodTree);
		clu.addScript(script);
		script_cont.addChild(methodTree);
		log.debug(String.format("Creating script: %s on %s", //$NON-NLS
				script.getName(), clu.getName()));
		return methodTree;
	}

	protected void removeScript(final TreeObject treeObject) {
		// Expects the node two levels below its CLU node, script then scripts container then CLU;
		// another nesting breaks this cast.
		final CLU clu = (CLU) treeObject.getParent().getParent().getSpecificObject();
		final Script script = (Script) treeObject.getSpecificObject();
		clu.removeScript(script);
		int before = clu.getScripts(true).size();
		// After removing the instance, any remaining script with the same name is also removed; a
		// change in count shows a second copy existed and is logged.
		clu.removeScript(clu.getScriptByName(script.getName()));
		if (before != clu.getScripts(true).size()) {
			log.debug(String.format("Removed twos instance duplicated scripts: %s on %s", //$NON-NLS
					script.getName(), clu.getName()));
		}
	}

	/**
	 * Removes the periphery from the CLU it records, not from any CLU found through the tree.
	 */
	protected void removePeriphery(final TreeObject treeObject) {
		final PeripheryCLU per = (PeripheryCLU) treeObject.getSpecificObject();
		per.getClu().removePeriphery(per);
	}

	protected void removeApplication(final TreeObject treeObject) {
		final ApplicationInstance appInstance = (ApplicationInstance) treeObject.getSpecificObject();
		appInstance.getClu().removeApplication(appInstance);
	}

	protected void removeIO(final TreeObject treeObject) {
		final ModuleObject ioModule = (ModuleObject) treeObject.getSpecificObject();
		ioModule.getClu().removeIO(ioModule);
	}

	/**
	 * Translates every command and script the CLU holds; lastMessage tracks the step in progress
	 * so that when something throws it becomes the CLU's error message.
	 */
	public boolean checkValidConfigurationOnCLU(final CLU clu) {
		boolean result = true;
		final LinkedList<String> scripts = new LinkedList<String>();
		final LinkedList<String> ioNames = new LinkedList<String>();
		final LinkedList<String> peripheryNames = new LinkedList<String>();
		// Sentinel value: an exception while lastMessage still equals it leaves result true.
		String lastMessage = Messages.message_unknownerror_lblTitle;
		TreeObject currentEditedObject = null;
		// A script open in the active tree editor is validated as text even when not marked as
		// manually edited.
		if (WorkbenchHelper.getActiveEditor() != null) {
			if (WorkbenchHelper.getActiveEditor().getEditorInput() instanceof TreeObjectEditorInput) {
				currentEditedObject = ((TreeObjectEditorInput) WorkbenchHelper.getActiveEditor().getEditorInput())
						.getTreeObject();
			}
		}
		try {
			for (final Event ev : clu.getEvents()) {
				for (final String comm : ev.getCommands()) {
					// Set before translating so a throwing command leaves a message naming that
					// command and event.
					lastMessage = String.format(Messages.tree_tooltipWrongCommandInEvent, comm, clu.getName(),
							ev.getName());
					OMLtoLUA.translateCommand(new OMLCommand(comm), clu);
				}
			}
			final CluCommandTranslator scriptValidator = new CluCommandTranslator(clu);
			for (final Script script : clu.getScripts(false)) {

				// Identity check: only the exact Script instance behind the open editor counts.
				boolean scriptOpenedInEditor = currentEditedObject != null
						&& currentEditedObject.getSpecificObject() == script;
				if (script.isManualEdit() || scriptOpenedInEditor) {
					try {
						// A script with invalid content and no diagram is removed from the CLU and
						// skipped rather than failing validation.
						if (!script.isValid() && script.getDiagram() == null) {
							clu.removeScript(script);
							log.error(String.format(
									"Invalid script %s. Null content. Script will be removed from CLU.",
									script.getName()));
							continue;
						}
						// Text scripts are checked by translating them; the two handled exceptions
						// set a script-specific message and rethrow to the outer catch.
						scriptValidator.translate(script.getContent(), script.getParameters());
					} catch (final IncorrectCluCommandException e) {
						lastMessage = String.format(Messages.tree_tooltipWrongCommandInScript, e.getCommand(),
								clu.getName(), "->", script.getName());
						throw e;
					} catch (final InactiveModuleException e) {
						lastMessage = String.format(
								Messages.message_error_invalidCommandContainingInactiveModuleInCondition, e.getCondition(),
								clu.getName(), "->", script.getName());
						throw e;
					}
				} else {
					// Other scripts are validated by generating Lua from their diagram; a null
					// result becomes an InvalidScriptException carrying its own message.
					final com.velretec.scriptbuilder.generator.LuaGenerator codeGenerator = new com.velretec.scriptbuilder.generator.LuaGenerator();
					if (codeGenerator.generateScript(script.getDiagram()) == null) {
						final InvalidScriptException invalidScriptException = new InvalidScriptException(clu, script);
						lastMessage = invalidScriptException.getMessage();
						throw invalidScriptException;
					}
				}
			}
			for (final ModuleObject iO : clu.getIOList(false)) {
				for (final Event ev : iO.getEvents()) {
					for (final String comm : ev.getCommands()) {
						lastMessage = String.format(Messages.tree_tooltipWrongCommandInEvent, comm,
								iO.getAccessPath(), ev.getName());
						OMLtoLUA.translateCommand(new OMLCommand(comm), clu);
					}
				}
			}
			for (final PeripheryCLU per : clu.getPeripheryList(false)) {
				for (final Event ev : per.getEvents()) {
					for (final String comm : ev.getCommands()) {
						lastMessage = String.format(Messages.tree_tooltipWrongCommandInEvent, comm,
								per.getAccessPath(), ev.getName());
						OMLtoLUA.translateCommand(new OMLCommand(comm), clu);
					}
				}
			}
			// The generic message is set first, so failures inside file generation still mark the
			// configuration invalid even when the exception has no message.
			try {
				lastMessage = Messages.tree_tooltipUnknownErrorWhileGenerateLUAConfiguration;
				FilesGeneratorFacade.collectScriptLines(clu, scripts, ioNames, peripheryNames);
				String validateScripts = FilesGeneratorFacade.validateScripts(clu);
				// Validation warnings are stored on the CLU separately and do not change the
				// result.
				clu.setConfigurationWaringMessage(validateScripts);
			} catch (ConfigurationGenerationException | UnsupportedNameInInterfacesBase e) {
				lastMessage = e.getMessage();
				throw e;
			} catch (Exception e) {
				if (e.getMessage() != null) {
					lastMessage = e.getMessage();
				}
				throw e;
			}

			// An invalid application fails the check without throwing; break keeps the message of
			// the first invalid one.
			for (final ApplicationInstance instance : clu.getApplicationsList(false)) {
				if (!ApplicationValidator.isValid(instance)) {
					lastMessage = String.format(Messages.tree_tooltipWrongInitializedApplication,
							instance.getAccessPath());
					result = false;
					break;
				}
			}

		} catch (final Exception e) {
			log.error("Exception during validation CLU configuration", e);
			// if last message has been changed and some error still occurs - we should make result as false,
			// because definitely some error occurs
			if (!lastMessage.equals(Messages.message_unknownerror_lblTitle)) {
				result = false;
			}
		}
		// The error message is only ever set here; a passing check leaves any earlier message on
		// the CLU.
		if (!result) {
			clu.setConfigurationErrorMessage(lastMessage);
		}

		// The flag is written only when it changes, and the returned value is read back from the
		// CLU.
		if (clu.isValidConfigurationOnCLU() != result) {
			clu.setValidConfigurationOnCLU(result);
		}

		return clu.isValidConfigurationOnCLU();
	}

	/**
	 * For each CLU node, removed included, replaces every event command on the CLU, its IOs and
	 * its peripheries with its translation, and translates manually edited script contents.
	 */
	public void translateLUAToOMLOnEveryCLU() {
		for (final TreeObject cluTree : getAllCluObjectList(true, false)) {
			final CLU clu = (CLU) cluTree.getSpecificObject();
			for (final Event ev : clu.getEvents()) {
				final List<String> commandsLua = new LinkedList<String>();
				for (final String commandLua : ev.getCommands()) {
					// Each command is translated against the CLU that owns it.
					final LUAtoOML luaTranslator = new LUAtoOML(commandLua, clu);
					final String commandOml = luaTranslator.translate();
					commandsLua.add(commandOml);
				}
				// A new list replaces the event's commands, keeping their order.
				ev.setCommands(commandsLua);
			}
			for (final ModuleObject iO : clu.getIOList(true)) {
				for (final Event ev : iO.getEvents()) {
					final List<String> commandsLua = new LinkedList<String>();
					for (final String commandLua : ev.getCommands()) {
						final LUAtoOML luaTranslator = new LUAtoOML(commandLua, clu);
						final String commandOml = luaTranslator.translate();
						commandsLua.add(commandOml);
					}
					ev.setCommands(commandsLua);
				}
			}
			for (final PeripheryCLU per : clu.getPeripheryList(true)) {
				for (final Event ev : per.getEvents()) {
					final List<String> commandsLua = new LinkedList<String>();
					for (final String commandLua : ev.getCommands()) {
						final LUAtoOML luaTranslator = new LUAtoOML(commandLua, clu);
						final String commandOml = luaTranslator.translate();
						commandsLua.add(commandOml);
					}
					ev.setCommands(commandsLua);
				}
			}
			// Scripts that are not manually edited are left unchanged.
			for (final Script script : clu.getScripts(true)) {
				if (script.isManualEdit()) {
					final String content = new StringBuilder(script.getContent()).toString();
					script.setContent(
							com.velretec.om.scripts.lua.importer.LuaScriptImporter.translateContent(clu, new StringBuilder(content)));
				}
			}
		}
	}

	/**
	 * Resolves the CLU owning a tree element: CLUs return themselves, peripheries and modules ask
	 * their stored CLU, while scripts and events are searched by reference across all CLUs,
	 * removed included.
	 */
	public CLU getParentCLU(final ISpecificTreeObject element) {
		if (element instanceof CLU) {
			return (CLU) element;
		} else if (element instanceof Script) {
			final List<CLU> allCluList = getAllCluList(true);
			for (final CLU clu : allCluList) {
				final List<Script> scriptsList = clu.getScripts(true);
				for (final Script script : scriptsList) {
					if (script == element) {
						return clu;
					}
				}
			}
		} else if (element instanceof Event) {
			final List<CLU> allCluList = getAllCluList(true);
			for (final CLU clu : allCluList) {
				// The CLU itself is searched together with its objects, since events also hang
				// directly on the CLU.
				final List<ISpecificTreeObject> elementsOfClu = new LinkedList<ISpecificTreeObject>();
				elementsOfClu.add(clu);
				for (final ISpecificTreeObject object : clu.getCluObjects(true)) {
					elementsOfClu.add(object);
				}
				for (final ISpecificTreeObject object : elementsOfClu) {
					// Every object of the CLU is cast to IDeviceObject, so one that is not would
					// throw ClassCastException here.
					final List<Event> eventsList = ((IDeviceObject) object).getEvents();
					for (final Event event : eventsList) {
						if (event == element) {
							return clu;
						}
					}
				}
			}
		} else if (element instanceof PeripheryCLU) {
			return ((PeripheryCLU) element).getClu();
		} else if (element instanceof ModuleObject) {
			return ((ModuleObject) element).getClu();
		}
		return null;
	}

	/**
	 * IO lists of every CLU known to TreeModel, in CLU order and then IO order.
	 */
	public List<ModuleObject> getAllModuleObjects() {
		final List<ModuleObject> moduleObjects = new LinkedList<ModuleObject>();
		for (final CLU clu : TreeModel.getInstance().getAllClu()) {
			for (final ModuleObject mO : clu.getIOList(false)) {
				moduleObjects.add(mO);
			}
		}
		return moduleObjects;
	}

	public Set<ModuleObject> getAllInactiveModuleObjects() {
		final Set<ModuleObject> result = new HashSet<ModuleObject>();
		final List<CLU> allClu = TreeModel.getInstance().getAllClu();
		for (final CLU clu : allClu) {
			for (final ModuleObject mO : clu.getIOList(false)) {
				if (!mO.isActive()) {
					result.add(mO);
				}
			}
		}
		return result;
	}

	/**
	 * IOs of an inactive CLU count as inactive regardless of their own flag; on active CLUs only
	 * IOs that are themselves inactive are included.
	 */
	public Set<ModuleObject> getAllModuleObjectsConsideredAsInactive() {
		final Set<ModuleObject> result = new HashSet<ModuleObject>();
		final List<CLU> allClu = TreeModel.getInstance().getAllClu();
		for (final CLU clu : allClu) {
			final List<ModuleObject> ioList = clu.getIOList(false);
			if (!clu.isActive()) {
				result.addAll(ioList);
			} else {
				for (final ModuleObject mO : ioList) {
					if (!mO.isActive()) {
						result.add(mO);
					}
				}
			}
		}
		return result;
	}

	/**
	 * First module in getAllModuleObjects order; StringUtils.equals lets a null name match a
	 * module with a null name.
	 */
	public ModuleObject getIoByName(final String name) {
		final List<ModuleObject> allModules = getAllModuleObjects();
		for (final ModuleObject ioModule : allModules) {
			if (StringUtils.equals(ioModule.getName(), name)) {
				return ioModule;
			}
		}
		return null;
	}

	public ModuleObject getIoByNameOnClu(final String nameOnClu) {
		final List<ModuleObject> allModules = getAllModuleObjects();
		for (final ModuleObject ioModule : allModules) {
			if (StringUtils.equals(ioModule.getNameOnCLU(), nameOnClu)) {
				return ioModule;
			}
		}
		return null;
	}

	public List<PeripheryCLU> getAllPeriphery() {
		final List<PeripheryCLU> peripheryObjects = new LinkedList<PeripheryCLU>();
		for (final CLU clu : TreeModel.getInstance().getAllClu()) {
			peripheryObjects.addAll(clu.getPeripheryList(false));
		}
		return peripheryObjects;
	}

	/**
	 * Compares the periphery's type name to the enum constant's name ignoring case.
	 */
	public List<PeripheryCLU> getAllPeripheryByType(final PeripheryObjects type) {
		final List<PeripheryCLU> peripheryObjects = new LinkedList<PeripheryCLU>();
		for (final PeripheryCLU per : getAllPeriphery()) {
			if (per.getTypeName().equalsIgnoreCase(type.name())) {
				peripheryObjects.add(per);
			}
		}
		return peripheryObjects;
	}

	/**
	 * Case-insensitive match; a null accessPath matches nothing.
	 */
	public PeripheryCLU getPeripheryByAccessPath(final String accessPath) {
		final List<PeripheryCLU> allPeriphery = getAllPeriphery();
		for (final PeripheryCLU p : allPeriphery) {
			if (p.getAccessPath().equalsIgnoreCase(accessPath)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Keeps modules of this CLU whose type id is one of the three listed strings, compared with
	 * the constant first so a null id is skipped, then sorts them with THERMOSTAT_SOURCE.
	 */
	public List<ModuleObject> getAllSourceModulesForThermostat(final CLU clu) {
		final List<ModuleObject> sources = new LinkedList<ModuleObject>();
		final List<ModuleObject> allModulesObjects = getAllModuleObjects();
		for (final ModuleObject mO : allModulesObjects) {
			if (mO.getClu().equals(clu)) {
				if ("12".equals(mO.getTypeId()) || "20".equals(mO.getTypeId()) || "23".equals(mO.getTypeId())) {
					sources.add(mO);
				}
			}
		}

		Collections.sort(sources, AccessPathComparators.THERMOSTAT_SOURCE);
		return sources;
	}

	/**
	 * Unlike the source list, this is not filtered by CLU; modules from every CLU with one of the
	 * five listed type ids are returned, sorted with THERMOSTAT_CONTROL.
	 */
	public List<ModuleObject> getAllControlModulesForThermostat() {
		final List<ModuleObject> products = new LinkedList<ModuleObject>();
		final List<ModuleObject> allModulesObjects = getAllModuleObjects();
		for (final ModuleObject mO : allModulesObjects) {
			if ("4".equals(mO.getTypeId()) || "13".equals(mO.getTypeId()) || "5".equals(mO.getTypeId())
					|| "52".equals(mO.getTypeId()) || "60".equals(mO.getTypeId())) {
				products.add(mO);
			}
		}

		Collections.sort(products, AccessPathComparators.THERMOSTAT_CONTROL);
		return products;
	}

	/**
	 * Matches the owning module's serial number and the exact, case-sensitive type name; several
	 * IOs of one module can match.
	 */
	public List<ModuleObject> getIOByModuleIdAndType(final long moduleId, final String type) {
		final List<ModuleObject> result = new LinkedList<ModuleObject>();
		final List<ModuleObject> allModulesObjects = getAllModuleObjects();
		for (final ModuleObject mO : allModulesObjects) {
			if (mO.getModule().getSerialNumber() == moduleId && mO.getTypeName().equals(type)) {
				result.add(mO);
			}
		}
		return result;
	}

	/**
	 * Returns the first periphery across all CLUs whose display name equals the argument, or null.
	 */
	public PeripheryCLU getPeripheryByName(final String name) {
		final List<PeripheryCLU> allPeriphery = getAllPeriphery();
		for (final PeripheryCLU p : allPeriphery) {
			if (StringUtils.equals(p.getName(), name)) {
				return p;
			}
		}
		return null;
	}

}
