/*
 * Comparator for FirmwareModel objects that orders them by their firmware version strings, parsed
 * into FwVersion, with FwVersion's order reversed.
 */
package com.velretec.om.utils;

import com.velretec.om.model.FirmwareModel;
import com.velretec.om.view.firmware.model.FwVersion;

import java.util.Comparator;

public class FirmwareVersionComparator implements Comparator
{
	FirmwareVersionComparator()
	{
	}
	
	public int compareVersions(FirmwareModel o1, FirmwareModel o2)
	{
		FwVersion version1 = new FwVersion(o1.getFirmwareVersion());
		FwVersion version2 = new FwVersion(o2.getFirmwareVersion());
		// Negating puts whatever FwVersion ranks higher first.
		return - version1.compareTo(version2);
	}

	@Override
	public int compare(Object obj1, Object obj2)
	{
		 return compareVersions((FirmwareModel) obj1, (FirmwareModel) obj2);
	}

}
