/*
 * Static helpers for the visual builder's pages. calculateControlsCountOnPage groups controls by
 * component type and asks one page designer per type for its per-page control counts. The other
 * public helpers walk the shared TreeModel singleton to renumber an interface's pages, to mark
 * pages that hold a named thermostat as dirty, and to find statistic panels.
 */
package com.velretec.vb.model;

import com.velretec.om.model.Diagram;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.save.TreeHelper;
import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.model.page.PageDesignerFactory;
import com.velretec.vb.model.page.VBComponentType;
import com.velretec.vb.model.panel.StatisticPanel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class VisualBuilderUtils {
	
	private static Logger log = Logger.getLogger(VisualBuilderUtils.class);
	public static final int MENU_HEIGHT = 96;
	
	@Deprecated
	public static TreeObject getOwnerVisualDiagram(VisualPageDiagram currentDiagram) {
		log.error("Not found object, who contain diagram");
		return null;
	}

	/**
	 * Each type group's designer adds its per-page counts to the end of the list, in the map's key
	 * order. For example, groups giving [4, 2] and [3] produce [4, 2, 3]. An empty control list
	 * returns an empty list.
	 */
	public static List<Integer> calculateControlsCountOnPage(List<ContainerComponent> controlList, AppSkin appSkin, int xPosStart, int yPosStart) {
		List<Integer> pagesCustom = new LinkedList<Integer>();
		for (Map.Entry<VBComponentType, List<ContainerComponent>> entry : groupByComponentType(controlList).entrySet()) {
			pagesCustom.addAll(PageDesignerFactory.createPageDesigner(entry.getKey(), entry.getValue(), appSkin, xPosStart, yPosStart).getControlsCountOnPages());
		}
		return pagesCustom;
	}

	// internal methods

	/**
	 * group controls by their component type
	 * 
	 * @param controlList controls to group
	 * @return Map<VBComponentType, List<ContainerComponent>>
	 */
	private static Map<VBComponentType, List<ContainerComponent>> groupByComponentType(List<ContainerComponent> controlList) {
		// The TreeMap keeps groups sorted by the natural order of VBComponentType, so the page
		// counts come out in a stable type order.
		Map<VBComponentType, List<ContainerComponent>> componentTypeMap = new TreeMap<VBComponentType, List<ContainerComponent>>();

		// Every type rescans the whole control list. A component whose type is null or not in
		// values() is left out of every group.
		for (VBComponentType entry : VBComponentType.values()) {
			List<ContainerComponent> components = new LinkedList<ContainerComponent>();
			for (ContainerComponent component : controlList) {
				if (entry.equals(component.getVbComponentType())) {
					components.add(component);
				}
			}
			// Empty groups are not stored, so no page designer is created for a type with no
			// controls.
			if (!components.isEmpty()) {
				componentTypeMap.put(entry, components);
			}
		}
		return componentTypeMap;
	}

	/**
	 * Numbers the pages of an interface from 0 in their tree order, so the page order follows
	 * the tree after a page was added, moved or removed.
	 */
	public static void refreshVisualBuilderInterfaceChildsIndex(TreeObject visualBuilderInterface) {
		int index = 0;
		for (TreeObject child : visualBuilderInterface.getChildren()) {
			// Only children holding a Diagram take an index, so other children do not leave gaps.
			// Children page, folder, page are numbered 0 and 1.
			if (child.getSpecificObject() instanceof Diagram) {
				((Diagram) child.getSpecificObject()).setNumber(index++);
			}
		}
	}

	/**
	 * Marks dirty every page holding a thermostat whose source is the given "CLU->periphery"
	 * name, so the pages are written again with the changed thermostat.
	 */
	public static void markPageAsDirtyIfContainsThermostatWithName(String thermostatName) {
		// Searches every diagram in the whole tree model, not only one interface.
		for (TreeObject page : TreeModel.getInstance().getObjectsWithType(ObjectType.DIAGRAM)) {
			if (!(page.getSpecificObject() instanceof Diagram)) {
				continue;
			}
			VisualPageDiagram diagram = ((Diagram) page.getSpecificObject()).getDiagram();
			// Pages with no loaded diagram are skipped. Nested containers are searched through
			// containsThermostat.
			if (diagram != null && containsThermostat(diagram.getMainContainer(), thermostatName)) {
				TreeHelper.updateDirtyFlags(page, true);
			}
		}
	}

	/**
	 * True when a page of the named interface holds a statistic panel.
	 */
	public static boolean interfaceContainsStatisticPanel(String interfaceName) {
		// An unknown interface name returns false.
		TreeObject container = TreeModel.getInstance().getObjectByName(interfaceName, ObjectType.DIAGRAM_CONTAINER);
		if (container == null) {
			return false;
		}
		for (TreeObject page : container.getChildren()) {
			if (!(page.getSpecificObject() instanceof Diagram)) {
				continue;
			}
			VisualPageDiagram diagram = ((Diagram) page.getSpecificObject()).getDiagram();
			if (diagram == null) {
				continue;
			}
			// Only the diagram's direct children are checked. A statistic panel inside a nested
			// container is not found here.
			for (VisualBaseComponent component : diagram.getChildren()) {
				if (component instanceof StatisticPanel) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Depth-first search that stops at the first ThermostatButton whose Shape.Text equals the
	 * name. A component with no text never matches.
	 */
	private static boolean containsThermostat(Container container, String thermostatName) {
		if (container == null) {
			return false;
		}
		for (ContainerComponent component : container.getChilds()) {
			if (component instanceof ThermostatButton
					&& thermostatName.equals(component.getPropertyValue("Shape.Text"))) { //$NON-NLS-1$
				return true;
			}
			if (component instanceof Container && containsThermostat((Container) component, thermostatName)) {
				return true;
			}
		}
		return false;
	}
}
