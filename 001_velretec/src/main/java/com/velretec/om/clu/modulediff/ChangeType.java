package com.velretec.om.clu.modulediff;

/**
 * Types of change we're interested in. The value is also used to compare changes and sort them.
 */
public enum ChangeType
{
	/**
	 * Sorting follows these values: added entries come first, unchanged ones last.
	 */
	ADDED(0),
	CHANGED(1),
	REMOVED(2),
	UNCHANGED(3);
	
	private final Integer value;
	
	ChangeType(Integer value)
	{
		this.value = value;
	}
	
	public Integer getValue()
	{
		return this.value;
	}
	
}
