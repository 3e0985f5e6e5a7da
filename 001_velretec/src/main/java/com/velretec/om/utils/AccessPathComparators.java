package com.velretec.om.utils;

import com.velretec.om.model.TreeObject;

import java.util.Comparator;

/**
 * Comparators by name and access path, shared by the tree, the model and the skin repository.
 */
public final class AccessPathComparators
{
	private AccessPathComparators()
	{
	}

	/** Tree objects: object manager first, CLUs before containers, then by name. */
	public static final TreeObjectComparator BY_NAME = ComparatorRegistry.sorterC;
	public static final TreeObjectComparator TREE_OBJECT_COMPARATOR = ComparatorRegistry.sorterC;
	/** Strings, case-insensitive with uppercase first on case-only ties. */
	public static final CaseInsensitiveComparator STRING_COMPARATOR = ComparatorRegistry.sorterA;
	/** Access path strings. */
	public static final CaseInsensitiveComparator ACCESS_PATH_COMPARATOR = ComparatorRegistry.sorterA;
	/** Module objects by access path. */
	public static final AccessPathComparator THERMOSTAT_SOURCE = ComparatorRegistry.sorterX;
	public static final AccessPathComparator THERMOSTAT_CONTROL = ComparatorRegistry.sorterX;
	/** Skins by skin name. */
	public static final VbObjectNameComparator APP_SKIN_COMPARATOR = ComparatorRegistry.sorterV;
	/**
	 * Tree objects by the access path of their specific object; a node without one (a container)
	 * sorts by its name.
	 */
	public static final Comparator<Object> BY_ACCESS_PATH = (o1, o2) -> ComparatorRegistry.sorterA.compareStrings(
		accessPath((TreeObject) o1), accessPath((TreeObject) o2));

	private static String accessPath(TreeObject object)
	{
		return object.getSpecificObject() != null ? object.getSpecificObject().getAccessPath() : object.getName();
	}
}
