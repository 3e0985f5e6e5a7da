/*
 * Holds the open project's tree of TreeObjects as one lazily created, synchronized singleton: a
 * root container with an Object Manager node and, when myVelretec is enabled, an interfaces node.
 * The tree itself is the source of truth; treeObjectMap and treeObjectLinkMap are indexes that
 * flatTree clears and rebuilds from rootTree before most lookups and removals, and the same walk
 * raises lastSeqValue to the highest id seen so incrementSeqValue hands out unused ids. reloadTree
 * swaps in a tree read from a project file, while removeObject detaches a subtree and tells
 * ObjectManagerModel about removed IOs, scripts, peripheries and applications. Project properties
 * are read and written separately through XStream.
 */
package com.velretec.om.model.service;

import com.velretec.Messages;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.mediameasurement.db.DatabaseWrapper;
import com.velretec.om.model.CLU;
import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.AppPaths;
import com.velretec.om.utils.TreeObjectAccessors;
import com.velretec.om.utils.TreeObjectRules;
import com.velretec.om.utils.clu.TreeObjectStorage;
import com.velretec.om.utils.files.WorkbenchHelper;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * TreeModel contain data for output tree.
 * <p/>
 * Data are load from xml file.
 */

public class TreeModel {
	/**
	 * Id of the placeholder node built by getVisualDiagramsRootTree; incrementSeqValue only counts
	 * upward from lastSeqValue, which is reset to -1 at lowest, so it never issues this id.
	 */
	public static final int FAKE_TREE_OBJECT_ID = -1;

	private static final String ENCODING = "UTF-8";

	/**
	 * Non-link objects by id. Entries put here directly, for example by addObject, survive only if
	 * the object is also reachable from rootTree, because every flatTree clears and rebuilds this
	 * map.
	 */
	private final Map<Integer, TreeObject> treeObjectMap = new ConcurrentHashMap<>();
	/**
	 * Link objects grouped by id. A link carries the id of the object it points to, so each set
	 * holds all links to one object, keyed by that object's id.
	 */
	private final Map<Integer, Set<TreeObject>> treeObjectLinkMap = new ConcurrentHashMap<>();
	private ProjectProperties projectProperties = new ProjectProperties();
	private final ObjectManagerModel objectManagerModel = ObjectManagerModel.getInstance();

	private static TreeModel treeModel;

	private TreeObject rootTree;
	private TreeObject objectsRootTree;
	private TreeObject myVelretecInterfacesRootTree;
	/**
	 * Highest id issued or seen in the tree; -1 means unset, in which case
	 * checkAndUpdateLastSeqValue takes the next id it sees as is.
	 */
	private int lastSeqValue;
	private boolean treeSaved;
	private IProject project; // the current project's file representation
	private File originProjectFilePath; // the current project's origin file path
	private Long lastCloudSync;
	private DatabaseWrapper measurementDatabase; // the open project's measurement database

	private static Logger log = Logger.getLogger(TreeModel.class);

	private TreeModel() {
		super();
	}

	/**
	 * Lazily creates the single instance; the static lock keeps two threads from creating two
	 * models.
	 */
	public static synchronized TreeModel getInstance() {
		if (treeModel == null) {
			treeModel = new TreeModel();
		}
		return treeModel;
	}

	/**
	 * Resetting lastSeqValue to -1 makes the fresh root get id 0 and the Object Manager node id 1,
	 * provided the map is empty, which the clears above ensure.
	 */
	public synchronized void removeAll() {
		lastSeqValue = -1;
		treeObjectLinkMap.clear();
		treeObjectMap.clear();
		rootTree = createRootTree();
	}

	public synchronized TreeObject getObjectsRootTree() {
		return objectsRootTree;
	}

	public synchronized TreeObject getMyVelretecInterfacesRootTree() {
		return myVelretecInterfacesRootTree;
	}

	public synchronized TreeObject getRootTree() {
		return rootTree;
	}

