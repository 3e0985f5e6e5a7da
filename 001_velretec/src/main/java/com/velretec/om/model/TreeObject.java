/*
 * Models one node of an object tree. Each node holds a name, a type, an id, its parent and an
 * ordered list of children, and may wrap a domain object behind ISpecificTreeObject that supplies
 * the removed state and, for I/O types, the display name. A node can be a link, which takes the id
 * and domain object of a source node but keeps its own removed flag. Navigation methods walk down
 * through children or up through parents, and the removal and dirty checks recurse the same way;
 * the trash check combines both directions. Creating a node with any id other than -1 marks the
 * shared TreeModel as unsaved.
 */
package com.velretec.om.model;

import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TreeObject implements Comparable<TreeObject> {

	private String name;
	private TreeObject parent;
	private List<TreeObject> children;
	private ObjectType type;
	private Integer id;

	private ISpecificTreeObject specificObject;

	private boolean selected;
	private boolean link;
	/**
	 * Removed flag used only while link is true; a source node keeps its removed state in its
	 * specific object instead.
	 */
	private boolean removedLink = false;

	private boolean isDirty;

	/**
	 * Leaves children null and the flags false, so child methods such as addChild or hasChildren
	 * need a node built by the other constructor.
	 */
	public TreeObject() {
		super();
	}

	public TreeObject(Integer id, String name, ObjectType type) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.children = new ArrayList<TreeObject>();
		this.link = false;
		this.isDirty = false;

		// When you add new TreeObject, you must assume that TreeModel was change
		// (-1 marks objects which don't exist on CLU/GRT)
		if (-1 != id) {
			TreeModel.getInstance().setTreeSaved(false);
		}
	}

	public boolean isLink() {
		return link;
	}

	public void setLink(boolean link) {
		this.link = link;
	}

	/**
	 * Only a link node adopts from a non-link source: it takes the source's id and shared specific
	 * object, so later removed checks and equality follow that source. A call on a source node, or
	 * with a link as argument, changes nothing.
	 */
	public void setNewParentForLink(TreeObject copyObject) {
		if (!isLink() || copyObject.isLink())
			return;
		this.id = copyObject.getId();
		this.setSpecificObject(copyObject.getSpecificObject());
	}

	public ISpecificTreeObject getSpecificObject() {
		return specificObject;
	}

	public void setSpecificObject(ISpecificTreeObject specificObject) {
		this.specificObject = specificObject;
	}

	public ObjectType getType() {
		return type;
	}

	public void setType(ObjectType type) {
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * For INPUT, OUTPUT and UNKNOWN_IO nodes the name comes from the wrapped module object, which
	 * must be set; other types use the node's own name.
	 */
	public String getActualName() {
		if (type == ObjectType.INPUT || type == ObjectType.OUTPUT || type == ObjectType.UNKNOWN_IO) {
			return this.getSpecificObject().getName();
		} else {
			return this.name;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return getName();
	}

	public Integer getId() {
		return id;
	}

	/**
	 * Also points the child's parent back here; the two NoChangeParent variants below touch only
	 * this list and leave the child's parent as it was.
	 */
	public void addChild(TreeObject arg) {
		getChildren().add(arg);
		arg.setParent(this);
	}

	public void addChildNoChangeParent(TreeObject arg) {
		getChildren().add(arg);
	}

	public void addChildAtStartNoChangeParent(TreeObject arg) {
		getChildren().add(0, arg);
	}

	/**
	 * @param arg
	 *            - to remove from children, set parent to null
	 */
	public void removeChild(TreeObject arg) {
		getChildren().remove(arg);
		arg.setParent(null);
	}

	public List<TreeObject> getChildren() {
		return children;
	}

	public void addChildren(List<TreeObject> children) {
		if (children != null) {
			for (TreeObject child : children) {
				getChildren().add(child);
				child.setParent(this);
			}
		}
	}

	public boolean hasChildren() {
		return getChildren().size() > 0;
	}

	/**
	 * Id, type, parent and children are not used.
	 */
	@Override
	public int hashCode() {
		// Hashes the three fields that equals always compares. equals also compares parents, but
		// only for two links, and because the parent is left out here, equal objects still share a
		// hash code.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((specificObject == null) ? 0 : specificObject.hashCode());
		result = prime * result + (link ? 1 : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TreeObject other = (TreeObject) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (specificObject == null) {
			if (other.specificObject != null)
				return false;
		} else if (!specificObject.equals(other.specificObject))
			return false;
		if (link != other.link)
			return false;
		// Two links with the same name and source still differ if they sit under different
		// parents, unless either parent is null.
		if (link && other.link)
			if (parent != null && other.parent != null)
				if (!parent.equals(other.parent))
					return false;
		return true;
	}

	public TreeObject getParent() {
		return parent;
	}

	public void setParent(TreeObject parent) {
		this.parent = parent;
	}

	public boolean hasChild(String name) {
		for (TreeObject o : children) {
			if (o.getName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * @return - not null if exist current child with given type
	 */
	public TreeObject getFirstChildWithType(ObjectType type) {
		TreeObject result = null;
		for (TreeObject treeObject : getChildren()) {
			if (treeObject.getType() == type) {
				result = treeObject;
				break;
			}
		}
		return result;
	}

	/**
	 * @return list of children with given type
	 */
	public List<TreeObject> getChildsWithType(ObjectType type) {
		List<TreeObject> result = new LinkedList<TreeObject>();
		for (TreeObject treeObject : getChildren()) {
			if (treeObject.getType() == type) {
				result.add(treeObject);
			}
		}
		return result;
	}

	/**
	 * @return list of all children with given type
	 */
	public List<TreeObject> getAllChildsWithType(ObjectType type) {
		List<TreeObject> result = new LinkedList<TreeObject>();
		for (TreeObject treeObject : getChildren()) {
			if (treeObject.getType() == type) {
				result.add(treeObject);
			}
			// Recurses into every child whether or not it matched, so the result is a depth-first
			// pre-order list of the whole subtree, excluding this node.
			result.addAll(treeObject.getAllChildsWithType(type));
		}
		return result;
	}

	/**
	 * Method use to check is any object under the given one modified; a leaf gives its own flag.
	 * The callers recompute the given object's own flag from it (TreeHelper).
	 */
	public static boolean isObjectWithDirtyChilds(TreeObject arg) {

		// A leaf answers with its own flag, but an inner node only counts its descendants. For
		// example, a dirty A with one clean leaf B gives false, while a clean A whose grandchild
		// is dirty gives true.
		if (arg.getChildren().isEmpty())
			return arg.isDirty();

		for (TreeObject child : arg.getChildren()) {
			boolean res = child.isDirty() || isObjectWithDirtyChilds(child);
			if (res)
				return true;
		}

		return false;
	}

	/**
	 * Method use to check is object and is any his children removed.
	 *
	 */
	private boolean isObjectOrChildsRemoved() {

		// Checks this node first, then searches children depth-first and stops at the first
		// removed one.
		if (this.isRemoved())
			return true;

		if (this.getChildren().isEmpty())
			return this.isRemoved();

		for (TreeObject child : this.getChildren()) {
			boolean res = child.isObjectOrChildsRemoved();
			if (res)
				return true;
		}

		return false;
	}

	/**
	 * Walks up the parent chain and returns true as soon as this node or any ancestor reports
	 * removed.
	 */
	public boolean isObjectOrParentRemoved() {
		if (this.isRemoved())
			return true;

		if (null != this.getParent()) {
			boolean res = this.getParent().isObjectOrParentRemoved();
			if (res)
				return true;
		}

		return false;
	}

	/**
	 * True when the node, an ancestor or a descendant is removed, so a removed node shows together
	 * with all its ancestors and everything below it.
	 */
	public boolean shouldObjectShowInTrash() {
		return this.isObjectOrParentOrChildRemoved();
	}

	private boolean isObjectOrParentOrChildRemoved() {
		if (this.isObjectOrParentRemoved())
			return true;

		if (this.isObjectOrChildsRemoved())
			return true;

		return false;
	}

	/**
	 * Method use to recursive remove all removed tag.
	 *
	 */
	public void markChildsAsNotRemoved(boolean checkRemoved) {
		// With false this node keeps its own removed state while every descendant is cleared,
		// because the recursion always passes true.
		if (checkRemoved) {
			this.setRemoved(false);
		}

		for (TreeObject child : this.getChildren()) {
			child.markChildsAsNotRemoved(true);
		}

		return;
	}

	public TreeObject getChildWithName(String name) {
		for (TreeObject o : getChildren()) {
			if (o.getName().equals(name))
				return o;
		}
		return null;
	}

	public TreeObject getChildWithIName(String name) {
		for (TreeObject o : getChildren()) {
			// Compares lowercased copies, so a child named Lamp matches LAMP.
			if (o.getName().toLowerCase().equals(name.toLowerCase()))
				return o;
		}
		return null;
	}

	public TreeObject getChildWithStartsName(String name) {
		for (TreeObject o : getChildren()) {
			// Returns the first child in list order whose name begins with the given prefix.
			if (o.getName().startsWith(name))
				return o;
		}
		return null;
	}

	public void removeAllChildrenWithType(ObjectType type) {
		Iterator<TreeObject> iterator = getChildren().iterator();
		while (iterator.hasNext()) {
			TreeObject treeObject = iterator.next();
			if (treeObject.getType() == type) {
				treeObject.setParent(null);
				// Removing through the iterator avoids a ConcurrentModificationException; the
				// child's parent is cleared before it is dropped.
				iterator.remove();
			}
		}
	}

	/**
	 * Return true if this is the given TreeObject or one of its parents (the root is not checked)
	 */
	public boolean hasRecursiveChild(TreeObject child) {
		// Walks up from the argument and stops before the root, so when this node is the root the
		// result is false even for a descendant.
		TreeObject tmp = child;
		while (tmp.getParent() != null) {
			if (tmp == this) {
				return true;
			}
			tmp = tmp.getParent();
		}
		return false;
	}

	/**
	 * @return parent with given type
	 */
	public TreeObject getParentWithObjectType(ObjectType type) {
		// Starts at the parent, so this node is never returned even if its own type matches.
		TreeObject parent = this.getParent();
		while (parent != null) {
			if (parent.getType() == type) {
				return parent;
			}
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * @return parent with given type, analyse linked object if flag is set
	 */
	public TreeObject getParentWithObjectType(ObjectType type, boolean analyzeLinkedObject) {
		TreeObject thisObject = this;
		if (analyzeLinkedObject) {
			// When the shared model has a linked object for this node, that object becomes the
			// starting point; otherwise the search starts here.
			TreeObject linkedObject = TreeModel.getInstance().getLinkedObject(this);
			if (linkedObject != null) {
				thisObject = linkedObject;
			}
		}
		return thisObject.getParentWithObjectType(type);
	}

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	public TreeObject getChildWithSpecificObject(ISpecificTreeObject specificObject) {
		for (TreeObject treeObject : getChildren()) {
			if (treeObject.getSpecificObject() != null && treeObject.getSpecificObject().equals(specificObject)) {
				return treeObject;
			}
		}
		return null;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isRemoved() {
		// linked node, return only "removedLink" state
		if (link && removedLink)
			return true;

		// no specific node
		if (specificObject == null)
			return false;

		// A link that is not removed on its own also reaches this line, so it reads as removed
		// once its source object is removed.
		return specificObject.isRemoved();
	}

	/**
	 * Removing a link leaves the shared source untouched, while restoring a link also restores its
	 * source; for a source node the state goes straight to the specific object.
	 */
	public void setRemoved(boolean remove) {
		// linked node, set what you want, but use removedLink
		if (link) {
			removedLink = remove;

			if (specificObject == null)
				return;

			// linked node, return source object to normal state if we return link to normal
			// state
			if (!remove)
				specificObject.setRemoved(false);

			return;
		}

		// source node
		if (specificObject == null)
			return;

		specificObject.setRemoved(remove);
		return;
	}

	@Override
	public int compareTo(TreeObject o) {
		if (this == o)
			return 0;

		// Orders by name alone, so two distinct nodes with the same name compare as 0.
		return name.compareTo(o.getName());
	}

	public boolean isInContainer() {
		TreeObject container = this.getParentWithObjectType(ObjectType.CONTAINER);

		if (container == null)
			return false;

		// Only the nearest container is checked: a node inside the container named System counts
		// as not in a container, even if a further ancestor is another container.
		if ("System".equals(container.getName()))
			return false;

		return true;
	}
}
