package com.velretec.om.utils;

/**
 * This class provide static comparator instances for reuse.
 */
public class ComparatorRegistry
{
	/**
	 * Public static non-final fields. Reassigning one changes the comparator for every caller.
	 */
	public static ChannelSorterY sorterY = new ChannelSorterY();
	public static ChannelSorterX sorterX = new ChannelSorterX();
	public static ChannelSorterB sorterB = new ChannelSorterB();
	public static ChannelSorterV sorterV = new ChannelSorterV();
	public static ChannelSorterC sorterC = new ChannelSorterC();
	public static ChannelSorterA sorterA = new ChannelSorterA();
	public static ChannelSorterZ sorterZ = new ChannelSorterZ();
	/**
	 * Orders firmware newest first.
	 */
	public static FirmwareVersionComparator firmwareComparator = new FirmwareVersionComparator();
	public static ModuleTreeComparator sorterD = new ModuleTreeComparator();
}