	/**
	 * The visual builder node under the root. Projects lose that node when they are loaded
	 * (reloadTree), so then an empty node, not part of the tree, stands for it.
	 */
	public synchronized TreeObject getVisualDiagramsRootTree() {
		// The node returned is created anew on each call and is never put in treeObjectMap.
		if (rootTree != null) {
			final TreeObject visualBuilder = rootTree.getFirstChildWithType(ObjectType.VISUAL_BUILDER);
			if (visualBuilder != null) {
				return visualBuilder;
			}
		}
		return new TreeObject(FAKE_TREE_OBJECT_ID, "Visual Builder", ObjectType.VISUAL_BUILDER);
	}

	public synchronized DatabaseWrapper getMeasurementDatabase() {
		return measurementDatabase;
	}

	public synchronized void setMeasurementDatabase(DatabaseWrapper measurementDatabase) {
		// The previous database is closed before being replaced, so passing null closes and
		// forgets it, and passing the instance already held closes that instance.
		if (this.measurementDatabase != null) {
			this.measurementDatabase.close();
		}
		this.measurementDatabase = measurementDatabase;
	}

	public synchronized Long getLastCloudSync() {
		return lastCloudSync;
	}

	public synchronized void setLastCloudSync(Long lastCloudSync) {
		this.lastCloudSync = lastCloudSync;
	}

	public synchronized TreeObject createRootTree() {
		// Each node gets the next free id and is put in the map right away, so the following
		// incrementSeqValue skips it.
		incrementSeqValue();
		rootTree = new TreeObject(lastSeqValue, Messages.tree_lblSystem, ObjectType.CONTAINER);
		treeObjectMap.put(rootTree.getId(), rootTree);
		incrementSeqValue();
		objectsRootTree = new TreeObject(lastSeqValue, "Object Manager", ObjectType.OBJECT_MANAGER);
		treeObjectMap.put(objectsRootTree.getId(), objectsRootTree);
		rootTree.addChild(objectsRootTree);
		if (AppPaths.isMyVelretecEnabled()) {
			myVelretecInterfacesRootTree = createMobileInterfacesNode();
		}
		// ObjectManagerModel is given the same node object, so both models work on one Object
		// Manager subtree.
		objectManagerModel.setObjectsRootTree(objectsRootTree);
		return rootTree;
	}

	private synchronized TreeObject createMobileInterfacesNode() {
		final TreeObject myVelretecNode = new TreeObject(incrementSeqValue(), "myVelretec",
			ObjectType.MYGRENTON_INTERFACES);
		treeObjectMap.put(myVelretecNode.getId(), myVelretecNode);
		rootTree.addChild(myVelretecNode);
		return myVelretecNode;
	}

	public synchronized int incrementSeqValue() {
		// Skips ids already in the map: with lastSeqValue 4 and ids 5 and 6 taken, the loop stops
		// at and returns 7.
		do {
			lastSeqValue++;
		} while (treeObjectMap.containsKey(lastSeqValue));// IDs are the same, increment again
		return lastSeqValue;
	}

	public synchronized int getSeqValue() {
		return lastSeqValue;
	}

	public synchronized void addObject(TreeObject treeObject) {
		// On a duplicate id, a new id is written by reflection into an "id" field declared on the
		// object's runtime class. If that fails, the error is only logged and the put below
		// replaces the entry that had the same id.
		if (treeObjectMap.containsKey(treeObject.getId())) {
			log.error("Detected object on the tree with the same ID. Will be assigned a new ID.");
			try {
				incrementSeqValue();
				final Field treeObjectFieldId = treeObject.getClass().getDeclaredField("id");
				treeObjectFieldId.setAccessible(true);
				treeObjectFieldId.set(treeObject, getSeqValue());
			} catch (Exception exc) {
				log.error("Can't assign new ID to the object.", exc);
			}
		}

		treeObjectMap.put(treeObject.getId(), treeObject);
	}

