/*
 * Shared comparator instances, created once when the class loads, so callers can sort without
 * allocating new comparators. The fields are public and not final, and each alias below copies its
 * reference at load time, so reassigning a source field later leaves its aliases pointing at the
 * old instance.
 */
package com.velretec.om.utils;

/**
 * This class provide static comparator instances for reuse.
 */
public class ComparatorRegistry
{
	public static TreeObjectNameComparator sorterY = new TreeObjectNameComparator();
	public static AccessPathComparator sorterX = new AccessPathComparator();
	public static ModuleNameComparator sorterB = new ModuleNameComparator();
	public static VbObjectNameComparator sorterV = new VbObjectNameComparator();
	public static TreeObjectComparator sorterC = new TreeObjectComparator();
	public static CaseInsensitiveComparator sorterA = new CaseInsensitiveComparator();
	public static PeripheryCluNameComparator sorterZ = new PeripheryCluNameComparator();
	public static FirmwareVersionComparator firmwareComparator = new FirmwareVersionComparator();
	public static ModuleTreeComparator sorterD = new ModuleTreeComparator();

	/**
	 * The names the callers read, each the same instance as one of the fields above.
	 */
	public static TreeObjectComparator sorter = sorterC;
	/**
	 * These aliases must stay below the fields they copy: static fields initialise in text order,
	 * and a qualified forward reference would read null.
	 */
	public static TreeObjectComparator TREE_OBJECT_COMPARATOR = sorterC;
	public static TreeObjectComparator CODE_27 = sorterC;
	public static TreeObjectComparator defaultComparator = sorterC;
	public static ModuleNameComparator moduleObjectSorter = sorterB;
	public static TreeObjectNameComparator treeObjectSorter = sorterY;
	public static TreeObjectNameComparator cluComparator = sorterY;
	public static PeripheryCluNameComparator peripherySorter = sorterZ;
	public static CaseInsensitiveComparator sortComparator = sorterA;
	public static CaseInsensitiveComparator stringComparator = sorterA;
}
