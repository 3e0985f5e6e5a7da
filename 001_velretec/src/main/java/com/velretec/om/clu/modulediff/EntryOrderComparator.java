/*
 * Sorts diff entries by the numeric value of their change type, so ADDED (0) comes first and
 * UNCHANGED (3) comes last; null entries sort after non-null ones.
 */
package com.velretec.om.clu.modulediff;

import java.util.Comparator;

/**
 * Compare differences entries by change type to order the list
 */
public class EntryOrderComparator implements Comparator
{
	
	public int compareEntries(DeviceDiffEntry o1, DeviceDiffEntry o2)
	{

		if (o1 != null && o2 != null)
		{
			return o1.getChangeType().getValue().compareTo(o2.getChangeType().getValue());
		}
		else if (o1 == null)
		{
			return 1;
		}
		else
		{
			return -1;
		}
	}

	@Override
	public int compare(Object o1, Object o2)
	{		
		return compareEntries((DeviceDiffEntry) o1, (DeviceDiffEntry) o2);		
	}
}