	/**
	 * Links with the same id collect in one set; HashSet drops a link that is already in it.
	 */
	protected synchronized void addObjectLink(TreeObject treeObject) {
		if (!treeObjectLinkMap.containsKey(treeObject.getId())) {
			treeObjectLinkMap.put(treeObject.getId(), new HashSet<>());
		}
		treeObjectLinkMap.get(treeObject.getId()).add(treeObject);
	}

	public synchronized TreeObject getTreeObjectById(Integer id) {
		// The map is rebuilt first so the lookup reflects the current tree; a null id returns
		// null.
		flatTree();
		if (id != null) {
			return treeObjectMap.get(id);
		}
		return null;
	}

	public synchronized TreeObject getLinkedObject(TreeObject link) {
		// Non-links give null. Because a link shares its target's id, the matching key is the
		// link's own id, and the object stored under it is returned.
		if (link.isLink()) {
			for (Integer id : treeObjectLinkMap.keySet()) {
				final Set<TreeObject> objectLinks = treeObjectLinkMap.get(id);
				if (objectLinks.stream().map(TreeObject::getId)
					.anyMatch(myId -> Objects.equals(myId, link.getId()))) {
					return getTreeObjectById(id);
				}
			}
		}
		return null;
	}

	// Make shallow copy of a list
	public synchronized List<TreeObject> getTreeObjectsWithSpecificObject(
		ISpecificTreeObject specificObject) {
		flatTree();
		final List<TreeObject> treeObjects = new LinkedList<>();
		for (Map.Entry<Integer, TreeObject> entry : treeObjectMap.entrySet()) {
			// Compares by reference, so only tree objects holding this exact specific object
			// instance are returned.
			if (specificObject == entry.getValue().getSpecificObject()) {
				treeObjects.add(entry.getValue());
			}
		}
		return treeObjects;
	}

	public synchronized boolean isProjectSaved() {
		// True only if the flag is set and a project is assigned whose resource still exists.
		if (isTreeSaved() && (getProject() != null) && getProject().exists()) {
			return true;
		}
		return false;
	}

	public synchronized boolean isTreeSaved() {
		return treeSaved;
	}

	public synchronized void setTreeSaved(boolean treeSaved) {
		// Every CLU's configuration is rechecked before the flag is stored, whichever value is
		// passed.
		for (TreeObject cluObject : ObjectManagerModel.getInstance().getAllCluObjectList(false, false)) {
			CLU clu = (CLU) cluObject.getSpecificObject();
			ObjectManagerModel.getInstance().checkValidConfigurationOnCLU(clu);
		}

		this.treeSaved = treeSaved;
	}

	public synchronized void reloadTree(File projectFile, IWorkbenchWindow window) throws IOException,
		ClassNotFoundException, ConversionException {
		// Cleared first so the loop below can tell whether the file contains an interfaces node.
		myVelretecInterfacesRootTree = null;
		rootTree = (TreeObject) TreeObjectStorage.readObjectFromFile(projectFile);
		for (TreeObject child : rootTree.getChildren()) {
			if (child.getType() == ObjectType.VISUAL_BUILDER) {
				if (child.hasChildren()) {
					// The warning is queued on the UI thread and does not block loading; the
					// visual builder nodes are removed below either way. If the file has no Object
					// Manager node, objectsRootTree keeps its previous value.
					Display.getDefault().asyncExec(
						() -> MessageDialogWithToggle.openWarning(window.getShell(), Messages.common_lblWarning,
							Messages.vb_detected_warning, Messages.vb_detected_checkbox_lbl, false, null, null));
				}
			} else if (child.getType() == ObjectType.OBJECT_MANAGER) {
				objectsRootTree = child;
				objectManagerModel.setObjectsRootTree(objectsRootTree);
			} else if (child.getType() == ObjectType.MYGRENTON_INTERFACES) {
				myVelretecInterfacesRootTree = child;
			}
		}
		rootTree.removeAllChildrenWithType(ObjectType.VISUAL_BUILDER);
		// With -1, flatTree sets lastSeqValue to the highest id in the loaded tree, and new ids
		// continue above it.
		lastSeqValue = -1;
		flatTree();
		// The interfaces node is created only after flatTree, so its id lands above every loaded
		// id.
		if (myVelretecInterfacesRootTree == null && AppPaths.isMyVelretecEnabled()) {
			myVelretecInterfacesRootTree = createMobileInterfacesNode();
		}
	}

