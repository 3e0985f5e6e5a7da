package com.velretec.vb.model;

import com.velretec.vb.simulator.PageStrip;
import com.velretec.visual.base.model.ModelElement;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Visual Diagram describes which components a container has.
 */
public class VisualPageDiagram extends ModelElement {

	private static final long serialVersionUID = 7638661995860512810L;

	public static final String CHILD_ADDED_PROP = "ShapesDiagram.ChildAdded";

	public static final String CHILD_REMOVED_PROP = "ShapesDiagram.ChildRemoved";

	public static final String REFRESH_PROP = "Refresh";

	protected List<VisualBaseComponent> componentsList = new ArrayList();

	private Dimension size = new Dimension(480, 640);

	/**
	 * Adds the given shape to this container in the foreground
	 * 
	 * @see #addChildToBack(VisualBaseComponent)
	 * @see #getChildren()
	 * @see #addRemovedChild(VisualBaseComponent)
	 * @see #removeChild(VisualBaseComponent)
	 * @param child
	 *            The child to add
	 * @return if model element was added
	 */

	public boolean addChild(VisualBaseComponent child) {
		int index = componentsList.size();
		// if exist beacon zone
		boolean beaconZoneExist = false;
		for (VisualBaseComponent component : componentsList) {
			if (component instanceof BeaconZone) {
				beaconZoneExist = true;
			}
		}
		// the menu is inserted before the beacon zone
		if (child instanceof Menu && beaconZoneExist) {
			for (int i = 0; i < componentsList.size(); i++) {
				if (componentsList.get(i) instanceof BeaconZone) {
					index = i;
					break;
				}
			}
		}
		if (child != null
				&& (!beaconZoneExist || !(child instanceof BeaconZone))) {

			componentsList.add(index, child);
			firePropertyChange(CHILD_ADDED_PROP, null, child);
			return true;
		}
		return false;
	}

	public boolean addRemovedChild(VisualBaseComponent child) {
		if (child != null && componentsList.add(child)) {
			if (child instanceof ContainerComponent) {
				((ContainerComponent) child).getParent().addChild(
						(ContainerComponent) child);
			}

			firePropertyChange(CHILD_ADDED_PROP, null, child);
			return true;
		}
		return false;

	}

	/**
	 * Adds the given shape to this container in the background/index 0.
	 * 
	 * @see #addChild(VisualBaseComponent)
	 * @see #getChildren()
	 * @see #addRemovedChild(VisualBaseComponent)
	 * @see #removeChild(VisualBaseComponent)
	 * @param child
	 *            The child to add
	 * @return if model element was added
	 */
	public boolean addChildToBack(VisualBaseComponent child) {
		if (child != null) {
			componentsList.add(0, child);
			firePropertyChange(CHILD_ADDED_PROP, null, child);
			return true;
		}
		return false;
	}

	public List<VisualBaseComponent> getChildren() {
		return componentsList;
	}