	public synchronized void clearModels() {
		treeObjectMap.clear();
		// flatTree calls this, so every lookup that rebuilds the indexes also clears
		// ObjectManagerModel.
		objectManagerModel.clearModel();
		treeObjectLinkMap.clear();
	}

	public synchronized Collection<TreeObject> getTreeObjectList() {
		// Returns the live values view of the map, so it changes when the next flatTree clears and
		// refills the map.
		return treeObjectMap.values();
	}

	private synchronized void flatTree() {
		// Init
		clearModels();
		// Used as a queue, taking from the head and appending children at the tail, so nodes are
		// visited breadth first.
		LinkedList<TreeObject> stack = new LinkedList<>();
		if (rootTree != null) {
			stack.add(rootTree);
			// Algorithm
			checkAndUpdateLastSeqValue(rootTree.getId());
			while (!stack.isEmpty()) {
				TreeObject treeObject = stack.remove();
				// Every node raises lastSeqValue, including nodes the rule below leaves out of
				// both maps.
				checkAndUpdateLastSeqValue(treeObject.getId());
				// Nodes that TreeObjectRules treats as add nodes are not indexed but their
				// children still are; links go to the link map, everything else through addObject,
				// which renumbers duplicate ids.
				if (!TreeObjectRules.isAddNode(treeObject)) {
					if (treeObject.isLink()) {
						addObjectLink(treeObject);
					} else {
						addObject(treeObject);
					}
				}
				if (treeObject.hasChildren()) {
					stack.addAll(treeObject.getChildren());
				}
			}
		}
	}

	// after loading object we have to check if their ID is compatible
	private synchronized void checkAndUpdateLastSeqValue(int objectID) {
		// Keeps the maximum: starting from -1, ids 0, 5 and 3 leave lastSeqValue at 0, 5, then 5.
		// While unset, any id is taken, negative ones included.
		if (lastSeqValue == -1) {
			lastSeqValue = objectID;
		} else if (objectID > lastSeqValue) {
			lastSeqValue = objectID;
		}
	}

	public synchronized Set<TreeObject> removeObject(TreeObject treeObject) {
		flatTree();
		Set<TreeObject> removedObjects = new HashSet<>();
		// A non-link removes its whole subtree; a link only removes that single link.
		if (!treeObject.isLink()) {
			Set<TreeObject> listOfObjects = new HashSet<>();
			listObjectsRecursively(treeObject, listOfObjects);
			for (TreeObject object : listOfObjects) {
				// A link in the subtree shares its target's id, so this check matches links too;
				// only non-links go into the returned set.
				if (treeObjectMap.containsKey(object.getId())) {
					treeObjectMap.remove(object.getId());
					if (!object.isLink()) {
						removedObjects.add(object);
					}
				}
				switch (object.getType()) {
				case INPUT:
				case UNKNOWN_IO:
				case OUTPUT:
					// Removing a real input or output also detaches every link pointing to it from
					// wherever it sits in the tree and drops its link set.
					if (!object.isLink()) {
						objectManagerModel.removeIO(object);
						if (treeObjectLinkMap.containsKey(object.getId())) {
							final Set<TreeObject> objects = treeObjectLinkMap.get(object.getId());
							if (objects != null) {
								for (TreeObject link : objects) {
									removeObjectLinkWithoutMapUpdate(link);
								}
								objects.clear();
							}
							treeObjectLinkMap.remove(object.getId());
						}
					}
					break;
				case SCRIPT:
					objectManagerModel.removeScript(object);
					break;
				case PROGRAMMABLE_PERIPHERY:
				case HARDWARE_PERIPHERY:
					objectManagerModel.removePeriphery(object);
					break;
				case APPLICATION:
					objectManagerModel.removeApplication(object);
					break;
				default:
					break;
				}
			}
			// Only the subtree root is detached from its parent; its descendants stay attached to
			// it.
			if (treeObject.getParent() != null) {
				treeObject.getParent().removeChild(treeObject);
			}
		} else {
			removeObjectLink(treeObject);
		}
		return removedObjects;
	}

	private synchronized void listObjectsRecursively(TreeObject object, Set<TreeObject> listOfObjects) {
		listOfObjects.add(object);
		for (TreeObject child : object.getChildren()) {
			listObjectsRecursively(child, listOfObjects);
		}
	}

	/**
	 * Detaches from the parent only; the caller has to update treeObjectLinkMap itself. The link
	 * must have a parent.
	 */
	private synchronized void removeObjectLinkWithoutMapUpdate(TreeObject treeObject) {
		treeObject.getParent().removeChild(treeObject);
	}

	private synchronized void removeObjectLink(TreeObject treeObject) {
		if (treeObject.isLink()) {
			Set<TreeObject> objects = treeObjectLinkMap.get(treeObject.getId());
			if (objects != null) {
				// Drops the first link with the same id under the same parent as the given one;
				// for example, with two links to id 9 under different parents, one link is left
				// and the set stays.
				for (Iterator<TreeObject> i = objects.iterator(); i.hasNext();) {
					TreeObject obj = i.next();
					if (obj.getParent().equals(treeObject.getParent())) {
						i.remove();
						removeObjectLinkWithoutMapUpdate(treeObject);
						break;
					}
				}
				// An empty set is removed so the id no longer appears as having links.
				if (objects.size() == 0) {
					treeObjectLinkMap.remove(treeObject.getId());
				}
			}
		}
	}

	public synchronized IProject getProject() {
		return project;
	}

	/**
	 * Both arguments are dereferenced to record the project in the recent projects list, so
	 * neither may be null.
	 */
	public synchronized void setProject(IProject project, File originProjectFilePath) {
		this.project = project;
		this.originProjectFilePath = originProjectFilePath;
		RecentProjectsManager.getInstance().addProject(project.getName(), originProjectFilePath.getPath());
	}

	public synchronized File getOriginProjectFilePath() {
		return originProjectFilePath;
	}

	public synchronized TreeObject getObjectByName(String name, ObjectType type) {
		flatTree();
		// Returns the first match in the map's iteration order; if several objects match, which
		// one comes back is not set by insertion order.
		for (TreeObject treeObject : treeObjectMap.values()) {
			if (treeObject.getType() == type && treeObject.getName().equals(name)) {
				return treeObject;
			}
		}
		return null;
	}

	public synchronized List<TreeObject> getObjectsWithType(ObjectType type) {
		// Unlike the lookups around it, this does not call flatTree and reads the map as last
		// built; objects flagged as removed are skipped.
		List<TreeObject> objects = new LinkedList<>();
		for (TreeObject treeObject : treeObjectMap.values()) {
			if (treeObject.getType() == type && !treeObject.isRemoved()) {
				objects.add(treeObject);
			}
		}
		return objects;
	}

	public synchronized TreeObject getObjectByName(String name) {
		flatTree();
		for (TreeObject treeObject : treeObjectMap.values()) {
			if (treeObject.getName().equals(name)) {
				return treeObject;
			}
		}
		return null;
	}