	/**
	 * Removes the given shape from this container
	 * 
	 * @see #getChildren()
	 * @see #addChild(VisualBaseComponent)
	 * @see #addChildToBack(VisualBaseComponent)
	 * @see #removeChild(VisualBaseComponent)
	 * @param child
	 *            The child to remove
	 */
	public boolean removeChild(VisualBaseComponent child) {

		if (child != null && componentsList.remove(child)) {
			if (child instanceof ContainerComponent) {
				((ContainerComponent) child).getParent().removeChild(
						(ContainerComponent) child);
			}

			firePropertyChange(CHILD_REMOVED_PROP, null, child);

			return true;
		}
		return false;

	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[0];
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(Object)
	 */
	public Object getPropertyValue(Object id) {
		return null;
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#isPropertySet(Object)
	 */
	public boolean isPropertySet(Object id) {
		return false;
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(Object)
	 */
	public void resetPropertyValue(Object id) {
		// Method implementaion not needed
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(Object,
	 *      Object)
	 */
	public void setPropertyValue(Object id, Object value) {
		// Method implementaion not needed
	}

	/**
	 * Getter size.
	 * 
	 * @return size.
	 */
	public Dimension getSize() {
		return size;
	}

	/**
	 * Sets a new Dimension describing the size of the container's main visual
	 * area.
	 * 
	 * @param size
	 *            The size that was set.
	 */
	public void setSize(Dimension size) {
		this.size = size;
	}

	public Container getMainContainer() {
		if (componentsList.isEmpty()) {
			return null;
		}
		return (Container) componentsList.get(0);
	}

	public Menu getMenu() {
		for (VisualBaseComponent component : componentsList) {
			if (component instanceof Menu) {
				return (Menu) component;
			}
		}
		return null;
	}

	/**
	 * Returns a container that overlaps the given point
	 * 
	 * @param p
	 *            The point that is being tested
	 * @param exclude
	 *            A component that is to be skipped
	 * @return The container being returned, or <code>null</code> if not found
	 */
	public Container getContainerAtPosition(Point p, ContainerComponent exclude) {
		Container foundObject = null;
		int z_index = -1;
		for (VisualBaseComponent shape : componentsList) {
			if (shape instanceof Container && shape != exclude) {
				Container tempContainer = (Container) shape;
				if (tempContainer.containsPoint(p)) {
					if (tempContainer.getZ_index() > z_index) {
						foundObject = tempContainer;
						z_index = tempContainer.getZ_index();
					}
				}
			}

		}
		return foundObject;
	}

	/**
	 * Returns the element(not container) which is located at given point.
	 * 
	 * @param p
	 *            The search location
	 * @param exclude
	 *            A component that is to be skipped
	 * @return The element being returned, or <code>null</code> if not found
	 */
	public ContainerComponent getNonContainerComponentAtPosition(Point p,
			ContainerComponent exclude) {
		ContainerComponent foundObject = null;
		int z_index = -1;

		for (VisualBaseComponent shape : componentsList) {
			if (!(shape instanceof Container) && shape != exclude) {
				ContainerComponent tempObj = (ContainerComponent) shape;
				if (tempObj.containsPoint(p)) {

					if (tempObj.getZ_index() > z_index) {
						foundObject = tempObj;
						z_index = tempObj.getZ_index();
					}
				}
			}
		}
		return foundObject;
	}

	/**
	 * Reorders containers depending on zIndex in components list.
	 */
	public void reorderComponents() {
		Collections.sort(componentsList, new Comparator<VisualBaseComponent>() {

			@Override
			public int compare(VisualBaseComponent p1, VisualBaseComponent p2) {
				if (p1 instanceof Container && p2 instanceof Container) {
					// the sort is stable, so containers keep their current order
					return 0;
				} else {
					// if first is container
					if (p1 instanceof Container) {
						return -1;
						// if sec is container
					} else if (p2 instanceof Container) {
						return 1;
					} else {
						ContainerComponent cp1 = (ContainerComponent) p1;
						ContainerComponent cp2 = (ContainerComponent) p2;
						return cp1.getZ_index() - cp2.getZ_index();
					}
				}
			}
		});
		firePropertyChange(REFRESH_PROP, null, null);
	}

	/**
	 * Returns container which has max zIndex value.
	 */
	public ContainerComponent getConatinerMaxZIndex() {
		ContainerComponent maxZIndexElement = null;
		int z_index = -1;
		for (VisualBaseComponent component : componentsList) {
			if (component instanceof Container) {
				if (((Container) component).getZ_index() > z_index) {
					z_index = ((Container) component).getZ_index();
					maxZIndexElement = (ContainerComponent) component;
				}
			}
		}
		return maxZIndexElement;
	}

	/**
	 * Makes all container unhighlighted.
	 */
	public void unhighlightAllContainer() {
		for (VisualBaseComponent component : componentsList) {
			if (component instanceof ContainerComponent) {
				((ContainerComponent) component).setHighlighted(false);
			}
		}
	}

	/**
	 * Gets selected component.
	 * 
	 * @param id
	 *            .
	 * @return {@link ContainerComponent}.
	 */
	public ContainerComponent getComponentById(String id) {
		for (VisualBaseComponent shape : componentsList) {
			ContainerComponent component = (ContainerComponent) shape;
			if (component.getId().equals(id)) {
				return component;
			}
		}
		return null;
	}

	public void addMenuToPage() {
		if (isMenuExists()) {
			firePropertyChange(REFRESH_PROP, null, "");
			return;
		}

		Menu menu = new Menu();
		menu.setParent(getMainContainer());
		Dimension mainContainerSize = menu.getParent().getSize();
		int y = mainContainerSize.height - PageStrip.DEFAULT_SIZE.y;
		menu.setLocation(new Point(1, y));
		menu.setSize(new Dimension(mainContainerSize.width - 2,
				PageStrip.DEFAULT_SIZE.y));
		// move controls
		for (VisualBaseComponent comp : componentsList) {
			// skip components without parent
			if (((ContainerComponent) comp).getParent() == null) {
				continue;
			}

			// skip beacon zone
			if (comp instanceof BeaconZone) {
				continue;
			}

			Dimension size = comp.getSize();
			Point location = comp.getLocation();
			if (location.y + size.height > y) {
				int newY = location.y - (location.y + size.height - y);
				if (newY < 0) {
					newY = 0;
				}
				comp.setLocation(new Point(location.x, newY));
			}
		}

		addChild(menu);
	}

	public void removeMenuFromPage() {
		for (VisualBaseComponent component : componentsList) {
			if (component instanceof Menu) {
				removeChild(component);
				return;
			}
		}
	}

	public boolean isMenuExists() {
		if (getMenu() != null) {
			return true;
		} else {
			return false;
		}
	}

	public Rectangle getMenuBounds() {
		for (VisualBaseComponent component : componentsList) {
			if (component instanceof Menu) {
				return new Rectangle(component.getLocation().x, component
						.getLocation().y, component.getSize().width, component
						.getSize().height);
			}
		}
		return new Rectangle();
	}

	public void refreshBeaconZone() {
		BeaconZone beaconZone = getBeaconZone();
		// remove from diagram, if not exist
		if (beaconZone == null) {
			removeBeaconZone();
		}
		// else add to diagram
		else {
			addChild(beaconZone);
		}
	}

	private void removeBeaconZone() {
		BeaconZone zone = null;
		for (VisualBaseComponent component : componentsList) {
			if (component instanceof BeaconZone) {
				zone = (BeaconZone) component;
			}
		}
		removeChild(zone);
	}

	public BeaconZone getBeaconZone() {
		return this.getMainContainer().getBeaconZone();
	}
}