	public synchronized TreeObject getObjectByNameAndCluSerialNumberAndNameOnClu(String name,
		Long cluSerialNumber, String nameOnClu) {
		flatTree();
		for (TreeObject treeObject : treeObjectMap.values()) {
			// After the name matches, CLUs compare their own serial number, while modules and
			// peripheries compare their owning CLU's serial; the name on the CLU must match too.
			// Other kinds of specific object never match.
			if (treeObject.getName().equals(name)) {
				ISpecificTreeObject specificObject = treeObject.getSpecificObject();
				if (specificObject instanceof CLU) {
					CLU clu = (CLU) specificObject;
					if (clu.getSerialNumber().equals(cluSerialNumber) && clu.getNameOnCLU().equals(nameOnClu)) {
						return treeObject;
					}
				} else if (specificObject instanceof ModuleObject) {
					ModuleObject moduleObject = (ModuleObject) specificObject;
					if (moduleObject.getClu().getSerialNumber().equals(cluSerialNumber) && moduleObject.getNameOnCLU().equals(nameOnClu)) {
						return treeObject;
					}
				} else if (specificObject instanceof PeripheryCLU) {
					PeripheryCLU peripheryCLU = (PeripheryCLU) specificObject;
					if (peripheryCLU.getClu().getSerialNumber().equals(cluSerialNumber) && peripheryCLU.getNameOnCLU().equals(nameOnClu)) {
						return treeObject;
					}
				}
			}
		}
		return null;
	}

	public synchronized TreeObject getObjectByName(String name, ObjectType[] types) {
		flatTree();
		for (TreeObject treeObject : treeObjectMap.values()) {
			if (treeObject.getName().equals(name)) {
				// Matches when the object's type is any entry of the array; an empty array matches
				// nothing.
				for (ObjectType type : types) {
					if (treeObject.getType() == type) {
						return treeObject;
					}
				}
			}
		}
		return null;
	}

	public synchronized TreeObject getObjectByNameStartsWith(String name, ObjectType type) {
		flatTree();
		for (TreeObject treeObject : treeObjectMap.values()) {
			// Prefix match, so an empty name matches the first object of that type.
			if (treeObject.getName().startsWith(name) && treeObject.getType() == type) {
				return treeObject;
			}
		}
		return null;
	}

	public synchronized ProjectProperties getProjectProperties() {
		return projectProperties;
	}

	/**
	 * If reading fails, the exception propagates and the current properties stay in place; the
	 * cipher key specs are initialised only after a successful read.
	 */
	public synchronized void loadProjectProperties(File tempFile) throws IOException,
		ClassNotFoundException, ConversionException {
		FileInputStream fis = null;
		ObjectInputStream in = null;
		try {
			XStream xstream = TreeObjectStorage.createXStream();
			fis = new FileInputStream(tempFile);
			in = xstream.createObjectInputStream(fis);
			projectProperties = (ProjectProperties) in.readObject();
			projectProperties.getProjectCipherKey().initSpecs();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				log.warn("Error while closing ObjectInputStream after reading project's property from file", e);
			}
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				log.warn("Error while closing FileInputStream after reading project's property from file", e);
			}
		}
	}

	public synchronized boolean saveProjectProperties(File tempFile) {
		ObjectOutputStream objectOutputStream = null;
		FileOutputStream fos = null;
		OutputStreamWriter writer = null;
		try {
			// The current bundle version is stamped into the properties before writing, so the
			// file records the version that saved it.
			projectProperties.setVersionExt(WorkbenchHelper.getBundleVersion(null));
			projectProperties.setVersion(WorkbenchHelper.getBundleQualifierNumber());
			XStream xstream = TreeObjectStorage.createXStream();
			fos = new FileOutputStream(tempFile);
			writer = new OutputStreamWriter(fos, ENCODING);
			objectOutputStream = xstream.createObjectOutputStream(writer);
			objectOutputStream.writeObject(projectProperties);
			// Closed here and set to null so the finally block does not close it a second time;
			// only IOException is caught, shows an error dialog and makes the method return false.
			objectOutputStream.close();
			objectOutputStream = null;
		} catch (IOException e) {
			log.error("Error writing the project properties", e);
			MessageBox2.showError(WorkbenchHelper.getWindow().getShell(), Messages.common_lblError,
				Messages.message_errorsaveprojectproperties_lblMessage);
			return false;
		} finally {
			try {
				if (objectOutputStream != null) {
					objectOutputStream.close();
				}
			} catch (IOException ex) {
				log.warn("Error while closing output stream after saving project properties. ", ex);
			}
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException ex) {
				log.warn("Error while closing OutputStreamWriter after saving project properties. ", ex);
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ex) {
				log.warn("Error while closing FileOutputStream after saving project properties. ", ex);
			}
		}
		return true;
	}

	public synchronized Map<Integer, Set<TreeObject>> getTreeObjectLinkMap() {
		// Returns the live map, not a copy; the next flatTree clears it.
		return treeObjectLinkMap;
	}

	public synchronized void updateObjectWithLinks(TreeObject treeObject) {
		flatTree();
		// For IO and periphery types the new name is copied to every link, since links carry a
		// name of their own.
		switch (treeObject.getType()) {
		case INPUT:
		case OUTPUT:
		case UNKNOWN_IO:
		case HARDWARE_PERIPHERY:
		case PROGRAMMABLE_PERIPHERY:
			final Set<TreeObject> objects = treeObjectLinkMap.get(treeObject.getId());
			if (objects != null) {
				for (TreeObject obj : objects) {
					obj.setName(treeObject.getName());
				}
			}
			break;
		default:
			break;
		}
		// The object's id must be in the rebuilt map, meaning it is reachable from rootTree, or
		// get returns null here.
		treeObjectMap.get(treeObject.getId()).setName(treeObject.getName());
	}

	public synchronized void transferLinkToAnotherObject(TreeObject newObjectToLink,
		TreeObject oldObjectToUnlink) {
		// Works only when both objects have the same type and that type is an IO type; otherwise
		// nothing changes. It reads the link map as it stands, without flatTree.
		if (newObjectToLink.getType() != oldObjectToUnlink.getType()) {
			return;
		}
		switch (newObjectToLink.getType()) {
		case INPUT:
		case OUTPUT:
		case UNKNOWN_IO:
			Set<TreeObject> objects = treeObjectLinkMap.get(newObjectToLink.getId());
			if (objects != null) {
				for (TreeObject obj : objects) {
					// The links of newObjectToLink are moved to oldObjectToUnlink and their set is
					// re-keyed under that object's id, replacing any set already stored there.
					obj.setNewParentForLink(oldObjectToUnlink);
				}
				treeObjectLinkMap.remove(newObjectToLink.getId());
				treeObjectLinkMap.put(oldObjectToUnlink.getId(), objects);
			}
			break;
		default:
			break;
		}
	}

	public synchronized void reorganizeTree() {
		fixChildren(rootTree);
	}

	/**
	 * Sets each child's parent reference to the node that lists it, working recursively down from
	 * the given node.
	 */
	private synchronized void fixChildren(TreeObject root) {
		if (root == null) {
			return;
		}
		List<TreeObject> children = root.getChildren();
		if (children != null) {
			for (TreeObject child : children) {
				child.setParent(root);
				fixChildren(child);
			}
		}
	}

	public synchronized List<CLU> getAllClu() {
		// Only direct CLU children of the Object Manager node are collected, not CLUs deeper in
		// the tree.
		List<TreeObject> childsClu = getInstance().getObjectsRootTree().getChildsWithType(ObjectType.CLU);
		List<CLU> cluList = new ArrayList<>();
		for (TreeObject clu : childsClu) {
			cluList.add(TreeObjectAccessors.getClu(clu));
		}
		return cluList;
	}

	public boolean isSelectionInContainers(IStructuredSelection selection) {
		// Every selected element is cast to TreeObject; a null selection gives false, while an
		// empty one gives true.
		if (selection == null)
			return false;
		for (Object o : selection.toArray()) {
			TreeObject obj = (TreeObject) o;
			if (!obj.isInContainer()) {
				return false;
			}
		}
		return true;
	}
}
